/*
 * Handles a tap on a photo under single selection. The tapped photo becomes the adapter's only
 * selected item and its selectedPosition, both the new and the old cells are redrawn, and the
 * adapter's select callback then runs through a posted PhotoSelectRunnable. Tapping the photo that
 * is already selected only logs.
 */
package app.gallery;

import alledor.generator.aigc.gallery.bean.PhotoInfo;

import android.view.View;

import app.util.Logger;

public final class PhotoClickListener implements View.OnClickListener {
    public final int position;
    public final PhotoAdapter adapter;
    public final PhotoInfo photoInfo;

    public PhotoClickListener(int position, PhotoAdapter photoAdapter, PhotoInfo photoInfo) {
        this.position = position;
        this.adapter = photoAdapter;
        this.photoInfo = photoInfo;
    }

    @Override
    public final void onClick(View view) {
        Logger.logDebug("GalleryInfoAdapter", "Gallery Item clicked. " + this.position);
        int previous = this.adapter.selectedPosition;
        if (previous != this.position) {
            // Single selection: replace the previously selected photo
            this.adapter.selectedPosition = this.position;
            this.adapter.selectedItems.clear();
            this.adapter.selectedItems.add(this.photoInfo);
            this.adapter.notifyItemChanged(this.position);
            // A negative previous value means nothing was selected, so only the new cell is
            // redrawn.
            if (previous >= 0) {
                this.adapter.notifyItemChanged(previous);
            }
            // The callback is deferred to the clicked view's queue, not run during the click.
            view.post(new PhotoSelectRunnable(this.adapter, this.photoInfo));
        }
    }
}
