/*
 * Same steps as the alt listener for GalleryFragment: the tap first offers HomeActivity's discount
 * popup and, if it is not shown, hides limitImage and toasts the exceed-limit string.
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
public final class ImageLimitClickListener implements View.OnClickListener {
    public final GalleryFragment fragment;

    public ImageLimitClickListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        GalleryFragment $this_ImageLimitClickListener = this.fragment;
        int hMain = GalleryFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter($this_ImageLimitClickListener, "this$0");
        // Requires an attached fragment hosted by HomeActivity; otherwise requireActivity or the
        // cast throws.
        if (!((HomeActivity) $this_ImageLimitClickListener.requireActivity()).showDiscountPopup()) {
            HomeLayoutBinding homeLayoutBinding = $this_ImageLimitClickListener.binding;
            // checkNotNull fails when the binding has been released or has no limitImage.
            ImageView imageView = (homeLayoutBinding == null ? null : homeLayoutBinding.limitImage);
            Intrinsics.checkNotNull(imageView);
            // 8 is View.GONE, removing the image from layout rather than only hiding it.
            imageView.setVisibility(8);
            AppUtils.showToastSafely($this_ImageLimitClickListener.requireContext(), R.string.str_exceed_limit, 0);
        }
    }
}
