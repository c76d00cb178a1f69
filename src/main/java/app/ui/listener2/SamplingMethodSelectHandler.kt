/*
 * Stores the chosen sampling method in shared app state and logs a create_method_click tracking
 * event whose type property is the method's name.
 */
package app.ui.listener2

import alledor.generator.aigc.bean.SamplingMethodModel
import android.text.TextUtils
import app.track.event.UniversalTracker
import com.cydelor.moblie.universal_track.bean.EventDataCreator

object SamplingMethodSelectHandler : (SamplingMethodModel) -> Unit {

    override fun invoke(model: SamplingMethodModel) {
        AppState.selectedSampler = model

        // A null name becomes the text "null", so props is empty only for an empty name.
        val modelName = model.name.toString()
        val routeName = "create_method_click"
        if (!TextUtils.isEmpty(routeName) && !TextUtils.isEmpty("type")) {
            val props = if (TextUtils.isEmpty(modelName)) mutableMapOf<String, String>() else mapOf("type" to modelName)
            UniversalTracker.instance.trackFireBase(EventDataCreator.createFireBaseEventData(routeName, props))
        }
    }
}
