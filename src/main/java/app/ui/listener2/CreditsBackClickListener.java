/*
 * Closes the credits history activity when its back control is clicked.
 */
package app.ui.listener2;

import alledor.generator.aigc.page.BaseEditActivity;
import alledor.generator.aigc.page.CreditsHistoryActivity;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CreditsBackClickListener implements View.OnClickListener {

    public final CreditsHistoryActivity activity;

    public CreditsBackClickListener(CreditsHistoryActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseEditActivity activity = this.activity;
        // A null activity reference throws here, before finish is called through the base-class
        // type.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }
}
