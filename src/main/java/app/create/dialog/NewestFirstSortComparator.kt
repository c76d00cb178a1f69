package app.create.dialog

import alledor.generator.aigc.page.dialog.HistoryData

/**
 * Sorts by time descending. loadHistory uses it on stored entries.
 */
class NewestFirstSortComparator : Comparator<HistoryData> {
    override fun compare(p0: HistoryData, p1: HistoryData): Int {
        return p1.time.compareTo(p0.time)
    }

}
