/*
 * Passes a clicked prompt entry to the adapter's onToggle callback along with a flag and the
 * entry's content. The flag is true only for the entry at position 0 whose name is exactly
 * "History"; every other click sends false.
 */
package app.create.adapter;

import alledor.generator.aigc.bean.PromptModel;

import android.view.View;

import java.util.Objects;

import app.util.Logger;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TipItemClickListener implements View.OnClickListener {
    public final int position;
    public final PromptHistoryAdapter adapter;
    public final PromptModel data;

    public TipItemClickListener(int position, PromptHistoryAdapter adapter, PromptModel data) {
        this.position = position;
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        int position = this.position;
        PromptHistoryAdapter promptHistoryAdapter = this.adapter;
        PromptModel promptModel = this.data;
        Logger.logDebug("TipAdapter", "Tip Item clicked. " + position);
        // No selection state is kept here; the callback decides what the click does.
        Function2<? super Boolean, ? super String, Unit> callback = promptHistoryAdapter.onToggle;
        if (callback != null) {
            // Only the first entry can be the history toggle.
            callback.invoke(Boolean.valueOf(position == 0 && Objects.equals(promptModel.getName(), "History")), promptModel.getContent());
        }
    }
}
