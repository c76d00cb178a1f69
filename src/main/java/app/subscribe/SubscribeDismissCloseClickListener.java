/*
 * Close path of the subscription page: it dismisses the activity's no-value sheet when one exists,
 * then calls closePage, so the sheet is gone before the page closes.
 */
package app.subscribe;

import alledor.generator.aigc.suscribe.SubscribeActivity;

import android.view.View;

public final class SubscribeDismissCloseClickListener implements View.OnClickListener {
    public final SubscribeActivity activity;

    public SubscribeDismissCloseClickListener( SubscribeActivity subscribeActivity) {
        this.activity = subscribeActivity;
    }

    @Override
    public final void onClick(View view) {
        FixedBottomSheetDialog fixedBottomSheetDialog = this.activity.noValueDialog;
        if (fixedBottomSheetDialog != null) {
            fixedBottomSheetDialog.dismiss();
        }
        this.activity.closePage();
    }
}
