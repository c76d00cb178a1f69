/*
 * Saves the shared image and then dismisses the popup when clicked.
 */
package app.ui.listener2;

import alledor.generator.aigc.page.ShareActivity;

import android.view.View;
import android.widget.PopupWindow;

import kotlin.jvm.internal.Intrinsics;

public final class ShareCloseClickListener implements View.OnClickListener {

    public final ShareActivity activity;

    public final PopupWindow popupWindow;

    public ShareCloseClickListener(ShareActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        ShareActivity activity = this.activity;
        PopupWindow popupWindow = this.popupWindow;
        int i = ShareActivity.defaultResult;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
        // saveImage runs before dismiss, so if it throws, the popup stays open.
        activity.saveImage();
        popupWindow.dismiss();
    }
}
