/*
 * IPC listener that the event process calls once connected; onReady marks the tracker ready and
 * schedules a flush of events stored while waiting.
 */
package app.track.event

import android.util.Log
import app.track.event.ipc.IEventListener.EventListenerStub

class EventProcessCallback(val universalTracker: UniversalTracker) :
    EventListenerStub() {
    override fun onReady() {
        if (LogConfig.logEnabled) {
            Log.d("UniversalTracker", "UT event process Connected")
        }
        universalTracker.ready = true
        if (universalTracker.ready) {
            universalTracker.flushPendingEvents()
        }
    }

}
