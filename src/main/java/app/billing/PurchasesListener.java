/*
 * Receives purchase updates from the billing client and forwards each one, result and purchase
 * list together, to manager.handler as a PurchasesUpdateTask; nothing is decided here beyond
 * optional debug logging.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import app.util.TextBuilder;

import java.util.List;

/**
 * 处理支付结果
 */
public class PurchasesListener implements PurchasesUpdatedListener {
    public final BillingManager manager;

    public PurchasesListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        manager.logIfNotMainThread("onPurchasesUpdated");
        if (manager.debugEnabled) {
            Log.e("BillingV2", TextBuilder.of("onPurchasesUpdated ").append(result.getResponseCode()).toString());
        }
        // The list is passed on as received, without copying or null checks.
        manager.handler.post(new PurchasesUpdateTask(this, result, purchases));
    }
}
