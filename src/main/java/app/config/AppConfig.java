/*
 * Holds app-wide constants: an output folder path under external storage, an invalid-index marker,
 * landscape and portrait aspect ratios, and a fallback status bar height.
 */
package app.config;

import android.os.Environment;

import java.io.File;

public class AppConfig {
    public static final Integer ZERO = 0;
    public static final String FOLDER_NAME = "DCIM" + File.separator + "AimeGen";
    /**
     * Resolved once when the class loads and ends with a separator, so callers append just a file
     * name.
     */
    public static final String OUTPUT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() +
            File.separator + FOLDER_NAME + File.separator;
    public static final Integer INVALID_INDEX = -1;
    public static float ASPECT_LANDSCAPE = 16f / 9f;
    public static float ASPECT_PORTRAIT = 9f / 16f;
    // Used when the system status bar height dimen is not found.
    public static int defaultStatusBarHeight = 0;
}
