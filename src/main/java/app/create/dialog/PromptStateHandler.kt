/*
 * Is the callback that CreateInputDialog passes to attachTo, receiving the field and whether the
 * keyboard is showing. Each call makes the animation layer visible and clickable, then asks the
 * dialog to animate the panel to alpha 1 when the keyboard is showing and to 0 when it is hidden.
 */
package app.create.dialog

import alledor.generator.aigc.base.view.KeyboardEditText
import android.view.View
import app.ui.binding.TagEditBinding
import app.util.Logger

class PromptStateHandler(
    private val binding: TagEditBinding,
    private val dialog: CreateInputDialog
) : (KeyboardEditText, Boolean) -> Unit {

    override fun invoke(inputField: KeyboardEditText, keyboardShowing: Boolean) {
        Logger.logDebug(CreateInputDialog.C_TAG, "Prompt state change. keyboard showing=${keyboardShowing}")
        binding.animationLayer.run {
            visibility = View.VISIBLE
            setOnClickListener(InputToggleClick(dialog))
        }
        dialog.animateKeyboardPanel(
            alpha = if (keyboardShowing) 1f else 0f,
            onComplete = InputAnimationDoneTask(dialog, keyboardShowing, binding)
        )
    }
}
