/*
 * Toggles the gallery's filter panel on each click. When filterPanelHidden is true, the panel is
 * shown and the arrow is turned 180 degrees. Otherwise the panel is set to GONE and the arrow is
 * reset. The flag is then flipped.
 */
package app.gallery;

import alledor.generator.aigc.gallery.GalleryActivity;

import android.view.View;

public final class ToggleFilterClickListener implements View.OnClickListener {
    public final GalleryActivity activity;

    public ToggleFilterClickListener(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.filterPanelHidden) {
            this.activity.getBinding().filterPanel.setVisibility(View.VISIBLE);
            this.activity.getBinding().arrowIcon.setRotation(180.0F);
        } else {
            this.activity.getBinding().filterPanel.setVisibility(View.GONE);
            this.activity.getBinding().arrowIcon.setRotation(0.0F);
        }
        // The flag must keep matching the panel's visibility, or the next click will repeat the
        // same state.
        this.activity.filterPanelHidden = !this.activity.filterPanelHidden;
    }
}
