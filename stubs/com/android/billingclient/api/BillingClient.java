// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing, 5.x API): the
// Play Store's billing service can't be had here. Called members only. It connects at once, lists the
// app's products with fixed prices, holds no purchases, and a launched purchase ends unpaid
// (USER_CANCELED). Only test code sets paidForTests, which makes a launched purchase succeed.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    /** Test-only switch: when true, a launched purchase is paid. Production code never sets it. */
    public static volatile boolean paidForTests = false;

    /** The purchases the store holds (made while paidForTests was set, not yet consumed). */
    static final List<Purchase> owned = Collections.synchronizedList(new ArrayList<>());
    private static int orderCount;

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Ignored in this stub, whose build() also accepts a missing listener; the library's
         * build() throws IllegalArgumentException unless pending purchases are enabled and a
         * listener is set.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here; the library's builder needs it to bind the Play Store's billing
     * service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.products) {
            ProductDetails d = ProductDetails.find(p.productId, p.productType);
            if (d != null) found.add(d);
        }
        main.post(() -> l.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        List<Purchase> list = new ArrayList<>();
        synchronized (owned) {
            for (Purchase p : owned) if (p.productType.equals(params.productType)) list.add(p);
        }
        main.post(() -> l.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), list));
    }

    /**
     * Only the first product in the params is used and no purchase screen is shown; the library
     * opens Google Play's purchase UI over the given activity.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        ProductDetails details = params.productDetailsParamsList.get(0).productDetails;
        if (!paidForTests) {
            main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "Purchase not paid"), null));
        } else {
            int n;
            synchronized (BillingClient.class) {
                n = ++orderCount;
            }
            Purchase p = new Purchase(details.getProductId(), details.getProductType(),
                    String.format("GPA.3300-0000-0000-%05d", n), "token-" + details.getProductId() + "-" + n);
            owned.add(p);
            main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), Collections.singletonList(p)));
        }
        return result(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        Purchase p = take(params.purchaseToken, true);
        main.post(() -> l.onConsumeResponse(result(p == null ? BillingResponseCode.ITEM_NOT_OWNED : BillingResponseCode.OK, ""), params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        Purchase p = take(params.purchaseToken, false);
        if (p != null) p.acknowledged = true;
        main.post(() -> l.onAcknowledgePurchaseResponse(result(p == null ? BillingResponseCode.ITEM_NOT_OWNED : BillingResponseCode.OK, "")));
    }

    private static Purchase take(String token, boolean remove) {
        synchronized (owned) {
            for (Purchase p : owned) {
                if (p.getPurchaseToken().equals(token)) {
                    if (remove) owned.remove(p);
                    return p;
                }
            }
        }
        return null;
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }
}
