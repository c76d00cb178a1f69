/*
 * Runs on manager.handler with the outcome of a purchase handled through AcknowledgeListener. It
 * follows the same success and error paths as PurchaseHandleTask: on code 0 it builds a
 * PurchaseInfo with the stored account, Firebase and AppsFlyer ids, refreshes purchases, notifies
 * listeners and reports the purchase; otherwise listeners get onBillingError.
 */
package app.billing;

import android.text.TextUtils;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

public final class PurchaseRestoreTask implements Runnable {
    public final AcknowledgeListener context;
    public final Purchase purchase;
    public final BillingResult result;

    public PurchaseRestoreTask(AcknowledgeListener context, Purchase purchase, BillingResult result) {
        this.context = context;
        this.purchase = purchase;
        this.result = result;
    }

    @Override
    public final void run() {
        AcknowledgeListener context = this.context;
        Purchase purchase = this.purchase;
        BillingResult result = this.result;
        // The purchase's products leave manager.acknowledgingProducts before the result is
        // checked, so they are removed on failure as well as on success.
        context.manager.acknowledgingProducts.removeAll(purchase.getProducts());
        if (result.getResponseCode() == 0) {
            ProductDetails details = context.manager.findProductDetails(purchase.getProducts().get(0));
            // Unknown product details end the run silently: the ids were already removed above,
            // but no listener is called.
            if (details != null) {
                PurchaseInfo info = new PurchaseInfo(purchase, details);
                String accountId = context.manager.getAccountId();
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
