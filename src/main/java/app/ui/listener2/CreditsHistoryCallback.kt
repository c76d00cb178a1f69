/*
 * Network callback for the credits history page that writes into the activity's list and adapter.
 * A successful result rebuilds the list from scratch. A null result or an error keeps any list
 * already shown and adds a placeholder only when the list is empty, so the page never ends up with
 * nothing to display.
 */
package app.ui.listener2

import alledor.generator.aigc.bean.CreditsHistoryResource
import alledor.generator.aigc.bean.ICCreditsHistory
import alledor.generator.aigc.net.request.NetCallback
import alledor.generator.aigc.page.CreditsHistoryActivity

/** Fills the credits history list, always starting it with an empty leading entry. */
internal class CreditsHistoryCallback(private val activity: CreditsHistoryActivity) : NetCallback<CreditsHistoryResource?> {
    override fun onSuccess(result: CreditsHistoryResource?) {
        val resource = result
        if (resource != null) {
            // The current credit total comes from the same response as the history.
            activity.adapter.headCredits = resource.currentCredits
            // Clearing first stops repeated loads from duplicating entries.
            activity.historyList.clear()
            // The blank entry takes position 0, ahead of the returned history.
            activity.historyList.add(ICCreditsHistory())
            activity.historyList.addAll(resource.historyList!!)
            activity.adapter.setData(activity.historyList)
        } else if (activity.historyList.size == 0) {
            activity.historyList.add(ICCreditsHistory())
            activity.adapter.setData(activity.historyList)
        }
    }

    override fun onError(error: Throwable?) {
        // On failure, the earlier contents stay; an empty list only gets the blank entry.
        if (activity.historyList.size == 0) {
            activity.historyList.add(ICCreditsHistory())
            activity.adapter.setData(activity.historyList)
        }
    }
}
