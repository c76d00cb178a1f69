/*
 * Offers two file helpers. One reads a whole text file in a given charset and joins its lines with
 * CRLF; the other creates the parent directories of a path.
 */
package app.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import app.common.util.CoroutineUtils;

public class FileUtils {
    /**
     * Returns null when the path is not a regular file, including when it does not exist;
     * otherwise returns the text, which may be empty. An unknown charset name or a read error is
     * wrapped in a RuntimeException.
     */
    public static StringBuilder readTextFile(String sourceUri, String charSet) {
        File file = new File(sourceUri);
        StringBuilder result = new StringBuilder("");

        if (file.isFile()) {
            BufferedReader reader = null;
            try {
                InputStreamReader isr = new InputStreamReader(new FileInputStream(file), charSet);
                reader = new BufferedReader(isr);
                String lineStr;
                while ((lineStr = reader.readLine()) != null) {
                    // The separator goes before a line only once the builder already holds text,
                    // so the lines a and b give a\r\nb with no trailing CRLF.
                    if (!result.toString().equals("")) {
                        result.append("\r\n");
                    }
                    result.append(lineStr);
                }
            } catch (IOException e) {
                throw new RuntimeException("IOException occurred. ", e);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        // A failure while closing is only printed, so the text read so far is
                        // still returned.
                        e.printStackTrace();
                    }
                }
            }
            return result;

        }
        return null;
    }

    /**
     * 判断指定路径的父目录是否存在,不存在则创建
     */
    public static boolean ensureDirectory(String path) {
        String folderPath = "";
        if (CoroutineUtils.isEmpty(path)) {
            folderPath = path;
        } else {
            // Keeps everything before the last separator: /data/logs/a.txt gives /data/logs, while
            // a.txt or /a.txt gives an empty folder path, and the method then returns false.
            int position = path.lastIndexOf(File.separator);
            if (position == -1) {
                folderPath = "";
            } else {
                folderPath = path.substring(0, position);
            }
        }

        if (CoroutineUtils.isEmpty(folderPath)) {
            return false;
        } else {
            File f = new File(folderPath);
            if (!(f.exists() && f.isDirectory())) {
                // Returns the mkdirs result, which is false if creation fails or if something
                // other than a directory already sits at that path.
                return f.mkdirs();
            }
            return true;
        }
    }
}
