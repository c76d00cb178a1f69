/*
 * Stores the tapped credit option's sku as the activity's selected product, which the purchase
 * click later uses; position is ignored.
 */
package app.subscribe

import alledor.generator.aigc.suscribe.CreditActivity
import app.create.adapter.CreditsModel
import app.util.Logger

class SkuSelectedListener(val activity: CreditActivity): (Int, CreditsModel) -> Unit {
    override fun invoke(position: Int, model: CreditsModel) {
        activity.selectedProductId = model.sku
        Logger.logDebug("CreditActivity", "Selected Credit Sku = ${activity.selectedProductId}")
    }
}
