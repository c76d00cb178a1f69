package app.common.util;

/**
 * Shared helpers of the app.common.util callers.
 */
public class CoroutineUtils {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * Rounds to the nearest whole number.
     */
    public static int round(float value) {
        return Math.round(value);
    }
}
