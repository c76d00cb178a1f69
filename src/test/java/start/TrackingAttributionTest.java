/*
 * Checks the app's event tracking and attribution from the outside: events held back until the
 * tracker is ready, one purchase on the subscribe page reaching the Adjust, Facebook and Firebase
 * channels, the order in which attribution sources win, the install-time channel lookup against
 * StandInServer, and the Play-services error on the credits page. Tests that watch events put
 * Recorder instances into the ChannelManager singleton's map through Channels and call restore()
 * in finally, so later code finds the app's channels again.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static support.TestAppKt.waitFor;

import alledor.generator.aigc.suscribe.CreditActivity;
import alledor.generator.aigc.suscribe.SubscribeActivity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.analytics.Analytics;
import app.attribution.AttributionBean;
import app.attribution.net.ApiClient;
import app.attribution.net.BillingApi;
import app.attribution2.NaturalUserConfig;
import app.attribution2.SocialMediaSource;
import app.track.event.ChannelManager;
import app.track.event.UniversalTracker;
import app.util2.AppContextHolder;
import com.cydelor.moblie.universal_track.bean.CommendData;
import com.cydelor.moblie.universal_track.bean.EventData;
import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.firebase.FirebaseApp;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import standin.StandInServer;
import standin.StartEndpoints;
import universal.track.channel.TrackChannel;
import support.TestAppKt;

@RunWith(RobolectricTestRunner.class)
public class TrackingAttributionTest {

    /** A channel that records what the tracker hands it. */
    static final class Recorder implements TrackChannel {
        /**
         * Filled by trackEvent, possibly off the test thread (the first test polls for it with
         * sleeps), hence copy-on-write lists that can be read while being written.
         */
        final List<String> keys = new CopyOnWriteArrayList<>();
        /**
         * Kept index-aligned with keys: data.get(keys.indexOf(k)) gives the bundle of the first
         * event named k.
         */
        final List<Bundle> data = new CopyOnWriteArrayList<>();

        @Override
        public void trackEvent(EventData eventData) {
            keys.add(eventData.getEventKey());
            // A null payload is stored as an empty Bundle, so every key still has an entry and the
            // alignment with keys holds.
            data.add(eventData.getEventData() == null ? new Bundle() : eventData.getEventData());
        }

        @Override
        public void executeCommend(CommendData commendData) {
        }
    }

    /** Puts recorders in place of the app's three channels; restore() puts the app's back. */
    static final class Channels {
        final ChannelManager manager = ChannelManager.SingletonHolder.INSTANCE.getInstance();
        /**
         * Field initialisers run before the constructor body, so this copy holds the app's
         * channels before the recorders replace them; restore() puts back only these saved
         * entries.
         */
        final Map<String, TrackChannel> saved = new HashMap<>(manager.getChannelMap());
        final Recorder adjust = new Recorder(), facebook = new Recorder(), firebase = new Recorder();

        /**
         * The keys must match the manager's own spelling ("FaceBook", "FireBase"), or the
         * recorders would sit beside the real channels instead of replacing them.
         */
        Channels() {
            manager.getChannelMap().put("Adjust", adjust);
            manager.getChannelMap().put("FaceBook", facebook);
            manager.getChannelMap().put("FireBase", firebase);
        }

        void restore() {
            manager.getChannelMap().putAll(saved);
        }
    }

    @Test
    public void eventsBufferedBeforeReadyReachTheChannelAfterReady() throws Exception {
        UniversalTracker tracker = UniversalTracker.Holder.instance;
        Channels channels = new Channels();
        try {
            tracker.setReady(false);
            // A real call site while the tracker is not ready yet: the event is buffered.
            Analytics.INSTANCE.logEvent("gallery_show");
            // Gives any asynchronous delivery time to happen, so the empty list shows the event
            // was held back rather than not yet arrived.
            Thread.sleep(300);
            assertTrue(channels.firebase.keys.isEmpty());

            // The init path: ready, then the buffer is flushed.
            tracker.setReady(true);
            tracker.flushPendingEvents();
            // Polls at most 50 × 100 ms = 5 s and stops as soon as the flushed event shows up.
            for (int i = 0; i < 50 && !channels.firebase.keys.contains("gallery_show"); i++) {
                Thread.sleep(100);
            }
            // Comparing with a one-element list also shows the buffered event arrived once, not
            // twice.
            assertEquals(List.of("gallery_show"), channels.firebase.keys);
        } finally {
            channels.restore();
        }
    }

    @Test
    @Config(shadows = PlayServices.class)
    public void aPurchaseOnTheSubscribePageReachesEachChannel() {
        StandInServer.start();
        Host host = new Host();
        Channels channels = new Channels();
        // Makes the stub's launchBillingFlow report a paid purchase; cleared in finally so later
        // purchases end unpaid again.
        BillingClient.paidForTests = true;
        try {
            SubscribeActivity page = (SubscribeActivity) host.start(new Intent(host.getApp(), SubscribeActivity.class));
            // A non-empty yearly price means the product details have come back, so the tap below
            // has a product to buy.
            assertTrue(host.run(5_000, () -> page.getBinding().tvYearlyPrice.getText().length() > 0));
            TestAppKt.tap(page.getBinding().tvContinue);
            assertTrue(host.run(10_000, () -> channels.firebase.keys.contains("purchase_success")));
            // One purchase gives each channel its own event: Adjust a token key, Facebook
            // purchase_success_billing, Firebase purchase_success.
            assertEquals(List.of("ADJUST_EVENT_TOKEN"), channels.adjust.keys);
            assertEquals(List.of("purchase_success_billing"), channels.facebook.keys);
            Bundle firebase = channels.firebase.data.get(channels.firebase.keys.indexOf("purchase_success"));
            // The order id follows BillingClient's format, so order number 1 is
            // GPA.3300-0000-0000-00001.
            assertTrue(firebase.getString("order_num").startsWith("GPA."));
        } finally {
            BillingClient.paidForTests = false;
            channels.restore();
        }
    }

    @Test
    public void resolveChannelTakesSocialOverGoogleOverFacebookOverNonOrganicAdjust() {
        // Each step below adds a source of higher priority and checks that it now wins: an Organic
        // Adjust result alone gives Organic, tiktok from Adjust replaces it, then facebook beats
        // Adjust, google beats facebook, and youtube from the social source beats google.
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
        // Points the shared ApiClient at the address in the aigc.server system property; Retrofit
        // requires a base URL that ends in "/".
        ApiClient.ApiClientHolder.instance.billingApi = new Retrofit.Builder()
                .baseUrl(System.getProperty("aigc.server") + "/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(BillingApi.class);
        // Registers one install click for this package with media id m7; its link carries
        // channel_id=youtube and campaign_id=c9, which the asserts below expect back as channel
        // and campaign.
        StartEndpoints.recordClick(app.getPackageName(), "m7", "spring",
                "https://app.example/open?channel_id=youtube&campaign_id=c9");

        SocialMediaSource source = new SocialMediaSource();
        CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets the lambda hand the bean back, since a lambda can't assign a
        // local variable.
        AttributionBean[] got = new AttributionBean[1];
        source.requestChannel(bean -> {
            got[0] = bean;
            done.countDown();
            // A Kotlin function type that returns Unit must return Unit.INSTANCE when written as a
            // Java lambda.
            return kotlin.Unit.INSTANCE;
        }, app);
        // The answer comes on the main thread, as on Android.
        waitFor(100, () -> done.getCount() == 0);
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
        waitFor(100, () -> done2.getCount() == 0);
        assertNull(again.sourceChannel);
    }

    @Test
    public void theCreditsPageWithoutPlayServicesLogsACrashToCrashlyticsAndFirebase() {
        Host host = new Host();
        Channels channels = new Channels();
        try {
            // No PlayServices shadow here, so Robolectric's device reports Play services missing
            // when the credits page checks.
            host.start(new Intent(host.getApp(), CreditActivity.class));
            assertTrue(host.run(3_000, () -> channels.firebase.keys.contains("Google_play_connect_error")));
            Bundle data = channels.firebase.data.get(channels.firebase.keys.indexOf("Google_play_connect_error"));
            assertTrue(data.getString("msg").startsWith("from:credit_activity,userId:"));
            // Crashlytics keeps each recorded non-fatal as an event file of its open session (under the
            // files of the application FirebaseApp was first initialised with).
            File sessions = new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(),
                    ".com.google.firebase.crashlytics.files.v2:alledor.generator.aigc/open-sessions");
            // Crashlytics writes its event files asynchronously, so the files are read again on
            // each poll, for up to 10 s, until one holds the reason.
            assertTrue(host.run(10_000, () -> crashEvents(sessions).contains("\"reason\":\"Google_play_connect_error\"")));
        } finally {
            channels.restore();
        }
    }

    /**
     * Joins the text of every file whose name starts with "event" in each session folder; a
     * missing sessions folder gives an empty string, so the poll above simply tries again.
     */
    private static String crashEvents(File sessions) {
        StringBuilder all = new StringBuilder();
        File[] dirs = sessions.listFiles();
        for (File dir : dirs == null ? new File[0] : dirs) {
            for (File f : dir.listFiles((d, name) -> name.startsWith("event"))) {
                try {
                    all.append(new String(Files.readAllBytes(f.toPath())));
                } catch (IOException ignored) {
                }
            }
        }
        return all.toString();
    }
}
