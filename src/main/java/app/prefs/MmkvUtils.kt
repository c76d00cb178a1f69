/*
 * Reads and writes single values in an MmkvStore built without a name. The typed getter or setter
 * is chosen from the runtime type of the default or the value.
 */
package app.prefs

import android.content.Context
import app.storage.KeyValueStore
import app.storage.MmkvInitializer
import app.storage.MmkvStore

object MmkvUtils {
    /**
     * A null context returns null. So does a default of a type with no branch, such as a Double or
     * null.
     */
    fun getValue(context: Context?, key: String, defaultValue: Any?): Any? {
        if (context == null) {
            return null
        }
        MmkvInitializer.getInstance()
        val prefs: KeyValueStore = MmkvStore()
        return when (defaultValue) {
            is String -> prefs.getString(key, defaultValue)
            is Int -> prefs.getInt(key, defaultValue)
            is Boolean -> prefs.getBoolean(key, defaultValue)
            is Float -> prefs.getFloat(key, defaultValue)
            is Long -> prefs.getLong(key, defaultValue)
            else -> null
        }
    }

    /**
     * Does nothing when value or context is null. Any other type is stored as its toString text,
     * so a Double of 1.5 is saved as the string "1.5". Errors are swallowed.
     */
    fun putValue(context: Context?, key: String, value: Any?) {
        if (value != null && context != null) {
            try {
                MmkvInitializer.getInstance()
                val prefs: KeyValueStore = MmkvStore()
                if (value is String) {
                    prefs.putString(key, value)
                } else if (value is Int) {
                    prefs.putInt(key, value)
                } else if (value is Boolean) {
                    prefs.putBoolean(key, value)
                } else if (value is Float) {
                    prefs.putFloat(key, value)
                } else if (value is Long) {
                    prefs.putLong(key, value)
                } else {
                    prefs.putString(key, value.toString())
                }
            } catch (ignored: Exception) {
            }
        }
    }
}
