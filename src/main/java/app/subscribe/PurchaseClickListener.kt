/*
 * Starts a credit purchase from a click. The click must first pass both throttle checks and find a
 * connected network. If no product was chosen, a default is used. It then tracks a click event
 * with the source and product id, shows the loading dialog, and hands the purchase to
 * BillingManager. A PurchaseResultCallback handles the outcome.
 */
package app.subscribe

import alledor.generator.aigc.R
import alledor.generator.aigc.suscribe.CreditActivity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.Toast
import app.billing2.BillingManager
import app.billing2.SubscribeSource
import util.AppUtils
import app.track.event.UniversalTracker
import app.util2.DoubleClickUtil
import com.cydelor.moblie.universal_track.bean.EventDataCreator

class PurchaseClickListener(val activity: CreditActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (DoubleClickUtil.allowClick() && DoubleClickUtil.allowLongClick()) {
            val cm =
                activity.applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = cm.activeNetworkInfo
            // All three network checks must pass. Otherwise a long toast is shown, and no event,
            // loading dialog or purchase follows.
            if (info == null || !info.isConnected || info.state != NetworkInfo.State.CONNECTED) {
                AppUtils.showToastSafely(activity.applicationContext, R.string.str_network_error, Toast.LENGTH_LONG)
                return
            }
            // "-1" means no product has been selected yet
            if (activity.selectedProductId === "-1"){
                // Falls back to this product, so the tracked event and the purchase carry a real
                // product id instead of the placeholder.
                activity.selectedProductId = "credits_10000_purchase"
            }
            val bundle = mapOf(
                Pair("from", activity.fromSource),
                Pair("product_id", activity.selectedProductId)
            )
            UniversalTracker.instance.trackFireBase(
                EventDataCreator.createFireBaseEventData(
                    "purchase_credits_click",
                    params = bundle
                )
            )
            activity.showLoadingDialog()
            BillingManager.sharedInstance.purchaseProduct(
                    SubscribeSource.KEY_CREDIT, activity.selectedProductId, activity, PurchaseResultCallback(activity)
                )
        }
    }

}
