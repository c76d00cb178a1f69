/*
 * Saves the image string of one output item from its popup menu, or shows a "save failed" toast
 * when there is nothing to save. The popup is dismissed in both cases.
 */
package app.create.adapter;

import alledor.generator.aigc.bean.OutputData;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.Objects;

import app.util2.UiUtils.ToastUtils;

public final class SaveImageClickListener implements View.OnClickListener {
    public final OutputAdapter adapter;
    public final int position;
    public final PopupWindow popupWindow;

    public SaveImageClickListener(OutputAdapter adapter, int position, PopupWindow popupWindow) {
        this.adapter = adapter;
        this.position = position;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {

        OutputAdapter outputAdapter = this.adapter;
        int position = this.position;
        PopupWindow popupWindow = this.popupWindow;

        // Covers each way the image can be missing: no list, a position past the end (for example
        // position 3 with size 3), a null item, or an image string that is null or empty.
        if (outputAdapter.dataList == null ||
                outputAdapter.dataList.size() <= position ||
                outputAdapter.dataList.get(position) == null ||
                TextUtils.isEmpty(outputAdapter.dataList.get(position).getImgString())) {
            ToastUtils.show(outputAdapter.activity.getApplicationContext(), "save failed");
        } else {
            // Reached only when the guard above passed, so the list and the string are present
            // here.
            ArrayList<OutputData> list = outputAdapter.dataList; Objects.requireNonNull(list);
            String str = list.get(position).getImgString();
            Objects.requireNonNull(str);
            outputAdapter.saveImage(str);
        }
        // Dismissed after either branch, so a failed save also closes the menu.
        popupWindow.dismiss();
    }
}
