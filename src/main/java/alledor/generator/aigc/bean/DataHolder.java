/*
 * Keeps one process-wide, lazily created map from string keys to values. Objects passed to setData
 * are held only through weak references, so a later getData can find them gone. Long values from
 * setLong are stored directly and stay until replaced.
 */
package alledor.generator.aigc.bean;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class DataHolder {

    private static volatile DataHolder instance;

    private final Map dataList = new HashMap<>();

    public static final String KEY_CREATE_START = "create_start";

    public static final String KEY_DATA_HOLDER = "result_data";


    public static DataHolder getInstance() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // instance, and the second null check inside the lock stops two threads each creating one.
        if (instance == null) {
            synchronized (DataHolder.class) {
                if (instance == null) {
                    instance = new DataHolder();
                }
            }

        }
        return instance;
    }

    public Object getData(String key) {
        // The cast means the key must have been written by setData. Returns null both for an
        // unknown key and for an object already garbage-collected.
        WeakReference<Object> weakReference = (WeakReference<Object>) dataList.get(key);
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }




    public Long getLong(String key) {
        if (!dataList.containsKey(key)) return null;
        // Casts the raw entry, so this works only for keys written by setLong; an unknown key
        // returns null through the containsKey check.
        return (Long) dataList.get(key);
    }

    public void setData(String key, Object obj) {
        WeakReference<Object> weakReference = new WeakReference<>(obj);
        dataList.put(key, weakReference);
    }

    public void setLong(String key, Long obj) {
        dataList.put(key, obj);
    }

}
