package app.util2

import alledor.generator.aigc.R
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.Toast
import app.analytics.Analytics
import app.prefs.MmkvUtils
import util.AppUtils

internal class RateFiveStarListener(
    private val activity: Activity,
    private val dialog: Dialog,
    private val onRated: Runnable?
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (RateDialogUtils.checkNetworkAvailable(activity)) {
            Analytics.logEventWithParam("rate_popup_click", "type", "5stars")

            try {
                val hostConfig = RateDialogUtils.hostConfig
                // The rated flag is written before the launch, so it stays set even when no store
                // app can open the link.
                MmkvUtils.putValue(activity, "already_rated", true)

                val uri = Uri.parse("market://details?id=" + activity.packageName)
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)

                var goGooglePlay = false
                try {
                    val pm = activity.packageManager
                    try {
                        // NameNotFoundException here only means the Play Store is absent, which
                        // leaves the intent open to any market handler.
                        pm.getPackageInfo("com.android.vending", 0)
                        goGooglePlay = true
                    } catch (_: PackageManager.NameNotFoundException) {
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (goGooglePlay) {
                    goToMarket.setPackage("com.android.vending")
                }

                activity.startActivity(goToMarket)
                // Reached only after a successful launch; on ActivityNotFoundException the dialog
                // stays open and a toast is shown instead.
                RateDialogUtils.dismissDialogAndRun(dialog, onRated)
            } catch (_: ActivityNotFoundException) {
                AppUtils.showToastSafely(
                    activity,
                    R.string.setting_not_installed_market_app,
                    Toast.LENGTH_SHORT
                )
            }
        }
    }

}
