/*
 * Shows a bottom-sheet card with a title, a message and a confirm button that closes it.
 * show(title, message) stores the texts and shows the dialog, and onStart copies them into the
 * views, so each showing uses the latest values. Exceptions from showing and dismissing are
 * swallowed.
 */
package app.create.dialog

import alledor.generator.aigc.R
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.dialog.ImmersiveDialog
import app.ui.binding.CardTextBinding

class HelpDialog(context: Context) : ImmersiveDialog(context, R.style.AppTheme_BottomSheet) {

    private val bindingLazy: CardTextBinding by lazy {
        val root = layoutInflater.inflate(R.layout.create_help_layout, null, false) as CardView
        CardTextBinding(
            root,
            root.findRequiredView<TextView>(R.id.tv_title),
            root.findRequiredView<TextView>(R.id.tv_message),
            root.findRequiredView<TextView>(R.id.tv_confirm)
        )
    }
    private val binding: CardTextBinding get() = bindingLazy
    private var message: String? = null
    private var title: String? = null

    /**
     * The texts are stored even when the dialog is already showing, but the views only change on
     * the next onStart, so an open dialog keeps its old text.
     */
    fun show(title: String, message: String) {
        this.title = title
        this.message = message
        if (isShowing) {
            return
        }
        try {
            // Resolves to the no-argument Dialog.show, not to this method.
            show()
        } catch (e: Exception) {
        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setBackgroundDrawable(ColorDrawable(0))
        setContentView(binding.rootView)
        // Calls the superclass dismiss directly, skipping this class's override, with the same
        // silent catch.
        binding.actionView.setOnClickListener {
            try {
                super.dismiss()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Set here so each show displays the latest values passed to show(title, message).
     */
    override fun onStart() {
        super.onStart()
        binding.titleView.text = title
        binding.messageView.text = message
    }
}
