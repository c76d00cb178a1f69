/*
 * Restores VIP status from queried purchases. The flag is true if any purchase is PURCHASED, and
 * it is saved and broadcast either way. Success finishes the subscribe flow; failure only shows a
 * toast.
 */
package app.subscribe

import com.jeremyliao.liveeventbus.LiveEventBus
import alledor.generator.aigc.R
import alledor.generator.aigc.suscribe.SubscribeActivity
import app.prefs.DiscountPrefs
import com.android.billingclient.api.Purchase
import util.AppUtils

class RestorePurchasesJob(
    private val purchases: List<Purchase>,
    private val activity: SubscribeActivity,
) {
    fun run() {
        var isVip = false
        for (purchase in purchases) {
            // Pending or other states do not count, so a list of only pending purchases writes
            // false and clears an earlier VIP flag.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                isVip = true
            }
        }
        DiscountPrefs.ensurePrefs()
        DiscountPrefs.prefs!!.putBoolean("is_vip", isVip)
        LiveEventBus.get<Boolean>("vip_live_bus_change").post(isVip)
        if (isVip) {
            AppUtils.showToastSafely(activity.applicationContext, R.string.str_success_to_restore_purchase, 0)
            activity.finishSubscribe()
        } else {
            AppUtils.showToastSafely(activity.applicationContext, R.string.str_failed_to_restore_purchase, 1)
        }
    }
}
