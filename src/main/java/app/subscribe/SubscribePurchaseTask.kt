/*
 * Finishes a VIP purchase by calling handleOrderGrant with isVip true. Each callback launches a
 * Main-dispatcher coroutine in the activity's lifecycle scope. Success closes the page through
 * SubscribeDismissTask, and failure runs GrantCreditsFailedJob.
 */
package app.subscribe

import alledor.generator.aigc.suscribe.SubscribeActivity
import androidx.lifecycle.lifecycleScope
import app.billing.PurchaseInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubscribePurchaseTask(private val purchaseInfo: PurchaseInfo, private val activity: SubscribeActivity) : SuspendExecutable {

    override suspend operator fun invoke() {
        purchaseInfo.handleOrderGrant(true, PurchaseSuccessCallback(activity), PurchaseFailedCallback(activity, purchaseInfo))
    }

    class PurchaseSuccessCallback(private val activity: SubscribeActivity) : Function0<Unit> {
        override operator fun invoke() {
            // Main is required because the callbacks fire on whatever thread handleOrderGrant runs
            // on, and dismissing dialogs touches views.
            activity.lifecycleScope.launch(Dispatchers.Main) {
                SubscribeDismissTask(activity).invoke()
            }
        }
    }

    class PurchaseFailedCallback(private val activity: SubscribeActivity, private val purchaseInfo: PurchaseInfo) : Function0<Unit> {
        override operator fun invoke() {
            activity.lifecycleScope.launch(Dispatchers.Main) {
                GrantCreditsFailedJob(activity, purchaseInfo).run()
            }
        }
    }
}
