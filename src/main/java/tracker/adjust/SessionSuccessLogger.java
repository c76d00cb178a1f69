/*
 * Singleton Adjust listener that logs each successful session tracking to Logcat under the
 * UniversalTracker tag while LogConfig.logEnabled is true, with no state and no other effect.
 */
package tracker.adjust;

import android.util.Log;

import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.OnSessionTrackingSucceededListener;

import app.track.event.LogConfig;

import kotlin.jvm.internal.Intrinsics;

public final class SessionSuccessLogger implements OnSessionTrackingSucceededListener {

    public static final SessionSuccessLogger INSTANCE = new SessionSuccessLogger();

    @Override
    public final void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess adjustSessionSuccess) {
        // Unlike the other Adjust loggers, this prefix has no colon after the word Adjust, so log
        // filters matching that form miss it.
        String msg = Intrinsics.stringPlus("Adjust SessionTrackingSucceeded: ", adjustSessionSuccess);
        Intrinsics.checkNotNullExpressionValue(msg, "msg");
        if (LogConfig.logEnabled) {
            Log.i("UniversalTracker", msg);
        }
    }
}
