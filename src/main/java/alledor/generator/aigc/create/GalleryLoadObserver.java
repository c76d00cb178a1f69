package alledor.generator.aigc.create;

import alledor.generator.aigc.page.fragment.GalleryFragment;

import androidx.lifecycle.Observer;

import app.common.CoroutineUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * On each change, while paused and with a lifecycle owner present, passes the new value to
 * RefreshTemplatesTask.
 */
public final class GalleryLoadObserver implements Observer {
    public final GalleryFragment fragment;

    public GalleryLoadObserver(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        GalleryFragment $this_GalleryLoad$delegate$lambda_0 = this.fragment;
        int hMain = GalleryFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter($this_GalleryLoad$delegate$lambda_0, "this$0");
        // Updates that arrive while isPaused is false are ignored here.
        if ($this_GalleryLoad$delegate$lambda_0.isPaused) {
            i.r.l_2 lifecycleOwner = $this_GalleryLoad$delegate$lambda_0.lifecycleOwner;
            // Without a lifecycle owner the update is dropped.
            if (lifecycleOwner != null) {
                // 3 marks context and start as left at their defaults
                CoroutineUtils.launch$default(i.r.m_2.a(lifecycleOwner), null, null, new RefreshTemplatesTask($this_GalleryLoad$delegate$lambda_0, obj, null), 3, null);
            }
        }
    }
}
