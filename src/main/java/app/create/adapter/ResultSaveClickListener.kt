/*
 * Opens a full-screen save popup for a result, but only once the host OutputAdapter's progress has
 * reached maxProgress; earlier clicks do nothing. The popup offers saving without a watermark, a
 * plain save, and cancel, and each option gets its own listener that receives the popup window.
 * Pro status comes from the is_vip flag in DiscountPrefs. Non-pro users see a premium icon on the
 * watermark-free option, and the flag is passed on to DownloadClickListener. Every opening also
 * sends an output_save_click tracking event.
 */
package app.create.adapter

import alledor.generator.aigc.R
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import app.prefs.DiscountPrefs
import app.track.event.UniversalTracker
import app.util.WorkThreadPool.resIdToPixelSize
import com.cydelor.moblie.universal_track.bean.EventDataCreator

class ResultSaveClickListener(
    val host: OutputAdapter,
    val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (host.progress >= host.maxProgress) {
            val inflate = LayoutInflater.from(host.activity).inflate(R.layout.result_save_popup_layout, null, false)
            val popupWindow = PopupWindow(
                inflate,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true
            )
            popupWindow.isTouchable = true
            val saveWithoutWatermark = inflate.findViewById<TextView>(R.id.result_popup_save_without_watermark_view)
            // ensurePrefs runs first because prefs is nullable and is dereferenced with !! on the
            // next line; without the flag stored, the user counts as not pro.
            DiscountPrefs.ensurePrefs()
            val isProUser = DiscountPrefs.prefs!!.getBoolean("is_vip", false)
            if (!isProUser) {
                val ivPremium: Drawable = host.activity.resources.getDrawable(R.drawable.selector_icon_pro_purple)
                saveWithoutWatermark.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, ivPremium, null
                )
                saveWithoutWatermark.compoundDrawablePadding = resIdToPixelSize(
                    host.activity,
                    R.dimen.dp_4
                )
            }
            saveWithoutWatermark.setOnClickListener(
                DownloadClickListener(isProUser, host, position, popupWindow)
            )
            inflate.findViewById<TextView>(R.id.result_popup_save_view).setOnClickListener(
                SaveImageClickListener(host, position, popupWindow)
            )
            inflate.findViewById<TextView>(R.id.result_popup_cancel_view).setOnClickListener(
                DismissClickListener(popupWindow)
            )
            // The popup is shown over the activity's view with id root, centered with zero offset,
            // and MATCH_PARENT sizing makes it cover the window.
            popupWindow.showAtLocation(
                host.activity.findViewById<View>(R.id.root),
                Gravity.CENTER, 0, 0
            )
            if (!TextUtils.isEmpty("output_save_click")) {
                UniversalTracker.instance.trackFireBase(
                    EventDataCreator.createFireBaseEventData(
                        "output_save_click"
                    )
                )
            }
        }
    }
}
