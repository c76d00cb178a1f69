/*
 * Forwards events from the shared billing controller to the BillingManager it is given. Connection
 * results fan out to the manager's success or failure callbacks. Loaded product details fill its
 * id-keyed map and cache, then reach every registered details callback. Purchase results and
 * errors reach every purchase callback. It keeps no state of its own; everything it writes lives
 * on the manager.
 */
package app.billing2

import app.billing.BillingManager as BillingController
import app.billing.PurchaseInfo
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

class BillingListener(val manager: BillingManager) :
    BillingController.BillingListener {
    override fun onReady(success: Boolean) {
        manager.logContent("onConnectedResponse: success = $success")
        // Readiness is read from the client, not from the success flag; a not-ready client sets
        // disconnected, so later connect calls fail at once instead of retrying.
        if (manager.billingClient.isReady) {
            manager.logContent("Billing Client is ready!")
            manager.notifySuccess()
        } else {
            manager.disconnected = true
            manager.logContent("Billing Client disconnected")
            manager.notifyFailed()
        }
    }

    override fun onProductDetailsLoaded(productDetailsList: MutableList<ProductDetails>?) {
        manager.logContent("onProductDetailsResponse: size = ${productDetailsList?.size ?: 0}")
        productDetailsList?.forEach { details ->
            details.productId.let { id ->
                manager.logContent("$details")
                // A later entry with the same productId replaces the earlier one.
                manager.productDetailsMap[id] = details
            }
        }
        // Stored even when null, so after a null result queryProductDetails keeps querying rather
        // than answering from cache.
        manager.cachedProductDetails = productDetailsList
        manager.productDetailsCallbacks.forEach { (_, value) -> value?.invoke(productDetailsList) }
    }

    override fun onBillingError(billingResult: BillingResult) {
        manager.logContent("onPurchaseFailed: $billingResult")


        if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            manager.logContent("User canceled billing")
        } else {
            val errorMsg: String = buildString {
                append("query subs details Error,code:")
                append(billingResult.responseCode)
                append(", msg:")
                append(billingResult.debugMessage)
            }
            manager.logContent(errorMsg)
        }
        // Errors, cancellations included, reach callbacks as (result, null, null), so each
        // callback must read the result code itself.
        manager.purchaseCallbacks.forEach { (_, value) -> value?.invoke(billingResult, null, null) }
    }

    override fun onPurchaseUpdated(purchaseInfo: PurchaseInfo) {
        manager.logContent("onPurchaseSuccess: ${purchaseInfo.purchase}")
        val adjustEvent = "ADJUST_EVENT_TOKEN"
        manager.billingClient.properties.putString("key_event_adjust_subs_id", adjustEvent)
        // Successful purchases reach callbacks as (null, purchase, info), the reverse shape of the
        // error path above.
        manager.purchaseCallbacks.forEach { (_, value) ->
            value?.invoke(null, purchaseInfo.purchase, purchaseInfo)
        }

        // Runs after all keyed purchase callbacks and only on success; it is a single listener,
        // separate from the keyed map.
        manager.purchaseListener?.invoke(purchaseInfo.purchase, purchaseInfo)
    }

    override fun onPurchasesLoaded(list: MutableList<Purchase>) {
        manager.logContent("onQueryPurchasedResponse: size = ${list.size}")
        list.forEach {
            manager.logContent(it.toString())
        }
        // Callbacks stay registered after firing, so each later purchase query calls them again
        // until removeCallbacks drops them.
        manager.purchasesCallbacks.forEach { (_, value) -> value?.invoke(list) }

    }

}
