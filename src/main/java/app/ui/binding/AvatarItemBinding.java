package app.ui.binding;

import alledor.generator.aigc.base.view.RoundedImageView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for an avatar item. getRoot returns the ConstraintLayout given as rootView, which
 * is final.
 */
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
}
