/*
 * Builds the result screen's data binding. mapBindings fills a 15-slot array from sViewsWithIds,
 * with the root in slot 0, and the private constructor casts the slots into ResultLayoutBinding's
 * fifteen view parameters. No variables or observable fields are bound, so mDirtyFlags is the only
 * state. The constructor and invalidateAll() set it and executeBindings() clears it, each under
 * the instance lock.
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
import androidx.recyclerview.widget.RecyclerView;

public class ResultFragmentBinding extends ResultLayoutBinding  {

    public long mDirtyFlags = -1;

    public ResultFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // 15 is one above the largest index in sViewsWithIds (14).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null
                , sViewsWithIds));
    }

    private ResultFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the parent's parameter order. R.id.result_loading_layout maps to 13 and
        // becomes rootLayout, and R.id.result_make_variations_layout (8) becomes
        // resultContentLayout. bindings[0] goes in as variationLayout and becomes
        // resultMakeVariationsLayout.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[7], (TextView) bindings[5]
                , (ConstraintLayout) bindings[13], (ConstraintLayout) bindings[8]
                , (TextView) bindings[10], (TextView) bindings[9], (CircleProgress) bindings[14]
                , (RecyclerView) bindings[6], (ImageView) bindings[12], (TextView) bindings[11]
                , (ImageView) bindings[3], (ConstraintLayout) bindings[2]
                , (TextView) bindings[4], (ConstraintLayout) bindings[0], (View) bindings[1]);
        // resultMakeVariationsLayout holds slot 0, the root of the tree.
        resultMakeVariationsLayout.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding.
        root.setTag(R.id.dataBinding, this);
        // Stays nonzero until executeBindings() runs, so hasPendingBindings() reports pending work right after construction.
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
        // With no observed fields, no change ever asks for a rebind.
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
        sViewsWithIds.put(R.id.result_top_layout, 2);
        sViewsWithIds.put(R.id.result_top_bar_back_view, 3);
        sViewsWithIds.put(R.id.result_topbar_title_view, 4);
        sViewsWithIds.put(R.id.result_desc_view, 5);
        sViewsWithIds.put(R.id.result_recycle_view, 6);
        sViewsWithIds.put(R.id.result_bottom_layout, 7);
        sViewsWithIds.put(R.id.result_make_variations_layout, 8);
        sViewsWithIds.put(R.id.result_make_variations_view, 9);
        sViewsWithIds.put(R.id.result_make_variations_tips_view, 10);
        sViewsWithIds.put(R.id.result_share_view, 11);
        // result_saving_view (12) is passed as savingView, which the parent does not store.
        sViewsWithIds.put(R.id.result_saving_view, 12);
        sViewsWithIds.put(R.id.result_loading_layout, 13);
        sViewsWithIds.put(R.id.result_progress_view, 14);
    }
}
