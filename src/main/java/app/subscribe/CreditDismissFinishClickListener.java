/*
 * Dismisses the activity's no-value bottom sheet if one has been created, then finishes the
 * CreditActivity.
 */
package app.subscribe;

import alledor.generator.aigc.suscribe.CreditActivity;

import android.view.View;

public final class CreditDismissFinishClickListener implements View.OnClickListener {
    public final CreditActivity activity;

    public CreditDismissFinishClickListener( CreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FixedBottomSheetDialog fixedBottomSheetDialog = this.activity.noValueDialog;
        // The null check covers taps made before any no-value sheet exists; finish runs either
        // way.
        if (fixedBottomSheetDialog != null) {
            fixedBottomSheetDialog.dismiss();
        }
        this.activity.finish();
    }
}
