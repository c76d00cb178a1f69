/*
 * Runnable for the end of the input dialog's show or hide animation. It sets the window watcher's
 * active flag to the visible state the animation ended in, and after a hide it collapses the
 * animation layer and dismisses the dialog.
 */
package app.create.dialog;

import android.view.View;

import app.util.Logger;

import app.util2.InputDialogLayoutHelper;

import app.ui.binding.TagEditBinding;

public final class InputAnimationDoneTask implements Runnable {
    public final CreateInputDialog dialog;
    public final boolean visible;
    public final TagEditBinding binding;

    public InputAnimationDoneTask(CreateInputDialog dialog, boolean visible, TagEditBinding binding) {
        this.dialog = dialog;
        this.visible = visible;
        this.binding = binding;
    }

    @Override
    public final void run() {
        CreateInputDialog dialog = this.dialog;
        boolean visible = this.visible;
        TagEditBinding binding = this.binding;
        Logger.logDebug("CreateInputDialog", "Animate done.");

        InputDialogLayoutHelper helper = dialog.windowWatcher;
        // The watcher may be null, in which case only the visibility handling below runs.
        if (helper != null) {
            helper.active = visible;
        }

        // Dismissal waits until here, after the animation has ended; a run with visible true
        // leaves the dialog open.
        if (!visible) {
            binding.animationLayer.setVisibility(View.GONE);
            dialog.dismiss();
        }
    }
}
