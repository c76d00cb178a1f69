/*
 * Reads and resets VIP and daily-discount values in the "app_config" key-value store, which each
 * method opens lazily through ensurePrefs before use.
 */
package app.prefs

import android.annotation.SuppressLint
import app.storage.KeyValueStore
import app.storage.MmkvInitializer
import app.storage.MmkvStore

/**
 * Discount preference helpers.
 */
object DiscountPrefs {
    @JvmField
    var prefs: KeyValueStore? = null
    @JvmField
    var cachedPrefs: KeyValueStore? = null

    @JvmStatic
    @SuppressLint("CommitPrefEdits")
    fun ensurePrefs() {
        // Builds the store only once. prefs and cachedPrefs then point at the same instance, so
        // reads through either one see the same data. MmkvInitializer is touched before the store
        // is created.
        if (prefs == null) {
            MmkvInitializer.getInstance()
            prefs = MmkvStore("app_config")
            cachedPrefs = prefs
        }
    }

    fun isVip(defaultValue: Boolean): Boolean {
        ensurePrefs()
        return prefs!!.getBoolean("is_vip", defaultValue)
    }

    fun getDiscountId(): String {
        ensurePrefs()
        // A missing key and a null result both come back as an empty string.
        return cachedPrefs!!.getString("daily_discount_id", "") ?: ""
    }

    /** Keeps the disliked template ids (JSON); TemplateLoadLambda reads them back. */
    fun saveDislikeJson(json: String) {
        ensurePrefs()
        cachedPrefs?.putString("json_save_dislike", json)
    }

    fun clearDiscount() {
        ensurePrefs()
        cachedPrefs?.putString("daily_discount_id", "")
        ensurePrefs()
        cachedPrefs?.putLong("daily_discount_time", 0L)
        ensurePrefs()
        cachedPrefs?.putInt("daily_discount_type", 0)
        ensurePrefs()
        cachedPrefs?.putInt("daily_discount_credits", 0)
    }
}
