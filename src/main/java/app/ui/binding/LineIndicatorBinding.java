/*
 * Binds a line indicator layout. bind requires both the iv_line_nor and iv_line_pre images, and
 * throws a NullPointerException naming the first one it cannot find. Only the root view is kept;
 * the constructor receives both images but stores neither.
 */
package app.ui.binding;

import alledor.generator.aigc.R;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LineIndicatorBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public LineIndicatorBinding(ConstraintLayout constraintLayout, ImageView ivLineNor, ImageView ivLinePre) {
        this.rootView = constraintLayout;
    }

    public static LineIndicatorBinding bind(View view) {
        // id holds the view id being looked up, so the exception names whichever view was missing.
        int id = R.id.iv_line_nor;
        ImageView ivLineNor = view.findViewById(R.id.iv_line_nor);
        if (ivLineNor != null) {
            id = R.id.iv_line_pre;
            ImageView ivLinePre = view.findViewById(R.id.iv_line_pre);
            if (ivLinePre != null) {
                return new LineIndicatorBinding((ConstraintLayout) view, ivLineNor, ivLinePre);
            }
        }
        // For example, if iv_line_nor is found but iv_line_pre is not, id has already been
        // switched, so the message names iv_line_pre.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
