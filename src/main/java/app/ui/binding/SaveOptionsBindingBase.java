/*
 * Abstract data binding base that keeps four ConstraintLayouts as fields for the save options
 * sheet.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SaveOptionsBindingBase extends ViewDataBinding {

    /**
     * These are named by position, not role; SaveOptionsBinding fills them with the dislike,
     * report and save layouts and the root.
     */
    public final ConstraintLayout firstLayout;
    public final ConstraintLayout secondLayout;
    public final ConstraintLayout thirdLayout;
    public final ConstraintLayout fourthLayout;

    /**
     * The order is three layouts, three ImageViews, the fourth layout, then three TextViews.
     * Same-typed neighbours can be swapped without a compile error, so subclasses must match this
     * order exactly.
     */
    public SaveOptionsBindingBase(Object bindingComponent, View root, int localFieldCount, ConstraintLayout firstLayout, ConstraintLayout secondLayout, ConstraintLayout thirdLayout, ImageView dislikeIcon, ImageView icon, ImageView saveIcon, ConstraintLayout fourthLayout, TextView descText, TextView dislikeText, TextView saveText) {
        super(bindingComponent, root, localFieldCount);
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
    }
}
