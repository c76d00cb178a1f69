/*
 * Turns seek bar progress into a CFG value snapped to the nearest allowed step, stores both in the
 * shared sampler state and shows the value in the label. Releasing the thumb logs a tracking
 * event. Nothing changes while AppState.samplerState is null.
 */
package app.ui.listener2

import alledor.generator.aigc.page.CreateAdvancedActivity
import android.text.TextUtils
import android.widget.SeekBar
import app.track.event.UniversalTracker
import app.ui.binding.CreateAdvancedDialogBinding
import com.cydelor.moblie.universal_track.bean.EventDataCreator
import kotlin.math.abs

class CfgSeekBarListener(
    private val binding: CreateAdvancedDialogBinding,
    private val activity: CreateAdvancedActivity
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        AppState.samplerState?.let { state ->
            state.percent = progress
            // Progress 33 gives 4 + 16 * 0.33 = 9.28. The step 9.5 is 0.22 away and 9.0 is 0.28
            // away, so 9.5 is stored.
            val targetValue = 4f + 16 * (progress * 1.0f / 100)
            // 取最接近目标值的 CFG 档位
            state.value = CfgScale.cfgValues.minByOrNull { 
                abs(it - targetValue) 
            } ?: -1f
            binding.labelOne.text = activity.decimalFormat.format(state.value)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    /**
     * Fires once per drag, on release, not once for each progress step.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        val eventName = "create_CFG_click"

        if (!TextUtils.isEmpty(eventName) ) {
            UniversalTracker.trackFireBase(
                EventDataCreator.createFireBaseEventData(
                    eventName
                )
            )
        }

    }
}
