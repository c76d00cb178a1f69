/*
 * Stores recent prompts as one string in preferences, under the same key HasRecentHistoryCheck
 * reads. If the cached preferences are null, a read returns null and a write does nothing.
 */
package app.create.dialog

import app.prefs.DiscountPrefs

object PromptHistoryStore : HistorySource() {

    override fun readStored(): String? {
        DiscountPrefs.ensurePrefs()
        val prefs = DiscountPrefs.cachedPrefs
        return prefs?.getString("key_create_recent_history", "")
    }

    override fun writeStored(data: String) {
        DiscountPrefs.ensurePrefs()
        val prefs = DiscountPrefs.cachedPrefs
        prefs?.putString("key_create_recent_history", data)
    }

    override fun storageKey(): String {
        return "PromptHistory"
    }
}
