/*
 * Starts an ARouter navigation with the slide animations, and can finish the calling activity once
 * the target is reached.
 */
package app.util2

import alledor.generator.aigc.R
import android.app.Activity
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback

object RouteNavigator {

    /**
     * ARouter 跳转
     */
    fun navigate(build: Postcard, activity: Activity, isFinishSelf: Boolean = false) {
        if (isFinishSelf) {
            build.withTransition(R.anim.slide_in, R.anim.slide_out).navigation(activity, object :
                NavigationCallback {
                override fun onFound(postcard: Postcard?) {
                    // callback for total route found
                }

                override fun onLost(postcard: Postcard?) {
                    // callback if route not found
                }

                // Finishing only in onArrival keeps the caller open when the route is lost or
                // intercepted; overridePendingTransition then applies the slide animation to the
                // finish.
                override fun onArrival(postcard: Postcard?) {
                    activity.finish()
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
                }

                override fun onInterrupt(postcard: Postcard?) {
                    // 路由被拦截
                }
            })
        } else {
            // No callback is passed here, so the caller stays on the back stack.
            build.withTransition(R.anim.slide_in, R.anim.slide_out).navigation(activity)
        }
    }
}
