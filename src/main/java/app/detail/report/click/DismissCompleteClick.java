/*
 * Click listener for the report-complete dialog that dismisses it and then runs the completion
 * callback it was built with.
 */
package app.detail.report.click;

import alledor.generator.aigc.page.detail.view.DetailReport;

import android.view.View;

import app.view.BaseDialog;

import kotlin.jvm.functions.Function0;

public final class DismissCompleteClick implements View.OnClickListener {
    public final DetailReport.ReportCompleteDialog report;
    public final Function0 completeCallback;

    public DismissCompleteClick(DetailReport.ReportCompleteDialog report, Function0 completeCallback) {
        this.report = report;
        this.completeCallback = completeCallback;
    }

    @Override
    public final void onClick(View clickedView) {
        BaseDialog dialog = this.report;
        Function0 callback = this.completeCallback;
        // Dismissal comes first, so the callback runs once the dialog is already closing; a null
        // callback throws only after the dismiss.
        dialog.dismiss();
        callback.invoke();
    }
}
