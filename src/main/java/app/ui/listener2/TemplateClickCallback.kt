/*
 * Handles template clicks from the mine fragment on the home page. For a template with SubsLock
 * charge type and a user without VIP, it opens "/other/subscribe" with from "detailLock" and
 * stops. Any other click hands the template to the create fragment, if one exists, and switches to
 * tab 1.
 */
package app.ui.listener2

import alledor.generator.aigc.bean.ChargeLevel
import alledor.generator.aigc.bean.TemplateItem
import alledor.generator.aigc.create.MineFragment
import alledor.generator.aigc.page.HomeActivity
import app.prefs.DiscountPrefs
import app.util2.RouteNavigator
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Sends non-VIP users to the subscribe page for locked templates,
 * otherwise passes the template to the create tab.
 */
internal class TemplateClickCallback(private val activity: HomeActivity) :
    MineFragment.TemplateClickListener {
    override fun onItemClick(templateItem: TemplateItem) {
        // The identity comparison matches only the SubsLock instance itself; other charge types
        // skip the VIP check.
        if (templateItem.getChargeType() === ChargeLevel.SubsLock) {
            DiscountPrefs.ensurePrefs()
            val prefs = DiscountPrefs.prefs
            if (!prefs!!.getBoolean("is_vip", false)) {
                val postcard2 = ARouter.getInstance().build("/other/subscribe")
                postcard2.withString("from", "detailLock")
                RouteNavigator.navigate(postcard2, activity, false)
                // Returning here keeps a locked template out of the create tab.
                return 
            }
        }
        // With no create fragment, the template is dropped, but the tab still switches.
        if (activity.createFragment != null) {
            activity.createFragment!!.updateTemplate(templateItem)
        }
        activity.setCurrentTab(1)
    }
}
