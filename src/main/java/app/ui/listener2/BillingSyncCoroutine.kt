/*
 * Works out whether the user holds one of five subscription products from a list of billing
 * purchases. It saves the result as is_vip, posts it on the event bus and sets the splash
 * activity's pending target to 0 for subscribers or 1 for everyone else.
 */
package app.ui.listener2

import alledor.generator.aigc.page.SplashActivity
import app.prefs.DiscountPrefs
import com.android.billingclient.api.Purchase
import com.jeremyliao.liveeventbus.LiveEventBus

class BillingSyncCoroutine(
    private val purchases: List<Purchase>?,
    private val activity: SplashActivity
) {

    fun run() {
        var isVip = false
        for (p in purchases ?: emptyList()) {
            if (p.purchaseState == Purchase.PurchaseState.PURCHASED) {
                // Only the first product id of each purchased item is checked. Unknown ids leave
                // the flag unchanged, and a null list yields false.
                when (p.products[0]) {
                    "weekly_pro" -> {
                        isVip = true
                    }
                    "monthly_pro_discount" -> {
                        isVip = true
                    }
                    "monthly_pro" -> {
                        isVip = true
                    }
                    "yearly_pro" -> {
                        isVip = true
                    }
                    "yearly_pro_discount" -> {
                        isVip = true
                    }
                }
            }
        }

        DiscountPrefs.ensurePrefs()
        DiscountPrefs.cachedPrefs!!.putBoolean("is_vip", isVip)
        LiveEventBus.get<Boolean>("vip_live_bus_change").post(isVip)
        activity.pendingTarget = if (isVip) 0 else 1
    }
}
