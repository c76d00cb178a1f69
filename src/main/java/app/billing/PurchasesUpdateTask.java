/*
 * Carries one purchase update onto manager.handler and picks a path by response code: 0 sends the
 * purchases to manager.handlePurchases, and any other code sends the BillingResult to every
 * listener's onBillingError.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public final class PurchasesUpdateTask implements Runnable {
    public final PurchasesListener listener;
    public final BillingResult result;
    public final List<Purchase> purchases;

    public PurchasesUpdateTask(PurchasesListener listener, BillingResult result, List<Purchase> purchases) {
        this.listener = listener;
        this.result = result;
        this.purchases = purchases;
    }

    @Override
    public final void run() {
        PurchasesListener listener = this.listener;
        BillingResult result = this.result;
        List<Purchase> purchases = this.purchases;
        if (result.getResponseCode() == 0) {
            // On success no listener is called here; the list, as the billing client sent it, goes
            // to handlePurchases unchanged.
            listener.manager.handlePurchases(purchases);
        } else {
            for (BillingManager.BillingListener callback : listener.manager.listeners) {
                callback.onBillingError(result);
            }
        }
    }
}
