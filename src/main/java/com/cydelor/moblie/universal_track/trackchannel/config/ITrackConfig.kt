package com.cydelor.moblie.universal_track.trackchannel.config

import android.os.Bundle

/** A channel's init settings, put into UniversalConfig.channelInitConfig under the channel's key. */
interface ITrackConfig : java.io.Serializable

/** "adjust_config": the Adjust app token. */
class AdjustTrackConfig : ITrackConfig {
    var adjustToken: String? = null
}

/** "facebook_config": the Facebook app id. */
class FaceBookTrackConfig : ITrackConfig {
    var fbAppId: String? = null
}

/** "firebase_config": user properties set when the Firebase channel starts; empty ones are skipped. */
class FireBaseTrackConfig : ITrackConfig {
    var country: String? = null
    var language: String? = null
    var version: String? = null
    var channel: String? = null
    var deviceId: String? = null
    var userProperties: Bundle? = null
}
