/*
 * Implements KeyValueStore on an MMKV instance, either the default one or one opened by ID. Each
 * constructor opens the instance at once if MmkvInitializer is ready, and otherwise asks it to
 * initialize from its stored context first. While no instance is available, reads return the
 * caller's default and writes do nothing.
 */
package app.storage

import com.tencent.mmkv.MMKV

class MmkvStore : KeyValueStore {
    /**
     * Stays null if MMKV could not be initialized; every accessor checks it before use.
     */
    var mmkv : MMKV? = null

    companion object {
        /** A store over the default MMKV instance. */
        @JvmStatic
        fun getInstance(): MmkvStore = MmkvStore()
    }

        constructor() {
            if (MmkvInitializer.getInstance().initialized()) {
                mmkv = MMKV.defaultMMKV()
            } else {
                // runWhenReady invokes the callback synchronously, so mmkv is already set when the
                // constructor returns if setup succeeded.
                MmkvInitializer.getInstance().runWhenReady {
                    if (it) {
                        mmkv = MMKV.defaultMMKV()
                    }
                }
            }
        }

        constructor(name:String) {
            if (MmkvInitializer.getInstance().initialized()) {
                mmkv = MMKV.mmkvWithID(name)
            } else {
                // Same fallback as the default constructor, but it opens the instance with the
                // given ID.
                MmkvInitializer.getInstance().runWhenReady {
                    if (it) {
                        mmkv = MMKV.mmkvWithID(name)
                    }
                }
            }
        }

        override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
            // When mmkv is null the elvis branch returns defaultValue; otherwise MMKV applies the
            // default for a missing key.
            return mmkv?.getBoolean(key, defaultValue) ?: return defaultValue
        }

        override fun getInt(key: String, defaultValue: Int): Int {
            return mmkv?.getInt(key, defaultValue) ?: return defaultValue
        }

        override fun getLong(key: String, defaultValue: Long): Long {
            return mmkv?.getLong(key, defaultValue) ?: return defaultValue
        }

        override fun getFloat(key: String, defaultValue: Float): Float {
            return mmkv?.getFloat(key, defaultValue) ?: return defaultValue
        }

        override fun getString(key: String, defaultValue: String?): String? {
            // Null when no instance exists, so the caller's default, which may itself be null, is
            // returned.
            val store = mmkv ?: return defaultValue
            return store.getString(key, defaultValue)
        }

        /**
         * A write made while mmkv is null is lost and is not replayed once MMKV becomes ready.
         */
        override fun putBoolean(key: String, value: Boolean) {
            mmkv?.putBoolean(key, value)
        }

        override fun putInt(key: String, value: Int) {
            mmkv?.putInt(key, value)
        }

        override fun putLong(key: String, value: Long) {
            mmkv?.putLong(key, value)
        }

        override fun putFloat(key: String, value: Float) {
            mmkv?.putFloat(key, value)
        }

        override fun putString(key: String, value: String?) {
            mmkv?.putString(key, value)
        }

}
