/*
 * Gate for the steps control, invoked as a function. For a user without VIP, it sends the same
 * "create_steps_click" event as the seek listener, with the intercept bar's progress, opens the
 * subscribe page with "steps" and returns true. For a VIP user it does nothing and returns false,
 * so the caller can continue with its normal handling.
 */
package app.ui.listener2

import alledor.generator.aigc.page.CreateAdvancedActivity
import android.text.TextUtils
import app.prefs.DiscountPrefs
import app.track.event.UniversalTracker
import app.ui.binding.CreateAdvancedDialogBinding
import com.cydelor.moblie.universal_track.bean.EventDataCreator

/**
 * For non-VIP users, tracks the steps click and hands "steps" to the activity.
 * Returns whether the click was handled here.
 */
internal class CreateStepsTracker(
    private val activity: CreateAdvancedActivity,
    private val binding: CreateAdvancedDialogBinding,
) : () -> Boolean {
    override fun invoke(): Boolean {
        DiscountPrefs.ensurePrefs()
        val prefs = DiscountPrefs.prefs
        val isVip = prefs!!.getBoolean("is_vip", false)
        if (!isVip) {
            // The progress is read before the subscribe page opens, so the event records the value
            // the user saw.
            val data = binding.interceptSeekBar.progress.toString()
            if (!TextUtils.isEmpty("create_steps_click") && !TextUtils.isEmpty("type")) {
                var eventData: Map<String, String> = LinkedHashMap()
                if (!TextUtils.isEmpty(data)) {
                    eventData = mapOf(Pair("type", data))
                }
                val fireBaseEventData = EventDataCreator.createFireBaseEventData(
                    "create_steps_click", null, null, null, null, eventData
                )
                UniversalTracker.instance.trackFireBase(fireBaseEventData)
            }
            activity.openSubscribePage.invoke("steps")
        }
        // True means the click was blocked here; false tells the caller to go ahead.
        return !isVip
    }
}
