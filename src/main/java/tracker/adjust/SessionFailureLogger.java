package tracker.adjust;

import android.util.Log;

import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.OnSessionTrackingFailedListener;

import app.track.event.LogConfig;

import n.q.b.i_2;

public final class SessionFailureLogger implements OnSessionTrackingFailedListener {

    public static final SessionFailureLogger INSTANCE = new SessionFailureLogger();

    @Override
    public final void onFinishedSessionTrackingFailed(AdjustSessionFailure adjustSessionFailure) {
        String msg = i_2.j("Adjust: SessionTrackingFailed: ", adjustSessionFailure);
        i_2.e(msg, "msg");
        // Failures are logged at info level under the same UniversalTracker tag as successes, and
        // only while logging is enabled.
        if (LogConfig.logEnabled) {
            Log.i("UniversalTracker", msg);
        }
    }
}
