/*
 * Static helpers that read the display price, the price in micros and the currency code from Play
 * ProductDetails, plus a currency-symbol lookup and an MD5 hex helper. The three price readers
 * follow one rule: a subscription uses the first paid pricing phase of its first offer, any other
 * product uses its one-time offer, and when nothing is found they return an empty string or 0.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Currency;
import java.util.List;

public class BillingUtils {

    public static final char[] HEX_UPPER = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    public static final char[] HEX_LOWER = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    /**
     * Returns the first phase with a positive amount, which skips zero-priced phases such as a
     * free trial. For example, phases of 0 and 4990000 micros give the second phase. Returns null
     * when every phase is free.
     */
    public static ProductDetails.PricingPhase findPaidPricingPhase(List<ProductDetails.PricingPhase> pricingPhases) {
        for (ProductDetails.PricingPhase phase : pricingPhases) {
            if (phase.getPriceAmountMicros() > 0) {
                return phase;
            }
        }
        return null;
    }

    public static String getFormattedPrice(ProductDetails details) {
        if (details.getProductType().equals(BillingClient.ProductType.SUBS)) {
            List<ProductDetails.SubscriptionOfferDetails> list = details.getSubscriptionOfferDetails();
            if (!list.isEmpty()) {
                ProductDetails.PricingPhase phase = findPaidPricingPhase(list.get(0).getPricingPhases().getPricingPhaseList());
                if (phase != null) {
                    return phase.getFormattedPrice();
                }
            }
        } else {
            ProductDetails.OneTimePurchaseOfferDetails offerDetails = details.getOneTimePurchaseOfferDetails();
            if (offerDetails != null) {
                return offerDetails.getFormattedPrice();
            }
        }
        return "";
    }

    /**
     * For example, a one-time product priced at 1.99 returns 1990000. A subscription with no paid
     * phase returns 0.
     */
    public static long getPriceMicros(ProductDetails details) {
        if (details.getProductType().equals(BillingClient.ProductType.SUBS)) {
            List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = details.getSubscriptionOfferDetails();
            if (!subscriptionOfferDetails.isEmpty()) {
                ProductDetails.PricingPhase phase = findPaidPricingPhase(subscriptionOfferDetails.get(0).getPricingPhases().getPricingPhaseList());
                if (phase != null) {
                    return phase.getPriceAmountMicros();
                }
            }
        } else {
            ProductDetails.OneTimePurchaseOfferDetails offerDetails = details.getOneTimePurchaseOfferDetails();
            if (offerDetails != null) {
                return offerDetails.getPriceAmountMicros();
            }
        }
        return 0;
    }

    public static String getCurrencyCode(ProductDetails details) {
        if (details.getProductType().equals(BillingClient.ProductType.SUBS)) {
            List<ProductDetails.SubscriptionOfferDetails> list = details.getSubscriptionOfferDetails();
            if (!list.isEmpty()) {
                ProductDetails.PricingPhase phase = findPaidPricingPhase(list.get(0).getPricingPhases().getPricingPhaseList());
                if (phase != null) {
                    return phase.getPriceCurrencyCode();
                }
            }
        } else {
            ProductDetails.OneTimePurchaseOfferDetails offerDetails = details.getOneTimePurchaseOfferDetails();
            if (offerDetails != null) {
                return offerDetails.getPriceCurrencyCode();
            }
        }
        return "";
    }

    /**
     * Currency.getInstance throws IllegalArgumentException for any code that is not an ISO 4217
     * currency code.
     */
    public static String getCurrencySymbol(String currencyCode) {
        return Currency.getInstance(currencyCode).getSymbol();
    }

    /**
     * Returns 32 lowercase hex characters for non-empty text. Returns an empty string for null or
     * empty input, or when MD5 is unavailable. The text is turned into bytes with the platform
     * default charset.
     */
    public static String md5Hex(String text) {
        String md5 = "";
        if (text != null && text.length() != 0) {
            byte[] bytesOfMessage = text.getBytes();
            byte[] thedigest = null;
            if (bytesOfMessage != null && bytesOfMessage.length > 0) {
                try {
                    MessageDigest md = MessageDigest.getInstance("MD5");
                    md.update(bytesOfMessage);
                    thedigest = md.digest();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }

            if (thedigest != null) {
                char[] digits = HEX_LOWER;
                int l = thedigest.length;
                // Each byte becomes two hex digits, so the 16 MD5 bytes give 32 characters.
                char out[] = new char[l << 1];
                int i = 0;
                for (int j = 0; i < l; ++i) {
                    // Masking with 0xF0 before the shift removes the sign bits of a negative byte.
                    // For example, byte 0xAB gives index 10 ('a') and then index 11 ('b').
                    out[j++] = digits[(0xF0 & thedigest[i]) >> 4];
                    out[j++] = digits[0x0F & thedigest[i]];
                }

                md5 = new String(out);
            }
        }

        return md5;
    }

}
