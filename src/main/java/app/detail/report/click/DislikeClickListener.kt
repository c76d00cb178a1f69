/*
 * Handles the dislike action in a template popup. It logs an analytics event, closes the popup,
 * records the current template as disliked and tells the user it will no longer be shown. It then
 * runs the supplied callback and writes the full disliked-id set to preferences as JSON. When the
 * provider returns no template, only the event and the dismissal happen.
 */
package app.detail.report.click

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.DislikeData
import alledor.generator.aigc.bean.TemplateItem
import alledor.generator.aigc.page.detail.view.DetailReport
import app.credits.TemplateCollection
import app.prefs.DiscountPrefs
import app.track.event.UniversalTracker
import app.ui.binding.SaveOptionsBindingBase
import app.view.toast.ToastUtil
import android.text.TextUtils
import android.view.View
import android.widget.PopupWindow
import com.google.gson.Gson
import com.cydelor.moblie.universal_track.bean.EventDataCreator

class DislikeClickListener(
    private val popUp: PopupWindow,
    private val templateProvider: () -> TemplateItem?,
    private val binding: SaveOptionsBindingBase,
    private val report: DetailReport,
    private val dislikeCurrentProvider: () -> Unit
): View.OnClickListener {

    override fun onClick(view: View?) {
        if (!TextUtils.isEmpty("gallery_template_dislike")) {
            UniversalTracker.instance.trackFireBase(EventDataCreator.createFireBaseEventData("gallery_template_dislike"))
        }
        popUp.dismiss()
        val template = templateProvider.invoke() ?: return
        val context = binding.firstLayout.context
        TemplateCollection.dislikeTemplate(template.templateId, context)
        ToastUtil.showToast(report.activity.applicationContext, R.string.str_not_show_dislike_template)
        // Runs after the id is recorded and before the set is serialized.
        dislikeCurrentProvider()
        // persist the whole set of disliked template ids
        val jsonStr = Gson().toJson(DislikeData(TemplateCollection.dislikedIds))
        DiscountPrefs.saveDislikeJson(jsonStr)
    }
}
