/*
 * Builds the main tab screen's data binding. mapBindings fills a 13-slot array from sViewsWithIds,
 * with the root in slot 0, and the private constructor casts those slots into MainTabsBinding's
 * parameters. No variables or observable fields are bound; mDirtyFlags only tracks whether a
 * rebind is pending, set by the constructor and invalidateAll() and cleared by executeBindings().
 */
package app.ui.binding;

import alledor.generator.aigc.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public class MainActivityBinding extends MainTabsBinding  {

    public long mDirtyFlags = -1;

    public MainActivityBinding(DataBindingComponent bindingComponent, View root) {
        // 13 must stay above the largest index in sViewsWithIds (12).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null
                , sViewsWithIds));
    }

    private MainActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow MainTabsBinding's parameter order, not id order. R.id.cl_tab_create maps to
        // 7, so bindings[7] is the second argument and becomes createTab, and bindings[0] goes in
        // as clMain and becomes rootLayout.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[3], (ConstraintLayout) bindings[7]
                , (ConstraintLayout) bindings[4], (ConstraintLayout) bindings[10]
                , (ImageView) bindings[8], (ImageView) bindings[5], (ImageView) bindings[11]
                , (ConstraintLayout) bindings[0], (TextView) bindings[9]
                , (TextView) bindings[6], (TextView) bindings[12], (ViewPager2) bindings[2]
                , (View) bindings[1]);
        rootLayout.setTag(null);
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
        synchronized (this) { mDirtyFlags = 0x0L; }
    }

    public static final SparseIntArray sViewsWithIds;
    // Position of each view id in the mapped bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_top_notch_tool, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
        // cl_bottom_nav goes to MainTabsBinding as clBottomNav, which it does not store.
        sViewsWithIds.put(R.id.cl_bottom_nav, 3);
        sViewsWithIds.put(R.id.cl_tab_gallery, 4);
        sViewsWithIds.put(R.id.iv_gallery, 5);
        sViewsWithIds.put(R.id.tv_gallery, 6);
        sViewsWithIds.put(R.id.cl_tab_create, 7);
        sViewsWithIds.put(R.id.iv_create, 8);
        sViewsWithIds.put(R.id.tv_create, 9);
        sViewsWithIds.put(R.id.cl_tab_mine, 10);
        sViewsWithIds.put(R.id.iv_mine, 11);
        sViewsWithIds.put(R.id.tv_mine, 12);
    }
}
