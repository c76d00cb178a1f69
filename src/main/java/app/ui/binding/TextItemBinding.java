/*
 * Binds a single-text list item: a ConstraintLayout root and the tv_method TextView.
 */
package app.ui.binding;

import alledor.generator.aigc.R;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TextItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView textView;

    public TextItemBinding(ConstraintLayout rootView, TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static TextItemBinding bind(View root) {
        // Throws ClassCastException for a root that is not a ConstraintLayout, and
        // NullPointerException if tv_method is missing.
        return new TextItemBinding((ConstraintLayout) root, required(root, R.id.tv_method));
    }

    /**
     * The generic return type lets one helper serve any view type; the cast is checked at the
     * caller's assignment.
     */
    private static <T extends View> T required(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
