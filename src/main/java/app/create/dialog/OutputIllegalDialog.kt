/*
 * Shows the illegal-output layout with a close icon and a retry text, each given a click handler
 * built with this dialog. Views are fetched with findViewById, so a missing close or retry id
 * surfaces as a NullPointerException when its handler is set.
 */
package app.create.dialog

import alledor.generator.aigc.R
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.view.BaseDialog

class OutputIllegalDialog(
    context: FragmentActivity,
    var listener: IllegalOutputListener
) : BaseDialog(context) {

    init {
        val root = LayoutInflater.from(context)
            .inflate(R.layout.output_illegal_images, null, false)
        val close = root.findViewById<ImageView>(R.id.iv_close)
        root.findViewById<ImageView>(R.id.iv_inappropriate)
        root.findViewById<TextView>(R.id.tv_desc)
        val rectRetry = root.findViewById<TextView>(R.id.tv_retry)
        root.findViewById<TextView>(R.id.tv_title)
        setContentView(root as ConstraintLayout)
        close.setOnClickListener(ActionDialogConfirmClick(this))
        rectRetry.setOnClickListener(ActionDialogCancelClick(this))
    }

    /**
     * Declares the close and retry callbacks held in listener.
     */
    interface IllegalOutputListener {
        fun onClose()
        fun onRetry()
    }
}
