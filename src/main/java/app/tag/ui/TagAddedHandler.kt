/*
 * Runs when a tag is picked in a TagLayout tab. If the tab is not "Recent", a new tag goes to the
 * front of RecentTags, both the list and the raw string. The raw string is then saved to
 * preferences and the Recent tab is refreshed. Every call then reports the tag to
 * tagChangeListener as "(tag:weight)".
 */
package app.tag.ui

import alledor.generator.aigc.base.view.TagLayout
import app.prefs.DiscountPrefs
import app.util.Logger

class TagAddedHandler(private val layout: TagLayout) : (String, String) -> Unit {

    override fun invoke(name: String, tag: String) {
        Logger.logDebug("TagLayout", "Tag '$tag' added. tab's name=$name")

        // Tags picked from the Recent tab itself are neither reordered nor saved again.
        if (name != "Recent") {
            val recentCache = RecentTags.recentTags
            if (!recentCache.contains(tag)) {
                // 如果最近使用里面没有，那么缓存到sp
                if (RecentTags.recentTagsRaw.isNullOrEmpty()) {
                    recentCache.add(tag)
                    RecentTags.recentTagsRaw = tag
                } else {
                    recentCache.add(0, tag)
                    RecentTags.recentTagsRaw = tag + ":#" + RecentTags.recentTagsRaw
                }
                DiscountPrefs.ensurePrefs()
                DiscountPrefs.cachedPrefs?.putString(
                    "key_create_recent_tags",
                    RecentTags.recentTagsRaw
                )
            } else {
                Logger.logDebug("TagLayout", "Tag '$tag' already exists in recent.")
            }

            layout.updateRecentTab()
        }

        layout.tagChangeListener?.invoke(name, "($tag:${TagLayout.weightLazy.value})")
    }

}
