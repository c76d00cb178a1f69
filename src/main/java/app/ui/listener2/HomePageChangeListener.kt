/*
 * Keeps the home screen's tabs in step with its ViewPager2. Each page selection is logged and
 * passed to HomeActivity.jumpToTab with the new position, while scroll callbacks only defer to the
 * base class.
 */
package app.ui.listener2

import alledor.generator.aigc.page.HomeActivity
import androidx.viewpager2.widget.ViewPager2
import app.util.Logger

class HomePageChangeListener(private val activity: HomeActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        Logger.logDebug("HomeActivity", "onPageSelected: $position")
        HomeActivity.jumpToTab(activity, position)
    }
}
