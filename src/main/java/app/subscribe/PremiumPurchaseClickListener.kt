/*
 * Starts a premium subscription purchase when the subscribe button is clicked. A click goes ahead
 * only when DoubleClickUtil allows it and the active network reports connected; otherwise it
 * returns after a network-error toast. It then defaults the selected SKU, logs a click event with
 * source and product id, shows loading, and hands the purchase to BillingManager with
 * PurchaseCallback for the result.
 */
package app.subscribe

import alledor.generator.aigc.R
import alledor.generator.aigc.suscribe.SubscribeActivity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.Toast
import app.billing2.BillingManager
import app.billing2.SubscribeSource
import app.track.event.UniversalTracker
import app.util2.DoubleClickUtil
import com.cydelor.moblie.universal_track.bean.EventDataCreator
import util.AppUtils

class PremiumPurchaseClickListener(private val activity: SubscribeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (DoubleClickUtil.allowLongClick()) {
            val connectivityManager = activity.applicationContext
                ?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val netInfo = connectivityManager.activeNetworkInfo
            if (netInfo == null || !netInfo.isConnected || netInfo.state != NetworkInfo.State.CONNECTED) {
                AppUtils.showToastSafely(activity.applicationContext, R.string.str_network_error, Toast.LENGTH_LONG)
                return
            }
            // "-1" marks no selection. The yearly plan is then used and written back to the
            // activity, so later code sees the same SKU.
            if (activity.selectedSku == "-1") {
                activity.selectedSku = "yearly_pro"
            }
            val params = mapOf<String, Any>(
                Pair("from", activity.from),
                Pair("product_id", activity.selectedSku)
            )

            val eventData = EventDataCreator.createFireBaseEventData("purchase_premium_click", params = params)
            UniversalTracker.getInstance().trackFireBase(eventData)

            activity.showLoadingDialog()

            BillingManager.sharedInstance.purchaseProduct(SubscribeSource.KEY_NORMAL,
                    activity.selectedSku, activity, PurchaseCallback(activity))
        }
    }
}
