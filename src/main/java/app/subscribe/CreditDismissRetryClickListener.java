/*
 * Dismisses the CreditActivity's no-value sheet when present and asks the activity to request
 * product info again, so the screen stays open for another try.
 */
package app.subscribe;

import alledor.generator.aigc.suscribe.CreditActivity;

import android.view.View;

public final class CreditDismissRetryClickListener implements View.OnClickListener {
    public final CreditActivity activity;

    public CreditDismissRetryClickListener( CreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FixedBottomSheetDialog fixedBottomSheetDialog = this.activity.noValueDialog;
        // With no sheet, dismissal is skipped but the request is still made.
        if (fixedBottomSheetDialog != null) {
            fixedBottomSheetDialog.dismiss();
        }
        this.activity.requestProductInfo();
    }
}
