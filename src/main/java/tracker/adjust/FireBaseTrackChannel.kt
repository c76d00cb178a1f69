/*
 * Connects Firebase Analytics to TrackChannel. init reads "firebase_config", gets the
 * FirebaseAnalytics instance and sets user properties from the config. trackEvent and
 * executeCommend use that instance, and both catch exceptions, so any failure, including a call
 * before init, only writes an error log. The only command handled is "add_user_property", which
 * copies each bundle entry into a user property.
 */
package tracker.adjust

import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import app.track.event.LogConfig
import app.track.event.UniversalConfig
import universal.track.channel.TrackChannel
import com.google.firebase.analytics.FirebaseAnalytics
import com.cydelor.moblie.universal_track.bean.CommendData
import com.cydelor.moblie.universal_track.bean.EventData
import com.cydelor.moblie.universal_track.trackchannel.config.FireBaseTrackConfig

class FireBaseTrackChannel : TrackChannel {

    lateinit var mFireBaseAnalytics: FirebaseAnalytics
    lateinit var application: Application
    lateinit var config: FireBaseTrackConfig

    override fun executeCommend(commendData: CommendData) {
        try {
            // 执行 Channel 的命令
            if (commendData.exeCommend == "add_user_property") {
                // The !! throws when the command has no data; the catch below logs that.
                val params = commendData.commendData!!
                if (params.size() > 0) {
                    for (key in params.keySet()) {
                        // Values are read with getString, so entries not stored as strings are
                        // passed as null.
                        mFireBaseAnalytics.setUserProperty(key, params.getString(key))
                    }
                }

            }
            val FirebaseTrackChannelImplCommend = "FirebaseTrackChannel execute commend  :${commendData}---- pid : ${android.os.Process.myPid()}"
            if (LogConfig.logEnabled) {
                Log.i("UniversalTracker", FirebaseTrackChannelImplCommend)
                Log.i("FireBaseState", "execute commend :${commendData}---- pid : ${android.os.Process.myPid()}")
            }
        } catch (e: Exception) {
            Log.e("UniversalTracker", "FirebaseTrackChannel  " + e.message)
        }
    }

    override fun trackEvent(eventData: EventData) {
        try {
            // eventKey must not be null, or the catch below only logs the error; missing event
            // data is sent as an empty Bundle.
            mFireBaseAnalytics.logEvent(eventData.eventKey!!, eventData.eventData ?: Bundle())
            val trackEvent = "FirebaseTrackChannel receive event :${eventData}---- pid : ${android.os.Process.myPid()}"
            if (LogConfig.logEnabled) {
                Log.i("UniversalTracker", trackEvent)
                Log.i("FireBaseState", "receive event :${eventData}---- pid : ${android.os.Process.myPid()}")
            }
        } catch (e: Exception) {
            Log.e("UniversalTracker", "FirebaseTrackChannel  " + e.message)
        }
    }

    fun init(universalConfig: UniversalConfig) {
        // As in the Facebook channel, a null channelInitConfig throws, while a missing or
        // mismatched entry logs and returns.
        val config = universalConfig.channelInitConfig!!["firebase_config"]
        if (config == null) {
            if (LogConfig.logEnabled) {
                Log.e("UniversalTracker", "FirebaseTrackChannel init error : config is null")
            }
            return
        }
        if (config !is FireBaseTrackConfig) {
            if (LogConfig.logEnabled) {
                Log.e(
                    "UniversalTracker",
                    "FirebaseTrackChannel init error : config class is not match FireBaseTrackConfig"
                )
            }
            return
        }
        this.config = config
        application = universalConfig.application!!
        mFireBaseAnalytics = FirebaseAnalytics.getInstance(application.applicationContext)
        // Each fixed property is set only when its config value is non-empty, under the names
        // country, language, version, channel and deviceId.
        if (!TextUtils.isEmpty(this.config.country)) {
            mFireBaseAnalytics.setUserProperty("country", this.config.country)
        }
        if (!TextUtils.isEmpty(this.config.language)) {
            mFireBaseAnalytics.setUserProperty("language", this.config.language)
        }
        if (!TextUtils.isEmpty(this.config.version)) {
            mFireBaseAnalytics.setUserProperty("version", this.config.version)
        }
        if (!TextUtils.isEmpty(this.config.channel)) {
            mFireBaseAnalytics.setUserProperty("channel", this.config.channel)
        }
        if (!TextUtils.isEmpty(this.config.deviceId)) {
            mFireBaseAnalytics.setUserProperty("deviceId", this.config.deviceId)
        }
        // These are set after the fixed properties, so a key such as "country" here overwrites the
        // value set above.
        config.userProperties?.let { params ->
            if (!params.isEmpty) {
                params.keySet().forEach { key ->
                    mFireBaseAnalytics.setUserProperty(key, params.getString(key))
                }
            }
        }
    }
}
