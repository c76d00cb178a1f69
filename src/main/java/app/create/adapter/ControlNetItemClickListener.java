/*
 * Toggles the selection of a ControlNet item in its adapter when the item is clicked. Clicking the
 * selected item clears the selection and passes null to onItemSelected. Clicking another item
 * passes its model to that callback and moves the selection only if the callback returns true. The
 * adapter's selectedPosition, selectedModel and callback are read and written directly.
 */
package app.create.adapter;

import alledor.generator.aigc.bean.ControlNetModel;

import android.view.View;

import app.util.Logger;
import kotlin.jvm.functions.Function1;

public final class ControlNetItemClickListener implements View.OnClickListener {
    public final ControlNetAdapter adapter;
    public final int position;
    public final ControlNetModel data;

    public ControlNetItemClickListener(ControlNetAdapter adapter, int position, ControlNetModel data) {
        this.adapter = adapter;
        this.position = position;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        ControlNetAdapter controlnetAdapter = this.adapter;
        int position = this.position;
        ControlNetModel controlnetModel = this.data;
        Logger.logDebug(controlnetAdapter.tag, "ControlNet Item clicked. " + position + " , " + controlnetAdapter.selectedPosition);
        int selectedPosition = controlnetAdapter.selectedPosition;
        if (selectedPosition == position) {
            // Clicking the selected item clears the selection.
            controlnetAdapter.selectedPosition = -1;
            controlnetAdapter.selectedModel = null;
            // Redraws the row that was just cleared; a negative position is skipped, so nothing is
            // notified for it.
            if (selectedPosition >= 0) {
                controlnetAdapter.notifyItemChanged(selectedPosition);
            }
            Function1<? super ControlNetModel, Boolean> callback = controlnetAdapter.onItemSelected;
            if (callback != null) {
                // The callback's boolean result is ignored here, because the selection has already
                // been cleared whatever it returns.
                callback.invoke(null);
            }
            return;
        }
        Function1<? super ControlNetModel, Boolean> selectCallback = controlnetAdapter.onItemSelected;
        // If no callback is set, or it returns false, the selection stays where it was.
        if (selectCallback != null && selectCallback.invoke(controlnetModel).booleanValue()) {
            // For example, moving from 2 to 5 redraws rows 5 and 2, while moving from -1 to 5
            // redraws only row 5.
            int previousPosition = controlnetAdapter.selectedPosition;
            controlnetAdapter.selectedPosition = position;
            controlnetAdapter.selectedModel = controlnetModel;
            controlnetAdapter.notifyItemChanged(position);
            if (previousPosition >= 0) {
                controlnetAdapter.notifyItemChanged(previousPosition);
            }
        }
    }
}
