/*
 * On a true subscription result, enables the output buttons unless an output is flagged illegal.
 * False changes nothing, and a non-Boolean value throws.
 */
package app.ui.listener2

import alledor.generator.aigc.page.OutputActivity
import androidx.lifecycle.Observer
import app.util.Logger

class SubscribeResultObserver(val activity: OutputActivity) : Observer<Any> {

    override fun onChanged(value: Any) {
        Logger.logDebug(activity.TAG, "Subscribe success? $value")
        if (value as Boolean) {
            activity.setButtonsEnabled(!activity.hasIllegalOutput())
        }
    }
}
