/*
 * Wraps android.util.Log behind one on/off switch: output happens only when BuildFlags.isRelease
 * or testMode is true. Besides the per-level helpers, it pretty-prints objects as JSON through
 * Gson and measures the time between timerStart and timerEnd calls that share a tag.
 */
package app.util;

import android.util.Log;

import com.google.gson.Gson;

import java.util.HashMap;

import app.common.util.CoroutineUtils;

public class Logger {
    public static boolean testMode = false;

    public Logger() {
    }

    /**
     * True unless one of the two flags is set; every logging helper checks it before writing.
     */
    public static boolean isLogDisabled() {
        return !BuildFlags.isRelease && !testMode;
    }

    public static void logDebug(String tag, String message) {
        // Messages that CoroutineUtils.isEmpty reports as empty are dropped, just as disabled
        // output is.
        if (!isLogDisabled() && !CoroutineUtils.isEmpty(message)){
            Log.d(tag, message);
        }
    }

    public static void logInfo(String tag, String message) {
        if (!isLogDisabled() && !CoroutineUtils.isEmpty(message)){
            Log.i(tag, message);
        }
    }

    public static void logWarn(String tag, String message) {
        if (!isLogDisabled() && !CoroutineUtils.isEmpty(message)){
            Log.w(tag, message);
        }
    }

    public static void logError(String tag, String message) {
        if (!isLogDisabled() && !CoroutineUtils.isEmpty(message)){
            Log.e(tag, message);
        }
    }

    public static void logVerbose(String tag, String message, Object... args) {
        if (!isLogDisabled() && !CoroutineUtils.isEmpty(message)) {
            // Formats only when arguments are given, so a message with a literal percent sign and
            // no arguments is logged as is instead of going through String.format.
            if (args.length > 0) {
                Log.v(tag, String.format(message, args));
            } else {
                Log.v(tag, message);
            }
        }
    }

    /**
     * Serialises the object with Gson, then re-indents the string with one tab per nesting level.
     * It tracks whether the scan is inside a string literal, so brackets and commas inside values
     * are copied untouched. For {"a":[1,2]} the output lines are {, then one tab and "a":[, then
     * two tabs and 1, then two tabs and 2, then one tab and ], and finally }. A serialisation
     * failure is printed, and an empty message is logged.
     */
    public static void logJson(final String jsonLogTag, final Object object) {
        if (isLogDisabled() || null == object) {
            return;
        }

        String toLog = null;
        try {
            toLog = new Gson().toJson(object);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (toLog == null || "".equals(toLog)) {
            toLog = "";
        } else {
            StringBuilder sb = new StringBuilder();
            int level_deep = 0;
            boolean in_quote = false;
            char char_prev = '\0';
            for (int i = 0; i < toLog.length(); i++) {
                char char_i = toLog.charAt(i);
                switch (char_i) {
                    case '{': {
                        sb.append(char_i);
                        if (!in_quote) {
                            level_deep++;
                            sb.append('\n');
                            appendIndent(sb, level_deep);
                        }
                        break;
                    }
                    case '[': {
                        sb.append(char_i);
                        if (!in_quote) {
                            level_deep++;
                            sb.append('\n');
                            appendIndent(sb, level_deep);
                        }
                        break;
                    }
                    case '}': {
                        if (!in_quote) {
                            sb.append('\n');
                            level_deep--;
                            appendIndent(sb, level_deep);
                        }
                        sb.append(char_i);
                        break;
                    }
                    case ']': {
                        if (!in_quote) {
                            sb.append('\n');
                            level_deep--;
                            appendIndent(sb, level_deep);
                        }
                        sb.append(char_i);
                        break;
                    }
                    case ',': {
                        sb.append(char_i);
                        if (char_prev != '\\' && !in_quote) {
                            sb.append('\n');
                            appendIndent(sb, level_deep);
                        }
                        break;
                    }
                    case '"':
                        sb.append(char_i);
                        // A quote preceded by a backslash is escaped, so it does not end the
                        // literal.
                        if (char_prev != '\\') {
                            in_quote = !in_quote;
                        }
                        break;
                    default: {
                        sb.append(char_i);
                        break;
                    }
                }
                // An escaped backslash pair resets the previous character to NUL, so in "a\\" the
                // closing quote after the pair still ends the literal.
                char_prev = (char_prev == '\\' && char_i == '\\') ? '\0' : char_i;
            }
            toLog = sb.toString();
        }

        Log.d(jsonLogTag, toLog);

    }

    /**
     * Appends one tab per level; a zero or negative level appends nothing.
     */
    public static void appendIndent(StringBuilder sb, int indent) {
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
    }

    /**
     * Start times keyed by tag. A repeated timerStart with the same tag overwrites the earlier
     * start time.
     */
    public static HashMap<String, Long> timers = new HashMap<>();

    /** Notes the time under tag; timerEnd(tag) logs how long it has been since. */
    public static void timerStart(String tag) {
        timers.put(tag, System.currentTimeMillis());
    }

    public static void timerEnd(String tag) {
        // Removing the entry means a second timerEnd for the same tag logs nothing. The result
        // goes through logDebug, so it only appears when logging is on.
        Long start = timers.remove(tag);
        if (start != null) {
            logDebug(tag, "took " + (System.currentTimeMillis() - start) + " ms");
        }
    }

}
