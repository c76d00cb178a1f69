/*
 * Receives the Play billing acknowledge result for one purchase and posts a PurchaseRestoreTask
 * with this listener, that purchase and the result to the manager's handler. The follow-up work
 * therefore runs on the handler's looper and not on the library's callback thread.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

public class AcknowledgeListener implements AcknowledgePurchaseResponseListener {

    public final BillingManager manager;
    public final Purchase purchase;

    public AcknowledgeListener(BillingManager manager, Purchase purchase) {
        this.manager = manager;
        this.purchase = purchase;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        manager.logIfNotMainThread("onAcknowledgePurchaseResponse");
        if (manager.debugEnabled)
            Log.e("BillingV2", "onAcknowledgePurchaseResponse");
        manager.handler.post(new PurchaseRestoreTask(this, purchase, billingResult));
    }
}
