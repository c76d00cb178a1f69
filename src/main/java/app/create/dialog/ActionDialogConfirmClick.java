/*
 * Click listener that dismisses the OutputIllegalDialog and then calls onClose on its listener, so
 * dismissal starts before the close callback runs.
 */
package app.create.dialog;

import android.view.View;

public final class ActionDialogConfirmClick implements View.OnClickListener {
    public final OutputIllegalDialog dialog;

    public ActionDialogConfirmClick(OutputIllegalDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View clickedView) {
        OutputIllegalDialog dialog = this.dialog;
        dialog.dismiss();
        dialog.getListener().onClose();
    }
}
