/*
 * Forwards one event to the event interface held by EventServiceManager, then tells the tracker's
 * global listeners about it. The interface is read when the task runs. If it is null, the forward
 * is skipped but the listeners are still notified.
 */
package app.track.event;

import app.track.event.ipc.IEventInterface;

import com.cydelor.moblie.universal_track.bean.EventData;
import com.cydelor.moblie.universal_track.service.EventServiceManager;

public final class EventDispatchTask implements Runnable {
    public final String eventChannelTag;
    public final EventData eventData;
    public final UniversalTracker tracker;

    public EventDispatchTask(String str, EventData eventData, UniversalTracker universalTracker) {
        this.eventChannelTag = str;
        this.eventData = eventData;
        this.tracker = universalTracker;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str = this.eventChannelTag;
        EventData eventData = this.eventData;
        UniversalTracker tracker = this.tracker;
        try {
            IEventInterface iEventInterface = EventServiceManager.instance.mainProcessImpl;
            if (iEventInterface != null) {
                iEventInterface.trackEvent(str, eventData);
            }
        } catch (Throwable unused) {
            tracker.checkEventProcessAndRebind();
        }
        // Runs on every path, so listeners see the event whether forwarding succeeded, was skipped
        // or failed.
        tracker.notifyGlobalListeners(str, eventData);
    }
}
