/*
 * Click listener that dismisses the InappropriateDialog through its BaseDialog type, with no
 * callback; it acts the same as PromptCloseClick.
 */
package app.create.dialog;

import android.view.View;

import app.view.BaseDialog;

public final class PromptCancelClick implements View.OnClickListener {
    public final InappropriateDialog dialog;

    public PromptCancelClick(InappropriateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View clickedView) {
        BaseDialog dialog = this.dialog;
        dialog.dismiss();
    }
}
