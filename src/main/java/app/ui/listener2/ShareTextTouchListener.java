/*
 * Logs each touch on the expandable text under the share activity's log tag and never consumes the
 * event.
 */
package app.ui.listener2;

import alledor.generator.aigc.page.ShareActivity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ShareTextTouchListener implements View.OnTouchListener {

    public final ShareActivity activity;

    public ShareTextTouchListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ShareActivity activity = this.activity;
        int i = ShareActivity.defaultResult;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Log.d(activity.logTag, "expandableText onTouch");
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }
}
