/*
 * Lets the detail adapter ask whether the detail activity is finishing or destroyed before it
 * starts or clears image loads.
 */
package alledor.generator.aigc.callbacks.detail

import alledor.generator.aigc.page.detail.DetailVerticalActivity

internal class DestroyedChecker(val activity: DetailVerticalActivity) : DetailAdapter.ActivityDestroyedCallback {

    override fun isActivityDestroyed(): Boolean {
        return activity.isFinishingOrDestroyed()
    }

}
