package tracker.adjust;

import android.util.Log;

import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.OnEventTrackingFailedListener;

import app.track.event.LogConfig;

import n.q.b.i_2;

public final class EventFailureLogger implements OnEventTrackingFailedListener {

    public static final EventFailureLogger INSTANCE = new EventFailureLogger();

    @Override
    public final void onFinishedEventTrackingFailed(AdjustEventFailure adjustEventFailure) {
        String msg = i_2.j("Adjust: TrackingFailed: ", adjustEventFailure);
        i_2.e(msg, "msg");
        // Failed events are logged at info level, not error, and are dropped when
        // LogConfig.logEnabled is false.
        if (LogConfig.logEnabled) {
            Log.i("UniversalTracker", msg);
        }
    }
}
