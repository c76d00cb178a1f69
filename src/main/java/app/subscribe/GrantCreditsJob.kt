/*
 * Grants credits for a purchase made from the discount dialog and routes the outcome back to the
 * UI. On success it runs DismissDialogJob. On failure it runs GrantFailedCoroutine and reports the
 * order details to Crashlytics and as a Firebase event. Both outcomes are dropped when the
 * dialog's owner activity is missing, finishing or destroyed.
 */
package app.subscribe

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.billing.PurchaseInfo
import app.track.event.UniversalTracker
import app.util2.AppContextHolder
import app.util2.UserIdManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cydelor.moblie.universal_track.bean.EventDataCreator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GrantCreditsJob(val order: PurchaseInfo, val dialog: SubscribeDiscountDialog) {
    fun run() {
        // Each callback casts ownerActivity to LifecycleOwner and launches on Dispatchers.Main, so
        // the owner must be a LifecycleOwner, and dialog work happens on the main thread.
        order.handleOrderGrant(true, successCallback = {
            dialog.ownerActivity?.takeIf { !it.isFinishing && !it.isDestroyed }
                ?.let { (it as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) { DismissDialogJob(dialog).run() } }
        }, failedCallback = {
            dialog.ownerActivity?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
                (it as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) { GrantFailedCoroutine(dialog, order).run() }
                // Reporting sits inside the liveness check, so a failure on a closed activity is
                // not recorded at all; exceptions from reporting are swallowed.
                try {
                    val message = "orderId:${order.orderId},callbackProductId:${order.productId},purchaseToken:${order.purchaseToken}token:${order.orderIdHash},price:${order.price},time:${order.purchaseTime},firebaseId:${order.firebaseId},userId:${
                        UserIdManager.getUserId(AppContextHolder.getAppContext())}"
                    val ex = RuntimeException("Dialog_GRANT_CREDITS_FAILED", Throwable(message))
                    FirebaseCrashlytics.getInstance().recordException(ex)
                    UniversalTracker.instance.trackFireBase(EventDataCreator.createFireBaseEventData("Dialog_GRANT_CREDITS_FAILED", map = mapOf("msg" to message)))
                } catch (e: Exception) {
                }
            }
        })
    }
}
