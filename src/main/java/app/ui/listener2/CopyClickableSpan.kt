/*
 * Clickable text span that logs the tap under the share screen's log tag, then runs the copy
 * action it was given.
 */
package app.ui.listener2

import alledor.generator.aigc.page.ShareActivity
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View

class CopyClickableSpan(
    private val activity: ShareActivity,
    private val onCopy: Runnable
) : ClickableSpan() {
    override fun onClick(v: View) {
        Log.d(activity.logTag, "clickableSpanCopy click")
        onCopy.run()
    }
}
