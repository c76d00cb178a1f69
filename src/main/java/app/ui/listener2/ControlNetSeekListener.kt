/*
 * Listener for the steps seek bar in the advanced create dialog. While the enabled bar moves, it
 * writes the progress into the shared default params, turns it into a step count and shows that
 * count in a label. When the user lifts their finger, it sends the bar's progress as a Firebase
 * event.
 */
package app.ui.listener2

import android.text.TextUtils
import android.widget.SeekBar
import app.common.util.CoroutineUtils
import app.track.event.UniversalTracker
import app.ui.binding.CreateAdvancedDialogBinding
import com.cydelor.moblie.universal_track.bean.EventDataCreator

/** Maps the steps seek bar progress to the step count and tracks the change. */
internal class ControlNetSeekListener(private val binding: CreateAdvancedDialogBinding) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // A disabled bar, or a null one, leaves the params untouched.
        if (seekBar != null && seekBar.isEnabled) {
            val params = AppState.paramDefaults
            // Nothing is stored while AppState.paramDefaults is null.
            if (params != null) {
                // clipSkip stores the raw progress, unscaled.
                params.clipSkip = progress
                // Progress is scaled by 0.5 and offset by 20; for example, 0 gives 20, 50 gives 45
                // and 100 gives 70.
                params.steps = CoroutineUtils.round(progress * 1.0f / 100 * 50) + 20
                binding.labelFour.setText(params.steps.toString())
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // The event value comes from binding.interceptSeekBar, not from the seekBar argument.
        val data = binding.interceptSeekBar.progress.toString()
        if (!TextUtils.isEmpty("create_steps_click") && !TextUtils.isEmpty("type")) {
            var eventData: Map<String, String> = LinkedHashMap()
            if (!TextUtils.isEmpty(data)) {
                // The event carries the progress as "type"; a progress of 40 sends "40".
                eventData = mapOf(Pair("type", data))
            }
            val fireBaseEventData = EventDataCreator.createFireBaseEventData(
                "create_steps_click", null, null, null, null, eventData
            )
            UniversalTracker.instance.trackFireBase(fireBaseEventData)
        }
    }
}
