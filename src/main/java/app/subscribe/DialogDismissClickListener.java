/*
 * Retry action for SubscribeDiscountDialog: it dismisses the no-value sheet, then requests product
 * info again through the dialog.
 */
package app.subscribe;

import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final SubscribeDiscountDialog dialog;

    public DialogDismissClickListener( SubscribeDiscountDialog subscribeDiscountDialog) {
        this.dialog = subscribeDiscountDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismissNoValueDialog();
        this.dialog.requestProductInfo();
    }
}
