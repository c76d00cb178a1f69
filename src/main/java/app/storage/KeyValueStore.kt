/*
 * Declares matching get and put pairs for booleans, ints, longs, floats and strings, keyed by
 * string. Only the string pair accepts null, both as the value and as the default.
 */
package app.storage

/**
 * Typed key-value store; MmkvStore implements it over MMKV.
 */
interface KeyValueStore {
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun getInt(key: String, defaultValue: Int): Int
    fun getLong(key: String, defaultValue: Long): Long
    fun getFloat(key: String, defaultValue: Float): Float
    fun getString(key: String, defaultValue: String?): String?
    fun putBoolean(key: String, value: Boolean)
    fun putInt(key: String, value: Int)
    fun putLong(key: String, value: Long)
    fun putFloat(key: String, value: Float)
    fun putString(key: String, value: String?)
}
