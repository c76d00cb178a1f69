/*
 * Grants the credits for one purchase by passing it to handleOrderGrant with two callbacks, and
 * reports the grant if it fails. grant() hands over a shared no-op success action and a
 * GrantFailureReporter that holds the same purchase and billing manager. When the grant fails, the
 * reporter builds one text from the purchase fields, the manager's purchase listener and the
 * current user id. It records that text to Crashlytics inside a RuntimeException and sends it as a
 * Firebase event. The caller launches grant() on the IO dispatcher.
 */
package app.billing2

import android.text.TextUtils
import app.billing.PurchaseInfo
import app.subscribe.handleOrderGrant
import app.track.event.UniversalTracker
import app.util2.AppContextHolder
import app.util2.UserIdManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cydelor.moblie.universal_track.bean.EventDataCreator

class GrantCreditsCoroutine(
    private val purchaseInfo: PurchaseInfo,
    private val manager: BillingManager
) {
    fun grant() {
        // The VIP flag is always true here. Success needs no follow-up, and only failure is reported.
        purchaseInfo.handleOrderGrant(
            isVip = true,
            successCallback = EmptyAction,
            failedCallback = GrantFailureReporter(purchaseInfo, manager)
        )
    }

    /**
     * Single shared instance, so every grant reuses the same success callback instead of creating
     * a new lambda.
     */
    object EmptyAction : () -> Unit {
        override fun invoke() {
            // do nothing
        }
    }

    /**
     * Keeps the purchase and manager so the failure text can be built later, when handleOrderGrant
     * calls back.
     */
    class GrantFailureReporter(
        private val purchaseInfo: PurchaseInfo,
        private val manager: BillingManager
    ) : () -> Unit {

        override fun invoke() {
            // Any exception while reporting is swallowed, so the failure callback itself never
            // throws back into the grant code.
            try {
                // Each value goes in through its string form, so a null field appears as "null".
                // The result looks like "orderId:A,callbackProductId:B,...,userId:C".
                val exceptionMessage = "orderId:" +
                        purchaseInfo.orderId +
                        ",callbackProductId:" +
                        purchaseInfo.productId +
                        ",purchaseToken:" +
                        purchaseInfo.purchaseToken +
                        "token:" +
                        purchaseInfo.orderIdHash +
                        ",price:" +
                        purchaseInfo.price +
                        ",time:" +
                        purchaseInfo.purchaseTime +
                        ",firebaseId:" +
                        purchaseInfo.firebaseId +
                        ",from:" +
                        manager.purchaseListener +
                        ",userId:" +
                        UserIdManager
                            .getUserId(AppContextHolder.getAppContext())
                // 上报Crash
                val exception = RuntimeException("GLOBAL_GRANT_CREDITS_FAILED", Throwable(exceptionMessage))
                // The outer message is a fixed name, and the per-purchase details travel in the
                // cause.
                FirebaseCrashlytics.getInstance().recordException(exception)
                // 打点
                if (!TextUtils.isEmpty("GLOBAL_GRANT_CREDITS_FAILED")) {
                    if (!TextUtils.isEmpty("msg")) {
                        // The text always starts with "orderId:", so it is never empty, and the
                        // event always carries it under "msg".
                        val dataMaps = if (TextUtils.isEmpty(exceptionMessage))
                            mutableMapOf<String, String>()
                        else
                            mapOf("msg" to exceptionMessage)
                        UniversalTracker.getInstance().trackFireBase(
                            EventDataCreator.createFireBaseEventData(
                                "GLOBAL_GRANT_CREDITS_FAILED",
                                map = dataMaps
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // Ignore error
            }
        }
    }
}
