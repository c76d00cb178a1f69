/*
 * Sets the output adapter's progress to the given value and redraws every row while that value is
 * still below maxProgress. Once progress reaches the maximum, no redraw happens here.
 */
package app.create.adapter;

public final class ScrollToPositionRunnable implements Runnable {

    public ScrollToPositionRunnable(OutputAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final OutputAdapter adapter;
    public final int position;

    @Override
    public final void run() {
        OutputAdapter outputAdapter = this.adapter;
        int position = this.position;

        // For example, with maxProgress 100, a value of 60 redraws all rows, while 100 only stores
        // the value.
        outputAdapter.progress = position;
        int progress = outputAdapter.progress;
        int maxProgress = outputAdapter.maxProgress;
        if (progress < maxProgress) {
            int size = outputAdapter.dataList.size();
            outputAdapter.notifyItemRangeChanged(0, size);
        }
    }
}
