/*
 * Singleton Adjust listener that logs each successfully tracked event to Logcat under the
 * UniversalTracker tag, but only while LogConfig.logEnabled is true; nothing else is done.
 */
package tracker.adjust;

import android.util.Log;

import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.OnEventTrackingSucceededListener;

import app.track.event.LogConfig;

import kotlin.jvm.internal.Intrinsics;

public final class EventSuccessLogger implements OnEventTrackingSucceededListener {

    public static final EventSuccessLogger INSTANCE = new EventSuccessLogger();

    @Override
    public final void onFinishedEventTrackingSucceeded(AdjustEventSuccess adjustEventSuccess) {
        // The message is built on every call, even when the flag below turns logging off.
        String msg = Intrinsics.stringPlus("Adjust: TrackingSucceeded: ", adjustEventSuccess);
        Intrinsics.checkNotNullExpressionValue(msg, "msg");
        if (LogConfig.logEnabled) {
            Log.i("UniversalTracker", msg);
        }
    }
}
