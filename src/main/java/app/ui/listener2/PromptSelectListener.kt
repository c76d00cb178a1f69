/*
 * Applies text typed in the input dialog as the negative prompt, both in shared state and in the
 * edit box, and clears the selected history entry.
 */
package app.ui.listener2

import alledor.generator.aigc.page.CreateAdvancedActivity
import app.create.dialog.CreateInputDialog

class PromptSelectListener(private val activity: CreateAdvancedActivity,) : CreateInputDialog.InputListener {
    override fun onInput(text: String) {
        AppState.negativePrompt = text

        activity.binding.editText.setText(text)
        activity.selectedHistory = null
    }
}
