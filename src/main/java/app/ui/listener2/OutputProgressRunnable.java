/*
 * Applies one generation progress value to the output screen along one of three paths. While
 * showProgress is set and progress is below 20, it sets the progress bar. Otherwise, if the result
 * layout is not gone, it starts the scale animation once and marks generation stopped. If the
 * layout is gone, it hands the value to the adapter, which scrolls on the UI thread.
 */
package app.ui.listener2;

import alledor.generator.aigc.page.OutputActivity;
import app.create.adapter.OutputAdapter;
import app.create.adapter.ScrollToPositionRunnable;
import app.ui.binding.ResultLayoutBinding;

import kotlin.jvm.internal.Intrinsics;

public final class OutputProgressRunnable implements Runnable {

    public final OutputActivity activity;

    public final float progress;

    public OutputProgressRunnable(OutputActivity activity, float progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override // java.lang.Runnable
    public final void run() {
        OutputActivity activity = this.activity;
        float progress = this.progress;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Example: with showProgress true, progress 12.7 sets the bar to 12 by truncation, while
        // 20.0 or more falls through to the later branches.
        if (activity.showProgress && progress < 20.0f) {
            ResultLayoutBinding resultLayoutBinding = activity.binding;
            if (resultLayoutBinding != null) {
                resultLayoutBinding.resultProgressView.setProgress((int) progress);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else if (activity.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else if (activity.binding.rootLayout.getVisibility() != 8) {
            // isGenerationStopped makes the stop animation start at most once. It also returns if
            // there is no scale animation yet, leaving the flag unset so a later call can try
            // again.
            if (activity.isGenerationStopped || activity.scaleAnimation == null) {
                return;
            }
            activity.isGenerationStopped = true;
            Intrinsics.checkNotNull(activity.scaleAnimation);
            // The listener is attached before startAnimation so that it receives the animation's
            // callbacks.
            activity.scaleAnimation.setAnimationListener(new AnimationFadeOutListener(activity));
            ResultLayoutBinding resultLayoutBinding2 = activity.binding;
            if (resultLayoutBinding2 != null) {
                resultLayoutBinding2.rootLayout.startAnimation(activity.scaleAnimation);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            OutputAdapter outputAdapter = activity.outputAdapter;
            if (outputAdapter == null) {
                return;
            }
            int value = (int) progress;
            // Skips when the value matches after truncation. Example: a stored 45 with progress
            // 45.9 gives 45, so nothing is posted.
            if (outputAdapter.progress == value) {
                return;
            }
            outputAdapter.activity.runOnUiThread(new ScrollToPositionRunnable(outputAdapter, value));
        }
    }
}
