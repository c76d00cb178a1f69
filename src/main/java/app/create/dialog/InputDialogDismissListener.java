/*
 * Dismiss listener for CreateInputDialog that tells the prompt-toggle callback the prompt is
 * closed and drops the view and observer references held by the window watcher.
 */
package app.create.dialog;

import android.content.DialogInterface;

import app.util.Logger;

import app.util2.InputDialogLayoutHelper;

import kotlin.jvm.functions.Function1;

public final class InputDialogDismissListener implements DialogInterface.OnDismissListener {
    public final CreateInputDialog dialog;

    public InputDialogDismissListener(CreateInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        CreateInputDialog dialog = this.dialog;
        Logger.logDebug("CreateInputDialog", "Dismissed.");

        // The callback gets false once and is then cleared, so a second dismiss cannot report it
        // again.
        Function1 callback = dialog.onPromptToggle;
        if (callback != null) {
            callback.invoke(Boolean.FALSE);
        }
        dialog.onPromptToggle = null;

        // Nulling the watcher's views and observer releases them after dismissal; the watcher
        // object itself stays on the dialog.
        InputDialogLayoutHelper helper = dialog.windowWatcher;
        if (helper != null) {
            helper.childView = null;
            helper.contentView = null;
            helper.observer = null;
        }
    }
}
