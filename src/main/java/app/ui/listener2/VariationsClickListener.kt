/*
 * Starts a variations run from the selected output. If credits fall short, it shows a toast and
 * routes to the credits page. Otherwise it turns the create data into a variation request for the
 * selected image, resets seed and denoising, clears the output images, starts generation and logs
 * a tracking event.
 */
package app.ui.listener2

import alledor.generator.aigc.R
import alledor.generator.aigc.page.OutputActivity
import android.text.TextUtils
import android.view.View
import app.track.event.UniversalTracker
import app.util.Logger
import app.util2.RouteNavigator
import app.util2.UiUtils
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.cydelor.moblie.universal_track.bean.EventDataCreator

class VariationsClickListener(val activity: OutputActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val curSelectIndex = activity.outputAdapter?.selectedIndex
        if (!activity.isFinishingOrDestroyed()) {
            // 先查看积分是否满足消耗
            val total = activity.currentCredits
            // The check applies only when total is positive. For example, total 3 with
            // elapsedVariations 5 gives -2 and blocks the run, while a total of 0 always passes.
            if (total > 0 && (total - activity.elapsedVariations) < 0) {
                UiUtils.ToastUtils.show(
                    activity.applicationContext,
                    activity.getString(R.string.result_process_error_for_credits)
                )
                val postcard: Postcard = ARouter.getInstance().build("/home/credits")
                postcard.withString("from", "Output")
                RouteNavigator.navigate(postcard, activity)
                return
            }

            activity.createData?.apply { imageUrls = arrayListOf(activity.outputList!![curSelectIndex!!].tempSavePath!!) }
            activity.createData?.action = 1
            activity.createData?.makeType = 2

            activity.showProgress = false
            // A seed of -1 is what the log below reports as a random seed, and denoising is fixed
            // at 0.25 for every variation.
            activity.seed = -1
            activity.deNoising = 0.25f

            val seed = activity.seed
            Logger.logDebug(activity.TAG, "make Variations. random seed=$seed")
            activity.resetOutputImages()
            activity.startGeneration()

            val eventName = "output_variations_click"
            if (!TextUtils.isEmpty(eventName)) {
                UniversalTracker.instance.trackFireBase(EventDataCreator.createFireBaseEventData(eventName))
            }
        }
    }
}
