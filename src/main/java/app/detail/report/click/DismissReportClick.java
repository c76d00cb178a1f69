/*
 * Click listener that only dismisses the report save dialog and calls none of its save listeners,
 * unlike the permission-checking listeners in this package.
 */
package app.detail.report.click;

import alledor.generator.aigc.page.detail.view.DetailReport;

import android.view.View;

import app.view.BaseDialog;

public final class DismissReportClick implements View.OnClickListener {
    public final DetailReport.ReportSaveDialog report;

    public DismissReportClick(DetailReport.ReportSaveDialog report) {
        this.report = report;
    }

    @Override
    public final void onClick(View clickedView) {
        BaseDialog dialog = this.report;
        dialog.dismiss();
    }
}
