/*
 * Tapping the bound view only plays SubscribeDiscountDialog's exit animation. Unlike the cancel
 * path, it does not dismiss the no-value sheet first.
 */
package app.subscribe;

import android.view.View;

public final class DialogRetryClickListener implements View.OnClickListener {
    public final SubscribeDiscountDialog dialog;

    public DialogRetryClickListener( SubscribeDiscountDialog subscribeDiscountDialog) {
        this.dialog = subscribeDiscountDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.playExitAnimation();
    }
}
