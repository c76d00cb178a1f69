package app.dialog;

import android.view.View;

/**
 * Exit in the exit dialog: closes it, then tells the listener to leave.
 */
public final class MessageClickListener implements View.OnClickListener {
    public final ExitDialog dialog;

    public MessageClickListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View clickedView) {
        dialog.dismiss();
        dialog.listener.onExit();
    }
}
