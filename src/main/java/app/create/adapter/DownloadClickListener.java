/*
 * Handles the download entry of an output item's popup menu. When not enabled, it opens the
 * subscribe flow. When enabled, it shows the adapter's loading dialog, registers success and
 * failure handlers on the shared super-resolution task, and starts that task on the item's network
 * path. In both cases the popup is dismissed afterwards.
 */
package app.create.adapter;

import android.view.View;
import android.widget.PopupWindow;

import java.util.Objects;

import app.aigc.superresolution.SuperResolutionTask;
import app.create.dialog.LoadingDialog;

public final class DownloadClickListener implements View.OnClickListener {
    /**
     * Chosen by the caller when the listener is built, so it reflects the state at that time, not
     * at click time.
     */
    public final boolean enabled;
    public final OutputAdapter adapter;
    public final int position;
    public final PopupWindow popupWindow;

    public DownloadClickListener(boolean enabled, OutputAdapter adapter, int position, PopupWindow popupWindow) {
        this.enabled = enabled;
        this.adapter = adapter;
        this.position = position;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        boolean enabled = this.enabled;
        OutputAdapter outputAdapter = this.adapter;
        int position = this.position;
        PopupWindow popupWindow = this.popupWindow;

        if (!enabled) {
            outputAdapter.openSubscribe();
        } else {
            LoadingDialog loadingDialog = outputAdapter.loadingDialog;
            // An existing dialog is reused, so repeated downloads don't create a new one for each
            // click.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(outputAdapter.activity, 0, 2);
            }
            outputAdapter.loadingDialog = loadingDialog;

            LoadingDialog loadingDialog1 = outputAdapter.loadingDialog;
            if (loadingDialog1 != null) loadingDialog1.show();

            SuperResolutionTask instance = SuperResolutionTask.INSTANCE;
            // The handlers are registered before start, so the task's outcome is routed to this
            // adapter.
            instance.setSuccessCallback(new OutputSaveHandler(outputAdapter));
            instance.setFailCallback(new NetworkErrorHandler(outputAdapter));

            String networkPath = outputAdapter.dataList.get(position).getNetworkPath();
            // Throws NullPointerException if the item has no network path, before the task is
            // started.
            Objects.requireNonNull(networkPath);
            instance.start(networkPath);
        }
        popupWindow.dismiss();
    }
}
