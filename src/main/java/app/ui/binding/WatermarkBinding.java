/*
 * Data binding for the watermark screen. mapBindings fills four slots once, the root and three ids
 * go to WatermarkBindingBase, and the root is reached as leftLayout. Without variables, each pass
 * only clears dirtyFlags.
 */
package app.ui.binding;

import alledor.generator.aigc.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class WatermarkBinding extends WatermarkBindingBase {

    // View id -> index in the mapped bindings array
    public static final SparseIntArray idMap;
    public long dirtyFlags;

    static {
        idMap = new SparseIntArray();
        idMap.put(R.id.watermark_image_view, 1);
        idMap.put(R.id.watermark_top_layout, 2);
        idMap.put(R.id.watermark_top_bar_back_view, 3);
    }

    public WatermarkBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0 plus the three ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, idMap));
    }

    // Takes the bindings array mapped once by the public constructor
    private WatermarkBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // watermark_top_bar_back_view (index 3) becomes rightIcon and watermark_image_view (index
        // 1) becomes leftIcon; the top layout at index 2 fills the last parameter.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0],
                (ImageView) bindings[1],
                (ImageView) bindings[3],
                (ConstraintLayout) bindings[2]);
        dirtyFlags = -1L;
        // leftLayout is slot 0, the root, so this removes the tag that mapBindings matched on it.
        leftLayout.setTag(null);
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
        // Reports success for every id but keeps nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings resets the flag.
            return this.dirtyFlags != 0L;
        }
    }
}
