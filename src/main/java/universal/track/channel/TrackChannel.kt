/*
 * The contract each analytics channel implements: report an event, and run a channel-specific
 * command.
 */
package universal.track.channel

import com.cydelor.moblie.universal_track.bean.CommendData
import com.cydelor.moblie.universal_track.bean.EventData

interface TrackChannel {
    /**
     * 进行事件上报
     */
    fun trackEvent(eventData: EventData)

    fun executeCommend(commendData: CommendData)

}
