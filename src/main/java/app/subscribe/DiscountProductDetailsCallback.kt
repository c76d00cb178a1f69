/*
 * Fills the discount dialog's price views once product details come back. An empty or null list
 * shows a network error. Otherwise it collects a wrapped price string, and for some products the
 * price in micros, for the yearly, monthly and credits products and for dialog.discountProductId.
 * It then sets dialog.requesting, which SubscribeClickListener needs before it will start a
 * purchase. Last, dialog.giftType picks which reference price appears as the struck-through
 * original price.
 */
package app.subscribe

import alledor.generator.aigc.R
import android.graphics.Paint
import android.text.BidiFormatter
import android.text.TextUtils
import app.billing.BillingUtils
import com.android.billingclient.api.ProductDetails

internal class DiscountProductDetailsCallback(private val dialog: SubscribeDiscountDialog) :
    Function1<List<ProductDetails>?, Unit> {

    override fun invoke(productDetailsList: List<ProductDetails>?) {
        // This check comes before the loading dialog is dismissed, so a finishing or destroyed
        // activity leaves it untouched and nothing else runs.
        if (dialog.ownerActivity == null || dialog.ownerActivity!!.isFinishing || 
            dialog.ownerActivity!!.isDestroyed) return

        dialog.loadingDialog?.dismiss()

        // A null list and an empty list both take the network-error path.
        if (productDetailsList == null || productDetailsList.isEmpty()) {
            if (dialog.ownerActivity == null || dialog.ownerActivity!!.isFinishing || 
                dialog.ownerActivity!!.isDestroyed) return
            
            // The error task is posted through runOnUiThread, so it runs on the main thread
            // whichever thread delivered this callback.
            dialog.ownerActivity!!.runOnUiThread(DialogNetworkErrorTask(dialog))
        } else {
            // unicodeWrap lets a formatted price keep its own text direction when it is inserted
            // into a localized format string.
            val bidiFormatter = BidiFormatter.getInstance()
            // Empty strings and 0 mean the product was not in the list; the checks below use
            // TextUtils.isEmpty and != 0L for that.
            var targetPrice = ""
            var priceMicros = 0L

            var yearPrice = ""
            var yearMicros = 0L
            var monthPrice = ""
            var monthMicros = 0L
            var creditPrice = ""

            // Each product fills at most one slot. The fixed ids match before dialog.discountProductId, so if
            // dialog.discountProductId equals one of them, targetPrice stays empty and priceMicros stays 0.
            for (productDetail in productDetailsList) {
                val productId = productDetail.productId
                val price = BillingUtils.getFormattedPrice(productDetail)
                when (productId) {
                    "monthly_pro" -> {
                        monthPrice = bidiFormatter.unicodeWrap(price)
                        monthMicros = BillingUtils.getPriceMicros(productDetail)
                    }
                    "yearly_pro" -> {
                        yearPrice = bidiFormatter.unicodeWrap(price)
                        yearMicros = BillingUtils.getPriceMicros(productDetail)
                    }
                    "credits_2000_purchase" -> {
                        creditPrice = bidiFormatter.unicodeWrap(price)
                    }
                    dialog.discountProductId -> {
                        targetPrice = bidiFormatter.unicodeWrap(price)
                        priceMicros = BillingUtils.getPriceMicros(productDetail)
                    }
                }
            }

            // The flag is set even when the discount product was missing, so the buy button works
            // with whatever prices were found.
            dialog.requesting = true

            // The gift type picks the reference product. For example, with giftType 2 the discount
            // micros are compared with monthMicros, and both labels use the monthly format string.
            when (dialog.giftType) {
                1 -> {
                    if (!TextUtils.isEmpty(targetPrice)) {
                        dialog.mBinding.tvPrice.text = String.format(
                            dialog.context.getString(R.string.str_dialog_subscribe_year), targetPrice
                        )
                    }
                    // If the discount product was missing, priceMicros is 0, so updateDiscount is
                    // skipped and tvPrice keeps the text it had before.
                    if (priceMicros != 0L) dialog.updateDiscount(priceMicros, yearMicros)
                    // This is set unconditionally, so if yearly_pro was absent the format string
                    // receives an empty price.
                    dialog.mBinding.tvOriginalPrice.text = String.format(
                        dialog.context.getString(R.string.str_dialog_subscribe_year), yearPrice
                    )
                }
                2 -> {
                    if (!TextUtils.isEmpty(targetPrice)) {
                        dialog.mBinding.tvPrice.text = String.format(
                            dialog.context.getString(R.string.str_dialog_subscribe_month), targetPrice
                        )
                    }
                    if (priceMicros != 0L) dialog.updateDiscount(priceMicros, monthMicros)
                    dialog.mBinding.tvOriginalPrice.text = String.format(
                        dialog.context.getString(R.string.str_dialog_subscribe_month), monthPrice
                    )
                }
                else -> {
                    // The discount tips text is filled only in this branch, with a fixed argument.
                    val tipsText = dialog.mBinding.tvDiscountTips
                    tipsText.text = String.format(
                        dialog.context.getString(R.string.tips_subs_discount_price), 50
                    )
                    if (!TextUtils.isEmpty(targetPrice)) {
                        dialog.mBinding.tvPrice.text = String.format(
                            dialog.context.getString(R.string.str_dialog_subscribe_credits), targetPrice
                        )
                    }
                    // Credits have no micros value, so this branch never calls updateDiscount.
                    dialog.mBinding.tvOriginalPrice.text = String.format(
                        dialog.context.getString(R.string.str_dialog_subscribe_credits), creditPrice
                    )
                }
            }

            // The OR keeps the paint's existing flags and adds strike-through, so the original
            // price is shown crossed out.
            dialog.mBinding.tvOriginalPrice.paint.flags = dialog.mBinding.tvOriginalPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }
}
