/*
 * Inflates the create_tags_page layout and wraps its root ConstraintLayout and tag list in one
 * binding.
 */
package app.ui.binding;

import android.view.ViewGroup;
import android.view.LayoutInflater;
import alledor.generator.aigc.R;
import alledor.generator.aigc.base.view.RecyclerViewAtViewPager2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PagerListBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerViewAtViewPager2 recyclerView;

    public PagerListBinding(ConstraintLayout rootView, RecyclerViewAtViewPager2 recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static PagerListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets parent supply the layout params. Root is
        // added afterwards only on request, so parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.create_tags_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // This lookup runs after addView, so a missing rv_tags throws with root already attached
        // to parent.
        RecyclerViewAtViewPager2 list = root.findViewById(R.id.rv_tags);
        if (list == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.rv_tags));
        }
        // Throws ClassCastException if the layout's top view is not a ConstraintLayout.
        return new PagerListBinding((ConstraintLayout) root, list);
    }
}
