/*
 * Receives the product list from the billing query and runs CreditProductsUpdater in the
 * activity's lifecycle scope, so the update is cancelled along with that lifecycle.
 */
package app.subscribe

import alledor.generator.aigc.suscribe.CreditActivity
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.launch

class ProductListCallback(private val activity: CreditActivity) :
    Function1<List<ProductDetails>?, Unit> {

    override operator fun invoke(products: List<ProductDetails>?) {
        activity.lifecycleScope.launch {
            CreditProductsUpdater(activity, products).invoke()
        }
    }

}
