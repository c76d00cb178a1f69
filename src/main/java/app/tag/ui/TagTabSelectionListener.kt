/*
 * Reacts to a tab tap by storing its position as selectedPage, refreshing the tab looks and moving
 * the ViewPager2 to that page. Reselecting or unselecting a tab does nothing.
 */
package app.tag.ui

import alledor.generator.aigc.base.view.TagLayout
import app.util.Logger
import com.google.android.material.tabs.TabLayout

class TagTabSelectionListener(private val layout: TagLayout) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        layout.selectedPage = tab.position
        Logger.logDebug(
            "TagLayout",
            "Tab selected. ${layout.selectedPage}, this=$this"
        )
        layout.refreshTabStates()
        // selectedPage is set before paging, so TagPageChangeListener receives the same position
        // and both listeners agree.
        layout.binding.viewPager.setCurrentItem(layout.selectedPage)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }
}
