/*
 * Toggles whether the shown template is in TemplateCollection when the collect button is tapped,
 * behind a double-click guard. An uncollected template is collected, with a tracking event, a
 * Lottie animation and the button disabled. An already collected one is uncollected, with its own
 * tracking event.
 */
package alledor.generator.aigc.callbacks.detail

import app.credits.TemplateCollection
import alledor.generator.aigc.page.detail.DetailVerticalActivity
import app.util2.DoubleClickUtil
import android.text.TextUtils
import android.view.View
import app.track.event.UniversalTracker
import com.cydelor.moblie.universal_track.bean.EventDataCreator

class CollectClickListener(val detailActivity: DetailVerticalActivity): View.OnClickListener{

    override fun onClick(v: View) {
        if (!DoubleClickUtil.allowClick()) {
            return
        }
        // With no template loaded on the activity, the tap is ignored.
        val safePosition = if (detailActivity.templateItem != null) {
            detailActivity.templateItem!!
        } else {
            return
        }
        // The branch is chosen by whether the template id is in TemplateCollection.collectedIds,
        // not by the button's selected state.
        if (!TemplateCollection.collectedIds.contains(safePosition.templateId)) {
            val localEvent = "gallery_template_collect"
            if (!TextUtils.isEmpty(localEvent)) {
                UniversalTracker.tracker.trackFireBase(EventDataCreator.createFireBaseEventData(localEvent))
            }
            TemplateCollection.collect(safePosition, detailActivity)
            detailActivity.binding.lottieCollect.visibility = View.VISIBLE
            detailActivity.binding.ivCollect.isSelected = !detailActivity.binding.ivCollect.isSelected
            detailActivity.binding.lottieCollect.playAnimation()
            // The button stays disabled after collecting, so further taps are blocked until other
            // code enables it again.
            detailActivity.binding.ivCollect.isEnabled = false
        } else {
            detailActivity.binding.ivCollect.isSelected = !detailActivity.binding.ivCollect.isSelected
            val localEvent = "gallery_template_uncollect"
            if (!TextUtils.isEmpty(localEvent)) {
                UniversalTracker.tracker.trackFireBase(EventDataCreator.createFireBaseEventData(localEvent))
            }
            TemplateCollection.uncollect(safePosition.templateId, detailActivity)
        }
    }
}
