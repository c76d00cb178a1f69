/*
 * Static helpers write to Android's log at info, warn and error priority, applying String.format
 * only when arguments are given, so a bare message containing % is logged as written. error turns
 * a null message into an empty one and always appends two spaces and the throwable's stack trace.
 * Both printer fields hold the same single instance.
 */
package app.log;

import android.util.Log;

public class Logger {
    public interface LogPrinter {}

    public static LogPrinter printer;
    public static LogPrinter defaultPrinter = printer = new LogPrinter() {
    };

    public static void info(String tag, String format, Object... args) {
        if (args.length != 0) {
            String msg = String.format(format, args);
            Log.i(tag, msg);
        } else {
            Log.i(tag, format);
        }
    }

    public static void warn(String tag, String format, Object... args) {
        if (args.length != 0) {
            String msg = String.format(format, args);
            Log.w(tag, msg);
        } else {
            Log.w(tag, format);
        }
    }

    public static void error(String tag, Throwable t, String message, Object... args) {
        if (args.length != 0) {
            message = String.format(message, args);
        }
        if (message == null) {
            message = "";
        }
        message = message + "  " + Log.getStackTraceString(t);
        Log.e(tag, message);
    }
}
