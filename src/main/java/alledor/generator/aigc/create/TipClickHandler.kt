/*
 * Handles taps on prompt tips and on the recent button. A tip replaces the prompt and clears the
 * history link. The recent button opens a history dialog, backed by PromptHistoryStore, that is
 * created once and reused.
 */
package alledor.generator.aigc.create

import alledor.generator.aigc.R
import alledor.generator.aigc.page.dialog.HistoryDialog
import android.text.TextUtils
import app.create.dialog.PromptHistoryStore
import app.track.event.UniversalTracker
import com.cydelor.moblie.universal_track.bean.EventDataCreator

/**
 * tip提示词点击回调
 * @param fromHistory true 表示来自 recent 按钮，否则表示来自tip item
 * @param tip 选中的提示词
 */
class TipClickHandler(private val fragment: CreateFragment) : (Boolean, String) -> Unit {

    override fun invoke(fromHistory: Boolean, tip: String) {
        // Nothing happens when the fragment has no context, so no dialog is built while detached.
        val context = fragment.context ?: return
        if (!fromHistory) {
            if (!TextUtils.isEmpty("create_word_click")) {
                UniversalTracker.getInstance().trackFireBase(
                    EventDataCreator.createFireBaseEventData("create_word_click")
                )
            }
            fragment.setPromptText(tip)
            fragment.historyData = null
        } else {
            if (!TextUtils.isEmpty("create_history_click")) {
                UniversalTracker.getInstance().trackFireBase(
                    EventDataCreator.createFireBaseEventData("create_history_click")
                )
            }
            // The dialog is built on first use and cached on the fragment. Later taps reuse the
            // same instance, along with its source and selection callback.
            val historyDialog = fragment.historyDialog ?: HistoryDialog.create(context).apply {
                source = PromptHistoryStore
                selectedCallback = HistorySelectHandler(fragment)
            }.also {
                fragment.historyDialog = it
            }
            // The dialog is given the entry currently applied, or null after a clear or a tip tap.
            historyDialog.show(fragment.getString(R.string.str_recent_prompts), fragment.historyData)
        }
    }
}
