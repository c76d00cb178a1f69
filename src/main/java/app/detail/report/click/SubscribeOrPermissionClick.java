/*
 * Click listener on the report save dialog that either saves or sends the user to the subscription
 * screen. With needStoragePermission true it runs the same permission check as
 * StoragePermissionClick but finishes with onSaveClick; otherwise it opens the /other/subscribe
 * route through ARouter and leaves the dialog as it is.
 */
package app.detail.report.click;

import alledor.generator.aigc.page.detail.view.DetailReport;

import android.content.Context;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import app.util2.RouteNavigator;

import kotlin.jvm.internal.Intrinsics;

public final class SubscribeOrPermissionClick implements View.OnClickListener {
    public final boolean needStoragePermission;
    public final FragmentActivity context;
    public final DetailReport.ReportSaveDialog report;

    public SubscribeOrPermissionClick(boolean needStoragePermission, FragmentActivity context, DetailReport.ReportSaveDialog report) {
        this.needStoragePermission = needStoragePermission;
        this.context = context;
        this.report = report;
    }

    @Override
    public final void onClick(View clickedView) {
        boolean needStoragePermission = this.needStoragePermission;
        FragmentActivity context = this.context;
        DetailReport.ReportSaveDialog report = this.report;

        boolean atFinish;
        // needStoragePermission is fixed when the listener is built, so every tap on it takes the
        // same branch.
        if (needStoragePermission) {
            Context host = context;
            Intrinsics.checkNotNull(host);

            // checkSelfPermission returns 0, PERMISSION_GRANTED, when the permission is held; any
            // other value leads to a request with code 10.
            if (ContextCompat.checkSelfPermission(host, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                // The rationale result is discarded, so the request is made either way.
                ActivityCompat.shouldShowRequestPermissionRationale(context, "android.permission.WRITE_EXTERNAL_STORAGE");
                String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                ActivityCompat.requestPermissions(context, permissions, 10);
                atFinish = false;
            } else {
                atFinish = true;
            }

            // atFinish is false right after a request, so nothing more happens in this listener
            // until the next tap.
            if (atFinish) {
                report.dismiss();
                report.getSaveListeners().onSaveClick();
            }
        } else {
            // The subscribe route carries the from extra with the value HD, and the dialog stays
            // open while it is navigated to.
            Postcard postcard = ARouter.getInstance().build("/other/subscribe");
            postcard.withString("from", "HD");
            RouteNavigator.INSTANCE.navigate(postcard, context, false);
        }
    }
}
