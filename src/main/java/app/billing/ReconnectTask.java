/*
 * Decides after a disconnect whether to reconnect: while retries remain it restarts the connection
 * with the same BillingStateListener, so later callbacks come back through it; with none left
 * every listener gets onReady(false).
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingClient;

import app.util.TextBuilder;

/**
 * Runs after a disconnect. Each run uses up one retry from manager.disconnectCountTime.
 */
public final class ReconnectTask implements Runnable {
    public final BillingStateListener stateListener;

    public ReconnectTask(BillingStateListener listener) {
        this.stateListener = listener;
    }

    @Override
    public final void run() {
        BillingStateListener listener = stateListener;
        BillingManager manager = listener.manager;
        int count = manager.disconnectCountTime;
        // Example: with a count of 1, this run lowers it to 0 and reconnects; if that connection
        // drops too, the next run reports failure.
        if (count > 0) {
            count--;
            manager.disconnectCountTime = count;
            Log.e("BillingV2", TextBuilder.of("billing reConnect try ").append(3 - listener.manager.disconnectCountTime).append("...").toString());
            BillingClient client = listener.manager.billingClient;
            // A null billingClient still uses up a retry but starts no connection and calls no
            // listener.
            if (client != null) {
                client.startConnection(listener);
            }
        } else {
            // no retries left: report the connection as failed
            for (BillingManager.BillingListener callback : manager.listeners) {
                callback.onReady(false);
            }
        }
    }
}
