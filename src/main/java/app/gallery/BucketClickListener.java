/*
 * Handles a tap on a folder row under single selection. It moves the adapter's selectedPosition to
 * this row, redraws the old and new rows, and then passes the bucket to the adapter's item
 * callback on the next animation frame through BucketSelectRunnable.
 */
package app.gallery;

import alledor.generator.aigc.gallery.bean.BucketInfo;

import android.view.View;

public final class BucketClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final int position;
    public final BucketInfo bucketInfo;

    public BucketClickListener(FolderAdapter folderAdapter, int position, BucketInfo bucketInfo) {
        this.adapter = folderAdapter;
        this.position = position;
        this.bucketInfo = bucketInfo;
    }

    @Override
    public final void onClick(View view) {
        int previous = this.adapter.selectedPosition;
        // Tapping the row that is already selected does nothing, so the callback is not fired
        // twice.
        if (previous != this.position) {
            this.adapter.selectedPosition = this.position;
            // A negative previous value means no row was selected, so there is no old row to
            // redraw.
            if (previous >= 0) {
                this.adapter.notifyItemChanged(previous);
            }
            this.adapter.notifyItemChanged(this.position);
            view.postOnAnimation(new BucketSelectRunnable(this.adapter, this.bucketInfo));
        }
    }
}
