/*
 * Shows short toasts from either a string resource or a plain message, both through the
 * application context rather than the caller's.
 */
package app.view.toast

import android.content.Context
import android.widget.Toast

/**
 * 短时 Toast
 */
object ToastUtil {
    @JvmStatic
    fun showToast(context: Context, resId: Int) {
        Toast.makeText(context.applicationContext, resId, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToastMessage(context: Context, message: String) {
        Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT).show()
    }
}
