/*
 * Opens the output screen's exit dialog on a click on the more control. When nothing is
 * processing, the dialog is first switched to its give-up message.
 */
package app.ui.listener2;

import alledor.generator.aigc.page.OutputActivity;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class OutputMoreClickListener implements View.OnClickListener {

    public final OutputActivity activity;

    public OutputMoreClickListener(OutputActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OutputActivity activity = this.activity;
        int i = OutputActivity.REQUEST_CODE_NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // exitDialog is a Kotlin Lazy, so each getValue call returns the same dialog. That means
        // the give-up message set here is still in place when show is called next.
        if (!activity.isProcessing) {
            activity.exitDialog.getValue().showGiveUpMessage();
            activity.exitDialog.getValue().show();
            return;
        }
        activity.exitDialog.getValue().show();
    }
}
