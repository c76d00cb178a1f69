/*
 * Gives the first item no top offset and every other item topOffset; isLast is ignored.
 */
package app.ui.listener2

import android.graphics.Rect

class ItemOffsetDecorator(private val topOffset: Int) : (Rect, Boolean, Boolean) -> Unit {

    override fun invoke(rect: Rect, isFirst: Boolean, isLast: Boolean) {
        rect.top = if (isFirst) 0 else topOffset
    }
}
