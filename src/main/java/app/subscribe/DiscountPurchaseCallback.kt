/*
 * Handles the result of a discount-gift purchase started by SubscribeClickListener. When both
 * purchase and purchaseInfo are present, it marks the user as vip for subscription gifts and
 * records the order details to Crashlytics and a Firebase event. It then clears the stored
 * discount, attaches event extras to BillingManager and launches GrantCreditsJob on the owner
 * activity's lifecycle scope. Any other result only dismisses the loading dialog.
 */
package app.subscribe

import com.jeremyliao.liveeventbus.LiveEventBus
import android.os.Bundle
import android.text.TextUtils
import app.billing.PurchaseInfo
import app.billing2.BillingManager
import app.prefs.DiscountPrefs
import app.track.event.UniversalTracker
import app.util2.AppContextHolder
import app.util2.UserIdManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cydelor.moblie.universal_track.bean.EventDataCreator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

internal class DiscountPurchaseCallback(private val dialog: SubscribeDiscountDialog) :
    Function3<BillingResult?, Purchase?, PurchaseInfo?, Unit> {

    override fun invoke(result: BillingResult?, purchase: Purchase?, purchaseInfo: PurchaseInfo?) {
        if (purchase != null && purchaseInfo != null) {
            // Types 1 and 2 are the yearly and monthly offers in DiscountProductDetailsCallback, and type
            // 3 falls to its credits branch. So the vip flag is set only for subscription gifts.
            if (dialog.giftType != 3) {
                // cachedPrefs is dereferenced with !! on the next line, so ensurePrefs has to run
                // first.
                DiscountPrefs.ensurePrefs()
                DiscountPrefs.cachedPrefs!!.putBoolean("is_vip", true)
                // Observers of the "vip_live_bus_change" key receive true here.
                LiveEventBus.get<Boolean>("vip_live_bus_change").post(true)
            }

            // All reporting sits in this try so that a logging exception is swallowed, and
            // clearing the discount and granting still happen.
            try {
                var message = "orderId:" + purchaseInfo.orderId + 
                    ",callbackProductId:" + purchaseInfo.productId + 
                    ",purchaseToken:" + purchaseInfo.purchaseToken + 
                    "token:" + purchaseInfo.orderIdHash + 
                    ",price:" + purchaseInfo.price + 
                    ",time:" + purchaseInfo.purchaseTime + 
                    ",firebaseId:" + purchaseInfo.firebaseId + 
                    ",userId:" + UserIdManager.getUserId(AppContextHolder.getAppContext())
                // The order details travel as the cause of a non-fatal exception, so they show up
                // with the Crashlytics report.
                FirebaseCrashlytics.getInstance().recordException(
                    RuntimeException("Dialog PurchaseProduct Callback Invoke", Throwable(message))
                )
                if (!TextUtils.isEmpty("Dialog PurchaseProduct Callback Invoke") && !TextUtils.isEmpty("msg")) {
                    // The event carries a single "msg" entry when message is non-empty, and no
                    // parameters otherwise.
                    val params = if (TextUtils.isEmpty(message)) {
                        linkedMapOf()
                    } else {
                        linkedMapOf<String, String>().apply {
                            put("msg", message)
                        }
                    }
                    UniversalTracker.getInstance().trackFireBase(
                        EventDataCreator.createFireBaseEventData("Dialog PurchaseProduct Callback Invoke", params)
                    )
                }
            } catch (ignored: Exception) {
            }

            // This runs after the reporting, whether or not that reporting threw.
            DiscountPrefs.clearDiscount()
            BillingManager.sharedInstance.setEventExtra(Bundle().apply {
                putString("from", "checkin")
                putString("type", "gift")
                putString("source", "checkin")
                // The product id is read from the dialog, not from purchaseInfo.
                putString("product_id", dialog.discountProductId)
            })

            // Launching in the activity's lifecycleScope ties GrantCreditsJob to the activity, so
            // the job is cancelled if the activity is destroyed. The cast requires the owner
            // activity to be a LifecycleOwner.
            if (dialog.ownerActivity != null && !dialog.ownerActivity!!.isFinishing 
                && !dialog.ownerActivity!!.isDestroyed) {
                (dialog.ownerActivity!! as LifecycleOwner).lifecycleScope
                    .launch(Dispatchers.Main) { GrantCreditsJob(purchaseInfo, dialog).run() }
            }
        } else {
            // BillingResult is never inspected; a missing purchase or purchaseInfo, whether from
            // failure or cancel, only dismisses the loading.
            dialog.loadingDialog?.dismiss()
        }
    }
}
