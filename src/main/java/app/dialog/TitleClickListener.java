package app.dialog;

import android.view.View;

/**
 * Cancel in the exit dialog: closes it and stays in the app.
 */
public final class TitleClickListener implements View.OnClickListener {
    public final ExitDialog dialog;

    public TitleClickListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View clickedView) {
        dialog.dismiss();
    }
}
