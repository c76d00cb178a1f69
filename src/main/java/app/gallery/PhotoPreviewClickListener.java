package app.gallery;

import alledor.generator.aigc.gallery.bean.PhotoInfo;

import android.view.View;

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
        // Clicks that isClickAllowed rejects are dropped entirely, including the log line.
        if (DoubleClickUtil.isClickAllowed()) {
            e.n.c.b.d.c("GalleryInfoAdapter", "Gallery preview. " + this.photoInfo.filePath);
            Function1 callback = this.adapter.onPreview;
            if (callback != null) {
                callback.invoke(this.photoInfo);
            }
        }
    }
}
