/*
 * Forwards a click on whatever view it is attached to into a performClick on the binding's
 * countText, so that view's own click handler runs as if it were tapped directly.
 */
package alledor.generator.aigc.create;

import app.ui.binding.CreateFragmentBinding;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ViewClickForwarder implements View.OnClickListener {
    public final CreateFragmentBinding binding;

    public ViewClickForwarder(CreateFragmentBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        CreateFragmentBinding $it = this.binding;
        CreateFragment.Companion companion = CreateFragment.Companion;
        Intrinsics.checkNotNullParameter($it, "$it");
        $it.countText.performClick();
    }
}
