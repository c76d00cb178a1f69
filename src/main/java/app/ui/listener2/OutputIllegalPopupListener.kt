/*
 * Logs which button the user pressed in the illegal-output dialog, as the same Firebase event with
 * a type of close or retry. Only retry also closes the output screen.
 */
package app.ui.listener2

import alledor.generator.aigc.page.OutputActivity
import android.text.TextUtils
import app.create.dialog.OutputIllegalDialog
import app.track.event.UniversalTracker
import com.cydelor.moblie.universal_track.bean.EventDataCreator

class OutputIllegalPopupListener(private val activity: OutputActivity) : OutputIllegalDialog.IllegalOutputListener {
    override fun onClose() {
        val eventName = "output_ilegal_popup_click"
        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty("type")) {
            // Every string tested here is a nonempty literal, so params is always the single pair
            // type=close.
            val params: Map<String, String> = if (TextUtils.isEmpty("close")) LinkedHashMap() else mapOf("type" to "close")
            UniversalTracker.trackFireBase(
                EventDataCreator.createFireBaseEventData(
                    eventName, null, null, null, null, params
                )
            )
        }
    }

    override fun onRetry() {
        val eventName = "output_ilegal_popup_click"
        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty("type")) {
            // Likewise this always yields the single pair type=retry.
            val params: Map<String, String> = if (TextUtils.isEmpty("retry")) LinkedHashMap() else mapOf("type" to "retry")
            UniversalTracker.trackFireBase(
                EventDataCreator.createFireBaseEventData(
                    eventName, null, null, null, null, params
                )
            )
        }
        // Runs after the event is sent, so the retry click is recorded before the screen closes.
        activity.finish()
    }
}
