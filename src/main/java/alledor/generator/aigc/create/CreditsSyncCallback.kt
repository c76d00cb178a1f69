/*
 * Applies a credits sync result to the fragment: success stores the balance and shows it, while
 * error shows "--". Either way, the loading dialog is dismissed only if showLoadingOnResume is
 * set, and the flag is cleared afterwards.
 */
package alledor.generator.aigc.create

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.ICCredits
import alledor.generator.aigc.net.request.NetCallback
import util.AppUtils
import app.util.Logger

private const val TAG = "CreateFragment"

class CreditsSyncCallback(
  val fragment: CreateFragment
) : NetCallback<ICCredits?> {

  override fun onError(throwable: Throwable?) {
    Logger.logDebug(TAG, "syncCredits failed.")
    fragment.binding?.priceText?.text = "--"
    if (fragment.showLoadingOnResume) {
      fragment.loadingDialog?.dismiss()
      val act = fragment.activity
      if (null != act) {
        AppUtils.showToastSafely(act, R.string.str_network_error, 1)
      }
    }
    fragment.showLoadingOnResume = false
  }

  override fun onSuccess(data: ICCredits?) {
    val detail = data
    // A null response sets the count to 0, so the create click's credit check then fails for any
    // positive cost.
    fragment.pendingRequestCount = detail?.currentCredits ?: 0
    Logger.logDebug(TAG, "Total credits=${fragment.pendingRequestCount}")
    fragment.binding?.priceText?.text = (detail?.currentCredits ?: "--").toString()
    if (fragment.showLoadingOnResume) {
      fragment.loadingDialog?.dismiss()
    }
    fragment.showLoadingOnResume = false
  }
}
