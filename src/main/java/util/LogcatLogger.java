/*
 * ChannelLogger that writes to Logcat under the fixed tag ChannelLogger, folding the caller's tag
 * into the message text; debug goes to Log.d and error to Log.e.
 */
package util;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class LogcatLogger implements ChannelLogger {

    @Override
    public final void debug(String tag, String message) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        // Tag and message are joined by one space: tag "Net" with message "ok" logs "Net ok".
        StringBuilder sb = new StringBuilder();
        sb.append(tag);
        sb.append(' ');
        sb.append(message);
        Log.d("ChannelLogger", sb.toString());
    }

    @Override
    public final void error(String tag, String message) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        StringBuilder sb = new StringBuilder();
        sb.append(tag);
        sb.append(' ');
        sb.append(message);
        Log.e("ChannelLogger", sb.toString());
    }
}
