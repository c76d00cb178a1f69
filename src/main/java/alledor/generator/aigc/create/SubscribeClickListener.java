/*
 * Routes from the gallery screen to the "/other/subscribe" page, adding a "from" extra of "home"
 * to the postcard before handing it to RouteNavigator with the fragment's activity; there is no
 * debounce check.
 */
package alledor.generator.aigc.create;

import alledor.generator.aigc.page.fragment.GalleryFragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.util2.RouteNavigator;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import kotlin.jvm.internal.Intrinsics;

/** Opens the subscribe page from home. */
public final class SubscribeClickListener implements View.OnClickListener {
    public final GalleryFragment fragment;

    public SubscribeClickListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        GalleryFragment $this_SubscribeClickListener = this.fragment;
        int hMain = GalleryFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter($this_SubscribeClickListener, "this$0");
        Postcard postcard = ARouter.getInstance().build("/other/subscribe");
        Intrinsics.checkNotNullExpressionValue(postcard, "getInstance().build(Const.Router.SUBSCRIBE)");
        // The extra must be set before navigate, since the postcard carries it to the destination.
        postcard.withString("from", "home");
        FragmentActivity activity = $this_SubscribeClickListener.getActivity();
        // A detached fragment has no activity; the built postcard is then simply discarded.
        if (activity != null) {
            RouteNavigator.INSTANCE.navigate(postcard, activity, false);
        }
    }
}
