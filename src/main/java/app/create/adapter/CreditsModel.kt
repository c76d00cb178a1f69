/*
 * Describes one purchasable credits package: its sku, credit count, price strings and discount
 * values.
 */
package app.create.adapter

import alledor.generator.aigc.R
import app.util2.AppContextHolder

data class CreditsModel(
    val sku: String,
    @JvmField val credit: Int,
    val price: String,
    var discount: Int,
    val longPrice: Long,
    var compareRate: Int,
    var withOutDiscountPrice: String
) {
    companion object {
        /**
         * Read from resources once on first access, then cached.
         */
        val description: String by lazy {
            AppContextHolder.getAppContext().resources.getString(R.string.str_credits_description)
        }
    }
}
