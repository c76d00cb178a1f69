/*
 * Click listener that calls onGiveUp on the CloseRetainDialog's listener and leaves the dialog
 * showing, so any dismissal is left to that listener.
 */
package app.create.dialog;

import android.view.View;

public final class ConfirmSecondaryClick implements View.OnClickListener {
    public final CloseRetainDialog dialog;

    public ConfirmSecondaryClick(CloseRetainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View clickedView) {
        CloseRetainDialog dialog = this.dialog;
        dialog.getListener().onGiveUp();
    }
}
