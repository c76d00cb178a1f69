/*
 * Click handler on MineFragment that first switches the selection to the created tab and then
 * reloads the created list, with no debounce.
 */
package alledor.generator.aigc.create;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/** Switches to the created tab and reloads its list. */
public final class ResetClickListener implements View.OnClickListener {
    public final MineFragment owner;

    public ResetClickListener(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        MineFragment $this_Reset$delegate$lambda_0 = this.owner;
        int hMain = MineFragment.TAB_CREATED;
        Intrinsics.checkNotNullParameter($this_Reset$delegate$lambda_0, "this$0");
        // Selecting the tab comes first so the reload runs with the created tab already active.
        $this_Reset$delegate$lambda_0.selectCreatedTab();
        $this_Reset$delegate$lambda_0.loadCreatedList();
    }
}
