/*
 * Shows the share_copied string as a toast when run, for example when posted to the UI thread.
 */
package app.ui.listener2;

import alledor.generator.aigc.R;
import alledor.generator.aigc.page.ShareActivity;
import app.util2.UiUtils;

import android.app.Activity;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class ShareCopiedRunnable implements Runnable {

    public final ShareActivity activity;

    public ShareCopiedRunnable(ShareActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Activity activity = this.activity;
        int i = ShareActivity.defaultResult;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The application context supplies both the string lookup and the toast.
        Context applicationContext = activity.getApplicationContext();
        UiUtils.ToastUtils.show(applicationContext, applicationContext.getString(R.string.share_copied));
    }
}
