/*
 * Passes text confirmed in the input dialog straight into the fragment's prompt.
 */
package alledor.generator.aigc.create

import app.create.dialog.CreateInputDialog

class TextInputForwarder(
    private val fragment: CreateFragment,
) : CreateInputDialog.InputListener {

    override fun onInput(text: String) {
        fragment.setPromptText(text)
    }
}
