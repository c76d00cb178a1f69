/*
 * Moves the history adapter's selection to the clicked entry and passes that entry to onItemClick.
 * The previous row and the new row are both redrawn, so only one of them shows as selected;
 * clicking the current entry again changes nothing.
 */
package app.create.adapter;

import alledor.generator.aigc.page.dialog.HistoryData;

import android.view.View;

import app.util.Logger;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HistoryItemClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final int position;
    public final HistoryData data;

    public HistoryItemClickListener(HistoryAdapter adapter, int position, HistoryData data) {
        this.adapter = adapter;
        this.position = position;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        HistoryAdapter historyAdapter = this.adapter;
        int position = this.position;
        HistoryData historyData = this.data;
        Logger.logDebug(historyAdapter.TAG, "History Item clicked. " + position);
        int previousPosition = historyAdapter.selectedPosition;
        if (!(previousPosition == position)) {
            historyAdapter.selectedPosition = position;
            historyAdapter.selectedItem = historyData;
            historyAdapter.notifyItemChanged(position);
            // Skipped when nothing was selected before, which a negative position marks.
            if (previousPosition >= 0) {
                historyAdapter.notifyItemChanged(previousPosition);
            }
            // Called after the adapter state is updated, so selectedItem already holds this entry
            // when the callback runs.
            Function1<? super HistoryData, Unit> callback = historyAdapter.onItemClick;
            if (callback != null) {
                callback.invoke(historyData);
            }
        }
    }
}
