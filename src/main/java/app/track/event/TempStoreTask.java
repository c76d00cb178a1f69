/*
 * Parks one event and its channel tag at the end of the tracker's pendingEvents list, so
 * TempEventFlusher can later replay it in arrival order.
 */
package app.track.event;

import android.util.Log;

import com.cydelor.moblie.universal_track.bean.EventData;
import com.cydelor.moblie.universal_track.bean.TempStoreEvent;

public final class TempStoreTask implements Runnable {
    public final UniversalTracker tracker;
    public final EventData eventData;
    public final String eventChannelTag;

    public TempStoreTask(UniversalTracker universalTracker, EventData eventData, String str) {
        this.tracker = universalTracker;
        this.eventData = eventData;
        this.eventChannelTag = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        UniversalTracker tracker = this.tracker;
        EventData eventData = this.eventData;
        String channelTag = this.eventChannelTag;
        // TempEventFlusher holds this same lock for its whole copy, replay and clear, so an add
        // lands either wholly before or wholly after a flush pass.
        synchronized (tracker.pendingEvents) {
            tracker.pendingEvents.add(new TempStoreEvent(channelTag, eventData));
        }
        String msg = "UniversalTracker not ready restore to temp : " + eventData;
        if (LogConfig.logEnabled) {
            Log.e("UniversalTracker", msg);
        }
    }
}
