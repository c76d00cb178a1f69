/*
 * Abstract data binding base that stores three TextViews and an ImageView for subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ReportCompleteBindingBase extends ViewDataBinding {

    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final ImageView iconView;

    /**
     * Calls ViewDataBinding first, as Java requires, then copies the four views without null
     * checks.
     */
    public ReportCompleteBindingBase(Object bindingComponent, View root, int localFieldCount, TextView firstText, TextView secondText, TextView thirdText, ImageView iconView) {
        super(bindingComponent, root, localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.iconView = iconView;
    }
}
