/*
 * Bridges the product-details callback to ProductInfoJob, launched in the activity's
 * lifecycleScope so it runs on the main thread and is cancelled with the activity.
 */
package app.subscribe

import alledor.generator.aigc.suscribe.SubscribeActivity
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.launch

class ProductDetailsCallback(private val activity: SubscribeActivity) : (List<ProductDetails>?) -> Unit {
    override fun invoke(productDetails: List<ProductDetails>?) {
        activity.lifecycleScope.launch { ProductInfoJob(activity, productDetails).run() }
    }
}
