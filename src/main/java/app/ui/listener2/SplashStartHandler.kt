/*
 * Unregisters the billing callbacks kept under the splash key and sets the splash activity's
 * pending target to 1.
 */
package app.ui.listener2

import alledor.generator.aigc.page.SplashActivity
import app.billing2.BillingManager
import app.billing2.SubscribeSource

class SplashStartHandler(private val activity: SplashActivity) : () -> Unit {
    override fun invoke() {
        BillingManager.sharedInstance
            .removeCallbacks(SubscribeSource.KEY_SPLASH)
        activity.pendingTarget = 1
    }
}
