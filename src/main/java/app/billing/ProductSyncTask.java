/*
 * Merges the per-type product-details lists from manager.productDetailsMap into
 * manager.productDetails on manager.handler, clears the syncingProducts flag, and hands the merged
 * list to every registered listener.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

public final class ProductSyncTask implements Runnable {
    public final BillingManager manager;

    public ProductSyncTask(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        BillingManager manager = this.manager;
        manager.syncingProducts = false;
        // The merged list is rebuilt from scratch on each run, subscriptions first and then in-app
        // products; a type with no entry in the map is skipped rather than causing a failure.
        manager.productDetails.clear();
        List<ProductDetails> subsDetails = manager.productDetailsMap.get("subs");
        if (subsDetails != null) {
            manager.productDetails.addAll(subsDetails);
        }
        List<ProductDetails> inAppDetails = manager.productDetailsMap.get("inapp");
        if (inAppDetails != null) {
            manager.productDetails.addAll(inAppDetails);
        }
        if (manager.debugEnabled) {
            Log.e("BillingV2", "syncProductInfo end");
        }
        for (BillingManager.BillingListener callback : manager.listeners) {
            callback.onProductDetailsLoaded(manager.productDetails);
        }
    }
}
