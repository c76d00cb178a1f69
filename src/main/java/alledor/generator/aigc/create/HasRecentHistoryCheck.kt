package alledor.generator.aigc.create

import app.prefs.DiscountPrefs

/**
 * Checks the stored recent prompts record.
 * @return false only when the stored record is empty
 */
object HasRecentHistoryCheck : () -> Boolean {
    override fun invoke(): Boolean {
        DiscountPrefs.ensurePrefs()
        val history = DiscountPrefs.cachedPrefs?.getString("key_create_recent_history", "")
        // A null result counts as having history; only a stored empty string returns false.
        return !(history != null && history.isEmpty())
    }
}
