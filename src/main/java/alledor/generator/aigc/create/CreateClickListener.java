/*
 * Click handler that calls the CreateFragment's openSubscribePage with the string "create"; unlike
 * several other listeners here it has no double-click guard.
 */
package alledor.generator.aigc.create;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CreateClickListener implements View.OnClickListener {
    public final CreateFragment fragment;

    public CreateClickListener(CreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CreateFragment $this_CreateClickListener = this.fragment;
        CreateFragment.Companion companion = CreateFragment.Companion;
        Intrinsics.checkNotNullParameter($this_CreateClickListener, "this$0");
        $this_CreateClickListener.openSubscribePage("create");
    }
}
