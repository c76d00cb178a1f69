/*
 * Applies a prompt picked in the history dialog to the fragment, and skips the work when the same
 * entry is picked again.
 */
package alledor.generator.aigc.create

import alledor.generator.aigc.page.dialog.HistoryData

/**
 * 历史浮窗，选择历史item
 */
class HistorySelectHandler(
    private val fragment: CreateFragment,
) : (HistoryData) -> Boolean {
    override fun invoke(selected: HistoryData): Boolean {
        // The check compares object identity, so only the very same HistoryData instance counts as
        // already applied. The handler returns true in both cases.
        if (fragment.historyData !== selected) {
            // 选择的不是当前，切换
            fragment.setPromptText(selected.content)
            fragment.historyData = selected
        }
        return true
    }
}
