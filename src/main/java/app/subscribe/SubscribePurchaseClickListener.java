/*
 * On tap, asks the shared BillingManager to query purchases under SubscribeSource.KEY_NORMAL. The
 * result reaches the activity through a QueryPurchasesCallback bound to it.
 */
package app.subscribe;

import alledor.generator.aigc.suscribe.SubscribeActivity;

import android.view.View;

import app.billing2.BillingManager;
import app.billing2.SubscribeSource;

public final class SubscribePurchaseClickListener implements View.OnClickListener {
    public final SubscribeActivity activity;

    public SubscribePurchaseClickListener( SubscribeActivity subscribeActivity) {
        this.activity = subscribeActivity;
    }

    @Override
    public final void onClick(View view) {
        BillingManager.sharedInstance.queryPurchases(SubscribeSource.KEY_NORMAL, new QueryPurchasesCallback(this.activity));
    }
}
