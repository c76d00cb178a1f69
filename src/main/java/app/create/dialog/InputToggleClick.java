/*
 * Click listener that calls toggleKeyboard on the input dialog with false on every tap; the
 * argument is fixed, not taken from any state.
 */
package app.create.dialog;

import android.view.View;

public final class InputToggleClick implements View.OnClickListener {
    public final CreateInputDialog dialog;

    public InputToggleClick(CreateInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View clickedView) {
        CreateInputDialog dialog = this.dialog;
        dialog.toggleKeyboard(false);
    }
}
