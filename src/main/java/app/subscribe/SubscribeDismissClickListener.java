/*
 * Retry path of the subscription page: it dismisses the activity's no-value sheet when one exists,
 * then has SubscribeActivity request product info again.
 */
package app.subscribe;

import alledor.generator.aigc.suscribe.SubscribeActivity;

import android.view.View;

public final class SubscribeDismissClickListener implements View.OnClickListener {
    public final SubscribeActivity activity;

    public SubscribeDismissClickListener( SubscribeActivity subscribeActivity) {
        this.activity = subscribeActivity;
    }

    @Override
    public final void onClick(View view) {
        FixedBottomSheetDialog fixedBottomSheetDialog = this.activity.noValueDialog;
        // A null sheet only skips the dismissal; the new request still runs.
        if (fixedBottomSheetDialog != null) {
            fixedBottomSheetDialog.dismiss();
        }
        this.activity.requestProductInfo();
    }
}
