/*
 * Keeps the table of tracking channels by tag and routes commands and events to the channel with
 * that tag. initChannels fills channelMap: the "Adjust" entry is put in every case, and the
 * "FaceBook" and "FireBase" entries only when isolateProcess is off. In isolate mode,
 * DowngradeHandler can add those two later. UniversalTracker.trackEvent checks channelMap to
 * choose between dispatchEvent here and sending the event through the event process. Empty or
 * unknown tags are only logged, never thrown.
 */
package app.track.event

import android.text.TextUtils
import android.util.Log
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.cydelor.moblie.universal_track.bean.CommendData
import com.cydelor.moblie.universal_track.bean.EventData
import com.cydelor.moblie.universal_track.trackchannel.config.AdjustTrackConfig
import tracker.adjust.AdjustLifecycleCallbacks
import tracker.adjust.AdjustTrackChannel
import tracker.adjust.AttributionListener
import tracker.adjust.EventFailureLogger
import tracker.adjust.EventSuccessLogger
import tracker.adjust.FaceBookTrackChannel
import tracker.adjust.FireBaseTrackChannel
import tracker.adjust.SessionFailureLogger
import tracker.adjust.SessionSuccessLogger
import universal.track.channel.TrackChannel
import java.security.InvalidParameterException

internal class ChannelManager private constructor() {
    object SingletonHolder {
        val instance = ChannelManager()
    }
    /**
     * Only initChannels writes this, and it only ever sets it to true, in isolate mode.
     */
    @Volatile
    var isolateMode = false
    /**
     * Capacity 3 with load factor 1.0 gives HashMap a table of 4 with a resize threshold of 4, so
     * the three channel tags fit without resizing.
     */
    val channelMap = HashMap<String, TrackChannel>(3, 1.0f)

    fun initChannels(config: UniversalConfig) {
        val adjustChannel: AdjustTrackChannel = AdjustTrackChannel()
        // Throws NullPointerException if channelInitConfig is null. A missing "adjust_config" key
        // and a null value both take the null branch below.
        val adjustTrackConfig = config.channelInitConfig!!["adjust_config"]
        if (adjustTrackConfig == null) {
            if (LogConfig.logEnabled) {
                Log.e("UniversalTracker", "AdjustTrackChannel init error : config is null")
            }
        } else if (adjustTrackConfig is AdjustTrackConfig) {
            // Set up the Adjust SDK for this channel
            adjustChannel.config = adjustTrackConfig
            adjustChannel.application = config.application!!
            adjustChannel.sandbox = config.sandbox
            val environment = if (adjustChannel.sandbox) "sandbox" else "production"
            if (TextUtils.isEmpty(adjustChannel.config?.adjustToken)) {
                throw InvalidParameterException("Init AdjustTrackChannel with error : adjustToken is null")
            }
            val adjustConfig = AdjustConfig(
                adjustChannel.application.applicationContext,
                adjustChannel.config?.adjustToken,
                environment
            )
            // Sandbox uses the sandbox environment with verbose Adjust logging; production
            // suppresses it.
            adjustConfig.setLogLevel(if (adjustChannel.sandbox) LogLevel.VERBOSE else LogLevel.SUPRESS)
            adjustConfig.setOnEventTrackingSucceededListener(EventSuccessLogger.INSTANCE)
            adjustConfig.setOnEventTrackingFailedListener(EventFailureLogger.INSTANCE)
            adjustConfig.setOnSessionTrackingSucceededListener(SessionSuccessLogger.INSTANCE)
            adjustConfig.setOnSessionTrackingFailedListener(SessionFailureLogger.INSTANCE)
            // The attribution listener is built with this channel, unlike the four shared logging
            // listeners above.
            adjustConfig.setOnAttributionChangedListener(AttributionListener(adjustChannel))
            adjustConfig.setEventBufferingEnabled(true)
            // Adjust.onCreate receives the finished config, so every listener and setting above
            // must be applied before this call.
            Adjust.onCreate(adjustConfig)
            adjustChannel.application.registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
        } else {
            if (LogConfig.logEnabled) {
                Log.e("UniversalTracker", "AdjustTrackChannel init error : config class is not match AdjustTrackConfig")
            }
        }
        // Reached from all three branches, so an Adjust channel is registered even when its config
        // was missing or of another type.
        channelMap["Adjust"] = adjustChannel
        // In isolate mode, FaceBook and FireBase are not registered here, so trackEvent finds no
        // entry for them and uses the event process.
        if (config.isolateProcess) {
            isolateMode = true
        } else {
            val faceBookTrackChannel = FaceBookTrackChannel()
            faceBookTrackChannel.init(config)
            channelMap["FaceBook"] = faceBookTrackChannel
            val fireBaseTrackChannel = FireBaseTrackChannel()
            fireBaseTrackChannel.init(config)
            channelMap["FireBase"] = fireBaseTrackChannel
        }
    }

    /**
     * Empty and unknown tags are logged only when LogConfig.logEnabled is set and are otherwise
     * ignored. A known tag has executeCommend called synchronously on the caller's thread.
     */
    fun dispatchCommend(commendChannelTag: String, commendData: CommendData) {
        if (TextUtils.isEmpty(commendChannelTag)) {
            if (LogConfig.logEnabled) {
                Log.i("UniversalTracker", "Invalid params: commendChannelTag can not be empty")
            }
        } else {
            val channel = channelMap[commendChannelTag]
            if (channel == null) {
                val errMsg = "Invalid params: no channelImp with tag $commendChannelTag"
                if (LogConfig.logEnabled) {
                    Log.i("UniversalTracker", errMsg)
                }
            } else {
                channel.executeCommend(commendData)
            }
        }
    }

    /**
     * Same checks as dispatchCommend. For example, in isolate mode before any downgrade,
     * "FaceBook" has no entry, so the event is only logged.
     */
    fun dispatchEvent(channelTag: String, eventData: EventData) {
        if (TextUtils.isEmpty(channelTag)) {
            if (LogConfig.logEnabled) {
                Log.i("UniversalTracker", "Invalid params: channelTag can not be empty")
            }
        } else {
            val channel = channelMap[channelTag]
            if (channel == null) {
                val errMsg = "Invalid params: no channelImp with tag $channelTag"
                if (LogConfig.logEnabled) {
                    Log.i("UniversalTracker", errMsg)
                }
            } else {
                channel.trackEvent(eventData)
            }
        }
    }
}
