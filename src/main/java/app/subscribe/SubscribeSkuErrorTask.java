/*
 * Runnable that reports a failure to fetch SKU info on the subscription page. It shows a toast
 * through the application context, then the activity's no-value sheet.
 */
package app.subscribe;

import alledor.generator.aigc.R;
import alledor.generator.aigc.suscribe.SubscribeActivity;
import util.AppUtils;

public final class SubscribeSkuErrorTask implements Runnable {
    public final SubscribeActivity activity;

    public SubscribeSkuErrorTask( SubscribeActivity subscribeActivity) {
        this.activity = subscribeActivity;
    }

    @Override
    public final void run() {
        AppUtils.showToastSafely(this.activity.getApplicationContext(), R.string.str_fetch_sku_info_error, 1);
        this.activity.showNoValueDialog();
    }
}
