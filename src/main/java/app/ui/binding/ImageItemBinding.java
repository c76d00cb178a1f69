/*
 * Binds a list item whose root is a ConstraintLayout holding one image view, found by id in bind.
 */
package app.ui.binding;

import alledor.generator.aigc.R;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView imageView;

    public ImageItemBinding(ConstraintLayout rootView, ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Fails with ClassCastException if root is not a ConstraintLayout, and with
     * NullPointerException through required if iv_size is absent.
     */
    public static ImageItemBinding bind(View root) {
        return new ImageItemBinding((ConstraintLayout) root, required(root, R.id.iv_size));
    }

    /**
     * Reports the resource name rather than the number, so the missing id is readable in the
     * crash.
     */
    private static <T extends View> T required(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
