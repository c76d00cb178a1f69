/*
 * Builds and shows the app's rating dialog and supplies the helpers its click listeners share.
 * showRateDialog sets the layout, attaches a listener to each control, shows the dialog and logs
 * rate_popup_show. The rating listeners call checkNetworkAvailable first and close the dialog
 * through dismissDialogAndRun.
 */
package app.util2

import alledor.generator.aigc.R
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.Toast
import app.prefs.UserPrefs
import util.AppUtils
import app.dialog.ImmersiveDialog
import app.analytics.Analytics

object RateDialogUtils {
    @JvmField
    val hostConfig = UserPrefs.instance

    /**
     * Returns true only when an active network reports both isConnected and the CONNECTED state;
     * otherwise it shows a toast with the setting_not_installed_market_app string and returns
     * false. A null context throws at once.
     */
    fun checkNetworkAvailable(ctx: Context?): Boolean {
        val cm = ctx!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = cm.activeNetworkInfo

        if (activeNetworkInfo != null) {
            if (activeNetworkInfo.isConnected && activeNetworkInfo.state == NetworkInfo.State.CONNECTED) {
                return true
            }
        }
        AppUtils.showToastSafely(
            ctx,
            R.string.setting_not_installed_market_app,
            Toast.LENGTH_SHORT
        )
        return false
    }

    @JvmStatic
    fun dismissDialogAndRun(dialog: Dialog?, runnable: Runnable?) {
        if (dialog != null) {
            try {
                dialog.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        runnable?.run()
    }

    @JvmOverloads
    fun showRateDialog(activity: Activity?, needInvokeOnclickRate: Boolean = false) {
        // A null activity throws here before any dialog is built.
        val dialog = ImmersiveDialog(activity!!, R.style.Theme_dialog)
        dialog.setContentView(R.layout.dialog_like_app)
        dialog.setOnKeyListener(DismissOnBackListener(activity, dialog, null))
        // Each findViewById result is asserted non-null, so the layout must contain every one of
        // these ids or the call throws before the dialog shows.
        dialog.findViewById<View>(R.id.close_view)!!
            .setOnClickListener(DismissAndRunListener(activity, dialog, null))
        dialog.findViewById<View>(R.id.tv_rate_5_star)!!
            .setOnClickListener(RateFiveStarListener(activity, dialog, null))
        dialog.findViewById<View>(R.id.tv_rate_1_4_star)!!
            .setOnClickListener(RateLowStarListener(activity, dialog))
        dialog.findViewById<View>(R.id.rl_line1)!!.setOnClickListener(ToggleLine1Listener(dialog))
        dialog.findViewById<View>(R.id.rl_line2)!!.setOnClickListener(ToggleLine2Listener(dialog))
        dialog.findViewById<View>(R.id.rl_line3)!!.setOnClickListener(ToggleLine3Listener(dialog))
        dialog.findViewById<View>(R.id.rl_line4)!!.setOnClickListener(ToggleLine4Listener(dialog))
        dialog.findViewById<View>(R.id.rl_line5)!!.setOnClickListener(ToggleLine5Listener(dialog))
        dialog.findViewById<View>(R.id.tv_page2_cancel)!!
            .setOnClickListener(DismissClickListener(activity, dialog, null))
        dialog.findViewById<View>(R.id.tv_page2_submit)!!
            .setOnClickListener(FeedbackSubmitListener(dialog, null, activity))

        dialog.show()
        Analytics.logEvent("rate_popup_show")
    }
}
