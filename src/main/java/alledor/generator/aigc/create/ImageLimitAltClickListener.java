/*
 * On tap, asks the hosting HomeActivity to show its discount popup; only when that returns false
 * does it hide the binding's limitImage and show the exceed-limit toast.
 */
package alledor.generator.aigc.create;

import alledor.generator.aigc.R;
import alledor.generator.aigc.page.HomeActivity;
import alledor.generator.aigc.page.fragment.GalleryFragment;

import android.view.View;
import android.widget.ImageView;

import util.AppUtils;
import app.ui.binding.HomeLayoutBinding;

import kotlin.jvm.internal.Intrinsics;

/** Hides the image and shows the exceed-limit notice unless the discount dialog is shown. */
public final class ImageLimitAltClickListener implements View.OnClickListener {
    public final GalleryFragment fragment;

    public ImageLimitAltClickListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        GalleryFragment $this_ImageLimitAltClickListener = this.fragment;
        int hMain = GalleryFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter($this_ImageLimitAltClickListener, "this$0");
        // requireActivity throws if the fragment is detached, and the cast requires the host to be
        // a HomeActivity.
        if (!((HomeActivity) $this_ImageLimitAltClickListener.requireActivity()).showDiscountPopup()) {
            HomeLayoutBinding homeLayoutBinding = $this_ImageLimitAltClickListener.binding;
            // A null binding or limitImage makes checkNotNull throw, so the binding must still be
            // alive when this runs.
            ImageView imageView = (homeLayoutBinding == null ? null : homeLayoutBinding.limitImage);
            Intrinsics.checkNotNull(imageView);
            // 8 is View.GONE, so the image also stops taking layout space.
            imageView.setVisibility(8);
            AppUtils.showToastSafely($this_ImageLimitAltClickListener.requireContext(), R.string.str_exceed_limit, 0);
        }
    }
}
