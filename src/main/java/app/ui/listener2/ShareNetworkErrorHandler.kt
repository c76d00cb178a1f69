/*
 * On a network error, dismisses the share helper if there is one and shows the common network
 * error toast.
 */
package app.ui.listener2

import alledor.generator.aigc.R
import alledor.generator.aigc.page.ShareActivity
import util.AppUtils

class ShareNetworkErrorHandler(private val activity: ShareActivity) : () -> Unit {
    override fun invoke() {
        activity.shareHelper?.dismiss()
        AppUtils.showToastSafely(activity, R.string.common_network_error, 0)
    }
}
