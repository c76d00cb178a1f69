/*
 * Refreshes the recent tab of the tag panel each time the keyboard closes.
 */
package alledor.generator.aigc.create

/**
 * 回调值为 false 时刷新标签面板
 */
class TagLayoutHider(private val fragment: CreateFragment) : (Boolean) -> Unit {
    override fun invoke(isKeyboardOpen: Boolean) {
        val binding = fragment.binding
        // This callback can fire after the view is gone, so it is skipped when binding is null.
        if (binding != null && !isKeyboardOpen) {
            binding.tagLayout?.updateRecentTab()
        }
    }
}
