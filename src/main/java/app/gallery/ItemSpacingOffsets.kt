/*
 * Sets vertical offsets for a list item: topSpacing above the first item, bottomSpacing above the
 * others, and topSpacing below the last.
 */
package app.gallery

import android.graphics.Rect

class ItemSpacingOffsets(
    private val topSpacing: Int,
    private val bottomSpacing: Int
) : Function3<Rect, Boolean, Boolean, Unit> {
    override fun invoke(rect: Rect, isFirst: Boolean, isLast: Boolean) {
        rect.top = if (isFirst) topSpacing else bottomSpacing
        rect.bottom = if (isLast) topSpacing else 0
    }
}
