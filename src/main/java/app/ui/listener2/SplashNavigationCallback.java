/*
 * When AsyncLayoutInflater finishes, the inflated view becomes the splash activity's content and
 * video setup runs in a coroutine. Because that coroutine is launched in the activity's lifecycle
 * scope, it is cancelled when the activity is destroyed.
 */
package app.ui.listener2;

import alledor.generator.aigc.page.SplashActivity;
import android.view.View;
import android.view.ViewGroup;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Keeps the splash activity for the async inflater's callback: shows the inflated layout, then sets
 * up the splash video.
 */
public final class SplashNavigationCallback implements AsyncLayoutInflater.OnInflateFinishedListener {
    public final SplashActivity activity;

    public SplashNavigationCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInflateFinished(View view, int resid, ViewGroup parent) {
        // The content view is set before the launch, so the inflated layout is already in place
        // when the setup coroutine starts.
        activity.setContentView(view);
        // CoroutineStart.DEFAULT schedules the coroutine at once on the scope's dispatcher. The
        // resid and parent arguments are not used.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new SplashVideoSetupCoroutine(activity));
    }
}
