/*
 * Sets horizontal spacing for the gallery's staggered grid: each card gets 16dp on its outer edge
 * and 6dp toward the neighbouring column. Two adjacent cards therefore sit 12dp apart, and the top
 * and bottom offsets stay 0.
 */
package alledor.generator.aigc.create

import alledor.generator.aigc.page.fragment.GalleryFragment
import app.util.WorkThreadPool

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class TemplateSpacingDecoration(val fragment: GalleryFragment) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // This cast requires that the RecyclerView uses a StaggeredGridLayoutManager.
        val layoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
        // Span 0 is the left column, and every other span index gets right-column spacing.
        if (layoutParams.spanIndex == 0) {
            outRect.left = WorkThreadPool.dpToPx(fragment.context, 16f)
            outRect.right = WorkThreadPool.dpToPx(fragment.context, 6f)
        } else {
            outRect.right = WorkThreadPool.dpToPx(fragment.context, 16f)
            outRect.left = WorkThreadPool.dpToPx(fragment.context, 6f)
        }
    }
}
