package util;

import n.q.b.i_2;

/**
 * Discards both debug and error messages and produces no output.
 */
public final class NoOpLogger implements ChannelLogger {

    @Override
    public final void debug(String tag, String message) {
        i_2.e(tag, "tag");
        i_2.e(message, "message");
    }

    @Override
    public final void error(String tag, String message) {
        i_2.e(tag, "tag");
        i_2.e(message, "message");
    }
}
