/*
 * Keeps the detail screen in step with the selected page. For a new page within range, it records
 * the position and template. It shows the pro lock only for subscription-locked templates when the
 * user is not VIP, shows the report button, and marks the collect icon if the template id is
 * collected. On every selection, the guide arrow is hidden on the last page.
 */
package alledor.generator.aigc.callbacks.detail

import alledor.generator.aigc.bean.ChargeLevel
import app.credits.TemplateCollection
import alledor.generator.aigc.page.detail.DetailVerticalActivity
import app.prefs.DiscountPrefs
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.util.Logger

internal class PagerPageCallback(private val activity: alledor.generator.aigc.page.detail.DetailVerticalActivity) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // Ignores reselection of the current page and -1; both the old and the new position must
        // lie inside the adapter data.
        if (activity.position != position && position != -1) {
            if (activity.viewerHelper?.data != null) {
                if (activity.position < activity.viewerHelper?.data!!.size &&
                    position < activity.viewerHelper?.data!!.size
                ) {
                    activity.position = position
                    val template = activity.viewerHelper?.data?.get(position)
                    if (template != null) {
                        activity.binding.ivProLock.visibility =
                            if (template.getChargeType() == ChargeLevel.SubsLock) {
                                // Prefs are initialized before the VIP flag is read; the flag
                                // defaults to false, so an unset flag shows the lock.
                                DiscountPrefs.ensurePrefs()
                                if (!DiscountPrefs.prefs!!.getBoolean("is_vip", false)) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                            } else {
                                View.GONE
                            }

                        activity.binding.ivReport.visibility = View.VISIBLE

                        activity.viewerHelper?.let {
                            Logger.logDebug(it.TAG, "Last show Ad position reset!!!")
                        }

                        activity.templateItem = template
                        val collectedIds = TemplateCollection.collectedIds
                        Logger.logJson("isSelected", collectedIds.contains(template.templateId))
                        activity.binding.ivCollect.isSelected =
                            collectedIds.contains(activity.templateItem!!.templateId)
                    }
                }
            }
        }

        // E.g. with 5 items the arrow is hidden at position 4 and shown at 0–3; this runs even
        // when the selection was ignored above.
        if (position == activity.viewerHelper?.data!!.size - 1) {
            activity.binding.guideArrowIcon.visibility = View.INVISIBLE
        } else {
            activity.binding.guideArrowIcon.visibility = View.VISIBLE
        }
    }

}
