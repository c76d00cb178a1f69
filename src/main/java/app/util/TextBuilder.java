/*
 * Wraps one StringBuilder so appends chain. of seeds it with start, and each append adds the
 * value's String.valueOf text, so null becomes "null", then returns the same builder.
 */
package app.util;

/**
 * Chained string building for log and report texts: TextBuilder.of("a").append(b).toString().
 */
public class TextBuilder {
    private final StringBuilder builder;

    private TextBuilder(String start) {
        builder = new StringBuilder(start);
    }

    public static TextBuilder of(String start) {
        return new TextBuilder(start);
    }

    public TextBuilder append(Object value) {
        builder.append(value);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
