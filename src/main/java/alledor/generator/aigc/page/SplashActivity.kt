/*
 * Runs the splash screen and decides whether to leave for the main page or the subscription page.
 * onCreate inflates the layout off the main thread and processes the channel sources. onPostResume
 * connects billing under the splash key, and onResume arms a ten-second task on mainHandler.
 * openPage routes on pendingTarget and polls billing every 200 ms while the target is still -1.
 * The video player, when set, is paused on pause, resumed after a permission result, and stopped
 * and released on destroy.
 */
package alledor.generator.aigc.page

import alledor.generator.aigc.R
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import app.attribution.ChannelManager
import e.sdk.video.player.NetworkPlayer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import app.attribution2.NaturalUserConfig
import app.billing2.SubscribeSource
import app.billing2.BillingManager
import alledor.generator.aigc.net.request.CreditsService
import app.ui.listener2.SplashPurchaseQuery
import app.ui.listener2.SplashNavigationCallback
import app.ui.listener2.SplashPlayerStopRunnable
import app.ui.listener2.SplashStartHandler
import app.util2.RouteNavigator
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Route(path = "/home/splash")
class SplashActivity : BaseEditActivity() {
    /**
     * Null until something assigns it, so every lifecycle method here acts on it only when it is
     * set.
     */
    @JvmField var player: NetworkPlayer? = null
    val splashUri = "asset:///splash/splash.mp4"

    /**
     * Posted on mainHandler 10 seconds after each resume and removed on destroy, so it cannot run
     * once the activity is gone.
     */
    val delayedOpenTask = SplashPlayerStopRunnable(this)

    override fun finish() {
        super.finish()

        // Uses the same KEY_SPLASH key that onPostResume and openPage pass to connect, so
        // callbacks registered under it are removed once the activity finishes.
        BillingManager.sharedInstance.removeCallbacks(SubscribeSource.KEY_SPLASH)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen library requires this call before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        animateOnFinish = false

        // 异步加载布局，加载完成后回调
        AsyncLayoutInflater(this).inflate(R.layout.activity_splash, null, SplashNavigationCallback(this))

        // The cast throws ClassCastException if network is any other type.
        val channelSource = ChannelManager.getInstance().network as NaturalUserConfig
        channelSource.facebookSource.process(this)
        channelSource.googleSource.process(this)

        // The credit UID upload runs only on API 26 and above; older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CreditsService.Holder.instance.uploadUid(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        window.setBackgroundDrawable(null)

        mainHandler.removeCallbacks(delayedOpenTask)
        player?.let {
            Log.d("NetworkPlayer", "stop")
            // Stops and releases the player, then clears the field so later lifecycle calls skip
            // it.
            it.player?.stop(true)
            it.release()
            player = null
        }
    }

    override fun onPause() {
        super.onPause()

        player?.let {
            Log.d("NetworkPlayer", "pause")
            it.player?.pause()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        intent.getStringExtra("event")
    }

    override fun onPostResume() {
        super.onPostResume()

        // Runs after every resume, creating a new SplashPurchaseQuery and SplashStartHandler each
        // time.
        BillingManager.sharedInstance.connect(SubscribeSource.KEY_SPLASH, this, SplashPurchaseQuery(BillingManager.sharedInstance, this), SplashStartHandler(this))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Resumes playback that onPause paused.
        player?.let {
            Log.d("NetworkPlayer", "resume")
            it.player?.play()
        }
    }

    override fun onResume() {
        super.onResume()

        // Removing before posting means repeated resumes restart the 10-second countdown instead
        // of stacking several pending tasks.
        mainHandler.removeCallbacks(delayedOpenTask)
        mainHandler.postDelayed(delayedOpenTask, 10000)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (hasFocus) {
            val decorView = window.decorView
            // Cutout mode is set only on API 28+, and failures are swallowed so the immersive
            // flags below are still applied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                window?.let {
                    try {
                        val lp = it.attributes
                        lp.layoutInDisplayCutoutMode =
                            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                        it.attributes = lp
                    } catch (ignore: Exception) {
                    }
                }
            }
            // Applied again each time focus returns, so the bars stay hidden after dialogs or app
            // switches.
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    /**
     * Starts at -1, so openPage keeps polling until this is set to 0 or 1; any other value matches
     * no branch, and openPage then does nothing.
     */
    var pendingTarget = -1

    fun openPage(interrupted: Boolean) {
        // When interrupted, the pending target is ignored and the user goes straight to the main
        // page.
        if (interrupted) {
            RouteNavigator.navigate(ARouter.getInstance().build("/home/main"), this, true)
            return
        }

        // 1: 订阅页；0: 首页；-1: 目标未定，200ms 后重新注册回调并重试
        when (pendingTarget) {
            1 -> {
                RouteNavigator.navigate(ARouter.getInstance().build("/other/subscribe").withString("from", "start"), this, true)
            }

            0 -> {
                RouteNavigator.navigate(ARouter.getInstance().build("/home/main"), this, true)
            }

            -1 -> {
                // Example: if the target is decided 450 ms after the first call, retries run at
                // 200, 400 and 600 ms, and the third retry navigates. The coroutine is tied to
                // lifecycleScope, so it is cancelled on destroy.
                lifecycleScope.launch {
                    delay(200)
                    BillingManager.sharedInstance.connect(SubscribeSource.KEY_SPLASH, this@SplashActivity, SplashPurchaseQuery(BillingManager.sharedInstance, this@SplashActivity), SplashStartHandler(this@SplashActivity))
                    openPage(false)
                }
            }
        }
    }
}
