/*
 * Turns a fetched list of credit product details into the credit page's list. On a null or empty
 * list it posts an error task to the UI thread, unless the activity is finishing or destroyed, and
 * logs a crash event. Otherwise it appends one CreditsModel per known product id to
 * activity.credits, works out each pack's discount against the 500-credit price, sorts the list,
 * and wires the credits RecyclerView to the activity's adapter. ProductListCallback runs it in the
 * activity's lifecycle scope.
 */
package app.subscribe

import alledor.generator.aigc.suscribe.CreditActivity
import android.text.BidiFormatter
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.Analytics
import app.billing.BillingUtils
import app.create.adapter.CreditsModel
import app.util2.AppContextHolder
import app.util2.UserIdManager
import com.android.billingclient.api.ProductDetails
import util.AppUtils
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.roundToInt

class CreditProductsUpdater(
    private val activity: CreditActivity,
    private val products: List<ProductDetails>?,
) {
    suspend operator fun invoke() {
        activity.loadingDialog?.dismiss()
        if (products.isNullOrEmpty()) {
            if (!activity.isFinishingOrDestroyed) {
                activity.runOnUiThread(CreditSkuErrorTask(activity))
            }
            // The analytics call is wrapped so that a logging failure, including one from the user
            // id lookup, cannot break the error path.
            try {
                Analytics.logCrash(
                    "Credit_Fetch_sku_info_error",
                    "from:${activity.fromSource},userId:${UserIdManager.getUserId(AppContextHolder.getAppContext())}"
                )
            } catch (ignored: Exception) {
            }

        } else {
            // BidiFormatter wraps each localized price so that it keeps its own direction when
            // shown inside right-to-left text.
            val bidiFormatter = BidiFormatter.getInstance()
            // price of the 500-credit pack, used as the base for the discount of the others
            var baseUnitPrice = 0L
            // Ids not matched below are skipped, and the origin id is matched but ignored. The
            // compareRate given to each model (1, 2, 4, 10, 20) is how many 500-credit packs it
            // equals, which the discount loop uses.
            for (detail in products) {
                val unicodePrice = bidiFormatter.unicodeWrap(BillingUtils.getFormattedPrice(detail))
                when (detail.productId) {
                    "credits_500_purchase" -> {
                        activity.credits.add(
                            CreditsModel(
                                "credits_500_purchase",
                                500,
                                unicodePrice,
                                0,
                                BillingUtils.getPriceMicros(detail),
                                1,
                                BillingUtils.getCurrencySymbol(
                                    BillingUtils.getCurrencyCode(
                                        detail
                                    )
                                )
                            )
                        )
                        // This is the only place the base is set. If the 500-credit product is
                        // absent, the base stays 0 and the loop below shows every discount as 0
                        // and every original price as "0".
                        baseUnitPrice = BillingUtils.getPriceMicros(detail)
                    }
                    "credits_1000_purchase" -> {
                        activity.credits.add(
                            CreditsModel(
                                "credits_1000_purchase",
                                1000,
                                unicodePrice,
                                0,
                                BillingUtils.getPriceMicros(detail),
                                2,
                                BillingUtils.getCurrencySymbol(BillingUtils.getCurrencyCode(detail))
                            )
                        )
                    }
                    "credits_2000_purchase" -> {
                        activity.credits.add(
                            CreditsModel(
                                "credits_2000_purchase",
                                2000,
                                unicodePrice,
                                0,
                                BillingUtils.getPriceMicros(detail),
                                4,
                                BillingUtils.getCurrencySymbol(BillingUtils.getCurrencyCode(detail))
                            )
                        )
                    }
                    "credits_5000_purchase" -> {
                        activity.credits.add(
                            CreditsModel(
                                "credits_5000_purchase",
                                5000,
                                unicodePrice,
                                0,
                                BillingUtils.getPriceMicros(detail),
                                10,
                                BillingUtils.getCurrencySymbol(BillingUtils.getCurrencyCode(detail))
                            )
                        )
                    }
                    "credits_10000_purchase" -> {
                        activity.credits.add(
                            CreditsModel(
                                "credits_10000_purchase",
                                10000,
                                unicodePrice,
                                0,
                                BillingUtils.getPriceMicros(detail),
                                20,
                                BillingUtils.getCurrencySymbol(BillingUtils.getCurrencyCode(detail))
                            )
                        )
                    }
                    "credits_1000_purchase_origin" -> {
                    }
                }
            }
            // This runs after all products are read, so the base price is known wherever the
            // 500-credit product sits in the list. Models with compareRate 1 are skipped.
            activity.credits.forEach {
                it.takeIf { it.compareRate != 1 }?.apply {
                    // Example: a base of 1,000,000 micros and a 1000-credit pack at 1,800,000 with
                    // rate 2 give (1 - 1,800,000 / 2,000,000) * 100 = 10, so the discount is 10.
                    val discountF =
                        (1 - longPrice.toFloat() / (baseUnitPrice * compareRate * 1.0f)) * 100
                    // With both prices at 0 the division is 0/0 and gives NaN, and with no base
                    // price it is infinite; either is shown as 0.
                    discount = if (!discountF.isFinite()) {
                        0
                    } else {
                        discountF.roundToInt()
                    }
                    // The text is appended to, not replaced. It is the base price in major units
                    // times compareRate, with two decimals rounded HALF_UP; a base of 1,990,000
                    // micros and rate 4 give "7.96".
                    withOutDiscountPrice += if (baseUnitPrice <= 0 || compareRate < 1) {
                        "0"
                    } else {
                        DecimalFormat("######0.00").apply {
                            roundingMode = RoundingMode.HALF_UP
                        }
                            .format(baseUnitPrice / 1000000.toDouble() * compareRate)
                    }
                }
            }
            // Sorting happens only after every discount and original price is filled in.
            activity.credits.sortWith(SkuPriceComparator.instance)
            activity.binding.rvCredits.apply {
                // Row spacing comes from ItemSpacingDecoration, passed through
                // AppUtils.createOffsetDecoration.
                addItemDecoration(
                    AppUtils.createOffsetDecoration(
                        this,
                        ItemSpacingDecoration(activity)
                    )
                )
                layoutManager = LinearLayoutManager(context)
                // The adapter is attached only after the list is filled and sorted.
                adapter = activity.creditsAdapter
            }
        }
    }
}
