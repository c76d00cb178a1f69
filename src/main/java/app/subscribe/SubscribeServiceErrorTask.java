/*
 * Runnable that reports a service connection error on the subscription page. It shows a toast
 * through the application context, then the activity's no-value sheet.
 */
package app.subscribe;

import alledor.generator.aigc.R;
import alledor.generator.aigc.suscribe.SubscribeActivity;
import util.AppUtils;

public final class SubscribeServiceErrorTask implements Runnable {
    public final SubscribeActivity activity;

    public SubscribeServiceErrorTask( SubscribeActivity subscribeActivity) {
        this.activity = subscribeActivity;
    }

    @Override
    public final void run() {
        AppUtils.showToastSafely(this.activity.getApplicationContext(), R.string.str_google_service_connect_error, 1);
        this.activity.showNoValueDialog();
    }
}
