/*
 * A RecyclerView whose touch dispatch records where each gesture goes down and then always defers
 * to the standard dispatch, with any exception from that dispatch swallowed.
 */
package alledor.generator.aigc.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewAtViewPager2(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs, 0) {

    private var downX = 0
    private var downY = 0

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stored as whole pixels so that later move events in the same gesture can be
                // compared against this start point.
                downX = ev.x.toInt()
                downY = ev.y.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = ev.x.toInt()
                val moveY = ev.y.toInt()
                val offsetX = Math.abs(moveX - downX)
                val offsetY = Math.abs(moveY - downY)
            }
            MotionEvent.ACTION_UP -> {
            }
        }
        // Exceptions thrown while dispatching are ignored and the event counts as handled.
        return try {
            super.dispatchTouchEvent(ev)
        } catch (e: Exception) {
            true
        }
    }
}
