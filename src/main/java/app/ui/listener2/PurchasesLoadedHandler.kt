/*
 * Receives the purchases loaded for the splash screen and unregisters the splash billing
 * callbacks. It then runs BillingSyncCoroutine inside the activity's lifecycle scope, so the sync
 * is tied to the activity's lifecycle.
 */
package app.ui.listener2

import alledor.generator.aigc.page.SplashActivity
import androidx.lifecycle.lifecycleScope
import app.billing2.BillingManager
import app.billing2.SubscribeSource
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.launch

class PurchasesLoadedHandler(
    private val activity: SplashActivity
) : (List<Purchase>?) -> Unit {

    override fun invoke(purchases: List<Purchase>?) {
        BillingManager.sharedInstance.removeCallbacks(SubscribeSource.KEY_SPLASH)
        activity.lifecycleScope.launch {
            BillingSyncCoroutine(purchases, activity).run()
        }
    }
}
