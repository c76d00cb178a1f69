/*
 * Click listener that clears the input dialog's prompt on every tap by setting its text to the
 * empty string.
 */
package app.create.dialog;

import android.view.View;

public final class InputClearClick implements View.OnClickListener {
    public final CreateInputDialog dialog;

    public InputClearClick(CreateInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View clickedView) {
        CreateInputDialog dialog = this.dialog;
        dialog.setPromptText("");
    }
}
