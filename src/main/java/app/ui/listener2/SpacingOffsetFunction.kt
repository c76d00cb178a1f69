/*
 * Sets item offsets: the left offset is firstSpacing on the first item and secondSpacing
 * elsewhere, and the right offset is firstSpacing only on the last item.
 */
package app.ui.listener2

import android.graphics.Rect

class SpacingOffsetFunction(
    private val firstSpacing: Lazy<Int>,
    private val secondSpacing: Lazy<Int>
) : Function3<Rect, Boolean, Boolean, Unit> {
    override fun invoke(outRect: Rect, isFirstItem: Boolean, isLastItem: Boolean) {
        outRect.left = if (isFirstItem) {
            firstSpacing.value
        } else {
            secondSpacing.value
        }
        // With firstSpacing 16 and secondSpacing 14, three items get left offsets 16, 14, 14 and
        // right offsets 0, 0, 16.
        outRect.right = if (isLastItem) {
            firstSpacing.value
        } else {
            0
        }
    }
}
