/*
 * Receives the billing outcome of a credit purchase. If there is no purchase or no parsed info, it
 * only hides the loading dialog. Otherwise it logs the purchase details and attaches the source,
 * type and product id as event extras in BillingManager. It then grants the credits on the IO
 * dispatcher, and the loading dialog stays up until the grant's finish or failure action dismisses
 * it.
 */
package app.subscribe

import alledor.generator.aigc.suscribe.CreditActivity
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import app.analytics.Analytics
import app.billing.PurchaseInfo
import app.billing2.BillingManager
import app.util2.UserIdManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PurchaseResultCallback(val activity: CreditActivity) : (BillingResult?, Purchase?, PurchaseInfo?) -> Unit {
    override fun invoke(p1: BillingResult?, p2: Purchase?, purchase: PurchaseInfo?) {
        // The BillingResult is never read; only the two purchase arguments decide which branch
        // runs.
        if (p2 == null || purchase == null) {
            activity.loadingDialog?.dismiss()
        } else {
            try {
                Analytics.logCrash(
                    "Credit_PurchaseProduct_Callback_Invoke",
                    "selectedProductId:${activity.selectedProductId},orderId:${purchase.orderId},callbackProductId:${purchase.productId},purchaseToken:${purchase.purchaseToken}" +
                            "token:${purchase.orderIdHash},price:${purchase.price},time:${purchase.purchaseTime},firebaseId:${purchase.firebaseId}" +
                            ",from:${activity.fromSource},userId:${UserIdManager.getUserId(activity)}"
                )
            } catch (e: Exception) {
            }
            BillingManager.sharedInstance.setEventExtra(Bundle().apply {
                putString("from", activity.fromSource)
                putString("type", "credits")
                putString("source", activity.fromSource)
                putString("product_id", activity.selectedProductId)
            })
            // Granting runs off the main thread, and the actions it passes switch back to Main
            // before touching the UI.
            activity.lifecycleScope.launch(Dispatchers.IO) {
                GrantCreditsCoroutine(purchase, activity).run()
            }
        }
    }
}
