/*
 * Reacts to the return from the advanced settings screen: whatever result comes back, it logs the
 * event and asks the held CreateFragment to recompute its advanced-section visibility.
 */
package alledor.generator.aigc.create;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.util.Logger;

import kotlin.jvm.internal.Intrinsics;

/** Back from advanced settings */
public final class AdvancedBackCallback implements ActivityResultCallback<ActivityResult> {
    /**
     * Fragment that owns the advanced-settings UI; the returned result is ignored and only this
     * reference is used.
     */
    public final CreateFragment fragment;

    public AdvancedBackCallback(CreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(ActivityResult it) {
        CreateFragment $this_AdvancedBackCallback = this.fragment;
        CreateFragment.Companion companion = CreateFragment.Companion;
        Intrinsics.checkNotNullParameter($this_AdvancedBackCallback, "this$0");
        Logger.logDebug("CreateFragment", "Advanced page back.");
        $this_AdvancedBackCallback.updateAdvancedVisibility();
    }
}
