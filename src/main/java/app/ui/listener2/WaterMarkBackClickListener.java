/*
 * Closes the watermark activity when its back control is clicked.
 */
package app.ui.listener2;

import alledor.generator.aigc.page.BaseEditActivity;
import alledor.generator.aigc.page.WaterMarkActivity;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class WaterMarkBackClickListener implements View.OnClickListener {

    public final WaterMarkActivity activity;

    public WaterMarkBackClickListener(WaterMarkActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseEditActivity activity = this.activity;
        int i = WaterMarkActivity.defaultFlag;
        // A null activity throws here, before finish is called through the BaseEditActivity
        // reference.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }
}
