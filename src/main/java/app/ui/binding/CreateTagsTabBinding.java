/*
 * View binding for a tab item layout. inflate builds the layout, keeps its root ConstraintLayout
 * and its tab text view, and throws an exception naming the id when the text view is absent.
 */
package app.ui.binding;

import alledor.generator.aigc.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CreateTagsTabBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout tabLayout;
    public final TextView tvTabItem;

    public CreateTagsTabBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, TextView textView) {
        this.rootView = constraintLayout;
        this.tabLayout = constraintLayout2;
        this.tvTabItem = textView;
    }

    public static CreateTagsTabBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent and attachToRoot false, the root's XML layout params are not applied
        // until a caller adds it to a parent.
        View inflate = layoutInflater.inflate(R.layout.create_tags_layout_tab, null, false);
        // If the layout root is not a ConstraintLayout, this cast throws ClassCastException before
        // any lookup is made.
        ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
        TextView textView = (TextView) inflate.findViewById(R.id.tv_tab_item);
        if (textView != null) {
            // The inflated root is passed twice, so rootView and tabLayout are the same view.
            return new CreateTagsTabBinding((ConstraintLayout) inflate, constraintLayout, textView);
        }
        String resourceName = inflate.getResources().getResourceName(R.id.tv_tab_item);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
