/*
 * Data binding for a save confirmation dialog. The root and four ids are mapped once, the layout
 * and three texts go to DialogButtonsBindingBase, and slot 0 stays as rootLayout. No variable or
 * observed field exists, so dirtyFlags is the only state, and executeBindings clears it.
 */
package app.ui.binding;

import alledor.generator.aigc.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SaveConfirmBinding extends DialogButtonsBindingBase {
    // View id -> index in the mapped bindings array
    public static final SparseIntArray idMap;
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;

    static {
        idMap = new SparseIntArray();
        idMap.put(R.id.cl_save, 1);
        idMap.put(R.id.tv_save_without_watermark, 2);
        idMap.put(R.id.tv_save, 3);
        idMap.put(R.id.tv_cancel, 4);
    }

    public SaveConfirmBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, idMap));
    }

    // Takes the bindings array mapped once by the public constructor
    private SaveConfirmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // tv_cancel fills titleView, tv_save fills subtitleView and tv_save_without_watermark
        // fills actionView, the reverse of their idMap numbering (4, 3, 2).
        super(bindingComponent, root, 0,
                (ConstraintLayout) bindings[1],
                (TextView) bindings[4],
                (TextView) bindings[3],
                (TextView) bindings[2]);
        dirtyFlags = -1L;
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        // Stores this binding on root so DataBindingUtil.getBinding can find it later.
        root.setTag(R.id.dataBinding, this);
        // Set under the same lock that executeBindings() and hasPendingBindings() take.
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        // Forces a full rebind; since executeBindings has nothing to bind, the pass only resets
        // the flag.
        synchronized (this) { dirtyFlags = 0x1L; }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields were registered (the count is 0), so there is nothing to react to.
        return false;
    }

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
