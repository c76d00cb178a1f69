/*
 * Handles the clear button: it logs a tracking event, empties the prompt and drops the remembered
 * history entry.
 */
package alledor.generator.aigc.create

import android.text.TextUtils
import android.view.View
import app.track.event.UniversalTracker
import com.cydelor.moblie.universal_track.bean.EventDataCreator

class ClearClickListener(
    private val fragment: CreateFragment,
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (!TextUtils.isEmpty("create_clear_click")) {
            UniversalTracker.getInstance().trackFireBase(
                EventDataCreator.createFireBaseEventData("create_clear_click")
            )
        }

        fragment.setPromptText("")
        // Clearing historyData means that choosing any history item afterwards counts as a new
        // selection in HistorySelectHandler.
        fragment.historyData = null
    }
}
