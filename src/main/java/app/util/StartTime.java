package app.util;

public class StartTime {
    /**
     * Stays 0 until some caller assigns it; nothing here sets it.
     */
    public static long startTimeMillis = 0;

    /** Time of the last collect tap that DebouncedTemplateClickListener accepted. */
    public static long lastClickTime = 0;
}
