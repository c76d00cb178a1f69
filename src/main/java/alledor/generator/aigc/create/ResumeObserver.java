/*
 * Observer that reloads MineFragment's created list on any emission while the paused flag is set,
 * ignoring the emitted value; it checks the same flag as the observer that reloads the collection
 * list.
 */
package alledor.generator.aigc.create;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class ResumeObserver implements Observer<Object> {
    public final MineFragment owner;

    public ResumeObserver(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        MineFragment $this_Resume$delegate$lambda_0 = this.owner;
        int hMain = MineFragment.TAB_CREATED;
        Intrinsics.checkNotNullParameter($this_Resume$delegate$lambda_0, "this$0");
        if ($this_Resume$delegate$lambda_0.paused) {
            $this_Resume$delegate$lambda_0.loadCreatedList();
        }
    }
}
