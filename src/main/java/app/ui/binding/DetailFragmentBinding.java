/*
 * Builds the detail screen's data binding. mapBindings walks the view tree into a 13-slot array
 * using sViewsWithIds, the private constructor casts the slots into the DetailLayoutBinding
 * fields, and slot 0, which sViewsWithIds does not list, becomes rootLayout. No variables or
 * observable fields are bound, so the only state is mDirtyFlags. The constructor and
 * invalidateAll() set it, executeBindings() clears it, and each does so under the instance lock.
 */
package app.ui.binding;

import alledor.generator.aigc.R;
import alledor.generator.aigc.base.view.AlphaImageView;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;

public class DetailFragmentBinding extends DetailLayoutBinding  {

    /**
     * The -1 initializer is replaced by 0x1L in the constructor; only zero versus nonzero is ever
     * tested.
     */
    public long mDirtyFlags = -1;
    public final ConstraintLayout rootLayout;

    public DetailFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // 13 must stay above the largest index in sViewsWithIds (12), or mapBindings has no slot
        // for that view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null
                , sViewsWithIds));
    }

    private DetailFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in DetailLayoutBinding's parameter order: R.id.detail_guide_arrow maps to 10,
        // so bindings[10] arrives as arrowIcon and becomes guideArrowIcon.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[2], (LottieAnimationView) bindings[10]
                , (ImageView) bindings[11], (ImageView) bindings[5], (ImageView) bindings[8]
                , (AlphaImageView) bindings[12], (LinearLayoutCompat) bindings[7]
                , (LottieAnimationView) bindings[6], (TextView) bindings[9], (View) bindings[4]
                , (View) bindings[1], (ViewPager2) bindings[3]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding later.
        root.setTag(R.id.dataBinding, this);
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
        // Reports every variable id as set and stores nothing, so no view changes.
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
        sViewsWithIds.put(R.id.cl_container_detail, 2);
        sViewsWithIds.put(R.id.vp_container, 3);
        sViewsWithIds.put(R.id.v_touch_mask, 4);
        sViewsWithIds.put(R.id.iv_collect, 5);
        sViewsWithIds.put(R.id.lottie_collect, 6);
        sViewsWithIds.put(R.id.ll_btn, 7);
        sViewsWithIds.put(R.id.iv_pro_lock, 8);
        sViewsWithIds.put(R.id.tv_btn, 9);
        sViewsWithIds.put(R.id.detail_guide_arrow, 10);
        sViewsWithIds.put(R.id.iv_back, 11);
        sViewsWithIds.put(R.id.iv_report, 12);
    }
}
