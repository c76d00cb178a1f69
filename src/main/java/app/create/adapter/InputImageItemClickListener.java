/*
 * Handles clicks on the input image list, which holds a special add entry along with images that
 * can be selected. The add entry only forwards the click. Clicking the selected image clears the
 * selection, and clicking any other image selects it. In each case onItemClick, if set, gets the
 * position and the model, or null as the model when the selection is cleared.
 */
package app.create.adapter;

import alledor.generator.aigc.bean.InputImageModel;

import android.view.View;

import app.util.Logger;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class InputImageItemClickListener implements View.OnClickListener {
    public final int position;
    public final InputImageAdapter adapter;
    public final InputImageModel data;

    public InputImageItemClickListener(int position, InputImageAdapter adapter, InputImageModel data) {
        this.position = position;
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        int position = this.position;
        InputImageAdapter inputimageAdapter = this.adapter;
        InputImageModel inputimageModel = this.data;
        Logger.logDebug("InputImageAdapter", "InputImage Item clicked. " + position + ", " + inputimageAdapter.selectedPosition);
        // The add entry is never selected; it only reports the click.
        if (inputimageModel == InputImageAdapter.ADD_MODEL) {
            Function2<? super Integer, ? super InputImageModel, Unit> callback = inputimageAdapter.onItemClick;
            if (callback == null) {
                return;
            }
            callback.invoke(Integer.valueOf(position), inputimageModel);
            return;
        }
        int previousPosition = inputimageAdapter.selectedPosition;
        // A second click on the selected image toggles it off, and selectedPosition becomes -1 to
        // mean that nothing is selected.
        if (previousPosition == position) {
            inputimageAdapter.selectedPosition = -1;
            inputimageAdapter.selectedModel = null;
            if (previousPosition >= 0) {
                inputimageAdapter.notifyItemChanged(previousPosition);
            }
            Function2<? super Integer, ? super InputImageModel, Unit> deselectCallback = inputimageAdapter.onItemClick;
            if (deselectCallback == null) {
                return;
            }
            // The null model tells the callback that the image at this position was deselected
            // rather than selected.
            deselectCallback.invoke(Integer.valueOf(position), null);
            return;
        }
        // For example, moving from 1 to 3 marks row 3 and redraws row 1, while moving from -1
        // redraws only row 3.
        inputimageAdapter.selectedPosition = position;
        inputimageAdapter.selectedModel = inputimageModel;
        Logger.logDebug("InputImageAdapter", "Selected : " + inputimageModel);
        inputimageAdapter.notifyItemChanged(position);
        if (previousPosition >= 0) {
            inputimageAdapter.notifyItemChanged(previousPosition);
        }
        Function2<? super Integer, ? super InputImageModel, Unit> selectCallback = inputimageAdapter.onItemClick;
        if (selectCallback == null) {
            return;
        }
        selectCallback.invoke(Integer.valueOf(position), inputimageModel);
    }
}
