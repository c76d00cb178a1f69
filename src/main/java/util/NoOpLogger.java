/*
 * ChannelLogger that discards every message it is given.
 */
package util;

import kotlin.jvm.internal.Intrinsics;

public final class NoOpLogger implements ChannelLogger {

    @Override
    public final void debug(String tag, String message) {
        // A null tag or message still throws here, so swapping this in for LogcatLogger keeps the
        // same argument checks.
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
    }

    @Override
    public final void error(String tag, String message) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
