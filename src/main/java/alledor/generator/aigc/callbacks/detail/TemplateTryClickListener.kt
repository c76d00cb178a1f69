/*
 * Handles the try button on the template detail screen. It first checks the network and that
 * position indexes into viewerHelper's data, then logs a tracking event with the template id. It
 * then routes either to the subscribe page or to the main page, carrying the chosen template.
 */
package alledor.generator.aigc.callbacks.detail

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.ChargeLevel
import alledor.generator.aigc.page.detail.DetailVerticalActivity
import app.prefs.DiscountPrefs
import app.util2.RouteNavigator
import app.view.toast.ToastUtil
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import app.track.event.UniversalTracker
import util.AppUtils
import com.cydelor.moblie.universal_track.bean.EventDataCreator

class TemplateTryClickListener(private val detailActivity: DetailVerticalActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (!AppUtils.isNetworkAvailable(detailActivity)) {
            ToastUtil.showToast(detailActivity.applicationContext, R.string.tips_network_error_placeholder)
            return
        }

        // The tap is dropped when there is no data or when position is not below its size.
        val safePosition =
            if (detailActivity.viewerHelper?.data != null && detailActivity.position < detailActivity.viewerHelper?.data!!.size) {
                detailActivity.position
            } else {
                return
            }
        val item = detailActivity.viewerHelper?.data?.get(safePosition)
        if (item != null) {
            UniversalTracker.tracker.trackFireBase(
                EventDataCreator.createFireBaseEventData(
                    "gallery_template_try_click",
                    params = mutableMapOf(Pair("template", item.templateId.toString()))
                )
            )
            // For a SubsLock template, users whose "is_vip" preference is false or absent go to
            // the subscribe page with from set to "detailLock". VIP users and other charge levels
            // continue to the main page.
            if (item.getChargeType() == ChargeLevel.SubsLock) {
                // ensurePrefs is called before prefs is read with !!.
                DiscountPrefs.ensurePrefs()
                if (!DiscountPrefs.prefs!!.getBoolean("is_vip", false)) {
                    val postcard = ARouter.getInstance().build("/other/subscribe")
                    postcard.withString("from", "detailLock")
                    RouteNavigator.navigate(postcard, detailActivity)
                    return
                }
            }
            val postcard = ARouter.getInstance().build("/home/main")
            postcard.withParcelable("template_choose", item)
            RouteNavigator.navigate(postcard, detailActivity)
        }
    }
}
