/*
 * Runs on manager.handler with the outcome of a purchase handled through ConsumeListener. On
 * response code 0, the billing library's OK code, it looks up the product details, builds a
 * PurchaseInfo with the stored account, Firebase and AppsFlyer ids, refreshes purchases, notifies
 * listeners and reports the purchase. On any other code each listener gets onBillingError.
 */
package app.billing;

import android.text.TextUtils;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

public final class PurchaseHandleTask implements Runnable {
    public final ConsumeListener context;
    public final BillingResult result;
    public final Purchase purchase;

    public PurchaseHandleTask(ConsumeListener context, BillingResult result, Purchase purchase) {
        this.context = context;
        this.result = result;
        this.purchase = purchase;
    }

    @Override
    public final void run() {
        ConsumeListener context = this.context;
        BillingResult result = this.result;
        Purchase purchase = this.purchase;
        if (result.getResponseCode() == 0) {
            // Only the first product id of the purchase is looked up; if its details are not among
            // the loaded products, the run ends and no listener is called.
            ProductDetails details = context.manager.findProductDetails(purchase.getProducts().get(0));
            if (details != null) {
                PurchaseInfo info = new PurchaseInfo(purchase, details);
                String accountId = context.manager.getAccountId();
                // Each id is copied only when it is neither null nor empty, so PurchaseInfo
                // otherwise keeps whatever value its constructor set.
                if (!TextUtils.isEmpty(accountId)) {
                    info.accountId = accountId;
                }
                String firebaseId = context.manager.properties.getString("key_firebaseid");
                if (!TextUtils.isEmpty(firebaseId)) {
                    info.firebaseId = firebaseId;
                }
                String appsFlyerId = context.manager.properties.getString("key_afid");
                if (!TextUtils.isEmpty(appsFlyerId)) {
                    info.afid = appsFlyerId;
                }
                context.manager.refreshPurchases();
                for (BillingManager.BillingListener callback : context.manager.listeners) {
                    callback.onPurchaseUpdated(info);
                }
                BillingManager.reportPurchase(context.manager, info);
            }
        } else {
            for (BillingManager.BillingListener callback : context.manager.listeners) {
                callback.onBillingError(result);
            }
        }
    }
}
