/*
 * Turns a purchase query result into RestorePurchasesJob on the activity's lifecycleScope; a null
 * list becomes empty, which the job reports as a failed restore.
 */
package app.subscribe

import alledor.generator.aigc.suscribe.SubscribeActivity
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.launch

class QueryPurchasesCallback(private val activity: SubscribeActivity) : (List<Purchase>?) ->Unit {
    override fun invoke(purchases: List<Purchase>?) {
        val list = purchases ?: ArrayList()
        activity.lifecycleScope.launch { RestorePurchasesJob(list, activity).run() }
    }
}
