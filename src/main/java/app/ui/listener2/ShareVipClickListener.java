/*
 * Handles the HD option in the share popup. A VIP user gets a loading dialog and an upscale of the
 * first generated image through the shared SuperResolutionTask. Anyone else is routed to the
 * subscribe page with the from extra set to HD. The VIP flag comes from DiscountPrefs' store,
 * which ensurePrefs must prepare before prefs is read.
 */
package app.ui.listener2;

import alledor.generator.aigc.bean.CreateData;
import alledor.generator.aigc.page.ShareActivity;
import app.aigc.superresolution.SuperResolutionTask;
import app.create.dialog.LoadingDialog;
import app.prefs.DiscountPrefs;
import app.storage.KeyValueStore;
import app.util2.RouteNavigator;

import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ShareVipClickListener implements View.OnClickListener {

    public final ShareActivity activity;

    public final PopupWindow popupWindow;

    public ShareVipClickListener(ShareActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ShareActivity activity = this.activity;
        PopupWindow popupWindow = this.popupWindow;
        int i = ShareActivity.defaultResult;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
        DiscountPrefs discountPrefs = DiscountPrefs.INSTANCE;
        // ensurePrefs must run before prefs is read; if the store is still null afterwards, the
        // check below throws.
        DiscountPrefs.ensurePrefs();
        KeyValueStore store = DiscountPrefs.prefs;
        Intrinsics.checkNotNull(store);
        // A missing is_vip key counts as not VIP because of the false default.
        if (store.getBoolean("is_vip", false)) {
            // The loading dialog is created on the first VIP click and then kept on the activity,
            // so later clicks reuse it.
            if (activity.shareHelper == null) {
                activity.shareHelper = new LoadingDialog(activity, 0, 2);
            }
            LoadingDialog loadingDialog = activity.shareHelper;
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            SuperResolutionTask superResolutionTask = SuperResolutionTask.INSTANCE;
            // Both callbacks are set before start, so handlers for this activity are in place
            // before the task is started.
            superResolutionTask.setSuccessCallback(new ShareResultHandler(activity));
            superResolutionTask.setFailCallback(new ShareNetworkErrorHandler(activity));
            CreateData createData = activity.createData;
            // Only the first URL is upscaled. A null createData, list or first entry throws, and
            // an empty list throws IndexOutOfBoundsException from get(0).
            List<String> imageUrls = createData == null ? null : createData.getImageUrls();
            Intrinsics.checkNotNull(imageUrls);
            Object obj = imageUrls.get(0);
            Intrinsics.checkNotNull(obj);
            superResolutionTask.start((String) obj);
        } else {
            Log.d(activity.logTag, "openSubscribeActivity");
            Postcard postcard = ARouter.getInstance().build("/other/subscribe");
            Intrinsics.checkNotNullExpressionValue(postcard, "getInstance().build(Const.Router.SUBSCRIBE)");
            postcard.withString("from", "HD");
            RouteNavigator.INSTANCE.navigate(postcard, activity, false);
        }
        // The popup is dismissed on both paths, after the task has started or navigation has been
        // requested.
        popupWindow.dismiss();
    }
}
