package app.subscribe

import alledor.generator.aigc.suscribe.SubscribeActivity

/**
 * Closes the loading dialog, then finishes the subscribe page.
 */
class SubscribeDismissTask(private val activity: SubscribeActivity) : SuspendExecutable {
    override suspend operator fun invoke() {
        activity.loadingDialog?.dismiss()
        activity.finishSubscribe()
    }
}
