/*
 * Callback given the tag and data of each event that UniversalTracker dispatches in this process.
 */
package app.track.event

import com.cydelor.moblie.universal_track.bean.EventData

interface GlobalTrackListener {
    fun onGlobalTrack(channelTag: String, eventData: EventData)
}
