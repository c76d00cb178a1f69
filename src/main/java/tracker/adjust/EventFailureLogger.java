/*
 * Singleton Adjust listener that logs failed event tracking to Logcat under the UniversalTracker
 * tag, only while LogConfig.logEnabled is set; it keeps no state and takes no other action.
 */
package tracker.adjust;

import android.util.Log;

import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.OnEventTrackingFailedListener;

import app.track.event.LogConfig;

import kotlin.jvm.internal.Intrinsics;

public final class EventFailureLogger implements OnEventTrackingFailedListener {

    public static final EventFailureLogger INSTANCE = new EventFailureLogger();

    @Override
    public final void onFinishedEventTrackingFailed(AdjustEventFailure adjustEventFailure) {
        // stringPlus appends the failure's string form, so a null failure logs as the prefix
        // followed by null.
        String msg = Intrinsics.stringPlus("Adjust: TrackingFailed: ", adjustEventFailure);
        Intrinsics.checkNotNullExpressionValue(msg, "msg");
        if (LogConfig.logEnabled) {
            Log.i("UniversalTracker", msg);
        }
    }
}
