/*
 * Routes taps from the collected-templates list back to MineFragment: a plain tap goes to the
 * fragment's itemClickListener, while an item action logs an event, uncollects the template and
 * refreshes the list and its empty state.
 */
package alledor.generator.aigc.create

import alledor.generator.aigc.R
import app.gallery.ui.TemplateAdapter
import alledor.generator.aigc.bean.TemplateItem
import app.credits.TemplateCollection
import android.text.TextUtils
import app.track.event.UniversalTracker
import android.view.View
import com.cydelor.moblie.universal_track.bean.EventDataCreator

class CollectAdapterCallback(private val fragment: MineFragment) : TemplateAdapter.OnTemplateClickListener {

    override fun onItemClick(index: Int, item: TemplateItem?) {
        val listener = fragment.itemClickListener
        // item is force-unwrapped, so a null item throws, but only when a listener is set.
        listener?.onItemClick(item!!)
    }

    override fun onCollectClick(index: Int, item: TemplateItem?) {
        // No actions defined for collect click in this context
    }

    override fun onItemAction(index: Int, item: TemplateItem?, action: Boolean) {
        // The action flag is never read, so every action is treated as an uncollect.
        if (!TextUtils.isEmpty("gallery_template_uncollect")) {
            UniversalTracker.instance.trackFireBase(
                EventDataCreator.createFireBaseEventData("gallery_template_uncollect")
            )
        }

        // Uncollecting needs a Context, so a detached fragment skips it but still runs the refresh
        // below.
        fragment.context?.let { TemplateCollection.uncollect(item!!.templateId, it) }
        if (index <= fragment.collectList.size) {

            fragment.mCollectAdapter.notifyItemRemoved(index)
            // The full rebind after notifyItemRemoved also rebinds rows past index.
            fragment.mCollectAdapter.notifyDataSetChanged()
            if (fragment.collectList.isEmpty()) {
                fragment.binding?.layoutOne?.visibility = View.VISIBLE
                fragment.binding?.iconOne?.setImageResource(R.drawable.icon_collect_empty)
            }
        }
    }
}
