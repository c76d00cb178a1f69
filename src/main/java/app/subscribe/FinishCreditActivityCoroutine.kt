/*
 * Hides the credit screen's loading dialog, if present, and then finishes the activity.
 */
package app.subscribe

import alledor.generator.aigc.suscribe.CreditActivity

class FinishCreditActivityCoroutine(val activity: CreditActivity) {
    fun run(){
        activity.loadingDialog?.dismiss()
        activity.finish()
    }
}
