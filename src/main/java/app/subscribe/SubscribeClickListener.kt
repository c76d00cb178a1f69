/*
 * Handles taps on the discount dialog's buy action. It requires a live owner activity and
 * dialog.requesting, then checks for an active connected network. When online, it logs a click
 * event, shows the loading dialog and starts the purchase through BillingManager, which reports
 * back to DiscountPurchaseCallback. When offline, it only shows a network-error toast.
 */
package app.subscribe

import alledor.generator.aigc.R
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import app.billing2.BillingManager
import app.billing2.SubscribeSource
import app.track.event.UniversalTracker
import util.AppUtils
import com.cydelor.moblie.universal_track.bean.EventDataCreator

class SubscribeClickListener(val dialog: SubscribeDiscountDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        // Purchases start only while the owner activity is alive and dialog.requesting is set.
        // DiscountProductDetailsCallback sets that flag after product details arrive, so taps before then
        // do nothing.
        if ((dialog.ownerActivity != null && !dialog.ownerActivity!!.isFinishing 
                && !dialog.ownerActivity!!.isDestroyed) && dialog.requesting) {
            // activeNetworkInfo is null when there is no network, so the null check comes before
            // isConnected and state are read.
            val connectivityManager = dialog.ownerActivity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            if (networkInfo != null
                && networkInfo.isConnected
                && networkInfo.state == NetworkInfo.State.CONNECTED
            ) {
                // 购买，跳转Google pay
                val extra = mapOf("from" to "checkin", "product_id" to dialog.discountProductId, "type" to "gift")
                UniversalTracker.getInstance().trackFireBase(EventDataCreator.createFireBaseEventData("gallery_gift_click", extra))
                // DiscountPurchaseCallback dismisses this loading dialog when no purchase comes back.
                dialog.showLoadingDialog()
                // The purchase is tagged with the dialog source and uses discountProductId, the
                // same id that was matched when prices were filled.
                BillingManager.sharedInstance.purchaseProduct(
                    SubscribeSource.KEY_DIALOG, 
                    dialog.discountProductId, 
                    dialog.ownerActivity!!, 
                    DiscountPurchaseCallback(dialog)
                )
            } else {
                // No loading dialog was shown on this path, so nothing needs to be dismissed.
                AppUtils.showToastSafely(
                    dialog.ownerActivity!!, 
                    R.string.str_network_error,
                    1
                )
            }
        }
    }
}
