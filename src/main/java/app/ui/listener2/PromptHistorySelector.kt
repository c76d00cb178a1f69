package app.ui.listener2

import alledor.generator.aigc.page.CreateAdvancedActivity
import alledor.generator.aigc.page.dialog.HistoryData
import app.prefs.DiscountPrefs

class PromptHistorySelector(private val activity: CreateAdvancedActivity) : (HistoryData) -> Boolean {
    override fun invoke(history: HistoryData): Boolean {
        DiscountPrefs.ensurePrefs()
        // Without is_vip, fires openSubscribePage with negative and returns false without applying
        // the entry; the !! throws if prefs is null.
        return if (!DiscountPrefs.prefs!!.getBoolean("is_vip", false)) {
            activity.openSubscribePage.invoke("negative")
            false
        } else {
            if(activity.selectedHistory !== history) {
                AppState.negativePrompt = history.content
                activity.binding.editText.setText(history.content)
                activity.selectedHistory = history
            }
            true
        }
    }
}
