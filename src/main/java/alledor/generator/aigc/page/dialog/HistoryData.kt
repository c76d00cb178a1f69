/*
 * One history entry whose equality and hash use only content, so identical text with different
 * times counts as equal.
 */
package alledor.generator.aigc.page.dialog

import androidx.annotation.Keep

@Keep
data class HistoryData(
    var time: Long, val content: String
) {
    override fun equals(other: Any?): Boolean {
        if(other is HistoryData) {
            return content == other.content
        }
        return false
    }

    override fun hashCode(): Int {
        return content.hashCode()
    }
}
