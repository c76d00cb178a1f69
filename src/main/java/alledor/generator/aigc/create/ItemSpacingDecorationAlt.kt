/*
 * Applies the same per-column horizontal insets as ItemSpacingDecoration: span 0 gets 16 dp
 * outside and 6 dp inside, and any other span index mirrors that, while top and bottom stay
 * unchanged.
 */
package alledor.generator.aigc.create

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.util.WorkThreadPool

class ItemSpacingDecorationAlt(private val fragment: MineFragment) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val params = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
        val spanIndex = params.spanIndex

        // With two columns, the inner sides add up to a 12 dp gap between them.
        if (spanIndex == 0) {
            outRect.left = WorkThreadPool.dpToPx(fragment.context, 16f)
            outRect.right = WorkThreadPool.dpToPx(fragment.context, 6.0f)
        } else {
            outRect.right = WorkThreadPool.dpToPx(fragment.context, 16f)
            outRect.left = WorkThreadPool.dpToPx(fragment.context, 6.0f)
        }

    }
}
