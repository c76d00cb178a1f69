/*
 * Receives attribution changes from the Adjust SDK and logs them when logging is on. It copies
 * each reported field into the tracker's AdjustAttributionBean, creating the bean on first use,
 * and then calls the tracker's sendAttributionBroadcast. The bean lives on the tracker, so each
 * callback overwrites the earlier values in place rather than building a fresh record.
 */
package tracker.adjust;

import android.util.Log;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import com.cydelor.moblie.universal_track.bean.AdjustAttributionBean;

import app.track.event.LogConfig;

import kotlin.jvm.internal.Intrinsics;

public final class AttributionListener implements OnAttributionChangedListener {
    public final AdjustTrackChannel tracker;

    public AttributionListener(AdjustTrackChannel tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onAttributionChanged(AdjustAttribution adjustAttribution) {
        AdjustTrackChannel tracker = this.tracker;
        // Throws if the tracker reference is null, before any logging or state change happens.
        Intrinsics.checkNotNullExpressionValue(tracker, "this$0");
        String msg = Intrinsics.stringPlus("Adjust: OnAttributionChanged : ", adjustAttribution);
        Intrinsics.checkNotNullExpressionValue(msg, "msg");
        if (LogConfig.logEnabled) {
            Log.i("UniversalTracker", msg);
        }
        // Created lazily and kept on the tracker, so later callbacks reuse the same bean instead
        // of starting from an empty one.
        if (tracker.attribution == null) {
            tracker.attribution = new AdjustAttributionBean();
        }
        // With a null attribution no field is touched: the bean stays as it was (empty on the very
        // first call), and the broadcast below still goes out.
        if (adjustAttribution != null) {
            // Each copy re-reads tracker.attribution and guards it, taking the SDK object's public
            // field value as it is, null included.
            AdjustAttributionBean adjustAttributionBean = tracker.attribution;
            if (adjustAttributionBean != null) {
                adjustAttributionBean.setAdgroup(adjustAttribution.adgroup);
            }
            AdjustAttributionBean adjustAttributionBean2 = tracker.attribution;
            if (adjustAttributionBean2 != null) {
                adjustAttributionBean2.setAdid(adjustAttribution.adid);
            }
            AdjustAttributionBean adjustAttributionBean3 = tracker.attribution;
            if (adjustAttributionBean3 != null) {
                adjustAttributionBean3.setCampaign(adjustAttribution.campaign);
            }
            AdjustAttributionBean adjustAttributionBean4 = tracker.attribution;
            if (adjustAttributionBean4 != null) {
                adjustAttributionBean4.setClickLabel(adjustAttribution.clickLabel);
            }
            AdjustAttributionBean adjustAttributionBean5 = tracker.attribution;
            if (adjustAttributionBean5 != null) {
                adjustAttributionBean5.setCreative(adjustAttribution.creative);
            }
            AdjustAttributionBean adjustAttributionBean6 = tracker.attribution;
            if (adjustAttributionBean6 != null) {
                adjustAttributionBean6.setNetwork(adjustAttribution.network);
            }
            AdjustAttributionBean adjustAttributionBean7 = tracker.attribution;
            if (adjustAttributionBean7 != null) {
                adjustAttributionBean7.setTrackerName(adjustAttribution.trackerName);
            }
            AdjustAttributionBean adjustAttributionBean8 = tracker.attribution;
            if (adjustAttributionBean8 != null) {
                adjustAttributionBean8.setTrackerToken(adjustAttribution.trackerToken);
            }
        }
        // Runs on every callback, whether or not any field was copied.
        tracker.sendAttributionBroadcast();
    }
}
