/*
 * Switches the mine screen to its collection tab on click: logs an analytics event, marks tab 1 as
 * current, restyles the titles and dividers, shows the collection list instead of the create list,
 * then has the fragment load the collection list.
 */
package alledor.generator.aigc.create

import alledor.generator.aigc.R
import android.view.View
import app.track.event.UniversalTracker
import com.cydelor.moblie.universal_track.bean.EventDataCreator

class CollectionClickListener(private val fragment: MineFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        val event = "mine_collection_show"
        if (event != "") {
            UniversalTracker.getInstance()
                .trackFireBase(EventDataCreator.createFireBaseEventData(event))
        }

        fragment.currentTab = 1
        // The !! throws when the fragment's binding is null, so clicks are expected only while its
        // views exist.
        val binding = fragment.binding!!
        binding.titleOne.setTextColor(fragment.resources.getColor(R.color.white))
        binding.titleTwo.setTextColor(fragment.resources.getColor(R.color.mine_title_default_color))
        binding.dividerTwo.visibility = View.GONE
        binding.rvCollectList.visibility = View.VISIBLE
        binding.rvCreateList.visibility = View.GONE
        binding.dividerOne.visibility = View.VISIBLE
        fragment.loadCollectList()
    }
}
