/*
 * Handles the result of a finished purchase. If the Purchase or the PurchaseInfo is missing, it
 * records a fixed error to Crashlytics and to a Firebase event and stops. Otherwise it logs a
 * grant-start event and launches GrantCreditsCoroutine.grant() on Dispatchers.IO in GlobalScope,
 * so invoke returns before the credits are granted.
 */
package app.billing2

import android.text.TextUtils
import app.billing.PurchaseInfo
import app.track.event.UniversalTracker
import com.android.billingclient.api.Purchase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cydelor.moblie.universal_track.bean.EventDataCreator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PurchaseCallback(private val manager: BillingManager) : (Purchase?, PurchaseInfo?) -> Unit {
    override fun invoke(purchase: Purchase?, purchaseInfo: PurchaseInfo?) {
        // Either value being null takes this branch, and nothing is granted for that purchase.
        if (purchase == null || purchaseInfo == null) {
            try {
                val exception = RuntimeException(
                    "GLOBAL_PURCHASE_CALLBACK_ERROR",
                    Throwable("receive purchase success but purchaseInfo is null")
                )
                FirebaseCrashlytics.getInstance().recordException(exception)

                if (!TextUtils.isEmpty("GLOBAL_PURCHASE_CALLBACK_ERROR")) {
                    if (!TextUtils.isEmpty("msg")) {
                        // The message is a non-empty literal, so the map always holds it under
                        // "msg".
                        val dataMaps = if (
                            TextUtils.isEmpty("receive purchase success but purchaseInfo is null")
                        )
                            mutableMapOf<String, String>()
                        else
                            mapOf("msg" to "receive purchase success but purchaseInfo is null")
                        UniversalTracker.getInstance().trackFireBase(
                            EventDataCreator.createFireBaseEventData(
                                "GLOBAL_PURCHASE_CALLBACK_ERROR",
                                map = dataMaps
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // Ignore
            }
            // Returning here skips both the start event and the grant.
            return
        }

        // 埋点 GLOBAL_GRANT_CREDITS_start
        if (!TextUtils.isEmpty("GLOBAL_GRANT_CREDITS_start")) {
            // Sent before the grant is launched, so the start event comes first even if the grant
            // later fails.
            UniversalTracker.getInstance().trackFireBase(
                EventDataCreator.createFireBaseEventData("GLOBAL_GRANT_CREDITS_start")
            )
        }

        // 发放用户的权益
        GlobalScope.launch(Dispatchers.IO) {
            // purchaseInfo is known to be non-null here because of the early return. GlobalScope
            // ties the work to no screen, so closing one does not cancel it.
            GrantCreditsCoroutine(purchaseInfo, manager).grant()
        }
    }
}
