/*
 * Applies a check-in status response to a SettingDialog. The status is cached on the dialog and
 * cleared on error. When a status arrives, it drives both the check-in button and the combined
 * check-in view.
 */
package app.setting

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.ICSingInStatus
import alledor.generator.aigc.net.request.NetCallback
import alledor.generator.aigc.setting.SettingDialog
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat

class CheckInStatusCallback(private val dialog: SettingDialog) : NetCallback<ICSingInStatus?> {
    override fun onError(e: Throwable?) {
        // Clears any earlier cached status, so the dialog keeps no stale value after a failed
        // request.
        dialog.checkInStatus = null
    }

    override fun onSuccess(result: ICSingInStatus?) {
        val data = result as ICSingInStatus?
        dialog.checkInStatus = data
        // A null result still replaces the cached status above, but it skips every UI update
        // below.
        data?.let {
            Log.e("checkin","getQueryCheckInStatus:${data.isCheckedIn}")
            // Only refresh the check-in button while the loading view is hidden
            if (this.dialog.mBinding.pbLoadingBar.visibility != View.VISIBLE){
                if (data.isCheckedIn){
                    dialog.showCheckedInState()
                }else{
                    dialog.mBinding.clSettingBtnCheckIn.isEnabled = true
                    this.dialog.mBinding.tvSettingBtnCheckIn.setTextColor(
                        ContextCompat.getColor(
                            this.dialog.context, R.color.white
                        )
                    )
                    this.dialog.mBinding.tvSettingBtnCheckIn.text = dialog.getUnCheckIn()
                }
            }
            // This runs whether or not the loading view is visible, unlike the button update
            // above.
            this.dialog.mBinding.vCombineCheckIn.setCheckInStatueUI(data)
        }
    }
}
