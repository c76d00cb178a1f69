package app.tag.ui

import alledor.generator.aigc.base.view.TagLayout
import androidx.viewpager2.widget.ViewPager2
import app.util.Logger

/**
 * Keeps the tab strip in step with the ViewPager2. A page reached by swiping becomes selectedPage
 * and its tab is selected. If no tab exists at that position, no tab is selected.
 */
class TagPageChangeListener(private val layout: TagLayout) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        Logger.logDebug("TagLayout", "Page selected. position=$position")
        layout.selectedPage = position
        layout.binding.tabLayout.getTabAt(position)?.select()
        super.onPageSelected(position)
    }

}
