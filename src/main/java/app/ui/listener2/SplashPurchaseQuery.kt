/*
 * Queries purchases under the splash key and hands the results to PurchasesLoadedHandler, which
 * removes callbacks under that same key.
 */
package app.ui.listener2

import alledor.generator.aigc.page.SplashActivity
import app.billing2.BillingManager
import app.billing2.SubscribeSource

class SplashPurchaseQuery(
    private val billingManager: BillingManager,
    private val activity: SplashActivity
) : () -> Unit {

    override fun invoke() {
        billingManager.queryPurchases(SubscribeSource.KEY_SPLASH, PurchasesLoadedHandler(activity))
    }
}
