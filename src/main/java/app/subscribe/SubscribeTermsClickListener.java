/*
 * Opens the fixed terms page address through SubscribeActivity.openWebPage whenever the bound view
 * is tapped; nothing else on the page changes.
 */
package app.subscribe;

import alledor.generator.aigc.suscribe.SubscribeActivity;

import android.view.View;

public final class SubscribeTermsClickListener implements View.OnClickListener {
    public final SubscribeActivity activity;

    public SubscribeTermsClickListener( SubscribeActivity subscribeActivity) {
        this.activity = subscribeActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.openWebPage("https://legal.example/chat/terms.html");
    }
}
