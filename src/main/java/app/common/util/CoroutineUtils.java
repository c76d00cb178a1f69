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
}
