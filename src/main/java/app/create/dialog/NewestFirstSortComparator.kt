/*
 * Orders history entries by time, largest first; loadHistory uses it on parsed entries.
 */
package app.create.dialog

import alledor.generator.aigc.page.dialog.HistoryData

class NewestFirstSortComparator : Comparator<HistoryData> {
    override fun compare(first: HistoryData, second: HistoryData): Int {
        return second.time.compareTo(first.time)
    }

}
