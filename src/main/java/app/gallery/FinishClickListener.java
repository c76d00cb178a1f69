/*
 * Click handler that closes the given gallery activity by calling finish on it; the clicked view
 * is not used.
 */
package app.gallery;

import alledor.generator.aigc.gallery.GalleryActivity;

import android.view.View;

public final class FinishClickListener implements View.OnClickListener {
    public final GalleryActivity activity;

    public FinishClickListener(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
