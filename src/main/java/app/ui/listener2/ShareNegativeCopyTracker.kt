/*
 * Runnable that records a copy of the negative prompt on the share screen as a share_copy_click
 * event, with the type value spelled exactly as the string that is sent.
 */
package app.ui.listener2

import android.text.TextUtils
import app.track.event.UniversalTracker
import com.cydelor.moblie.universal_track.bean.EventDataCreator

/** 复制反向提示词点击跟踪 */
object ShareNegativeCopyTracker : Runnable {
    override fun run() {
        val eventName = "share_copy_click"
        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty("type")) {
            // All three strings tested are nonempty literals, so the event always carries the one
            // pair type=negtive.
            val params: Map<String, String> = if (TextUtils.isEmpty("negtive")) LinkedHashMap() else mapOf("type" to "negtive")
            UniversalTracker.trackFireBase(
                EventDataCreator.createFireBaseEventData(
                    eventName,
                    null,
                    null,
                    null,
                    null,
                    params
                )
            )
        }
    }
}
