/*
 * Binds an avatar list item: bind looks up three children of an inflated ConstraintLayout by id,
 * keeps the rounded avatar image and its label as fields, and getRoot returns the layout.
 */
package app.ui.binding;

import alledor.generator.aigc.R;
import alledor.generator.aigc.view.RoundedImageView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class AvatarItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RoundedImageView avatar;
    public final TextView label;

    public AvatarItemBinding(ConstraintLayout rootView, RoundedImageView avatar, ImageView background, TextView label) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.label = label;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Casts root to ConstraintLayout, so any other root type throws ClassCastException, and all
     * three ids, the background included, must be present.
     */
    public static AvatarItemBinding bind(View root) {
        return new AvatarItemBinding((ConstraintLayout) root, required(root, R.id.iv_controlnet),
                required(root, R.id.iv_controlnet_bg), required(root, R.id.tv_controlnet));
    }

    /**
     * Throws NullPointerException naming the missing resource, so a layout change fails at bind
     * time rather than at first use. T is inferred from the assignment, so a wrong view type shows
     * up as ClassCastException at the call site.
     */
    private static <T extends View> T required(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
