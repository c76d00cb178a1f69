/*
 * Opens the subscription page from the credit screen by building an ARouter postcard for
 * "/other/subscribe" and handing it to RouteNavigator along with the activity.
 */
package app.subscribe;

import alledor.generator.aigc.suscribe.CreditActivity;

import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import app.util2.DoubleClickUtil;
import app.util2.RouteNavigator;

public final class CreditSubscribeClickListener implements View.OnClickListener {
    public final CreditActivity activity;

    public CreditSubscribeClickListener( CreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Navigation runs only when DoubleClickUtil.allowClick returns true, so a tap it rejects
        // does nothing.
        if (DoubleClickUtil.allowClick()) {
            Postcard postcard = ARouter.getInstance().build("/other/subscribe");
            RouteNavigator.INSTANCE.navigate(postcard, this.activity, true);
        }
    }
}
