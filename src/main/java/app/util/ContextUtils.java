package app.util;

import android.content.Context;

/**
 * Keeps the application context for code that has none at hand.
 */
public class ContextUtils {
    public static Context context;

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext();
        }
    }
}
