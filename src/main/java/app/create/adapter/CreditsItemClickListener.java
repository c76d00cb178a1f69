/*
 * Moves the credits adapter's selection to the clicked item, then reports the click to onItemClick
 * with the position and the model. The selection changes before the callback runs, and the
 * callback has no way to refuse it.
 */
package app.create.adapter;

import android.view.View;

import app.util.Logger;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CreditsItemClickListener implements View.OnClickListener {
    public final int position;
    public final CreditsAdapter adapter;
    public final CreditsModel data;

    public CreditsItemClickListener(int position, CreditsAdapter adapter, CreditsModel data) {
        this.position = position;
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        int position = this.position;
        CreditsAdapter creditsAdapter = this.adapter;
        CreditsModel creditsModel = this.data;
        Logger.logDebug("CreditsAdapter", "Credits Item clicked. " + position);
        int previousPosition = creditsAdapter.selectedPosition;
        // Clicking the selected item again does nothing, and the callback is not called.
        if (!(previousPosition == position)) {
            creditsAdapter.selectedPosition = position;
            creditsAdapter.selectedItem = creditsModel;
            creditsAdapter.notifyItemChanged(position);
            // A negative previous position means nothing was selected, so a first pick at row 3
            // redraws only row 3.
            if (previousPosition >= 0) {
                creditsAdapter.notifyItemChanged(previousPosition);
            }
            Function2<? super Integer, ? super CreditsModel, Unit> callback = creditsAdapter.onItemClick;
            if (callback != null) {
                callback.invoke(Integer.valueOf(position), creditsModel);
            }
        }
    }
}
