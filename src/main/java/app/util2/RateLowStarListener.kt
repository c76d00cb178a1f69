/*
 * Handles the one-to-four-star button: when the network check passes, it swaps the rating page for
 * the feedback page inside the same dialog and logs the choice.
 */
package app.util2

import alledor.generator.aigc.R
import android.app.Activity
import android.app.Dialog
import android.view.View
import app.analytics.Analytics

internal class RateLowStarListener(
    private val activity: Activity,
    private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (RateDialogUtils.checkNetworkAvailable(activity)) {
            dialog.findViewById<View>(R.id.rl_123_page)!!.visibility = View.VISIBLE
            dialog.findViewById<View>(R.id.rl_rate_page)!!.visibility = View.INVISIBLE
            Analytics.logEventWithParam("rate_popup_click", "type", "1-4stars")
        }
    }

}
