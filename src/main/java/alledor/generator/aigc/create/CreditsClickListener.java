/*
 * Opens the credits screen via ARouter from the create page. The tap is debounced and ignored when
 * the fragment has no host activity; otherwise a postcard for the "/home/credits" route is built
 * and handed to RouteNavigator together with the activity.
 */
package alledor.generator.aigc.create;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.util2.DoubleClickUtil;
import app.util2.RouteNavigator;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import kotlin.jvm.internal.Intrinsics;

/** Opens the credits page. */
public final class CreditsClickListener implements View.OnClickListener {
    public final CreateFragment fragment;

    public CreditsClickListener(CreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment $this_CreditsClickListener = this.fragment;
        CreateFragment.Companion companion = CreateFragment.Companion;
        Intrinsics.checkNotNullParameter($this_CreditsClickListener, "this$0");
        if (DoubleClickUtil.allowClick()) {
            FragmentActivity activity = $this_CreditsClickListener.getActivity();
            if (activity != null) {
                Postcard postcard = ARouter.getInstance().build("/home/credits");
                // ARouter's build is a Java call seen from Kotlin, so its result is asserted
                // non-null before use.
                Intrinsics.checkNotNullExpressionValue(postcard, "getInstance().build(Const.Router.CREDITS)");
                // false keeps the create page open
                RouteNavigator.INSTANCE.navigate(postcard, activity, false);
            }
        }
    }
}
