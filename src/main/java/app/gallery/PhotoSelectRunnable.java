/*
 * Runs the deferred half of a photo selection: it passes the photo to the adapter's select
 * callback if one is set. The callback is read when the runnable runs.
 */
package app.gallery;

import alledor.generator.aigc.gallery.bean.PhotoInfo;

import kotlin.jvm.functions.Function1;

public final class PhotoSelectRunnable implements Runnable {
    public final PhotoAdapter adapter;
    public final PhotoInfo photoInfo;

    public PhotoSelectRunnable(PhotoAdapter photoAdapter, PhotoInfo photoInfo) {
        this.adapter = photoAdapter;
        this.photoInfo = photoInfo;
    }

    @Override
    public final void run() {
        Function1 callback = this.adapter.onSelectClickListener;
        if (callback != null) {
            callback.invoke(this.photoInfo);
        }
    }
}
