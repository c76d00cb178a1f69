/*
 * Binds a history list section: bind requires four children of a ConstraintLayout root and keeps
 * the list and one text as fields.
 */
package app.ui.binding;

import alledor.generator.aigc.R;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerListBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView listView;
    public final TextView textView;

    public RecyclerListBinding(ConstraintLayout rootView, ConstraintLayout headerLayout,
                                RecyclerView listView, TextView emptyText, TextView secondText) {
        this.rootView = rootView;
        this.listView = listView;
        // textView is the secondText argument, which bind fills with tv_history_title, not
        // tv_history_empty.
        this.textView = secondText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static RecyclerListBinding bind(View root) {
        // All four ids must exist or bind throws, cl_history_title and tv_history_empty included.
        return new RecyclerListBinding((ConstraintLayout) root, required(root, R.id.cl_history_title),
                required(root, R.id.rv_history), required(root, R.id.tv_history_empty), required(root, R.id.tv_history_title));
    }

    /**
     * A missing view raises NullPointerException naming the resource; a wrong view type shows up
     * as ClassCastException at the call site.
     */
    private static <T extends View> T required(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
