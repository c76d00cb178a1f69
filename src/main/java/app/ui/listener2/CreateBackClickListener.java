/*
 * Closes the create-advanced activity when its back control is clicked.
 */
package app.ui.listener2;

import alledor.generator.aigc.page.BaseEditActivity;
import alledor.generator.aigc.page.CreateAdvancedActivity;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CreateBackClickListener implements View.OnClickListener {

    public final CreateAdvancedActivity activity;

    public CreateBackClickListener(CreateAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The activity is held as BaseEditActivity and is null-checked, so a null reference throws
        // before finish is called.
        BaseEditActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }
}
