/*
 * Loads negative prompt history in the caller's context, then on the main thread shows labelThree
 * when more than one recent entry exists. It never hides the label.
 */
package app.ui.listener2

import app.ui.binding.CreateAdvancedDialogBinding
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NegativePromptCoroutine(private val binding: CreateAdvancedDialogBinding) {

    suspend fun run() {
        NegativePromptStore.loadHistory()

        withContext(Dispatchers.Main) {
            if (NegativePromptStore.getRecent().size > 1) {
                binding.labelThree.visibility = View.VISIBLE
            }
        }
    }
}
