/*
 * Moves the sampling method adapter's selection to the clicked item and reports the chosen model
 * to onItemClick. The order is fixed: selectedPosition and selectedModel are updated first, then
 * the new and old rows are redrawn, then the callback runs.
 */
package app.create.adapter;

import alledor.generator.aigc.bean.SamplingMethodModel;

import android.view.View;

import app.util.Logger;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SamplingMethodItemClickListener implements View.OnClickListener {
    public final SamplingMethodAdapter adapter;
    public final int position;
    public final SamplingMethodModel data;

    public SamplingMethodItemClickListener(SamplingMethodAdapter adapter, int position, SamplingMethodModel data) {
        this.adapter = adapter;
        this.position = position;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        SamplingMethodAdapter samplingmethodAdapter = this.adapter;
        int position = this.position;
        SamplingMethodModel samplingmethodModel = this.data;
        Logger.logDebug(samplingmethodAdapter.tag, "SamplingMethod Item clicked. " + position);
        int previousPosition = samplingmethodAdapter.selectedPosition;
        // Clicking the selected item again does nothing and does not fire the callback, so an item
        // cannot be deselected this way.
        if (!(previousPosition == position)) {
            samplingmethodAdapter.selectedPosition = position;
            samplingmethodAdapter.selectedModel = samplingmethodModel;
            samplingmethodAdapter.notifyItemChanged(position);
            // A negative previous position means there was no earlier selection, so a first pick
            // at row 2 redraws only row 2.
            if (previousPosition >= 0) {
                samplingmethodAdapter.notifyItemChanged(previousPosition);
            }
            Function1<? super SamplingMethodModel, Unit> callback = samplingmethodAdapter.onItemClick;
            if (callback != null) {
                callback.invoke(samplingmethodModel);
            }
        }
    }
}
