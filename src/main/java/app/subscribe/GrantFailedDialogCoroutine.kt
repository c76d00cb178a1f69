/*
 * Handles a failed credit grant. It hides the loading dialog and shows a report dialog with the
 * grant-failed message. The dialog's action opens a feedback email that carries the user id and
 * order id. The purchase details are also written to the crash log.
 */
package app.subscribe

import alledor.generator.aigc.R
import alledor.generator.aigc.page.detail.view.DetailReport
import alledor.generator.aigc.suscribe.CreditActivity
import app.analytics.Analytics
import app.billing.PurchaseInfo
import app.prefs.UserPrefs
import app.util2.UserIdManager

class GrantFailedDialogCoroutine(val activity: CreditActivity, val purchase: PurchaseInfo) {
    fun run(){
        activity.loadingDialog?.dismiss()
        // The loading dialog is dismissed before this check, so it never stays up. No new dialog
        // is shown on a finishing or destroyed activity, because adding a window there would fail.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        val msgText = activity.getString(R.string.grant_credits_failed)
        val action = ReportFeedbackAction(activity, purchase)
        val dialog = DetailReport.ReportCompleteDialog(activity, 1, msgText, action)
        dialog.show()
        // Any logging error is swallowed, so it cannot affect the dialog already on screen.
        try {
            Analytics.logCrash(
                "CREDIT_GRANT_CREDITS_FAILED",
                "selectedProductId:${activity.selectedProductId},orderId:${purchase.orderId},callbackProductId:${purchase.productId},purchaseToken:${purchase.purchaseToken}" +
                        "token:${purchase.orderIdHash},price:${purchase.price},time:${purchase.purchaseTime},firebaseId:${purchase.firebaseId}" +
                        ",from:${activity.fromSource},userId:${UserIdManager.getUserId(activity)}"
            )
        } catch (e: Exception) {
        }
    }
    class ReportFeedbackAction(val activity: CreditActivity, val purchase: PurchaseInfo): () -> Unit {
        override fun invoke() {
            DetailReport(activity).openEmail(
                activity, activity.getString(R.string.str_email_feedback_title),
                "user id:${UserPrefs.instance.userId}\norder id:${purchase.orderId}", false
            )
        }
    }
}
