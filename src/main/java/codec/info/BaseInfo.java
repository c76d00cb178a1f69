/*
 * Abstract base that carries a buffer size and a timestamp, which starts at zero.
 */
package codec.info;

public abstract class BaseInfo {

    public int bufferSize;

    public long timestamp = 0;

    public BaseInfo(int type) {
    }
}
