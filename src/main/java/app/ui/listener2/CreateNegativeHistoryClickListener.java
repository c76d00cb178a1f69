/*
 * Opens the history dialog on click. The title comes from the recent-negative-prompts string
 * resource, and the list comes from the activity's selected history. Clicks that DoubleClickUtil
 * rejects do nothing.
 */
package app.ui.listener2;

import alledor.generator.aigc.R;
import alledor.generator.aigc.page.CreateAdvancedActivity;
import alledor.generator.aigc.page.dialog.HistoryDialog;
import app.util2.DoubleClickUtil;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CreateNegativeHistoryClickListener implements View.OnClickListener {

    public final CreateAdvancedActivity activity;

    public CreateNegativeHistoryClickListener(CreateAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CreateAdvancedActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // When allowClick returns false the click is dropped and no dialog is looked up or shown.
        if (DoubleClickUtil.allowClick()) {
            // The cast requires getHistoryDialog to return a HistoryDialog; any other type throws
            // ClassCastException.
            HistoryDialog historyDialog = (HistoryDialog) activity.getHistoryDialog();
            String historyNegativeTitle = activity.getString(R.string.str_recent_negative_prompts);
            Intrinsics.checkNotNullExpressionValue(historyNegativeTitle, "getString(R.string.str_recent_negative_prompts)");
            historyDialog.show(historyNegativeTitle, activity.getSelectedHistory());
        }
    }
}
