/*
 * Opens the fixed privacy page address through SubscribeActivity.openWebPage whenever the bound
 * view is tapped; nothing else on the page changes.
 */
package app.subscribe;

import alledor.generator.aigc.suscribe.SubscribeActivity;

import android.view.View;

public final class SubscribePrivacyClickListener implements View.OnClickListener {
    public final SubscribeActivity activity;

    public SubscribePrivacyClickListener( SubscribeActivity subscribeActivity) {
        this.activity = subscribeActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.openWebPage("https://legal.example/chat/privacy.html");
    }
}
