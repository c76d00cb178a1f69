package app.ui.listener

import android.view.View
import android.view.ViewTreeObserver

// Runs the callback once, the first time the window gains focus.
class WindowFocusCallback(private val view: View, private val callback: () -> Unit) :
    ViewTreeObserver.OnWindowFocusChangeListener {
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            // The listener removes itself before the callback runs, so it fires at most once.
            // Focus-loss events are ignored.
            view.viewTreeObserver.removeOnWindowFocusChangeListener(this)
            callback()
        }
    }
}
