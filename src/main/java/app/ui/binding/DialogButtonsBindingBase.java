/*
 * Abstract data binding base holding three TextViews of a dialog with buttons; SaveConfirmBinding
 * supplies them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DialogButtonsBindingBase extends ViewDataBinding {

    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView actionView;

    /**
     * The texts come after rootLayout in title, subtitle, action order. All three share a type, so
     * a misordered call still compiles.
     */
    public DialogButtonsBindingBase(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, TextView titleView, TextView subtitleView, TextView actionView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.actionView = actionView;
    }
}
