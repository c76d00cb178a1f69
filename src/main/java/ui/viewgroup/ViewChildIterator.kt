/*
 * Iterates a ViewGroup's children by index, reading childCount live. remove deletes the last
 * returned child and steps the index back, so no child is skipped. For example, after next returns
 * child 2 the index is 3; remove deletes child 2 and sets the index to 2, where the former child 3
 * now sits.
 */
package ui.viewgroup

import android.view.View
import android.view.ViewGroup

class ViewChildIterator(private val viewGroup: ViewGroup) : MutableIterator<View> {
    var index: Int = 0

    override fun hasNext(): Boolean = index < viewGroup.childCount

    override fun next(): View {
        // A null child at an index below childCount throws IndexOutOfBoundsException.
        return viewGroup.getChildAt(index++) ?: throw IndexOutOfBoundsException()
    }

    override fun remove() {
        viewGroup.removeViewAt(--index)
    }
}
