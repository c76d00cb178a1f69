/*
 * Adapts the Adjust SDK to the TrackChannel interface. trackEvent turns an EventData bundle into
 * an AdjustEvent: it takes out revenue and the order id, and sends the remaining keys as partner
 * parameters. executeCommend acts only on "fetch_attribution", which broadcasts the stored
 * attribution inside the app when one has been set. The lateinit application field must be
 * assigned before a broadcast is sent.
 */
package tracker.adjust

import android.app.Application
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import app.track.event.LogConfig
import universal.track.channel.TrackChannel
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.cydelor.moblie.universal_track.bean.AdjustAttributionBean
import com.cydelor.moblie.universal_track.bean.CommendData
import com.cydelor.moblie.universal_track.bean.EventData
import com.cydelor.moblie.universal_track.trackchannel.config.AdjustTrackConfig

class AdjustTrackChannel : TrackChannel {

    lateinit var application: Application
    var enabled = false
    var sandbox = false
    @JvmField var attribution: AdjustAttributionBean? = null
    var config: AdjustTrackConfig? = null

    override fun executeCommend(commendData: CommendData) {
        // Any exception, including an unassigned application during the broadcast, is caught and
        // logged whether or not logging is enabled, so it never reaches the caller.
        try {
            // 执行 Channel 的命令
            if (commendData.exeCommend == "fetch_attribution") {
                if (attribution != null) {
                    sendAttributionBroadcast()
                } else {
                    if (LogConfig.logEnabled) {
                        Log.i("UniversalTracker", "receive commend fetch_attribution but attribution is null")
                    }
                }
            }
            // Every command is logged, including commands that are not handled above.
            val AdjustTrackChannelImplCommend = "AdjustTrackChannelImpl execute commend  :${commendData}---- pid : ${android.os.Process.myPid()}"
            if (LogConfig.logEnabled) {
                Log.i("UniversalTracker", AdjustTrackChannelImplCommend)
                Log.i("AdjustState", "execute commend :${commendData}---- pid : ${android.os.Process.myPid()}")
            }
        } catch (e: Exception) {
            Log.e("UniversalTracker", "AdjustTrackChannelImpl  " + e.message)
        }
    }

    fun sendAttributionBroadcast() {
        val intent = Intent()
        intent.action = "gx.action.adjust_attribution_changed"
        intent.putExtra("adjustAttribution", attribution)
        // The broadcast is limited to this package, and LocalBroadcastManager delivers it only to
        // receivers registered in this process.
        intent.setPackage(application.packageName)
        // broadcast the attribution within this app
        LocalBroadcastManager.getInstance(application).sendBroadcast(intent)
    }

    override fun trackEvent(eventData: EventData) {
        val event = AdjustEvent(eventData.eventKey)
        val params = eventData.eventData
        if (params != null) {
            if (!params.isEmpty) {
                // Bundle.getDouble returns 0.0 when "price" is absent, so revenue is set only for
                // a positive price. For example, price 4.99 with currency "USD" gives
                // setRevenue(4.99, "USD").
                if (params.getDouble("price") > 0.0) {
                    event.setRevenue(params.getDouble("price"), params.getString("currency"))
                }
                // The key is exactly "order_Id" with a capital I, and it must match the exclusion
                // check below.
                if (!TextUtils.isEmpty(params.getString("order_Id"))) {
                    event.setOrderId(params.getString("order_Id"))
                }
                params.keySet().forEach { key ->
                    if (key != "price" && key != "currency" && key != "order_Id"){
                        // Values are read with getString, so entries not stored as strings come
                        // back as null.
                        event.addPartnerParameter(key,params.getString(key))
                    }
                }
            }
        }
        // The event is still tracked when the bundle is null or empty, with only the event key.
        Adjust.trackEvent(event)
        val trackEvent = "AdjustTrackChannel receive event :$eventData -- pid : ${android.os.Process.myPid()}"
        if (LogConfig.logEnabled) {
            Log.i("UniversalTracker", trackEvent)
            Log.i("AdjustState", "receive event :$eventData -- pid : ${android.os.Process.myPid()}")
        }
    }

}
