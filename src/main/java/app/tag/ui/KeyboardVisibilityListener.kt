/*
 * Infers from layout changes whether the soft keyboard is up around a KeyboardEditText. On each
 * global layout it compares the root view height with the window's visible frame height. It calls
 * the edit text's keyboardCallback only when the shown state flips.
 */
package app.tag.ui

import alledor.generator.aigc.base.view.KeyboardEditText
import android.graphics.Rect
import android.util.TypedValue
import android.view.ViewTreeObserver
import app.util.Logger

class KeyboardVisibilityListener(
    private val editText: KeyboardEditText
) : ViewTreeObserver.OnGlobalLayoutListener {

    // 是否已显示键盘(记录上一次的状态，避免多次回调状态重复)
    private var keyboardShown: Boolean = false

    private val visibleFrame = Rect()
    // 根布局高度与可见区域高度之差达到该值(dp)时视为键盘已弹出
    private val thresholdDp = 148
    /**
     * Converted once, on first use, from 148 dp with the display density. At density 3.0 it comes
     * to 444 px.
     */
    private val thresholdPx: Float by lazy {
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            thresholdDp.toFloat(),
            editText.context.resources.displayMetrics
        )
    }

    override fun onGlobalLayout() {
        // With no watched view, nothing is measured and the stored state stays as it was.
        val view = editText.watchedView ?: return
        view.getWindowVisibleDisplayFrame(visibleFrame)
        // For example, a root of 2400 px and a visible frame from 0 to 1800 gives a delta of 600,
        // which is at least 444, so the keyboard counts as shown.
        val heightDelta: Int = view.rootView.height - (visibleFrame.bottom - visibleFrame.top)
        val currShown = heightDelta >= thresholdPx
        if (currShown == keyboardShown) {
            Logger.logDebug("Keyboard state", "Ignoring global layout change...")
            return
        }
        keyboardShown = currShown
        editText.keyboardCallback?.invoke(editText, currShown)
    }

}
