package app.create.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

/**
 * Modal spinner shown while a purchase, a product query or a save runs.
 */
class LoadingDialog @JvmOverloads constructor(context: Context, themeResId: Int = 0, mode: Int = 2) :
    Dialog(context, themeResId) {
    init {
        setContentView(ProgressBar(context))
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
