/*
 * Dialog base that, unless DeviceUtil reports a non-immersive device, shows the window and then
 * sets sticky immersive full-screen flags on its decor view so the system bars stay hidden; errors
 * thrown by show are printed and swallowed.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import app.util2.DeviceUtil

open class ImmersiveDialog : Dialog {

   constructor(context: Context, themeResId: Int) : super(context, themeResId) {
    }

    override fun show() {
        if (DeviceUtil.isNonImmersive(context)) {
            try {
                super.show()
                return
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
        }
        // 8 is FLAG_NOT_FOCUSABLE; it stays set while showing and until the UI flags below are
        // applied, then is cleared.
        window?.setFlags(8, 8)
        try {
            super.show()
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
        window!!.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        window!!.clearFlags(8)
    }

}
