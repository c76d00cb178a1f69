/*
 * Waits for the splash video to reach its ended state, then releases the player and clears the
 * activity's reference so it cannot be released twice. After that it opens the next page with
 * false.
 */
package app.ui.listener2

import alledor.generator.aigc.page.SplashActivity
import e.sdk.video.player.PlayerCallback
import com.google.android.exoplayer2.Player

class PlaybackStateListener(private val activity: SplashActivity) : PlayerCallback {

    override fun onRenderedFirstFrame() {
    }

    override fun onPrepared() {
    }

    override fun onPlaybackStateChanged(state: Int) {
        if (state == Player.STATE_ENDED) {
            activity.player?.let {
                it.release()
                activity.player = null
            }

            activity.openPage(false)
        }
    }
}
