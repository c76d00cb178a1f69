/*
 * Checks that a ConstraintLayout holds three child images and wraps the layout as a binding.
 */
package app.ui.binding;

import alledor.generator.aigc.R;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ThreeIconBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public ThreeIconBinding(ConstraintLayout rootView, ImageView backgroundNor,
                             ImageView background, ImageView icon) {
        this.rootView = rootView;
    }

    public static ThreeIconBinding bind(View root) {
        // id always names the view about to be looked up, so on failure it names the first missing
        // one. For example, if iv_bg_nor is found but iv_bg_pre is not, id is iv_bg_pre and the
        // message names it.
        int id = R.id.iv_bg_nor;
        ImageView backgroundNor = root.findViewById(R.id.iv_bg_nor);
        if (backgroundNor != null) {
            id = R.id.iv_bg_pre;
            ImageView background = root.findViewById(R.id.iv_bg_pre);
            if (background != null) {
                id = R.id.iv_icon;
                ImageView icon = root.findViewById(R.id.iv_icon);
                if (icon != null) {
                    // Reached only when all three lookups succeed.
                    return new ThreeIconBinding((ConstraintLayout) root, backgroundNor, background, icon);
                }
            }
        }

        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
