/*
 * Sets up the splash video. It creates a non-looping NetworkPlayer on the activity, registers a
 * playback listener and adds a surface callback to the splash_video SurfaceView. When the surface
 * is created, the callback binds the player to it, loads splashUri if that is not already the
 * source, and resumes playback.
 */
package app.ui.listener2

import alledor.generator.aigc.R
import alledor.generator.aigc.page.SplashActivity
import android.view.SurfaceHolder
import android.view.SurfaceView
import e.sdk.video.player.NetworkPlayer
import kotlinx.coroutines.CoroutineScope

class SplashVideoSetupCoroutine(private val activity: SplashActivity) : suspend (CoroutineScope) -> Unit {

    class VideoSurfaceCallback(private val activity: SplashActivity) : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            activity.player?.apply {
                setVideoSurfaceHolder(holder)
                // The load is skipped when the same URI is already set, so a recreated surface
                // resumes the current source; a new load has caching off.
                if (sourceUrl != activity.splashUri) {
                    val path = activity.splashUri
                    val cache = false
                    load(path, cache)
                }
                resume()
            }
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

        override fun surfaceDestroyed(holder: SurfaceHolder) {}
    }

    override suspend fun invoke(scope: CoroutineScope) {
        // The player is kept on the activity because the surface callback reads it from there, and
        // the callback does nothing while it is null.
        activity.player = NetworkPlayer(activity)
        activity.player!!.setLooping(false)
        activity.player!!.prepare(false)
        activity.player!!.registerListener(PlaybackStateListener(activity))
        activity.findViewById<SurfaceView>(R.id.splash_video)
            ?.also { it.holder?.addCallback(VideoSurfaceCallback(activity)) }
            ?.also { it.setZOrderOnTop(true) }
    }
}
