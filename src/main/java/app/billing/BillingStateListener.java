/*
 * Receives billing-client connection callbacks and hands each one to manager.handler as a task:
 * SetupSuccessTask after setup finishes, ReconnectTask after a disconnect. Both callbacks first
 * call manager.logIfNotMainThread.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public class BillingStateListener implements BillingClientStateListener {
    public final BillingManager manager;

    public BillingStateListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        manager.logIfNotMainThread("onBillingSetupFinished");
        Log.e("BillingV2", "billing connectFinish");
        // The BillingResult is not inspected, so every finished setup, whatever its response code,
        // is passed on as onReady(true).
        manager.handler.post(new SetupSuccessTask(this));
    }

    @Override
    public void onBillingServiceDisconnected() {
        manager.logIfNotMainThread("onBillingServiceDisconnected");
        Log.e("BillingV2", "billing connectFailed " + (3 - manager.disconnectCountTime));
        manager.handler.post(new ReconnectTask(this));
    }
}
