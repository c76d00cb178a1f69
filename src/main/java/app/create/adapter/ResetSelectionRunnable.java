/*
 * Resets the output adapter to its starting state: progress goes back to 0, the first item is
 * selected and every row is redrawn. The error flag is set to the opposite of refreshing.
 */
package app.create.adapter;

public final class ResetSelectionRunnable implements Runnable {
    public final OutputAdapter adapter;
    public final boolean refreshing;

    public ResetSelectionRunnable(OutputAdapter adapter, boolean refreshing) {
        this.adapter = adapter;
        this.refreshing = refreshing;
    }

    @Override
    public final void run() {
        OutputAdapter outputadapter = this.adapter;
        boolean refreshing = this.refreshing;
        // For example, refreshing=false leaves hasError true, and that is the state in which the
        // retry click listener acts.
        outputadapter.hasError = !refreshing;
        outputadapter.progress = 0;
        outputadapter.selectedIndex = 0;
        outputadapter.notifyItemRangeChanged(0, outputadapter.dataList.size());
    }
}
