package app.ui.binding;

import alledor.generator.aigc.R;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds an already inflated view; the view must be a ConstraintLayout or the cast throws.
 */
public final class LineIndicatorBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public LineIndicatorBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2) {
        this.rootView = constraintLayout;
    }

    public static LineIndicatorBinding bind(View view) {
        // i2 tracks the id being looked up, so the exception names whichever view was missing.
        int i2 = R.id.iv_line_nor;
        ImageView imageView = view.findViewById(R.id.iv_line_nor);
        if (imageView != null) {
            i2 = R.id.iv_line_pre;
            ImageView imageView2 = view.findViewById(R.id.iv_line_pre);
            if (imageView2 != null) {
                // Only the root is stored; both image views must be present but are not exposed.
                return new LineIndicatorBinding((ConstraintLayout) view, imageView, imageView2);
            }
        }
        String resourceName = view.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
