/*
 * Handles a ControlNet model pick on the advanced create screen. It logs a tracking event, then
 * sends non-subscribers to the subscription page and rejects the pick. For subscribers it shows a
 * tip the first time and stores the model in shared app state, returning true.
 */
package app.ui.listener2

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.ControlNetModel
import alledor.generator.aigc.page.CreateAdvancedActivity
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import app.prefs.DiscountPrefs
import app.track.event.UniversalTracker
import app.util.CoroutineUtils
import com.cydelor.moblie.universal_track.bean.EventDataCreator

class ControlNetSelectHandler(val recyclerView: RecyclerView, val activity: CreateAdvancedActivity) :
    (ControlNetModel?) -> Boolean {

    override fun invoke(model: ControlNetModel?): Boolean {
        // A null model gives the text "null" rather than an empty string, so the type property is
        // still sent.
        val modelId = (model?.id).toString()
        val routeName = "create_controlnet_click"
        if (!TextUtils.isEmpty(routeName) && !TextUtils.isEmpty("type")) {
            val props = if (TextUtils.isEmpty(modelId)) mutableMapOf<String, String>() else mapOf("type" to modelId)
            UniversalTracker.instance.trackFireBase(EventDataCreator.createFireBaseEventData(routeName, props))
        }

        DiscountPrefs.ensurePrefs()
        val expectedVal = DiscountPrefs.prefs!!.getBoolean("is_vip", false)
        if (!expectedVal) {
            activity.openSubscribePage.invoke("controlnet")
            return false
        } else {
            DiscountPrefs.ensurePrefs()
            // The flag is written before the tip is shown, so only the first accepted pick ever
            // shows it.
            if (!DiscountPrefs.cachedPrefs!!.getBoolean("key_advanced_controlnet_select", false)) {
                DiscountPrefs.ensurePrefs()
                DiscountPrefs.cachedPrefs?.putBoolean("key_advanced_controlnet_select", true)
                CoroutineUtils.showTip(recyclerView.context, 1, recyclerView.context.getString(R.string.str_control_net_tip))
            }

            AppState.selectedControlNet = model
            return true
        }
    }
}
