/*
 * Builds a dialog from the inappropriate-prompt layout, checking that all five views exist, so a
 * missing id throws during construction. The close icon and the OK text each get a click handler
 * built with this dialog.
 */
package app.create.dialog

import alledor.generator.aigc.R
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.view.BaseDialog

class InappropriateDialog (context: FragmentActivity) : BaseDialog(context) {

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.create_inappropriate_prompt, null, false)
        val close = root.findRequiredView<ImageView>(R.id.iv_close)
        // Looked up only so that an absent view fails early.
        root.findRequiredView<ImageView>(R.id.iv_inappropriate)
        root.findRequiredView<TextView>(R.id.tv_desc)
        val ok = root.findRequiredView<TextView>(R.id.tv_ok)
        root.findRequiredView<TextView>(R.id.tv_title)
        setContentView(root as ConstraintLayout)
        close.setOnClickListener(PromptCloseClick(this))
        ok.setOnClickListener(PromptCancelClick(this))
    }
}
