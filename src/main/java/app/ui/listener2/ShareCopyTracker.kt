/*
 * Sends a "share_copy_click" Firebase event with type "prompt". As a stateless object, a single
 * instance serves every copy.
 */
package app.ui.listener2

import android.text.TextUtils
import app.track.event.UniversalTracker
import com.cydelor.moblie.universal_track.bean.EventDataCreator

/** Tracks a prompt copy on the share page. */
object ShareCopyTracker : Runnable {
    override fun run() {
        if (!TextUtils.isEmpty("share_copy_click") && !TextUtils.isEmpty("type")) {
            var eventData: Map<String, String> = LinkedHashMap()
            // The literal is never empty, so the event always carries type "prompt".
            if (!TextUtils.isEmpty("prompt")) {
                eventData = mapOf(Pair("type", "prompt"))
            }
            val fireBaseEventData = EventDataCreator.createFireBaseEventData(
                "share_copy_click", null, null, null, null, eventData
            )
            UniversalTracker.instance.trackFireBase(fireBaseEventData)
        }
    }
}
