/*
 * Tracker settings. isConfigValid requires appId, appName and a non-empty channelInitConfig, and
 * DowngradeHandler may reset isolateProcess to false.
 */
package app.track.event

import android.app.Application
import com.cydelor.moblie.universal_track.trackchannel.config.ITrackConfig

class UniversalConfig {
    var appId: String? = null
    var appName: String? = null
    var application: Application? = null
    var sandbox = false
    var channelInitConfig: Map<String, ITrackConfig?>? = null
    var isolateProcess = false
}
