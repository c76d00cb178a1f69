/*
 * Builds the home screen's data binding. mapBindings fills a 10-slot array from sViewsWithIds,
 * with the root in slot 0, and the private constructor casts those slots into HomeLayoutBinding's
 * parameters. Nothing is bound to the views; mDirtyFlags only records whether a rebind is pending,
 * and executeBindings() clears it.
 */
package app.ui.binding;

import alledor.generator.aigc.R;
import alledor.generator.aigc.widget.GalleryRecyclerview;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class HomeFragmentBinding extends HomeLayoutBinding  {

    /**
     * Overwritten with 0x1L in the constructor before any rebind is requested.
     */
    public long mDirtyFlags = -1;

    public HomeFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // 10 is one more than the largest index in sViewsWithIds (9); adding an id with a higher
        // index needs a larger count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null
                , sViewsWithIds));
    }

    private HomeFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows the parent's parameters: R.id.iv_home_product maps to 4, so
        // bindings[4] is the fifth view argument and fills both homeProductImage and limitImage.
        // bindings[0] is passed as homeParentLayout and becomes rootLayout.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[6]
                , (ConstraintLayout) bindings[1], (ImageView) bindings[2]
                , (ImageView) bindings[4], (ImageView) bindings[7], (ImageView) bindings[3]
                , (GalleryRecyclerview) bindings[5], (TextView) bindings[9]
                , (TextView) bindings[8]);
        rootLayout.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding.
        root.setTag(R.id.dataBinding, this);
        // Starts nonzero so hasPendingBindings() reports pending work until executeBindings() clears it. It uses the same lock as
        // hasPendingBindings() and executeBindings().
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
        // Every variable id reports true and nothing is stored.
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
        synchronized (this) { mDirtyFlags = 0x0L; }
    }

    public static final SparseIntArray sViewsWithIds;
    // Position of each view id in the mapped bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_top_title, 1);
        sViewsWithIds.put(R.id.iv_home_pro, 2);
        sViewsWithIds.put(R.id.iv_pro, 3);
        sViewsWithIds.put(R.id.iv_home_product, 4);
        sViewsWithIds.put(R.id.rv_list, 5);
        sViewsWithIds.put(R.id.cl_no_network, 6);
        sViewsWithIds.put(R.id.iv_no_network, 7);
        sViewsWithIds.put(R.id.tv_no_network_content, 8);
        sViewsWithIds.put(R.id.tv_no_network, 9);
    }
}
