/*
 * Handles a tap on a photo's preview control. When DoubleClickUtil.allowClick permits it, the
 * photo's file path is logged and the photo is passed to the adapter's preview callback.
 */
package app.gallery;

import alledor.generator.aigc.gallery.bean.PhotoInfo;

import android.view.View;

import app.util.Logger;
import app.util2.DoubleClickUtil;

import kotlin.jvm.functions.Function1;

public final class PhotoPreviewClickListener implements View.OnClickListener {
    public final PhotoInfo photoInfo;
    public final PhotoAdapter adapter;

    public PhotoPreviewClickListener(PhotoInfo photoInfo, PhotoAdapter photoAdapter) {
        this.photoInfo = photoInfo;
        this.adapter = photoAdapter;
    }

    @Override
    public final void onClick(View view) {
        // Clicks that allowClick rejects are dropped entirely, including the log line.
        if (DoubleClickUtil.allowClick()) {
            Logger.logDebug("GalleryInfoAdapter", "Gallery preview. " + this.photoInfo.filePath);
            // The callback is read at click time, so a callback set after this listener was made
            // is still used; a null callback is skipped.
            Function1 callback = this.adapter.onPreviewClickListener;
            if (callback != null) {
                callback.invoke(this.photoInfo);
            }
        }
    }
}
