/*
 * Sets item offsets for tag pages. Every item gets the adapter's padding as its top gap. It also
 * gets that padding as its right gap, except the last item, which gets none.
 */
package app.tag.ui

import alledor.generator.aigc.base.view.TagLayout
import android.graphics.Rect

class TagSpacingDecoration(private val spacingHolder: TagLayout.TagPageAdapter): (Rect, Boolean, Boolean) -> Unit {

    override fun invoke(outRect: Rect, first: Boolean, last: Boolean) {
        outRect.top = spacingHolder.paddingLazy.value.toInt()
        outRect.right = if (last) {
            0
        } else {
            spacingHolder.paddingLazy.value.toInt()
        }
    }
}
