/*
 * Leaves the preview screen on a back click, cancelling the upscale task before finishing.
 */
package app.ui.listener2;

import alledor.generator.aigc.page.BaseEditActivity;
import alledor.generator.aigc.page.PreviewActivity;
import app.aigc.superresolution.SuperResolutionTask;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewBackClickListener implements View.OnClickListener {

    public final PreviewActivity activity;

    public PreviewBackClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseEditActivity activity = this.activity;
        // Throws on a null activity before the cancel, so neither step runs for a null activity.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The shared upscale task is cancelled first, because SuperResolutionTask.INSTANCE
        // outlives this activity.
        SuperResolutionTask.INSTANCE.cancelTask();
        // finish comes after the cancel, so the shared task is stopped first and this activity is
        // then closed.
        activity.finish();
    }
}
