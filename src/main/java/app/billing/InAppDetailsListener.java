/*
 * Receives the in-app product-details answer, stores it in manager.productDetailsMap under
 * "inapp", and posts a ProductSyncTask once the map holds as many entries as
 * manager.productTypeCount. SubsDetailsListener does the same for "subs", so whichever of the two
 * answers arrives last starts the merge.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import app.util.TextBuilder;

import java.util.List;

public final class InAppDetailsListener implements ProductDetailsResponseListener {
    public final BillingManager manager;

    public InAppDetailsListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetails) {
        BillingManager manager = this.manager;
        manager.logIfNotMainThread("onProductDetailsResponseInApp");
        if (manager.debugEnabled) {
            Log.e("BillingV2",
                    TextBuilder.of("onProductDetailsResponse InApp response: ").append(result.getResponseCode())
                    .append(",").append(result.getDebugMessage()).toString());
        }
        manager.logProductDetails(productDetails, "onProductDetailsResponse inapp ");
        // The list is stored whatever the response code, and a repeated "inapp" answer replaces
        // the earlier entry without growing the map. With productTypeCount 2, the merge waits
        // until "subs" is present too.
        manager.productDetailsMap.put("inapp", productDetails);
        // once every product type has answered, merge the results
        if (manager.productDetailsMap.size() == manager.productTypeCount) {
            manager.handler.post(new ProductSyncTask(manager));
        }
    }
}
