package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for an item with two icons and two texts. rootView is typed as a plain View, so the
 * root may be any layout type.
 */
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
}
