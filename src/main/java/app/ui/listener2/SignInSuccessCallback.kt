/*
 * Handles the result of today's check-in. SignInStatusCallback creates it with the status it
 * received. On success, it stores the new credit total, shows a toast with the credits gained and
 * builds a CheckInDialog from that amount and the status. It shows the dialog right away only if
 * the home page is ready, sets pendingHomeAction and sends a check-in event. On failure, it only
 * sets the flag and prompts if the page is ready.
 */
package app.ui.listener2

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.ICCheckIn
import alledor.generator.aigc.bean.ICSingInStatus
import alledor.generator.aigc.net.request.NetCallback
import alledor.generator.aigc.page.HomeActivity
import android.util.Log
import app.util2.UiUtils
import app.dialog.CheckInDialog
import app.track.event.UniversalTracker
import com.cydelor.moblie.universal_track.bean.EventDataCreator

/** Handles the result of today's check-in on the home page. */
internal class SignInSuccessCallback(
    private val activity: HomeActivity,
    private val status: ICSingInStatus
) : NetCallback<ICCheckIn?> {
    override fun onSuccess(result: ICCheckIn?) {
        val check = result
        Log.e(
            "checkIn",
            "signIn--after today check:" + check?.currentCredits + "---" + activity.isHomeActionReady
        )
        // With no credit total in the reply, pendingTab and the toast are both skipped.
        if (check?.currentCredits != null) {
            activity.pendingTab = check.currentCredits!!.toInt()
            UiUtils.ToastUtils.show(
                activity,
                String.format(activity.getString(R.string.dialog_get_credit_title), check.increaseCredits)
            )
        }
        // The dialog is built and kept on the activity even when the page isn't ready yet; it is
        // shown below only when isHomeActionReady is true.
        activity.dailyCheckInDialog = CheckInDialog(activity)
        activity.dailyCheckInDialog!!.changeCheckInData(
            (if (check?.increaseCredits != null) check.increaseCredits!!.toInt() else 0), status
        )
        // HomeDismissListener handles what follows once the dialog closes.
        activity.dailyCheckInDialog!!.setOnDismissListener(HomeDismissListener(activity))
        if (activity.isHomeActionReady) {
            activity.showDailyCheckInDialog()
        }
        activity.pendingHomeAction = true
        val data =
            if (status.signDetailList != null) status.signDetailList!!.size else 1
        val eventData = hashMapOf(
            Pair("type", data.toString()),
            Pair("from", "gallery")
        )
        val fireBaseEventData = EventDataCreator.createFireBaseEventData(
            "gallery_checkin_success", null, null, null, null, eventData
        )
        UniversalTracker.instance.trackFireBase(fireBaseEventData)
    }

    override fun onError(error: Throwable?) {
        Log.e("checkIn", "signIn--after today check:fail")
        // As in the status callback, the prompt runs right away only when the page is ready.
        activity.pendingHomeAction = true
        if (activity.isHomeActionReady) {
            activity.countOpenAndPrompt()
        }
    }
}
