/*
 * Click listener that dismisses the OutputIllegalDialog and then calls onRetry on its listener, so
 * the dialog is already dismissing when the retry callback runs.
 */
package app.create.dialog;

import android.view.View;

public final class ActionDialogCancelClick implements View.OnClickListener {
    public final OutputIllegalDialog dialog;

    public ActionDialogCancelClick(OutputIllegalDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View clickedView) {
        OutputIllegalDialog dialog = this.dialog;
        dialog.dismiss();
        dialog.getListener().onRetry();
    }
}
