package app.util;

/**
 * Defaults to false, so Logger stays silent unless testMode is set.
 */
public class BuildFlags {
    // 为 true 时开启日志输出
    public static boolean isRelease;
}
