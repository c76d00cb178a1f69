/*
 * Shows the settings dialog from the mine screen, building it on the first click and reusing the
 * fragment's stored instance afterwards, then logs an analytics event. The first build configures
 * the popup with no blur and no drag. It closes on an outside touch but not on back, uses a
 * resource shadow color, animates for 400 ms and takes its top gap from the dp_40 dimension.
 */
package alledor.generator.aigc.create

import alledor.generator.aigc.R
import alledor.generator.aigc.page.HomeActivity
import alledor.generator.aigc.setting.SettingDialog
import android.view.View
import androidx.core.content.ContextCompat
import app.track.event.UniversalTracker
import com.cydelor.moblie.universal_track.bean.EventDataCreator
import alledor.generator.aigc.widget.PopupInfo

class SettingClickListener(private val fragment: MineFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.requireActivity()
        val settingDialog = fragment.settingDialog
        if (null == settingDialog) {
            // Popup configuration of the settings dialog, created once and reused
            val popupOptions = PopupInfo()
            popupOptions.hasBlurBg = false
            popupOptions.enableDrag = false
            popupOptions.isDismissOnTouchOutside = true
            popupOptions.isDismissOnBackPressed = false
            popupOptions.shadowBgColor = ContextCompat.getColor(activity, R.color.black_alpha_60)
            popupOptions.animationDuration = 400
            popupOptions.topGap = activity.resources.getDimensionPixelSize(R.dimen.dp_40)
            // The cast to HomeActivity throws if the fragment is hosted by another activity; that
            // activity's pending tab is handed to the dialog.
            val dialog = SettingDialog(activity, (activity as HomeActivity).pendingTab)
            dialog.popupInfo = popupOptions
            dialog.show()
            // Storing the dialog sends later clicks to the else branch, which reuses it with its
            // existing popup settings.
            fragment.settingDialog = dialog
        } else {
            settingDialog.show()
        }

        val event = "mine_setting_click"
        if (event != "") {
            UniversalTracker.getInstance()
                .trackFireBase(EventDataCreator.createFireBaseEventData(event))
        }
    }
}
