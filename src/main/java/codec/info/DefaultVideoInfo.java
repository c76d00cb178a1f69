/*
 * Serializable video info built with type 2. Its toString always returns the same fixed all-zero
 * summary.
 */
package codec.info;

public final class DefaultVideoInfo extends SerializableInfo {

    public DefaultVideoInfo() {
        super(2);
    }

    @Override
    public String toString() {
        return "VideoInfo{w=0, h=0, duration=0, b=0, fr=0.0, r=0}";
    }
}
