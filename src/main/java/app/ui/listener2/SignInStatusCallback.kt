/*
 * Handles the sign-in status query on the home page. When a status arrives and today is not
 * checked in, it calls CreditsRepo.checkIn with a SignInSuccessCallback that carries that status.
 * In every other case (an error, a null result, or a day already checked in), it sets
 * pendingHomeAction and runs countOpenAndPrompt at once if the home page is ready.
 */
package app.ui.listener2

import alledor.generator.aigc.bean.ICSingInStatus
import alledor.generator.aigc.net.request.NetCallback
import alledor.generator.aigc.page.HomeActivity
import android.util.Log
import app.credits.CreditsRepo

/** Checks today's sign-in status on the home page and checks in when not done yet. */
internal class SignInStatusCallback(private val activity: HomeActivity) : NetCallback<ICSingInStatus?> {

    override fun onError(e: Throwable?) {
        Log.e("checkIn", "getSignInStatus--before today check: repose fail")
        // The flag is set before the readiness check, so it is recorded even when the prompt isn't
        // run now.
        activity.pendingHomeAction = true
        if (activity.isHomeActionReady) {
            activity.countOpenAndPrompt()
        }
    }

    override fun onSuccess(result: ICSingInStatus?) {
        val status = result
        // A null status yields false here, but the null case takes its own branch below.
        val checkedIn = status?.isCheckedIn ?: false
        if (status != null) {
            Log.e("checkIn", "getSignInStatus--before today check:$checkedIn")
            if (!checkedIn) {
                // In this branch pendingHomeAction is not set; SignInSuccessCallback sets it once
                // the check-in returns.
                CreditsRepo.checkIn(SignInSuccessCallback(activity, status))
            } else {
                activity.pendingHomeAction = true
                if (activity.isHomeActionReady) {
                    activity.countOpenAndPrompt()
                }
            }
        } else {
            Log.e("checkIn", "getSignInStatus--before today check: data fail")
            activity.pendingHomeAction = true
            if (activity.isHomeActionReady) {
                activity.countOpenAndPrompt()
            }
        }
    }
}
