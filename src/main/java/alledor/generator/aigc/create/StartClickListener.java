/*
 * Click handler whose debounced tap asks the CreateFragment to fetch its config; taps rejected by
 * the debounce check do nothing.
 */
package alledor.generator.aigc.create;

import android.view.View;

import app.util2.DoubleClickUtil;

import kotlin.jvm.internal.Intrinsics;

public final class StartClickListener implements View.OnClickListener {
    public final CreateFragment fragment;

    public StartClickListener(CreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CreateFragment $this_StartClickListener = this.fragment;
        CreateFragment.Companion companion = CreateFragment.Companion;
        Intrinsics.checkNotNullParameter($this_StartClickListener, "this$0");
        // When allowClick returns false the tap is dropped and no fetch starts.
        if (DoubleClickUtil.allowClick()) {
            $this_StartClickListener.fetchConfig();
        }
    }
}
