/*
 * Data binding for a sheet with save, report and dislike layouts, each holding an icon and a text.
 * The constructor maps ten slots once and passes all of them, root included, to
 * SaveOptionsBindingBase. It keeps no rootLayout field of its own and reaches the root through
 * fourthLayout.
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

public class SaveOptionsBinding extends SaveOptionsBindingBase {

    // View id -> index in the mapped bindings array
    public static final SparseIntArray idMap;
    public long dirtyFlags;

    static {
        // Ids come in triples of layout, icon and text, numbered 1 to 9 in save, report, dislike
        // order.
        idMap = new SparseIntArray();
        idMap.put(R.id.cl_save, 1);
        idMap.put(R.id.iv_save, 2);
        idMap.put(R.id.tv_save, 3);
        idMap.put(R.id.cl_report, 4);
        idMap.put(R.id.iv_icon, 5);
        idMap.put(R.id.tv_desc, 6);
        idMap.put(R.id.cl_dislike, 7);
        idMap.put(R.id.iv_dislike, 8);
        idMap.put(R.id.tv_dislike, 9);
    }

    public SaveOptionsBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root at 0 plus the nine ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, idMap));
    }

    // Takes the bindings array mapped once by the public constructor
    private SaveOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order is dislike, report, save (indexes 7, 4, 1), so firstLayout is cl_dislike
        // and thirdLayout is cl_save.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[7], (ConstraintLayout) bindings[4], (ConstraintLayout) bindings[1],
                (ImageView) bindings[8],
                (ImageView) bindings[5],
                (ImageView) bindings[2],
                (ConstraintLayout) bindings[0],
                (TextView) bindings[6],
                (TextView) bindings[9],
                (TextView) bindings[3]);
        dirtyFlags = -1L;
        // fourthLayout is slot 0, the root, so this clears the root's mapBindings tag.
        fourthLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Set under the same lock that executeBindings() and hasPendingBindings() take.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        // Sets the single dirty bit and requests another pass.
        synchronized (this) { dirtyFlags = 0x1L; }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id, though no variable is stored.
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
            return this.dirtyFlags != 0L;
        }
    }
}
