/*
 * An edit text whose touch handling a callback can switch off. It also keeps a keyboard callback
 * and places a listener, built from this edit text, on the global layout of a parent view chosen
 * by the caller.
 */
package alledor.generator.aigc.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.tag.ui.KeyboardVisibilityListener

class KeyboardEditText(context: Context, attrs: AttributeSet?) :
    AppCompatEditText(context, attrs) {

    var watchedView: View? = null
    var keyboardCallback: ((editText: KeyboardEditText, isVisible: Boolean) -> Unit)? = null
    private val layoutListener = KeyboardVisibilityListener(this)

    fun attachTo(parentView: View?, keyboardCallback: ((editText: KeyboardEditText, isVisible: Boolean) -> Unit)?) {
        // The listener leaves the previous view only when the target changes, and is then added to
        // the new view; passing null just detaches it.
        if (watchedView != parentView) {
            watchedView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        }
        watchedView = parentView
        this.keyboardCallback = keyboardCallback
        parentView?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
    }

    var intercept: (() -> Boolean)? = null

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returning false skips the default edit text touch handling for as long as intercept
        // returns true.
        return if (intercept?.invoke() == true) {
            false
        } else {
            super.onTouchEvent(event)
        }
    }
}
