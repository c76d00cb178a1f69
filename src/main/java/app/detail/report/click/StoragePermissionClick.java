/*
 * Click listener on the report save dialog that needs write-external-storage permission before
 * closing. Without the permission it requests it with request code 10 and leaves the dialog open;
 * with it, it dismisses the dialog and calls the save listeners' onCloseClick.
 */
package app.detail.report.click;

import alledor.generator.aigc.page.detail.view.DetailReport;

import android.content.Context;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class StoragePermissionClick implements View.OnClickListener {
    public final FragmentActivity context;
    public final DetailReport.ReportSaveDialog report;

    public StoragePermissionClick(FragmentActivity context, DetailReport.ReportSaveDialog report) {
        this.context = context;
        this.report = report;
    }

    @Override
    public final void onClick(View clickedView) {
        FragmentActivity context = this.context;
        DetailReport.ReportSaveDialog report = this.report;

        Context host = context;
        Intrinsics.checkNotNull(host);
        boolean atFinish;

        // checkSelfPermission returns 0, PERMISSION_GRANTED, when the permission is held, so any
        // other value means it must be requested.
        if (ContextCompat.checkSelfPermission(host, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            // The rationale result is discarded, so the request is made either way.
            ActivityCompat.shouldShowRequestPermissionRationale(context, "android.permission.WRITE_EXTERNAL_STORAGE");
            String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
            // The result is delivered to the activity's permission-result callback under request
            // code 10; this listener does nothing more on this click.
            ActivityCompat.requestPermissions(context, permissions, 10);
            atFinish = false;
        } else {
            atFinish = true;
        }

        // atFinish is true only when the permission was already held, so the dialog closes only in
        // that case.
        if (atFinish) {
            report.dismiss();
            report.getSaveListeners().onCloseClick();
        }
    }
}
