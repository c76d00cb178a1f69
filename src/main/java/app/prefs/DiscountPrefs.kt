package app.prefs

import android.annotation.SuppressLint
import app.storage.KeyValueStore
import app.storage.MmkvInitializer
import app.storage.MmkvStore

/**
 * Discount preference helpers.
 */
object DiscountPrefs {
    private var prefs: KeyValueStore? = null
    private var cachedPrefs: KeyValueStore? = null

    @SuppressLint("CommitPrefEdits")
    fun ensurePrefs() {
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
        return cachedPrefs!!.getString("daily_discount_id", "") ?: ""
    }

    /**
     * Resets all four daily discount keys to empty or zero; getDiscountId then returns "".
     */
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
