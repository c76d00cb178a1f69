/*
 * Click handler for the gallery: each tap calls the fragment's loadData directly, with no
 * debounce, so repeated taps each start a reload.
 */
package alledor.generator.aigc.create;

import alledor.generator.aigc.page.fragment.GalleryFragment;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class GalleryRefreshClickListener implements View.OnClickListener {
    public final GalleryFragment fragment;

    public GalleryRefreshClickListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        GalleryFragment $this_RefreshClickListener = this.fragment;
        int hMain = GalleryFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter($this_RefreshClickListener, "this$0");
        // Ignores which view was clicked and goes straight to loadData.
        $this_RefreshClickListener.loadData();
    }
}
