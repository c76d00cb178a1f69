/*
 * When the user confirms giving up, cancels the task only while processing, then clears the output
 * images and closes the screen. Cancelling the dialog does nothing.
 */
package app.ui.listener2

import alledor.generator.aigc.page.OutputActivity
import app.create.dialog.CloseRetainDialog
import app.util.Logger

class OutputGiveUpListener(private val activity: OutputActivity) : CloseRetainDialog.RetainListener {
    override fun onCancel() {}

    override fun onGiveUp() {
        Logger.logDebug(activity.TAG, "Give up task. " + (activity.task != null))
        if (activity.isProcessing) {
            activity.task?.cancelJob("user")
        }

        activity.resetOutputImages()
        activity.finish()
    }
}
