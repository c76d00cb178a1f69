/*
 * Observer that reloads the MineFragment collection list on any emission, but only while the
 * fragment's paused flag is set; the emitted value itself is ignored.
 */
package alledor.generator.aigc.create;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class PauseObserver implements Observer<Object> {
    public final MineFragment owner;

    public PauseObserver(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        MineFragment $this_Pause$delegate$lambda_0 = this.owner;
        int hMain = MineFragment.TAB_CREATED;
        Intrinsics.checkNotNullParameter($this_Pause$delegate$lambda_0, "this$0");
        // Emissions while not paused are dropped, not queued.
        if ($this_Pause$delegate$lambda_0.paused) {
            $this_Pause$delegate$lambda_0.loadCollectList();
        }
    }
}
