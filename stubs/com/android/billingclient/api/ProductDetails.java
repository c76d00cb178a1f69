// Stand-in for Google Play Billing (com.android.billingclient:billing, 5.x API): the Play Store's billing
// service can't be had here. Called members only; see BillingClient.java for how it answers.
// The catalogue: the app's five subscriptions and seven credit packs, each with its price.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    private static final Object[][] CATALOGUE = {
            {"weekly_pro", "subs", 4_990_000L, "P1W"},
            {"monthly_pro", "subs", 9_990_000L, "P1M"},
            {"yearly_pro", "subs", 39_990_000L, "P1Y"},
            {"monthly_pro_discount", "subs", 4_990_000L, "P1M"},
            {"yearly_pro_discount", "subs", 19_990_000L, "P1Y"},
            {"credits_500_purchase", "inapp", 4_990_000L, null},
            {"credits_1000_purchase_origin", "inapp", 9_990_000L, null},
            {"credits_1000_purchase", "inapp", 8_990_000L, null},
            {"credits_2000_purchase", "inapp", 16_990_000L, null},
            {"credits_5000_purchase", "inapp", 39_990_000L, null},
            {"credits_10000_purchase", "inapp", 69_990_000L, null},
            {"credits_2000_purchase_discount", "inapp", 9_990_000L, null},
    };

    private final String productId;
    private final String productType;
    private final long micros;
    private final String period;

    private ProductDetails(String productId, String productType, long micros, String period) {
        this.productId = productId;
        this.productType = productType;
        this.micros = micros;
        this.period = period;
    }

    static ProductDetails find(String productId, String productType) {
        for (Object[] row : CATALOGUE) {
            if (row[0].equals(productId) && row[1].equals(productType)) {
                return new ProductDetails(productId, productType, (Long) row[2], (String) row[3]);
            }
        }
        return null;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return productType.equals(BillingClient.ProductType.INAPP) ? new OneTimePurchaseOfferDetails(micros) : null;
    }

    /**
     * Gives one offer with one pricing phase, whose token is "offer-" plus the product id; the
     * library can list several offers and phases, such as a free trial.
     */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        if (!productType.equals(BillingClient.ProductType.SUBS)) return null;
        List<SubscriptionOfferDetails> list = new ArrayList<>();
        list.add(new SubscriptionOfferDetails("offer-" + productId, new PricingPhase(micros, period)));
        return list;
    }

    @Override
    public String toString() {
        return "ProductDetails{productId=" + productId + ", type=" + productType + ", price=" + formatted(micros) + "}";
    }

    static String formatted(long micros) {
        return String.format(java.util.Locale.US, "$%.2f", micros / 1_000_000.0);
    }

    public static final class OneTimePurchaseOfferDetails {
        private final long micros;

        OneTimePurchaseOfferDetails(long micros) {
            this.micros = micros;
        }

        /**
         * Always US dollar format here, e.g. 4_990_000 micros gives "$4.99"; the library gives the
         * store's price text for the user's country.
         */
        public String getFormattedPrice() {
            return formatted(micros);
        }

        public long getPriceAmountMicros() {
            return micros;
        }

        /**
         * Fixed to USD here; the library answers the user's store currency.
         */
        public String getPriceCurrencyCode() {
            return "USD";
        }
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases phases;

        SubscriptionOfferDetails(String offerToken, PricingPhase phase) {
            this.offerToken = offerToken;
            this.phases = new PricingPhases(Collections.singletonList(phase));
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return phases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> list;

        PricingPhases(List<PricingPhase> list) {
            this.list = list;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return list;
        }
    }

    public static final class PricingPhase {
        private final long micros;
        private final String period;

        PricingPhase(long micros, String period) {
            this.micros = micros;
            this.period = period;
        }

        public String getFormattedPrice() {
            return formatted(micros);
        }

        public long getPriceAmountMicros() {
            return micros;
        }

        public String getPriceCurrencyCode() {
            return "USD";
        }
    }
}
