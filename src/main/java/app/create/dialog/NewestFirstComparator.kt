package app.create.dialog

import alledor.generator.aigc.page.dialog.HistoryData

/**
 * Sorts by time descending, newest first. Equal times compare as 0.
 */
class NewestFirstComparator : Comparator<HistoryData> {
    override fun compare(p0: HistoryData, p1: HistoryData): Int {
        return p1.time.compareTo(p0.time)
    }
}
