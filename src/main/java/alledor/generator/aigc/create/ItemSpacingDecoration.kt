/*
 * Gives staggered-grid items horizontal insets by column: span 0 gets 16 dp on the left and 6 dp
 * on the right, and every other span gets the mirror image, so two columns meet with a 12 dp gap.
 */
package alledor.generator.aigc.create

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.util.WorkThreadPool

class ItemSpacingDecoration(private val fragment: MineFragment) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {

        // The cast fails under any other layout manager, because only StaggeredGridLayoutManager
        // params carry a span index.
        val params = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
        val spanIndex = params.spanIndex

        if (spanIndex == 0) {
            outRect.left = WorkThreadPool.dpToPx(fragment.context, 16f)
            outRect.right = WorkThreadPool.dpToPx(fragment.context, 6.0f)
        } else {
            outRect.right = WorkThreadPool.dpToPx(fragment.context, 16f)
            outRect.left = WorkThreadPool.dpToPx(fragment.context, 6.0f)
        }

    }
}
