package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a list layout. getRoot returns the outer ConstraintLayout, not headerLayout.
 */
public final class RecyclerListBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView listView;
    public final TextView textView;

    public RecyclerListBinding(ConstraintLayout rootView, ConstraintLayout headerLayout,
                                RecyclerView listView, TextView emptyText, TextView secondText) {
        this.rootView = rootView;
        this.listView = listView;
        // textView takes the last parameter, secondText.
        this.textView = secondText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
