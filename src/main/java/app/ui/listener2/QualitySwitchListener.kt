/*
 * Click handler that logs a create_quality_click event, then flips the quality switch's checked
 * state. A click on whichever view it is attached to toggles the switch.
 */
package app.ui.listener2

import android.text.TextUtils
import android.view.View
import app.track.event.UniversalTracker
import app.ui.binding.CreateAdvancedDialogBinding
import com.cydelor.moblie.universal_track.bean.EventDataCreator

class QualitySwitchListener(private val binding: CreateAdvancedDialogBinding) : View.OnClickListener {
    override fun onClick(v: View?) {
        val eventName = "create_quality_click"
        if (!TextUtils.isEmpty(eventName)) {
            UniversalTracker.trackFireBase(
            EventDataCreator.createFireBaseEventData(
                eventName
            )
        )
        }
        binding.qualitySwitch.isChecked = !binding.qualitySwitch.isChecked
    }
}
