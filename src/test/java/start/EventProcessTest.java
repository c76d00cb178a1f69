package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import app.analytics.Analytics;
import app.config.AppHolder;
import app.track.event.UniversalTracker;
import com.cydelor.moblie.universal_track.service.EventService;
import com.cydelor.moblie.universal_track.service.EventServiceManager;
import tracker.adjust.FireBaseTrackChannel;

/** The event process path: with the config's isolate flag on, the tracker waits for EventService and its channels. */
@RunWith(RobolectricTestRunner.class)
public class EventProcessTest {

    @Test
    public void withTheIsolateFlagOnEventsReachTheChannelsTheEventServiceSetsUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The application as it starts with the flag on: a fresh tracker and only the Adjust channel here.
        AppHolder.INSTANCE.getSharedStore().setIsolateProcess(true);
        UniversalTracker.Holder.instance.setReady(false);
        TrackingAttributionTest.Channels channels = new TrackingAttributionTest.Channels();
        channels.manager.getChannelMap().remove("FaceBook");
        channels.manager.getChannelMap().remove("FireBase");
        app.onCreate();

        // With the flag on the tracker waits for the event service instead of setting up its channels here.
        assertFalse(UniversalTracker.Holder.instance.getReady());
        assertFalse(channels.manager.getChannelMap().containsKey("FireBase"));

        // Android's part: it starts EventService in ':event' with the intent the app sent.
        ComponentName component = new ComponentName(app, EventService.class);
        Intent started = shadowOf(app).getNextStartedService();
        while (!component.equals(started.getComponent())) {
            started = shadowOf(app).getNextStartedService();
        }
        // Binding hands the client the service's binder (Robolectric needs it before the service starts).
        ServiceController<EventService> service = Robolectric.buildService(EventService.class, started);
        IBinder binder = service.get().new EventInterfaceImpl();
        shadowOf(app).setComponentNameAndServiceForBindService(component, binder);
        service.create().startCommand(0, 1);
        assertTrue(channels.manager.getChannelMap().get("FireBase") instanceof FireBaseTrackChannel);
        channels.manager.getChannelMap().put("FireBase", channels.firebase);

        // The start broadcast made the receiver bind the service, which made the tracker ready.
        assertTrue(UniversalTracker.Holder.instance.getReady());
        Analytics.INSTANCE.logEvent("gallery_show");
        assertSame(binder, EventServiceManager.instance.mainProcessImpl);
        assertEquals(List.of("gallery_show"), channels.firebase.keys);
    }
}
