/*
 * Data binding for a report-complete screen. mapBindings fills a five-slot array once, the
 * TextView and ImageView slots go to ReportCompleteBindingBase, and slot 0 is kept as rootLayout.
 * hasPendingBindings is true from construction or invalidateAll until executeBindings clears the
 * flag.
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

public class ReportCompleteBinding extends ReportCompleteBindingBase {
    // View id -> index in the mapped bindings array
    public static final SparseIntArray idMap;
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;

    static {
        idMap = new SparseIntArray();
        // report_complete is index 1 and is later cast to ImageView, so it must be an image view
        // in the layout.
        idMap.put(R.id.report_complete, 1);
        idMap.put(R.id.let_us_now, 2);
        idMap.put(R.id.let_us_now_desc, 3);
        idMap.put(R.id.complete, 4);
    }

    public ReportCompleteBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, idMap));
    }

    // Takes the bindings array mapped once by the public constructor
    private ReportCompleteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order is complete, let_us_now, let_us_now_desc, so firstText is the complete
        // text, not let_us_now.
        super(bindingComponent, root, 0, (TextView) bindings[4],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (ImageView) bindings[1]);
        dirtyFlags = -1L;
        rootLayout = (ConstraintLayout) bindings[0];
        // Drops the tag that mapBindings matched on the root.
        rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Set under the same lock that executeBindings() and hasPendingBindings() take.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Queues the first binding pass; until it runs, hasPendingBindings returns true.
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) { dirtyFlags = 0x1L; }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is reported as set, yet nothing is kept.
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
