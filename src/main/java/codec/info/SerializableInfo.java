/*
 * Serializable base for info types. Its constructor takes a type and stores nothing.
 */
package codec.info;

import java.io.Serializable;

public class SerializableInfo implements Serializable {

    public SerializableInfo(int type) {
    }
}
