/*
 * Handles a click on one art-style item by asking the adapter's onStyleSelected callback for
 * approval and, if it agrees, moving the adapter's selection to that item. The listener holds the
 * position and model it was built with, and reads and writes the adapter's selectedPosition and
 * selectedStyle directly.
 */
package app.create.adapter;

import alledor.generator.aigc.bean.ArtStyleModel;

import android.view.View;

import app.util.Logger;
import kotlin.jvm.functions.Function2;

public final class ArtStyleItemClickListener implements View.OnClickListener {
    /**
     * Fixed when the listener is built, so it keeps that index even if the list changes
     * afterwards.
     */
    public final int position;
    public final ArtStyleAdapter adapter;
    public final ArtStyleModel data;

    public ArtStyleItemClickListener(int position, ArtStyleAdapter adapter, ArtStyleModel data) {
        this.position = position;
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        int position = this.position;
        ArtStyleAdapter artStyleAdapter = this.adapter;
        ArtStyleModel artStyleModel = this.data;
        Logger.logDebug("ArtStyleAdapter", "Art Style Item clicked. " + position);
        // A click on the item already selected does nothing, so the callback is not asked again.
        if (!(artStyleAdapter.selectedPosition == position)) {
            Function2<? super Integer, ? super ArtStyleModel, Boolean> callback = artStyleAdapter.onStyleSelected;
            // The selection only changes when the callback accepts it.
            if (callback != null && callback.invoke(Integer.valueOf(position), artStyleModel).booleanValue()) {
                // Read before it is overwritten so the old row can be redrawn as unselected; when
                // it is negative (nothing was selected), only the new row is refreshed.
                int previousPosition = artStyleAdapter.selectedPosition;
                artStyleAdapter.selectedPosition = position;
                artStyleAdapter.selectedStyle = artStyleModel;
                artStyleAdapter.notifyItemChanged(position);
                if (previousPosition >= 0) {
                    artStyleAdapter.notifyItemChanged(previousPosition);
                }
            }
        }
    }
}
