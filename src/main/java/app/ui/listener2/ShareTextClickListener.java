/*
 * Logs one debug line under the share activity's log tag when the expandable text is clicked. It
 * changes nothing else.
 */
package app.ui.listener2;

import alledor.generator.aigc.page.ShareActivity;

import android.util.Log;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ShareTextClickListener implements View.OnClickListener {

    public final ShareActivity activity;

    public ShareTextClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ShareActivity activity = this.activity;
        int i = ShareActivity.defaultResult;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The tag is read from the activity at click time, not stored in the listener.
        Log.d(activity.logTag, "ExpandableTextView click");
    }
}
