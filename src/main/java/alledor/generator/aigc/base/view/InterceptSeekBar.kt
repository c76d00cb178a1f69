/*
 * A seek bar that ignores touches while its intercept callback returns true and reports them as
 * unhandled; with no callback, or a false result, it behaves normally.
 */
package alledor.generator.aigc.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

class InterceptSeekBar(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs) {


    var intercept: (() -> Boolean)? = null

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (intercept?.invoke() == true) {
            false
        } else {
            super.onTouchEvent(event)
        }
    }
}
