/*
 * Click listener that calls onCancel on the CloseRetainDialog's listener before dismissing it, so
 * the callback runs while the dialog is still showing.
 */
package app.create.dialog;

import android.view.View;

public final class ConfirmPrimaryClick implements View.OnClickListener {
    public final CloseRetainDialog dialog;

    public ConfirmPrimaryClick(CloseRetainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View clickedView) {
        CloseRetainDialog dialog = this.dialog;
        dialog.getListener().onCancel();
        dialog.dismiss();
    }
}
