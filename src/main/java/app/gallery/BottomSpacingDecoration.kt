/*
 * Item decoration for a three-column grid: every item gets the dp_8 bottom offset, and the items
 * in the final row get the larger dp_128 offset.
 */
package app.gallery

import alledor.generator.aigc.R
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BottomSpacingDecoration(private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        recyclerView.adapter ?: return
        val position = parent.getChildAdapterPosition(view)
        // Column of the last item. With 7 items this is 0, so only position 6 is in the last row.
        // With 8 items it is 1, so positions 6 and 7 are. With 0 items it is -1, so no branch
        // matches and no offset is set.
        val modulo = (recyclerView.adapter!!.itemCount - 1) % 3
        for (i in 0..<3) {
            if (modulo == i) {
                // Items in the last row of the 3-column grid
                val isLastAndSoOn = (recyclerView.adapter!!.itemCount - position) in 1..i + 1
                if (!isLastAndSoOn) {
                    outRect.bottom =
                        recyclerView.resources.getDimensionPixelOffset(R.dimen.dp_8) // default value
                } else {
                    outRect.bottom =
                        recyclerView.resources.getDimensionPixelOffset(R.dimen.dp_128) // special last row(s) bottom dimen
                }
            }
        }
    }
}
