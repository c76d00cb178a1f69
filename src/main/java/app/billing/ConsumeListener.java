/*
 * Receives the Play consume result for one purchase and posts a PurchaseHandleTask, carrying that
 * result and purchase, to the manager's handler, so the follow-up work leaves the callback thread.
 * The purchase-token argument of the callback is not used.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

public class ConsumeListener implements ConsumeResponseListener {

    public final BillingManager manager;
    public final Purchase purchase;

    public ConsumeListener(BillingManager manager, Purchase purchase) {
        this.manager = manager;
        this.purchase = purchase;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String s) {
        manager.logIfNotMainThread("onConsumeResponse");
        if (manager.debugEnabled)
            Log.e("BillingV2", "onConsumeResponse");
        manager.handler.post(new PurchaseHandleTask(this, billingResult, purchase));

    }
}
