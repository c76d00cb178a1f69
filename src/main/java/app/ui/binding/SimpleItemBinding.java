/*
 * Keeps a root ConstraintLayout and two ImageViews in final fields, with getRoot() returning the
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class SimpleItemBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView appIcon;

    public final ImageView tbLeft;

    public SimpleItemBinding(ConstraintLayout rootView, ImageView fragmentMainLeftIcon,
            ImageView mainLeftIcon) {
        this.rootView = rootView;
        // appIcon receives the first ImageView argument and tbLeft the second; they share a type,
        // so order decides.
        this.appIcon = fragmentMainLeftIcon;
        this.tbLeft = mainLeftIcon;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
