/*
 * Turns raw touch events into a fake drag of the activity's vpContainer pager. Touch positions
 * live in fields shared with DetailVerticalActivity. ACTION_DOWN starts the drag and resets the
 * running totals. Each ACTION_MOVE feeds the vertical step to the pager. ACTION_UP ends the drag
 * and fires a click if nothing moved.
 */
package alledor.generator.aigc.callbacks.detail

import alledor.generator.aigc.page.detail.DetailVerticalActivity
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.Logger

class ScrollTouchListener(private val detailActivity: DetailVerticalActivity) :
    View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                val moveX = event.rawX
                val moveY = event.rawY
                // Deltas are measured from the previous event, not from the down point; for
                // example, a move from y 500 to 480 gives deltaY -20.
                val deltaX: Float = moveX - detailActivity.startX
                val deltaY: Float = moveY - detailActivity.startY
                // downX and downY add up the total displacement since ACTION_DOWN, which ACTION_UP
                // uses to tell a drag from a click.
                detailActivity.downX += deltaX
                detailActivity.downY += deltaY
                detailActivity.startX = moveX
                detailActivity.startY = moveY
                try {
                    // Only the vertical delta drives the pager; horizontal motion is counted but
                    // never scrolls.
                    detailActivity.binding.vpContainer.fakeDragBy(deltaY)
                } catch (indexOutOfBound: IndexOutOfBoundsException) {
                    indexOutOfBound.printStackTrace()
                    Logger.logDebug(
                        "DetailVerticalAct",
                        "dev::errorMsg:" + indexOutOfBound.message
                    )
                }
            }

            MotionEvent.ACTION_DOWN -> {
                detailActivity.startX = event.rawX
                detailActivity.startY = event.rawY
                detailActivity.downX = 0f
                detailActivity.downY = 0f
                detailActivity.binding.vpContainer.beginFakeDrag()
            }

            MotionEvent.ACTION_UP -> {
                val upX = event.rawX
                val upY = event.rawY
                val scrollRecycler =
                    detailActivity.binding.vpContainer.getChildAt(0) as RecyclerView
                detailActivity.binding.vpContainer.endFakeDrag()
                // No movement since ACTION_DOWN: treat the gesture as a click.
                if (detailActivity.downX > 0 || detailActivity.downX < 0 ||
                    detailActivity.downY > 0 || detailActivity.downY < 0
                ) {
                } else {
                    v.performClick()
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE
            -> detailActivity.binding.vpContainer.endFakeDrag()
        }
        // Returning true for every action keeps this listener receiving the rest of the gesture.
        return true
    }
}
