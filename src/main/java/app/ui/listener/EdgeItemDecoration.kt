/*
 * Computes RecyclerView item offsets by calling the callback with the item's rect and whether its
 * view holds the first or the last adapter position, so the callback can space the edges
 * differently.
 */
package app.ui.listener

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class EdgeItemDecoration(private val callback: (rect: Rect, firstChild: Boolean, lastChild: Boolean) -> Unit) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val adapter = parent.adapter ?: return

        // An unbound view gives NO_POSITION, -1, which is never first and counts as last only when
        // itemCount is 0.
        val position = parent.getChildAdapterPosition(view)

        callback(
            outRect,
            position == 0,
            position == adapter.itemCount - 1,
        )
    }
}
