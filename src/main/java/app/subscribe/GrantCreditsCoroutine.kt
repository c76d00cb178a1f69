/*
 * Grants the credits for a completed purchase. It reads the stored VIP flag and passes it to the
 * order-grant call, together with two callbacks. Each callback relaunches on the main thread: one
 * closes the credit screen, and the other shows the grant-failed dialog.
 */
package app.subscribe

import alledor.generator.aigc.suscribe.CreditActivity
import androidx.lifecycle.lifecycleScope
import app.billing.PurchaseInfo
import app.prefs.DiscountPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GrantCreditsCoroutine(val purchase: PurchaseInfo, val activity: CreditActivity) {
    fun run(){
        // This must run first, because prefs is dereferenced with !! on the next line.
        DiscountPrefs.ensurePrefs()
        val isVip = DiscountPrefs.prefs!!.getBoolean("is_vip", false)
        val finishAction = FinishAction(activity)
        purchase.handleOrderGrant(isVip, finishAction, GrantFailedAction(activity, purchase))
    }
    class FinishAction(val activity: CreditActivity): () -> Unit {
        override fun invoke() {
            activity.lifecycleScope.launch(Dispatchers.Main) {
                FinishCreditActivityCoroutine(activity).run()
            }
        }
    }
    class GrantFailedAction(val activity: CreditActivity, val purchase: PurchaseInfo): () -> Unit {
        override fun invoke() {
            activity.lifecycleScope.launch(Dispatchers.Main) {
                GrantFailedDialogCoroutine(activity, purchase).run()
            }
        }
    }
}
