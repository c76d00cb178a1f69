/*
 * Holds two images and two texts found under a root View; bind looks each one up by id and throws
 * if any is missing.
 */
package app.ui.binding;

import alledor.generator.aigc.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ImageTextItemBinding implements ViewBinding {
    public final View rootView;
    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final TextView titleView;
    public final TextView descView;

    public ImageTextItemBinding(View rootView, ImageView iconOne, ImageView iconTwo,
                                 TextView titleView, TextView descView) {
        this.rootView = rootView;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.titleView = titleView;
        this.descView = descView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Binds the title schema's children (layout_advanced_title_schema merged into root). */
    public static ImageTextItemBinding bind(View root) {
        // Root stays a plain View, so any container works. iv_help and iv_pro become iconOne and
        // iconTwo, tv_range becomes titleView and tv_schema_title becomes descView.
        return new ImageTextItemBinding(root, required(root, R.id.iv_help), required(root, R.id.iv_pro),
                required(root, R.id.tv_range), required(root, R.id.tv_schema_title));
    }

    /**
     * findViewById searches root and its descendants, so the views may sit at any depth.
     */
    private static <T extends View> T required(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
