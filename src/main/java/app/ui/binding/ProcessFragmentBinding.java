/*
 * Builds the data binding for the process layout. mapBindings fills an 8-slot array from
 * sViewsWithIds, with the root in slot 0, and the private constructor casts the slots into
 * ProcessLayoutBinding's parameters. Nothing is bound to the views; mDirtyFlags only tracks a
 * pending rebind.
 */
package app.ui.binding;

import alledor.generator.aigc.R;
import alledor.generator.aigc.other.CircleProgress;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ProcessFragmentBinding extends ProcessLayoutBinding  {

    public long mDirtyFlags = -1;

    public ProcessFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // 8 is one above the largest index in sViewsWithIds (7).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null
                , sViewsWithIds));
    }

    private ProcessFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the parent's parameter order. R.id.cl_process_view maps to 4 and becomes
        // rootLayout, and bindings[0] becomes processLayout. bindings[6] (preview_top_layout) is
        // passed as previewTopLayout, which the parent does not store.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[4], (ImageView) bindings[2]
                , (ImageView) bindings[7], (ConstraintLayout) bindings[6]
                , (CircleProgress) bindings[5], (ConstraintLayout) bindings[0]
                , (TextView) bindings[3], (View) bindings[1]);
        // processLayout holds slot 0, the root of this tree.
        processLayout.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding.
        root.setTag(R.id.dataBinding, this);
        // Stays nonzero so hasPendingBindings() reports pending work until executeBindings() resets it.
        synchronized (this) { mDirtyFlags = 0x1L; }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) { mDirtyFlags = 0x1L; }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as set; nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) { return true; }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Writes nothing to any view; clearing the flag is its only effect.
        synchronized (this) { mDirtyFlags = 0x0L; }
    }

    public static final SparseIntArray sViewsWithIds;
    // Position of each view id in the mapped bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_top_notch_tool, 1);
        sViewsWithIds.put(R.id.preview_image_view, 2);
        sViewsWithIds.put(R.id.tv_hd_picture, 3);
        sViewsWithIds.put(R.id.cl_process_view, 4);
        sViewsWithIds.put(R.id.result_item_progress_view, 5);
        sViewsWithIds.put(R.id.preview_top_layout, 6);
        sViewsWithIds.put(R.id.preview_top_bar_back_view, 7);
    }
}
