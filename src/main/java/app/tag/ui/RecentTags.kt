/*
 * Holds the recently used tags, loaded from preferences on first access. The stored string is
 * split on ":#" into recentTags, and the raw string is kept for adding to later.
 */
package app.tag.ui

import app.prefs.DiscountPrefs

object RecentTags {
    @JvmField
    val recentTags = mutableListOf<String>()
    @JvmField
    var recentTagsRaw: String?

    init { // init block: mainly initialize static values
        DiscountPrefs.ensurePrefs()
        // ensurePrefs must leave cachedPrefs set, or the !! throws during init.
        val prefs = DiscountPrefs.cachedPrefs!!

        val recentRaw = prefs.getString("key_create_recent_tags", "")

        if (!recentRaw.isNullOrEmpty()) {
            recentTags.addAll(recentRaw.split(":#"))
        }

        recentTagsRaw = recentRaw
    }

    fun getRecentTags(): List<String> {
        // Returns a copy, so callers cannot change the shared list through it.
        return recentTags.toList()
    }

}
