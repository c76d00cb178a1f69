/*
 * Receives the subscription product-details answer, stores it in manager.productDetailsMap under
 * "subs", and posts a ProductSyncTask once the map's size equals manager.productTypeCount. It
 * pairs with InAppDetailsListener, which fills the "inapp" entry, so the later of the two answers
 * starts the merge.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import app.util.TextBuilder;

import java.util.List;

public final class SubsDetailsListener implements ProductDetailsResponseListener {
    public final BillingManager manager;

    public SubsDetailsListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetails) {
        BillingManager manager = this.manager;
        manager.logIfNotMainThread("onProductDetailsResponseSubs");
        if (manager.debugEnabled) {
            Log.e("BillingV2",
                    TextBuilder.of("onProductDetailsResponse Subs response: ").append(result.getResponseCode()).append(",")
                    .append(result.getDebugMessage()).toString());
        }
        manager.logProductDetails(productDetails, "onProductDetailsResponse subs ");
        // The list is stored whatever the response code, and a repeated "subs" answer overwrites
        // its entry without growing the map. With productTypeCount 2, the merge waits until
        // "inapp" is present too.
        manager.productDetailsMap.put("subs", productDetails);
        // once every product type has answered, merge the results
        if (manager.productDetailsMap.size() == manager.productTypeCount) {
            manager.handler.post(new ProductSyncTask(manager));
        }
    }
}
