/*
 * Cancel action for SubscribeDiscountDialog: it first dismisses the dialog's no-value sheet and
 * then plays the dialog's exit animation.
 */
package app.subscribe;

import android.view.View;

public final class DialogCancelClickListener implements View.OnClickListener {
    public final SubscribeDiscountDialog dialog;

    public DialogCancelClickListener( SubscribeDiscountDialog subscribeDiscountDialog) {
        this.dialog = subscribeDiscountDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismissNoValueDialog();
        this.dialog.playExitAnimation();
    }
}
