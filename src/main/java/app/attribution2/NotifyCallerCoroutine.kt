/*
 * Waits one second and then, if the attribution is non-null, sends a "user_tracker" Firebase event
 * through the tracker. The event's map holds only the fields that are present. For example,
 * campaign "c1", channel null, adgroup "g2" and adid null give {campaign_id=c1, group_id=g2}. A
 * null attribution makes the call only wait.
 */
package app.attribution2

import app.attribution.AttributionBean
import app.attribution.ChannelManager
import app.track.event.UniversalTracker
import com.cydelor.moblie.universal_track.bean.EventDataCreator
import kotlinx.coroutines.delay
import util.Loggers

suspend fun notifyCallerCoroutine(attribution: AttributionBean?) {
    // The delay can be cancelled. If the calling coroutine is cancelled during the wait, no event
    // is sent.
    delay(1000)
    attribution?.let {
        val map = mutableMapOf<String, String>()
        it.campaign?.let { id ->
            map["campaign_id"] = id
        }
        it.channel?.let { channel ->
            map["channel_id"] = channel
        }
        it.adgroup?.let { id ->
            map["group_id"] = id
        }
        it.adid?.let { adid ->
            map["res_id"] = adid
        }
        val logger = if (ChannelManager.getInstance().channelSetting.logEnabled) {
            Loggers.LOGCAT_LOGGER
        } else {
            Loggers.NO_OP_LOGGER
        }
        logger.debug("OnEvent", "onEvent = " + "user_tracker")
        // 发送数据
        UniversalTracker.getInstance()
            .trackFireBase(
                EventDataCreator.createFireBaseEventData(
                    "user_tracker",
                    0.0,
                    null,
                    null,
                    null,
                    map
                )
            )

    }
}
