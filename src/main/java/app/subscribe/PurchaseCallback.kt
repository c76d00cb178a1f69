/*
 * Handles the result of a purchase started from the subscribe screen. A callback with both a
 * purchase and its info logs the details and marks the user VIP in DiscountPrefs. It then
 * announces the change on the vip_live_bus_change bus and tags billing events with the source and
 * product. Finally it hands the order to SubscribePurchaseTask on the IO dispatcher.
 */
package app.subscribe

import com.jeremyliao.liveeventbus.LiveEventBus
import alledor.generator.aigc.suscribe.SubscribeActivity
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.analytics.Analytics
import app.billing.PurchaseInfo
import app.billing2.BillingManager
import app.prefs.DiscountPrefs
import app.util2.UserIdManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PurchaseCallback(private val activity: SubscribeActivity) : (BillingResult?, Purchase?, PurchaseInfo?) -> Unit {
    override fun invoke(
        billingResult: BillingResult?,
        purchase: Purchase?,
        purchaseInfo: PurchaseInfo?,
    ) {
        if (purchase != null && purchaseInfo != null) {
            try {
                Analytics.logCrash(
                    "Subscribe_PurchaseProduct_Callback_Invoke",
                    "selectedProductId:${activity.selectedSku},orderId:${purchaseInfo.orderId},callbackProductId:${purchaseInfo.productId},purchaseToken:${purchaseInfo.purchaseToken}token:${purchaseInfo.orderIdHash},price:${purchaseInfo.price},time:${purchaseInfo.purchaseTime},firebaseId:${purchaseInfo.firebaseId},from:${activity.from},userId:${
                        UserIdManager.getUserId(
                            activity
                        )
                    }"
                )
            } catch (e: Exception) {
            }
            // ensurePrefs runs first because prefs is dereferenced with !!, which throws if it is
            // still null.
            DiscountPrefs.ensurePrefs()
            DiscountPrefs.prefs!!.putBoolean("is_vip", true)
            // The flag is written before the post, so an observer that reads it on the event sees
            // true; both happen before SubscribePurchaseTask runs.
            LiveEventBus.get<Boolean>("vip_live_bus_change").post(true)
            BillingManager.sharedInstance
                .setEventExtra(Bundle().apply {
                    putString("from", activity.from)
                    putString("type", "premium")
                    putString("source", activity.from)
                    putString("product_id", activity.selectedSku)
                })
            activity.lifecycleScope.launch(Dispatchers.IO) { SubscribePurchaseTask(purchaseInfo, activity).invoke() }
        } else {
            // A missing purchase or purchase info only hides the loading dialog; no VIP flag is
            // written.
            activity.loadingDialog?.dismiss()
        }
    }
}
