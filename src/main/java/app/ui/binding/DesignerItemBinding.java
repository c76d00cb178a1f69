/*
 * Data binding for a designer card item. The public constructor maps the tagged views of root into
 * an eight-slot array once and passes seven of them to the CardItemBinding constructor. It keeps
 * slot 0 as rootLayout. There are no variables, so a rebind only clears dirtyFlags under the lock.
 */
package app.ui.binding;

import alledor.generator.aigc.R;
import alledor.generator.aigc.view.RoundedImageView;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DesignerItemBinding extends CardItemBinding {

    // View id -> index in the mapped bindings array
    public static final SparseIntArray idMap;
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;

    static {
        // Indexes start at 1 because slot 0 is the root, which the constructor reads as
        // rootLayout.
        idMap = new SparseIntArray();
        idMap.put(R.id.bottom_placeholder, 1);
        idMap.put(R.id.view_top_holder, 2);
        idMap.put(R.id.cl_thumb_container, 3);
        idMap.put(R.id.iv_thumb, 4);
        idMap.put(R.id.cl_designer, 5);
        idMap.put(R.id.iv_designer, 6);
        idMap.put(R.id.tv_designer, 7);
    }

    public DesignerItemBinding(DataBindingComponent bindingComponent, View root) {
        // null means there are no included layouts; 8 is slot 0 plus the seven ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, idMap));
    }

    // Takes the bindings array mapped once by the public constructor
    private DesignerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // cl_thumb_container must be a CardView in the layout, or this cast throws
        // ClassCastException. The order follows the super parameters, not idMap; for example,
        // index 5 (cl_designer) goes second.
        super(bindingComponent, root, 0, (View) bindings[1],
                (ConstraintLayout) bindings[5],
                (CardView) bindings[3],
                (RoundedImageView) bindings[6],
                (ImageView) bindings[4],
                (TextView) bindings[7],
                (View) bindings[2]);
        dirtyFlags = -1L;
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding.
        root.setTag(R.id.dataBinding, this);
        // Set under the same lock that executeBindings() and hasPendingBindings() take.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) { dirtyFlags = 0x1L; }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no expressions to evaluate, so a pass just marks the binding clean.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
}
