/*
 * Handles a failed billing-service connection on the credit page: it dismisses any loading dialog,
 * shows a long toast with the connection error text, then opens the activity's no-value dialog.
 */
package app.subscribe

import alledor.generator.aigc.R
import alledor.generator.aigc.suscribe.CreditActivity
import android.widget.Toast
import util.AppUtils

class BillingConnectErrorHandler(private val activity: CreditActivity) : SuspendExecutable {

    override suspend operator fun invoke() {
        activity.loadingDialog?.dismiss()
        AppUtils.showToastSafely(
            activity.applicationContext,
            R.string.str_google_service_connect_error,
            Toast.LENGTH_LONG
        )
        activity.showNoValueDialog()
    }
}
