/*
 * Acts as the fallback when the isolated event process cannot be used. When invoked, it builds and
 * initializes the FaceBook and FireBase channels in this process and turns off isolateProcess so
 * trackEvent dispatches locally. It then marks the tracker ready and flushes stored events.
 */
package app.track.event

import android.util.Log
import tracker.adjust.FaceBookTrackChannel
import tracker.adjust.FireBaseTrackChannel

internal class DowngradeHandler(val universalTracker: UniversalTracker) :
    (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        if (LogConfig.logEnabled) {
            Log.e("UniversalTracker", "downGrade use normal mode")
        }
        val channelManager: ChannelManager = ChannelManager
            .SingletonHolder.instance
        val config: UniversalConfig = universalTracker.universalConfig
        // Register the channels of the isolated process in this process instead
        val faceBookTrackChannel = FaceBookTrackChannel()
        faceBookTrackChannel.init(config)
        channelManager.channelMap["FaceBook"] = faceBookTrackChannel
        val fireBaseTrackChannel = FireBaseTrackChannel()
        fireBaseTrackChannel.init(config)
        channelManager.channelMap["FireBase"] = fireBaseTrackChannel
        if (LogConfig.logEnabled) {
            Log.i("UniversalTracker", "registerIsolateProcessTrackChannel finish")
        }

        // The channels are put in channelMap before ready is set, so the flush that follows finds
        // them registered.
        config.isolateProcess = false
        universalTracker.ready = true
        if (universalTracker.ready) {
            universalTracker.flushPendingEvents()
        }
    }
}
