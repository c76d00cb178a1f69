/*
 * Finishes a purchase sync on manager.handler: clears syncingPurchases, copies manager.purchases
 * into a new list without null entries, passes it to handlePurchases, then to each listener's
 * onPurchasesLoaded.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

public final class PurchaseSyncTask implements Runnable {
    public final BillingManager manager;

    public PurchaseSyncTask(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        BillingManager manager = this.manager;
        manager.syncingPurchases = false;
        if (manager.debugEnabled) {
            Log.e("BillingV2", "syncPurchaseList end");
        }
        ArrayList<Purchase> list = new ArrayList<>();
        for (Purchase purchase : manager.purchases) {
            if (purchase != null) {
                list.add(purchase);
            }
        }
        manager.handlePurchases(list);
        // Listeners receive the same list object that handlePurchases was given, after that call
        // returns.
        for (BillingManager.BillingListener callback : manager.listeners) {
            callback.onPurchasesLoaded(list);
        }
    }
}
