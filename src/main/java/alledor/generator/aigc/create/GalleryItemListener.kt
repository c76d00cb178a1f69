/*
 * Handles the actions the template list adapter reports for one gallery item, on behalf of the
 * given GalleryFragment. A collect toggle logs a Firebase event, then adds the item to
 * TemplateCollection or removes it by template id, using the fragment's context. A tap logs a
 * click event carrying the template id and stores the fragment's current template list with the
 * tapped position in TemplateCollection. It then routes to the detail page, passing the list's
 * root height and starting it for a result from the fragment's activity. A designer tap only
 * writes a debug log.
 */
package alledor.generator.aigc.create

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.TemplateItem
import alledor.generator.aigc.page.fragment.GalleryFragment
import app.credits.TemplateCollection
import app.gallery.ui.TemplateListAdapter
import app.track.event.UniversalTracker
import app.util.Logger

import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.cydelor.moblie.universal_track.bean.EventDataCreator

import java.util.ArrayList
import java.util.LinkedHashMap

class GalleryItemListener(val fragment: GalleryFragment) :
    TemplateListAdapter.ItemActionListener {
    override fun onItemPreview(version: Int, item: TemplateItem, isCollect: Boolean) {
        Logger.logDebug("HomeActivity", "onCollectClick")
        // Collecting stores the whole item, while uncollecting needs only its templateId.
        if (isCollect) {
            if (!TextUtils.isEmpty("gallery_template_collect")) {
                UniversalTracker.instance.trackFireBase(
                    EventDataCreator.createFireBaseEventData("gallery_template_collect")
                )
            }
            // When the fragment has no context, the event has already been tracked but the
            // collection is left unchanged.
            fragment.context?.let { TemplateCollection.collect(item, it) }
        } else {
            if (!TextUtils.isEmpty("gallery_template_uncollect")) {
                UniversalTracker.instance.trackFireBase(
                    EventDataCreator.createFireBaseEventData("gallery_template_uncollect")
                )
            }
            fragment.context?.let { TemplateCollection.uncollect(item.templateId, it) }
        }
    }

    override fun onItemClick(position: Int, item: TemplateItem) {
        val properties = LinkedHashMap<String, String>()
        properties["template"] = item.templateId.toString()
        UniversalTracker.instance.trackFireBase(
            EventDataCreator.createFireBaseEventData("gallery_template_click", eventParams = properties)
        )
        // When the fragment has no template list yet, the click event is still tracked but there
        // is no navigation.
        val templates = fragment.templateItems ?: return
        Logger.logDebug("HomeActivity", "onItemClick")
        // The whole visible list is stored before navigating, paired with the index of the tapped
        // item.
        TemplateCollection.setCachedVisibleTemplates(position, templates as ArrayList<TemplateItem>)
        ARouter.getInstance().build("/home/detail")
            .withInt("detail_height", fragment.binding?.root!!.height).apply {
                // When the fragment has no activity, the route is built but never navigated.
                fragment.activity?.let { ac ->
                    // 100: 详情页请求码
                    withTransition(R.anim.slide_in, R.anim.slide_out)
                        .navigation(ac, 100)
                }
            }
    }

    override fun onItemDesignerClick(version: Int, item: TemplateItem) {
        Logger.logDebug("HomeActivity", "onDesignerClick")
    }
}
