/*
 * Answers form and system bar questions from the context's resources. isTablet underlies the other
 * two checks. For example, a 411 dp phone is false and a 600 dp screen is true in either
 * orientation.
 */
package app.util2;

import android.content.Context;
import android.content.res.Resources;

/** Device form checks: tablets show dialogs and the status bar plainly, phones go immersive. */
public class DeviceUtil {

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isNonImmersive(Context context) {
        return isTablet(context);
    }

    public static boolean shouldShowStatusBar(Context context) {
        return isNonImmersive(context);
    }

    public static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        // Looks the framework bool up by name. An id of 0 means it is absent, and false is
        // returned without reading it.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }
}
