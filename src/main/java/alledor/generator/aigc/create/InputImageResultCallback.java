/*
 * Turns a gallery pick into a selected entry of the input-image adapter. The path from the
 * "gallery_choose" extra gets a progress derived from the create model's default weight, is
 * inserted at index 1 after capping the list, becomes the selected model, is passed to the
 * item-click listener as if tapped, and the adapter is redrawn.
 */
package alledor.generator.aigc.create;

import alledor.generator.aigc.bean.CreateModel;
import alledor.generator.aigc.bean.InputImageModel;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.create.adapter.InputImageAdapter;
import app.util.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/** Choose from gallery */
public final class InputImageResultCallback implements ActivityResultCallback<ActivityResult> {

    public final CreateFragment fragment;
    public final InputImageAdapter adapter;

    public InputImageResultCallback(CreateFragment fragment, InputImageAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        CreateFragment $this_InputImageResultCallback = this.fragment;
        InputImageAdapter $this_InputImageAdapter = this.adapter;
        Intrinsics.checkNotNullParameter($this_InputImageResultCallback, "this$0");
        Intrinsics.checkNotNullParameter($this_InputImageAdapter, "$this_InputImageAdapter");
        CreateModel createModel = $this_InputImageResultCallback.getCreateModel();
        if (createModel != null) {
            Intent data = activityResult.getData();
            String chosenImage = data == null ? null : data.getStringExtra("gallery_choose");
            // A cancelled pick with no data and an empty path both end here; a null create model
            // above drops the result without logging.
            if (chosenImage == null || chosenImage.length() == 0) {
                Logger.logError("CreateFragment", "Choose image failure!");
            } else {
                InputImageModel inputImageModel = new InputImageModel(chosenImage, chosenImage, 0);
                // A default weight of 0.2 maps to 0 and each further 0.5 of weight adds 100; the
                // value is not clamped, so weights under 0.2 give negatives, and the int cast
                // truncates.
                inputImageModel.setProgress((int) ((createModel.getDefaultImgWeight() - 0.2F) / 0.5F * 100));
                Intrinsics.checkNotNullParameter(inputImageModel, "image");
                Logger.logDebug("InputImageAdapter", "add Input image.");
                // Lists of 11 or more are cut to their first 10 before the add, so the size
                // afterwards never exceeds 11; e.g. 11 items become 10, then 11.
                if ($this_InputImageAdapter.dataList.size() >= 11) {
                    // Copying into a buffer first is needed because subList is a view of dataList
                    // and would be invalidated by clear().
                    ArrayList buffer = new ArrayList();
                    List<InputImageModel> subList = $this_InputImageAdapter.dataList.subList(0, 10);
                    Intrinsics.checkNotNullExpressionValue(subList, "mDataList.subList(0, 10)");
                    buffer.addAll(subList);
                    $this_InputImageAdapter.dataList.clear();
                    $this_InputImageAdapter.dataList.addAll(buffer);
                }
                // Inserting at index 1 needs at least one existing entry; on an empty list this
                // throws IndexOutOfBoundsException.
                $this_InputImageAdapter.dataList.add(1, inputImageModel);
                $this_InputImageAdapter.selectedModel = inputImageModel;
                int position = 1;
                $this_InputImageAdapter.selectedPosition = position;
                Function2<? super Integer, ? super InputImageModel, Unit> listener = $this_InputImageAdapter.onItemClick;
                if (listener != null) {
                    listener.invoke(Integer.valueOf(position), inputImageModel);
                }
                $this_InputImageAdapter.notifyDataSetChanged();
            }
        }
    }
}
