/*
 * Reports a failed credits grant. It dismisses the loading dialog and shows a report dialog with
 * the failure text. That dialog's action, FeedbackReportAction, opens an email addressed with the
 * feedback title and prefilled with the user id and order id. Both classes dereference and cast
 * ownerActivity, so it must be a live FragmentActivity when they run.
 */
package app.subscribe

import alledor.generator.aigc.R
import alledor.generator.aigc.page.detail.view.DetailReport
import androidx.fragment.app.FragmentActivity
import app.billing.PurchaseInfo
import app.prefs.UserPrefs

internal class GrantFailedCoroutine(
    private val dialog: SubscribeDiscountDialog,
    private val purchase: PurchaseInfo
) {
    fun run() {
        dialog.loadingDialog?.dismiss()
        DetailReport.ReportCompleteDialog(
            dialog.ownerActivity!! as FragmentActivity, 
            1, 
            dialog.ownerActivity!!.getString(R.string.grant_credits_failed), 
            FeedbackReportAction(dialog, purchase)
        ).show()
    }

    class FeedbackReportAction(
        private val dialog: SubscribeDiscountDialog,
        private val purchase: PurchaseInfo
    ) : Function0<Unit> {

        override fun invoke() {
            val detailReport = DetailReport(dialog.ownerActivity as FragmentActivity)
            val email = dialog.ownerActivity!!.resources.getString(R.string.str_email_feedback_title)
            // The user id and order id go on separate lines of the email body.
            detailReport.openEmail(
                dialog.ownerActivity as FragmentActivity,
                email,
                "user id:" + UserPrefs.instance.userId + "\norder id:" + purchase.orderId,
                false
            )
        }
    }
}
