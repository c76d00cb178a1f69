/*
 * Shares the selected output. It stores that output in DataHolder and routes to the combine-share
 * page with the create data set to the selected image URL, seed and denoising. It then logs a
 * tracking event and deletes the local image files of every other output.
 */
package app.ui.listener2

import alledor.generator.aigc.bean.DataHolder
import alledor.generator.aigc.page.OutputActivity
import android.text.TextUtils
import android.util.Log
import android.view.View
import app.track.event.UniversalTracker
import util.AppUtils
import app.util2.RouteNavigator
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.cydelor.moblie.universal_track.bean.EventDataCreator
import java.io.File

class ShareClickListener(
    val activity: OutputActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val realPos = activity.outputAdapter?.selectedIndex
        Log.d(activity.TAG, "shareImage: $realPos")

        // A null selection makes an !! on this path throw, so nothing is routed or deleted.
        DataHolder.getInstance().setData(
            "result_data",
            activity.outputList?.get(realPos!!)
        )

        // The share page receives a one-element list holding only the selected output's network
        // path.
        val list = arrayListOf(
            activity.outputList?.get(realPos!!)?.networkPath!!
        )

        var post: Postcard = ARouter.getInstance().build("/edit/combineshare")
        val selectedCreateData = activity.createData
        // Without create data the route still opens, but it carries no create_choose extra.
        if (selectedCreateData != null) {
            selectedCreateData.run {
                imageUrls = list
                seed = activity.seed
                deNoising = activity.deNoising
                post.withParcelable("create_choose", this)
            }
        }


        post.withString("from", "Create")
        RouteNavigator.navigate(post, activity, true)

        val eventName = "output_finalize_click"
        if (!TextUtils.isEmpty(eventName)) {
            UniversalTracker.instance.trackFireBase(EventDataCreator.createFireBaseEventData(eventName))
        }

        // Remove the temporary files of every output except the shared one
        for (i in 0 until activity.outputList!!.size) {
            if (realPos == null || i != realPos) {
                AppUtils.deleteFileSafely(File(activity.outputList!![i].imgString))
            }
        }
    }
}
