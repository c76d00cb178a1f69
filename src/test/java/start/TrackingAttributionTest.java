package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import app.analytics.Analytics;
import app.attribution.AttributionBean;
import app.attribution.net.ApiClient;
import app.attribution.net.BillingApi;
import app.attribution2.NaturalUserConfig;
import app.attribution2.SocialMediaSource;
import app.track.event.ChannelManager;
import app.track.event.UniversalConfig;
import app.track.event.UniversalTracker;
import app.util2.AppContextHolder;
import com.cydelor.moblie.universal_track.bean.CommendData;
import com.cydelor.moblie.universal_track.bean.EventData;
import com.cydelor.moblie.universal_track.bean.EventDataCreator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import standin.StandInServer;
import standin.StartEndpoints;
import universal.track.channel.TrackChannel;

@RunWith(RobolectricTestRunner.class)
public class TrackingAttributionTest {

    /** A channel that records what the tracker hands it. */
    static final class Recorder implements TrackChannel {
        final List<String> keys = new CopyOnWriteArrayList<>();

        @Override
        public void trackEvent(EventData eventData) {
            keys.add(eventData.getEventKey());
        }

        @Override
        public void executeCommend(CommendData commendData) {
        }
    }

    @Test
    public void eventsBufferedBeforeReadyReachEachChannelAfterReady() throws Exception {
        UniversalTracker tracker = UniversalTracker.Holder.instance;
        ChannelManager channels = ChannelManager.SingletonHolder.INSTANCE.getInstance();
        Recorder adjust = new Recorder(), facebook = new Recorder(), firebase = new Recorder();
        channels.getChannelMap().put("Adjust", adjust);
        channels.getChannelMap().put("FaceBook", facebook);
        channels.getChannelMap().put("FireBase", firebase);
        UniversalConfig config = new UniversalConfig();
        tracker.universalConfig = config;
        tracker.setReady(false);

        // A real call site while the tracker is not ready yet: the event is buffered.
        Analytics.INSTANCE.logEvent("gallery_show");
        Thread.sleep(300);
        assertTrue(firebase.keys.isEmpty());

        // The application's init path: ready, then the buffer is flushed.
        tracker.setReady(true);
        tracker.flushPendingEvents();
        tracker.trackEvent("Adjust", EventDataCreator.INSTANCE.createAdjustEventData("ADJUST_EVENT_TOKEN", 4.99, "USD", "GPA.1", null), false);
        tracker.trackEvent("FaceBook", EventDataCreator.INSTANCE.createFaceBookEventData("purchase_success_billing", 4.99, "USD", "GPA.1", null), false);
        // An unknown tag outside isolate mode is dropped.
        tracker.trackEvent("Nobody", EventDataCreator.INSTANCE.createFireBaseEventData("x", null), false);
        for (int i = 0; i < 50 && !firebase.keys.contains("gallery_show"); i++) {
            Thread.sleep(100);
        }
        // Events other tests logged while the shared tracker was not ready are flushed first.
        assertEquals("gallery_show", firebase.keys.get(firebase.keys.size() - 1));
        assertEquals(List.of("ADJUST_EVENT_TOKEN"), adjust.keys);
        assertEquals(List.of("purchase_success_billing"), facebook.keys);
    }

    @Test
    public void resolveChannelTakesSocialOverGoogleOverFacebookOverNonOrganicAdjust() {
        NaturalUserConfig config = new NaturalUserConfig();
        config.adjustSource.currentAttribution = new AttributionBean("Organic", null, null, null, "AdjustSource");
        assertEquals("Organic", config.resolveChannel().channel);
        config.adjustSource.currentAttribution = new AttributionBean("tiktok", "c1", null, null, "AdjustSource");
        assertEquals("tiktok", config.resolveChannel().channel);
        config.facebookSource.attribution = new AttributionBean("facebook", null, null, null, "FacebookSource");
        assertEquals("facebook", config.resolveChannel().channel);
        config.googleSource.channelInfo = new AttributionBean("google", null, null, null, "GoogleAdsSource");
        assertEquals("google", config.resolveChannel().channel);
        config.socialMediaSource.mediaId = "m1";
        config.socialMediaSource.sourceChannel = new AttributionBean("youtube", null, null, null, "SocialMediaSource");
        assertEquals("youtube", config.resolveChannel().channel);
    }

    @Test
    public void socialMediaSourceTakesTheChannelFromInstallCall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.mAppContext = app;
        StandInServer.start();
        ApiClient.ApiClientHolder.instance.billingApi = new Retrofit.Builder()
                .baseUrl(System.getProperty("aigc.server") + "/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(BillingApi.class);
        StartEndpoints.recordClick(app.getPackageName(), "m7", "spring",
                "https://app.example/open?channel_id=youtube&campaign_id=c9");

        SocialMediaSource source = new SocialMediaSource();
        CountDownLatch done = new CountDownLatch(1);
        AttributionBean[] got = new AttributionBean[1];
        source.requestChannel(bean -> {
            got[0] = bean;
            done.countDown();
            return kotlin.Unit.INSTANCE;
        }, app);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(1, source.status);
        assertEquals("m7", source.mediaId);
        assertEquals("youtube", got[0].channel);
        assertEquals("c9", got[0].campaign);

        // The click is consumed: a second start finds no match and no channel.
        SocialMediaSource again = new SocialMediaSource();
        CountDownLatch done2 = new CountDownLatch(1);
        again.requestChannel(bean -> {
            done2.countDown();
            return kotlin.Unit.INSTANCE;
        }, app);
        assertTrue(done2.await(10, TimeUnit.SECONDS));
        assertNull(again.sourceChannel);
    }
}
