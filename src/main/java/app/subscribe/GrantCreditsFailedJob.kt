/*
 * Handles a purchase whose credits could not be granted on the subscribe screen. It hides the
 * loading dialog and shows a report dialog. The dialog's action opens a feedback email carrying
 * the user id and order id, then finishes the subscribe flow. The purchase details are also logged
 * to Analytics.
 */
package app.subscribe

import alledor.generator.aigc.R
import alledor.generator.aigc.page.detail.view.DetailReport
import alledor.generator.aigc.suscribe.SubscribeActivity
import app.analytics.Analytics
import app.billing.PurchaseInfo
import app.prefs.UserPrefs
import app.util2.UserIdManager

class GrantCreditsFailedJob(
    private val activity: SubscribeActivity,
    private val purchaseInfo: PurchaseInfo,
) {
    fun run() {
        activity.loadingDialog?.dismiss()
        // The loading dialog is dismissed even when the activity is going away; only the report
        // dialog is skipped, so no dialog is shown on a finishing or destroyed activity.
        if (activity.isFinishing || activity.isDestroyed) return
        val desc = activity.getString(R.string.grant_credits_failed)
        DetailReport.ReportCompleteDialog(activity, 1, desc) {
            val report =
                DetailReport(activity)
            report.openEmail(
                activity, activity.getString(R.string.str_email_feedback_title),
                "user id:${UserPrefs.instance.userId}\norder id:${purchaseInfo.orderId}", false
            )
            activity.finishSubscribe()
        }.show()
        // Logging failures are swallowed so they cannot interrupt the flow after the dialog is
        // shown.
        try {
            Analytics.logCrash(
                "SUBSCRIBE_GRANT_CREDITS_FAILED",
                "selectedProductId:${activity.selectedSku},orderId:${purchaseInfo.orderId},callbackProductId:${purchaseInfo.productId},purchaseToken:${purchaseInfo.purchaseToken}token:${purchaseInfo.orderIdHash},price:${purchaseInfo.price},time:${purchaseInfo.purchaseTime},firebaseId:${purchaseInfo.firebaseId},from:${activity.from},userId:${
                    UserIdManager.getUserId(
                        activity
                    )
                }"
            )
        } catch (e: Exception) {
        }
    }
}
