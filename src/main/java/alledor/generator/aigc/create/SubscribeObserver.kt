/*
 * Reacts to the subscribe result. On success it runs the action left by StyleSelectHandler, then
 * turns off the count text and the back image.
 */
package alledor.generator.aigc.create

import android.view.View
import androidx.lifecycle.Observer
import app.util.Logger

class SubscribeObserver(
    private val fragment: CreateFragment,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        Logger.logDebug("CreateFragment", "Subscribe success? $value")
        if (value as Boolean) {
            // The pending action runs at most once, because it is cleared straight after running.
            // A false result keeps it for a later success.
            fragment.pendingAction?.run()
            fragment.pendingAction = null

            val binding = fragment.binding
            binding?.countText?.isEnabled = false
            binding?.backImage?.visibility = View.INVISIBLE
            binding?.backImage?.isEnabled = false
        }
    }
}
