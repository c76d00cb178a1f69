package app.support.text.util;

/**
 * StringBuilder shortcuts for log and toString texts.
 */
public final class TextBuilder {

    public static StringBuilder begin(String s) {
        return new StringBuilder(s);
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
