/*
 * Two-level logging contract, debug and error, each taking a tag and a message.
 */
package util;

public interface ChannelLogger {

    void debug(String tag, String message);

    void error(String tag, String message);
}
