/*
 * Scrolls the create page back to the top when it runs as a posted task.
 */
package alledor.generator.aigc.create

import android.view.View
import androidx.fragment.app.FragmentActivity

/**
 * 滚动到顶部
 */
class ScrollToTopRunnable(
    private val activity: FragmentActivity,
    private val fragment: CreateFragment,
) : Runnable {

    override fun run() {
        // The task may run after the activity has begun to close, so it does nothing in that case.
        // A null binding also makes the scroll a no-op.
        if (!activity.isFinishing && !activity.isDestroyed) {
            fragment.binding?.scrollView?.fullScroll(View.FOCUS_UP)
        }
    }
}
