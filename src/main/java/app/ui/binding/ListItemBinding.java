/*
 * Keeps a list item's root, icon, nested RecyclerView and mask view in final fields for direct
 * access, with getRoot() returning the root ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView iconItemImageView;

    public final RecyclerView detailImageRecycle;

    public final View maskView;

    /**
     * The second argument, detailItemLayout, is not stored; it shares rootView's type, so swapping
     * the two changes what getRoot() returns.
     */
    public ListItemBinding(ConstraintLayout rootView, ConstraintLayout detailItemLayout, ImageView iconItemImageView, RecyclerView detailImageRecycle, View maskView) {
        this.rootView = rootView;
        this.iconItemImageView = iconItemImageView;
        this.detailImageRecycle = detailImageRecycle;
        this.maskView = maskView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
