/*
 * Fills the subscribe screen's price views from fetched product details. A null or empty list
 * shows SubscribeSkuErrorTask and logs an error. Otherwise a first pass stores each plan's price
 * on the activity and writes per-product labels. A second pass, keyed on subscribeType, derives
 * comparison and original prices from the stored fields, so it must run after the loop.
 */
package app.subscribe

import alledor.generator.aigc.R
import alledor.generator.aigc.suscribe.SubscribeActivity
import android.graphics.Paint
import android.text.BidiFormatter
import app.analytics.Analytics
import app.billing.BillingUtils
import app.util2.AppContextHolder
import app.util2.UserIdManager
import com.android.billingclient.api.ProductDetails

class ProductInfoJob(private val activity: SubscribeActivity, private val productDetails: List<ProductDetails>?) {
    fun run() {
        activity.loadingDialog?.dismiss()
        if (productDetails == null || productDetails.isEmpty()) {
            if (activity.isAlive()) {
                // The error UI is posted to the UI thread only while the activity is alive; the
                // Analytics log below runs regardless and its exceptions are swallowed.
                activity.runOnUiThread(SubscribeSkuErrorTask(activity))
            }
            try {
                Analytics.logCrash(
                    "Subscribe_fetch_sku_info_error",
                    "from:${activity.from},userId:${UserIdManager.getUserId(AppContextHolder.getAppContext())}"
                )
            } catch (e: Exception) {
            }
        } else {
            productDetails.forEach {
                val skuId = it.productId
                val displayPrice =
                    BidiFormatter.getInstance().unicodeWrap(BillingUtils.getFormattedPrice(it))
                // monthly_pro is used only for subscribeType 2; for other types it matches no
                // branch and is ignored, as are products with any other id.
                if (skuId == "monthly_pro" && activity.subscribeType == 2) {
                    activity.binding.tvShortPlanPrice.text = displayPrice
                    activity.monthlyPrice = BillingUtils.getPriceMicros(it)
                    activity.binding.tvShortPlanTitle.text = activity.getString(R.string.monthly)
                } else if (skuId == "yearly_pro") {
                    // Only yearly_pro sets currencySymbol, so a label built before it is reached
                    // uses whatever currencySymbol held earlier.
                    activity.currencySymbol =
                        BillingUtils.getCurrencySymbol(BillingUtils.getCurrencyCode(it))
                    activity.yearlyPrice = BillingUtils.getPriceMicros(it)
                    when (activity.subscribeType) {
                        1, 2 -> activity.binding.tvYearlyPrice.text = displayPrice
                        3 -> activity.binding.tvDiscountPrice.text = "${activity.currencySymbol}${
                            activity.formatPrice(
                                activity.yearlyPrice
                            )
                        }${activity.getString(R.string.str_pro_year_suffix)}"
                    }
                } else if (skuId == "weekly_pro") {
                    // weeklyPrice is stored for every subscribeType because the 3 and 4 branch
                    // below derives the original price from it.
                    activity.weeklyPrice = BillingUtils.getPriceMicros(it)
                    if (activity.subscribeType == 1) {
                        activity.binding.tvShortPlanPrice.text = displayPrice
                        activity.binding.tvShortPlanTitle.text = activity.getString(R.string.weekly)
                    } else if (activity.subscribeType == 4) {
                        activity.binding.tvDiscountPrice.text = "${activity.currencySymbol}${
                            activity.formatPrice(
                                activity.weeklyPrice
                            )
                        }${activity.getString(R.string.str_pro_week_suffix)}"
                    }
                }
            }
            when (activity.subscribeType) {
                1 -> {
                    // The short plan's stored price is paired with factor 52 for weekly or 12 for
                    // monthly; a price whose product was missing keeps its earlier value.
                    activity.updatePriceText(
                        activity.weeklyPrice,
                        activity.yearlyPrice,
                        52.0f
                    )
                    activity.binding.tvEquivalentPrice.text = "${activity.currencySymbol}${
                        activity.formatEquivalent(
                            activity.weeklyPrice,
                            52.0f
                        )
                    }"
                }
                2 -> {
                    activity.updatePriceText(
                        activity.monthlyPrice,
                        activity.yearlyPrice,
                        12.0f
                    )
                    activity.binding.tvEquivalentPrice.text = "${activity.currencySymbol}${
                        activity.formatEquivalent(
                            activity.monthlyPrice,
                            12.0f
                        )
                    }"
                }
                3, 4 -> {
                    activity.binding.tvOriginalPrice.paintFlags =
                        activity.binding.tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    // Example: weeklyPrice 2000000 gives yearlyOriginPrice 104000000, shown struck
                    // through. If weekly_pro was absent, the earlier weeklyPrice is used.
                    activity.yearlyOriginPrice = activity.weeklyPrice * 52
                    activity.binding.tvOriginalPrice.text = "${activity.currencySymbol}${
                        activity.formatPrice(
                            activity.yearlyOriginPrice
                        )
                    }${activity.getString(R.string.str_pro_year_suffix)}"
                    // Rewrites the type 4 label after the loop so it carries the currency symbol
                    // even when weekly_pro came before yearly_pro in the list.
                    if (activity.subscribeType == 4) {
                        activity.binding.tvDiscountPrice.text = "${activity.currencySymbol}${
                            activity.formatPrice(
                                activity.weeklyPrice
                            )
                        }${activity.getString(R.string.str_pro_week_suffix)}"
                    }
                }
            }
        }
    }
}
