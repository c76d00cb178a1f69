/*
 * Handles a tap on a ratio item: it moves the adapter's selection to this position, rebinds the
 * new and the old item, sends a tracking event and passes the model to onItemClick.
 */
package app.create.adapter

import alledor.generator.aigc.bean.RatioModel
import android.text.TextUtils
import android.view.View
import app.track.event.UniversalTracker
import app.util.Logger
import com.cydelor.moblie.universal_track.bean.EventDataCreator

class RatioClickListener(private val position: Int, private val adapter: RatioAdapter, private val ratioModel: RatioModel) : View.OnClickListener {
    override fun onClick(v: View) {
        Logger.logDebug("ImageSizeAdapter", "Size Item clicked. ${this.position}")
        // Tapping the item that is already selected does nothing. An old position below zero means
        // nothing was selected, so only the new item is rebound.
        if (this.position != adapter.selectedPosition) {
            val oldSelectedPosition = adapter.selectedPosition
            adapter.selectedPosition = this.position
            adapter.selectedModel = ratioModel
            //刷新选中的Item
            adapter.notifyItemChanged(adapter.selectedPosition)
            //刷新未选中的Item
            if (oldSelectedPosition >= 0) {
                adapter.notifyItemChanged(oldSelectedPosition)
            }

            val eventName = "create_size_click"
            if (!TextUtils.isEmpty(eventName)) {
                UniversalTracker.instance.trackFireBase(EventDataCreator.createFireBaseEventData(eventName))
            }

            adapter.onItemClick?.invoke(ratioModel)
        }
    }
}
