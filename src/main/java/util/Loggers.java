/*
 * Shared singleton instances of the silent and the Logcat ChannelLogger.
 */
package util;

public final class Loggers {
    public static final NoOpLogger NO_OP_LOGGER = new NoOpLogger();

    public static final LogcatLogger LOGCAT_LOGGER = new LogcatLogger();
}
