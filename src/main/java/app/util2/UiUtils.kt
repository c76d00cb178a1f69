/*
 * Nests ToastUtils in UiUtils. show passes the application context, so the toast is tied to the
 * application rather than the calling screen.
 */
package app.util2

import android.content.Context
import android.widget.Toast

object UiUtils {
    /** Short toasts from the application context. */
    object ToastUtils {
        @JvmStatic
        fun show(context: Context, message: String) {
            Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT).show()
        }
    }
}
