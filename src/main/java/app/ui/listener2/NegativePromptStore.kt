/*
 * Persists the recent negative prompt history as one string in the discount preferences, loading
 * them before each read or write. If they are still null, reads return null and writes are
 * dropped.
 */
package app.ui.listener2

import app.create.dialog.HistorySource
import app.prefs.DiscountPrefs

object NegativePromptStore: HistorySource() {
    override fun readStored(): String? {
        DiscountPrefs.ensurePrefs()

        return DiscountPrefs.cachedPrefs
            ?.getString("key_create_negative_recent_history", "")
    }

    override fun writeStored(data: String) {
       DiscountPrefs.ensurePrefs()
        DiscountPrefs.cachedPrefs
            ?.putString("key_create_negative_recent_history", data)
    }


    override fun storageKey(): String {
        return "NegativePromptHistory"
    }

}
