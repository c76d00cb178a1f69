package tracker.adjust;

import android.util.Log;

import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.OnSessionTrackingSucceededListener;

import app.track.event.LogConfig;

import n.q.b.i_2;

/**
 * Shared stateless listener. The message is built on every callback but reaches Logcat only while
 * LogConfig.logEnabled is set.
 */
public final class SessionSuccessLogger implements OnSessionTrackingSucceededListener {

    public static final SessionSuccessLogger INSTANCE = new SessionSuccessLogger();

    @Override
    public final void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess adjustSessionSuccess) {
        String msg = i_2.j("Adjust SessionTrackingSucceeded: ", adjustSessionSuccess);
        i_2.e(msg, "msg");
        if (LogConfig.logEnabled) {
            Log.i("UniversalTracker", msg);
        }
    }
}
