/*
 * Singleton front end over the shared billing controller, where each caller registers its
 * callbacks under its SubscribeSource keyName. connect checks Play services, network and current
 * client state before starting a connection with the fixed product list. BillingListener then
 * routes the controller's events back into the callback maps and caches here. The purchase,
 * purchases and details calls proceed only once the client is ready, register their callback, then
 * trigger the controller. Registering again with the same source replaces the earlier callback,
 * and callbacks stay until removeCallbacks.
 */
package app.billing2

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import app.analytics.Analytics
import app.billing.BillingManager as BillingController
import app.billing.ProductConfig
import app.billing.PurchaseInfo
import app.util2.AppContextHolder
import app.util2.UserIdManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class BillingManager private constructor() {

    val billingClient = BillingController.getInstance()
    /**
     * Passed to startConnect on each connection attempt; subscriptions use the library SUBS type,
     * while the credit packs use the literal type string as written.
     */
    val skus by lazy {
        arrayListOf(
            ProductConfig(BillingClient.ProductType.SUBS, "monthly_pro"),
            ProductConfig(BillingClient.ProductType.SUBS, "yearly_pro"),
            ProductConfig(BillingClient.ProductType.SUBS, "weekly_pro"),
            ProductConfig(BillingClient.ProductType.SUBS, "monthly_pro_discount"),
            ProductConfig(BillingClient.ProductType.SUBS, "yearly_pro_discount"),
            ProductConfig("inapp_comsume", "credits_500_purchase"),
            ProductConfig("inapp_comsume", "credits_1000_purchase_origin"),
            ProductConfig("inapp_comsume", "credits_1000_purchase"),
            ProductConfig("inapp_comsume", "credits_2000_purchase"),
            ProductConfig("inapp_comsume", "credits_5000_purchase"),
            ProductConfig("inapp_comsume", "credits_10000_purchase"),
            ProductConfig("inapp_comsume", "credits_2000_purchase_discount")
        )
    }


    /**
     * Set to true by BillingListener when a connection attempt ends with a not-ready client; while
     * true, connect reports failure without reconnecting.
     */
    var disconnected: Boolean = false
    /**
     * Whole list from the last details load; once non-null, queryProductDetails answers from it
     * without querying again.
     */
    var cachedProductDetails: MutableList<ProductDetails>? = null

    //缓存PI对象，根据PP的id获取
    val productDetailsMap: MutableMap<String, ProductDetails> = mutableMapOf()

    //连接成功回调
    val successCallbacks: MutableMap<String, (() -> Unit)?> = mutableMapOf()

    //连接失败回调
    val failureCallbacks: MutableMap<String, (() -> Unit)?> = mutableMapOf()

    /**
     * 客户端发起支付后的回调，统一回调出去
     */
    val purchaseCallbacks:
            MutableMap<String, ((BillingResult?, Purchase?, PurchaseInfo?) -> Unit)?> =
        mutableMapOf()
    val productDetailsCallbacks: MutableMap<String, ((MutableList<ProductDetails>?) -> Unit)?> =
        mutableMapOf()
    val purchasesCallbacks: MutableMap<String, ((MutableList<Purchase>?) -> Unit)?> =
        mutableMapOf()
    /**
     * Default handler for each successful purchase, called after the keyed callbacks; it may be
     * replaced or set to null.
     */
    var purchaseListener: ((Purchase, PurchaseInfo?) -> Unit)? = PurchaseCallback(this)

    /**
     * 谷歌支付状态回调
     */
    val billingCallback = BillingListener(this)
    /**
     * Holds the application context rather than the caller's, so the singleton keeps no Activity
     * alive.
     */
    var appContext: Context? = null

    /**
     * Drops every callback registered under this source; without it the maps keep the lambdas and
     * anything they capture.
     */
    fun removeCallbacks(source: SubscribeSource) {
        purchaseCallbacks.remove(source.keyName)
        successCallbacks.remove(source.keyName)
        failureCallbacks.remove(source.keyName)
        productDetailsCallbacks.remove(source.keyName)
        purchasesCallbacks.remove(source.keyName)
    }


    fun connect(
        source: SubscribeSource, context: Context,
        success: () -> Unit,
        failure: () -> Unit
    ) {
        //google-play判断
        val gms =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        // Failure is reported before anything is stored, so this source's earlier callbacks are
        // left as they were.
        if (gms != ConnectionResult.SUCCESS) {
            failure.invoke()

            // Errors from crash logging are swallowed so reporting cannot break the failure path.
            try {
                Analytics.logCrash(
                    "Google_play_connect_error",
                    "from:${source.keyName},userId:${UserIdManager.getUserId(AppContextHolder.getAppContext())}"
                )
            } catch (e: Exception) {
            }

            return
        }

        // Stored before the state checks so the notify calls below reach this caller, along with
        // every other registered source.
        successCallbacks[source.keyName] = success
        failureCallbacks[source.keyName] = failure

        appContext = context.applicationContext

        // Already connected: every registered source is told of success, not only this one.
        if (billingClient.isReady) {
            logContent("Client has ready!!, traversFinishedBlockMap")
            notifySuccess()
            return
        }
        if (disconnected) {
            logContent("Client has disconnect!!, traversFailedBlockMap")
            notifyFailed()
            return
        }

        val connectivityManager =
            appContext?.getSystemService(Context.CONNECTIVITY_SERVICE)
                    as ConnectivityManager

        val activeNetInfo = connectivityManager.activeNetworkInfo
        // With no connected network, failure is reported without starting a connection attempt.
        if (activeNetInfo == null || !activeNetInfo.isConnected || activeNetInfo.state != NetworkInfo.State.CONNECTED) {
            logContent("Client has failed!!, traversSetupFailedBlockMap")
            notifyFailed()
            return
        }
        billingCallback?.let {
            // Removing before adding leaves a single registration across repeated connect calls,
            // so events are not delivered twice.
            billingClient.removeBillingCallback(it)
            billingClient.addBillingCallback(it)
        }

        billingClient.startConnect(skus, context)
    }

    /**
     * 发起购买
     */
    fun purchaseProduct(
        source: SubscribeSource,
        productId: String,
        activity: Activity,
        cb: ((BillingResult?, Purchase?, PurchaseInfo?) -> Unit)?,
    ) {
        // Returns without calling cb, so the caller gets no result at all.
        if (!billingClient.isReady) {
            logContent("purchaseProduct: Billing Client is not ready!!")
            return
        }

        purchaseCallbacks[source.keyName] = cb

        // Only products already loaded by a details query can be bought; for example, if the map
        // is still empty, the purchase is only logged, though cb stays registered.
        val productDetails: ProductDetails? = productDetailsMap.get(productId)
        if (productDetails == null) {
            logContent("Purchase Error: $productId product is nonexistent"); return
        }

        logContent("Start Purchase: $productDetails")
        // The outcome arrives later through onPurchaseUpdated or onBillingError, which call every
        // purchase callback.
        billingClient.launchPurchase(productId, activity)
    }

    /**
     * 查询购买列表
     */
    fun queryPurchases(source: SubscribeSource, cb: (MutableList<Purchase>?) -> Unit) {
        if (!billingClient.isReady) {
            logContent("queryPurchasedSubsProduct: Billing Client is not ready!!")
            return
        }
        logContent("queryPurchasedSubsProduct: syncPurchaseList start")
        purchasesCallbacks[source.keyName] = cb

        // Results arrive in onPurchasesLoaded, which calls every registered purchases callback,
        // not only cb.
        billingClient.syncPurchaseList()

    }

    /**
     * 查询商品详情
     */
    fun queryProductDetails(source: SubscribeSource, cb: (MutableList<ProductDetails>?) -> Unit) {
        if (!billingClient.isReady) {
            logContent("querySubsProductDetails: Billing Client is not ready!!")
            return
        }
        logContent("querySubsProductDetails: syncProductInfo start")

        productDetailsCallbacks[source.keyName] = cb

        // On the first call the cache is empty, so the query is sent; once BillingListener stores
        // the list, later calls invoke cb at once with it.
        val productDetailsList = cachedProductDetails
        if (productDetailsList == null) {
            billingClient.syncProductInfo()
        } else {
            logContent("useCache onProductDetailsResponse: size = ${productDetailsList.size}")
            cb.invoke(productDetailsList)
        }
    }

    fun setEventExtra(extraParam: Bundle) {
        billingClient.properties.putBundle("key_event_extra", extraParam)
    }

    // 日志输出（当前为空实现）
    fun logContent(logContent: String) {
    }

    companion object {
        /**
         * Exposes the instance as a static field to Java callers.
         */
        @JvmField
        val sharedInstance: BillingManager = SingletonHolder.instance

        val defaultInstance: BillingManager? = null


    }

    /**
     * The holder object is initialised once, giving a single shared instance.
     */
    private object SingletonHolder {
        val instance = BillingManager()
    }

    /**
     * Callbacks are not removed after firing, so every later notify calls them again.
     */
    fun notifyFailed() {
        failureCallbacks.forEach { (_, value) -> value?.invoke() }
    }

    fun notifySuccess() {
        successCallbacks.forEach { (_, value) -> value?.invoke() }
    }


}
