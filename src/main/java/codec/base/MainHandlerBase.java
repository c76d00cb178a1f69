/*
 * Abstract base whose constructor dereferences the Context and creates a main-looper Handler, and
 * keeps neither.
 */
package codec.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class MainHandlerBase {

    public MainHandlerBase(Context context) {
        context = context.getApplicationContext();
        new Handler(Looper.getMainLooper());
    }
}
