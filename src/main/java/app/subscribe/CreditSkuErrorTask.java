/*
 * Runnable that reports a failure to fetch SKU info on the credit screen. It shows a toast through
 * the application context, then opens the activity's no-value dialog.
 */
package app.subscribe;

import alledor.generator.aigc.R;
import alledor.generator.aigc.suscribe.CreditActivity;

public final class CreditSkuErrorTask implements Runnable {
    public final CreditActivity activity;

    public CreditSkuErrorTask( CreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        util.AppUtils.showToastSafely(this.activity.getApplicationContext(), R.string.str_fetch_sku_info_error, 1);
        this.activity.showNoValueDialog();
    }
}
