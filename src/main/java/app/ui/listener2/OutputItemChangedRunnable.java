/*
 * Refreshes one row of the output list when run, taking the position stored at construction.
 */
package app.ui.listener2;

import alledor.generator.aigc.page.OutputActivity;
import app.create.adapter.OutputAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class OutputItemChangedRunnable implements Runnable {

    public final OutputActivity activity;

    public final int position;

    public OutputItemChangedRunnable(OutputActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        OutputActivity activity = this.activity;
        int position = this.position;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        OutputAdapter outputAdapter = activity.outputAdapter;
        // Returns quietly if there is no adapter or the index is out of range. Example with 3
        // items: positions -1 and 3 do nothing, while 0 to 2 refresh their row.
        if (outputAdapter == null || position < 0 || position >= outputAdapter.dataList.size()) {
            return;
        }
        outputAdapter.notifyItemChanged(position);
    }
}
