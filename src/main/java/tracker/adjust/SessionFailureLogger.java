/*
 * Singleton Adjust listener that reports failed session tracking to Logcat under the
 * UniversalTracker tag when LogConfig.logEnabled is set; it holds no state and has no other
 * effect.
 */
package tracker.adjust;

import android.util.Log;

import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.OnSessionTrackingFailedListener;

import app.track.event.LogConfig;

import kotlin.jvm.internal.Intrinsics;

public final class SessionFailureLogger implements OnSessionTrackingFailedListener {

    public static final SessionFailureLogger INSTANCE = new SessionFailureLogger();

    @Override
    public final void onFinishedSessionTrackingFailed(AdjustSessionFailure adjustSessionFailure) {
        // A null failure object still yields a message, the prefix followed by null.
        String msg = Intrinsics.stringPlus("Adjust: SessionTrackingFailed: ", adjustSessionFailure);
        Intrinsics.checkNotNullExpressionValue(msg, "msg");
        if (LogConfig.logEnabled) {
            Log.i("UniversalTracker", msg);
        }
    }
}
