/*
 * Leaves the subscription page by calling SubscribeActivity.closePage whenever the bound view is
 * tapped; the listener keeps no state of its own.
 */
package app.subscribe;

import alledor.generator.aigc.suscribe.SubscribeActivity;

import android.view.View;

public final class SubscribeCloseClickListener implements View.OnClickListener {
    public final SubscribeActivity activity;

    public SubscribeCloseClickListener( SubscribeActivity subscribeActivity) {
        this.activity = subscribeActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.closePage();
    }
}
