/*
 * Orders history entries by time, largest first; addEntry uses it after refreshing a time.
 */
package app.create.dialog

import alledor.generator.aigc.page.dialog.HistoryData

class NewestFirstComparator : Comparator<HistoryData> {
    override fun compare(first: HistoryData, second: HistoryData): Int {
        return second.time.compareTo(first.time)
    }
}
