/*
 * Abstract data binding base for a confirm dialog that keeps its title and message TextViews as
 * fields for subclasses such as ExitDialogBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConfirmDialogBindingBase extends ViewDataBinding {
    public final TextView titleView;
    public final TextView messageView;

    /**
     * Java requires the ViewDataBinding constructor to run first, so bindingComponent, root and
     * localFieldCount go up before any view is stored.
     */
    public ConfirmDialogBindingBase(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, TextView titleView, TextView actionView, TextView messageView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.messageView = messageView;
    }
}
