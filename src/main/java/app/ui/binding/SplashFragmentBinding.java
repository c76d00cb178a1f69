/*
 * Builds the splash screen's data binding. mapBindings fills a 2-slot array, slot 0 with the root
 * and slot 1 with R.id.splash_video. The constructor hands the SurfaceView to SplashLayoutBinding
 * and keeps the root as rootLayout. Nothing is bound; mDirtyFlags only marks a pending rebind.
 */
package app.ui.binding;

import alledor.generator.aigc.R;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SplashFragmentBinding extends SplashLayoutBinding  {

    public long mDirtyFlags = -1;
    public final ConstraintLayout rootLayout;

    public SplashFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // 2 covers the root at index 0 and splash_video at index 1; an added id needs a larger
        // count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null
                , sViewsWithIds));
    }

    private SplashFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // SplashLayoutBinding keeps no field for bindings[1].
        super(bindingComponent, root, 0, (SurfaceView) bindings[1])
                ;
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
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
        sViewsWithIds.put(R.id.splash_video, 1);
    }
}
