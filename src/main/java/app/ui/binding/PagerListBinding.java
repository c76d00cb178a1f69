package app.ui.binding;

import alledor.generator.aigc.base.view.RecyclerViewAtViewPager2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a ConstraintLayout root holding one RecyclerViewAtViewPager2. Both references
 * are final.
 */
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
}
