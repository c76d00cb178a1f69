/*
 * An immersive bottom-sheet dialog whose window can be given a fixed width and height at
 * construction, with zero padding and a transparent background. A layout resource is inflated,
 * kept in contentView, and routed through the View overload. That overload removes the title
 * before the view is set. The show and dismiss methods print any exception instead of throwing it.
 */
package app.subscribe

import alledor.generator.aigc.R
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import app.dialog.ImmersiveDialog

class FixedBottomSheetDialog(context: Context, width: Int, height: Int) :
    ImmersiveDialog(context, R.style.AppTheme_BottomSheet) {
    var width = 0
    var height = 0
    @JvmField
    var contentView: View? = null
    override fun setContentView(layoutResID: Int) {
        val view = LayoutInflater.from(context).inflate(layoutResID, null)
        contentView = view
        setContentView(contentView!!)
    }

    override fun setContentView(view: View) {
        // The no-title feature must be requested before content is added to the window, or the
        // request throws.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.setContentView(view)
    }

    override fun show() {
        try {
            super.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    init {
        this.height = height
        this.width = width
        window!!.decorView.setPadding(0, 0, 0, 0)
        // A zero in either argument leaves that dimension as the theme sets it. For example, (0,
        // 800) changes only the height, to 800.
        if (this.width != 0 || this.height != 0) {
            val w = window!!
            val windowManager = w.attributes
            if (this.width != 0) {
                windowManager.width = this.width
            }
            if (this.height != 0) {
                windowManager.height = this.height
            }
            window!!.attributes = windowManager
        }
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
