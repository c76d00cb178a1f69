/*
 * Observer that refreshes the gallery templates only while the fragment's isPaused flag is set. It
 * launches a RefreshTemplatesTask coroutine, passing the emitted value, in the lifecycle scope of
 * the fragment's stored lifecycleOwner, so the work is cancelled when that lifecycle is destroyed.
 */
package alledor.generator.aigc.create;

import alledor.generator.aigc.page.fragment.GalleryFragment;

import androidx.lifecycle.Observer;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class GalleryLoadObserver implements Observer<Object> {
    public final GalleryFragment fragment;

    public GalleryLoadObserver(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        GalleryFragment $this_GalleryLoad$delegate$lambda_0 = this.fragment;
        int hMain = GalleryFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter($this_GalleryLoad$delegate$lambda_0, "this$0");
        // When isPaused is false the emission is dropped; a null lifecycleOwner also skips the
        // refresh silently.
        if ($this_GalleryLoad$delegate$lambda_0.isPaused) {
            LifecycleOwner lifecycleOwner = $this_GalleryLoad$delegate$lambda_0.lifecycleOwner;
            if (lifecycleOwner != null) {
                // Context and start left at their defaults
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new RefreshTemplatesTask($this_GalleryLoad$delegate$lambda_0, obj, null));
            }
        }
    }
}
