/*
 * Re-enables the output activity's buttons when run; the activity is its only state.
 */
package app.ui.listener2;

import alledor.generator.aigc.page.OutputActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OutputRefreshRunnable implements Runnable {

    public final OutputActivity activity;

    public OutputRefreshRunnable(OutputActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        OutputActivity activity = this.activity;
        int i = OutputActivity.REQUEST_CODE_NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // This does not check whether the activity is finishing, so the buttons are enabled
        // whenever the runnable runs.
        activity.setButtonsEnabled(true);
    }
}
