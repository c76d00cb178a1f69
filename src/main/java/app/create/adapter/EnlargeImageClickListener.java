/*
 * Opens a full preview of one output item once generation has finished. It puts the item in the
 * shared data holder under "result_data" and then navigates to the gallery preview route.
 */
package app.create.adapter;

import alledor.generator.aigc.bean.DataHolder;

import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import app.util2.RouteNavigator;

public final class EnlargeImageClickListener implements View.OnClickListener {
    public EnlargeImageClickListener(OutputAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    public final OutputAdapter adapter;
    public final int position;
    @Override
    public final void onClick(View view) {
        OutputAdapter outputAdapter = this.adapter;
        int pos = this.position;
        // The click is ignored while progress is below maxProgress.
        if (outputAdapter.progress < outputAdapter.maxProgress) return;

        Log.d(outputAdapter.tag, "enlargeImage: " + pos);
        // Stored before navigation, so the item is already in the holder when the preview route
        // opens.
        DataHolder.getInstance().setData("result_data", outputAdapter.dataList.get(pos));
        Postcard build = ARouter.getInstance().build("/gallery/fusionpreview");
        RouteNavigator.INSTANCE.navigate(build, outputAdapter.activity, false);
    }
}
