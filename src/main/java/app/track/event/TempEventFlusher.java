/*
 * Replays the events parked in the tracker's pendingEvents list through tracker.trackEvent,
 * holding the list's lock for the whole pass. The tracker's stopped flag is true during the replay
 * and goes back to false afterwards. TempStoreTask appends under the same lock, so storing an
 * event never interleaves with a flush.
 */
package app.track.event;

import android.util.Log;

import com.cydelor.moblie.universal_track.bean.EventData;
import com.cydelor.moblie.universal_track.bean.TempStoreEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class TempEventFlusher implements Runnable {
    public final UniversalTracker tracker;

    public TempEventFlusher(UniversalTracker universalTracker) {
        this.tracker = universalTracker;
    }

    @Override // java.lang.Runnable
    public final void run() {
        UniversalTracker tracker = this.tracker;
        synchronized (tracker.pendingEvents) {
            tracker.stopped = true;
            try {
                if (tracker.pendingEvents.size() > 0) {
                    // Iterates over a snapshot, so trackEvent, which runs on this thread and can
                    // re-enter the lock, may add to the live list without disturbing the loop.
                    List<TempStoreEvent> replayed = new ArrayList<>(tracker.pendingEvents);
                    for (TempStoreEvent tempStoreEvent : replayed) {
                        String channelTag = tempStoreEvent.getEventChannelTag();
                        Objects.requireNonNull(channelTag);
                        EventData eventData = tempStoreEvent.getEventData();
                        Objects.requireNonNull(eventData);
                        tracker.trackEvent(channelTag, eventData, true);
                        String msg = "trackEvent tempStore event : " + tempStoreEvent;
                        if (LogConfig.logEnabled) {
                            Log.e("UniversalTracker", msg);
                        }
                    }
                    // Removes only the first replayed.size() entries, so anything appended during
                    // the replay stays queued for a later flush.
                    tracker.pendingEvents.subList(0, replayed.size()).clear();
                }
            } catch (Throwable th) {
                try {
                    String msg = "trackEvent tempStore event with exception: " + th.getMessage();
                    if (LogConfig.logEnabled) {
                        Log.e("UniversalTracker", msg);
                    }
                } catch (Throwable th2) {
                    // Resets the flag before rethrowing if the logging itself fails.
                    tracker.stopped = false;
                    throw th2;
                }
            }
            tracker.stopped = false;
        }
    }
}
