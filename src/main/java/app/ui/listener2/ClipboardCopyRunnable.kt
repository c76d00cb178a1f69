package app.ui.listener2

import alledor.generator.aigc.page.ShareActivity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * Copies the text to the clipboard, shows the copied notice on the UI thread
 * and then runs the callback.
 */
internal class ClipboardCopyRunnable(
    private val activity: ShareActivity,
    private val whole: String,
    private val onCopied: Runnable
) : Runnable {
    override fun run() {
        val clipboard =
            activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        clipboard!!.setPrimaryClip(ClipData.newPlainText("text", whole))
        // The notice is only posted to the UI thread, so onCopied may run before it appears.
        activity.runOnUiThread(ShareCopiedRunnable(activity))
        onCopied.run()
    }
}
