/*
 * Provides one shared touch listener that reports every touch event as handled.
 */
package app.create.adapter;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
    /**
     * It holds no state, so this one instance can serve any number of views.
     */
    public static final ConsumeTouchListener instance = new ConsumeTouchListener();
    // Swallows every touch event.
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
