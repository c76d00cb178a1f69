/*
 * Keeps a share activity and a text view for an ExpandableTextView expand listener. It declares
 * only these two fields and a constructor that stores them.
 */
package app.ui.listener2;

import alledor.generator.aigc.page.ShareActivity;
import alledor.generator.aigc.view.ExpandableTextView;

import android.widget.TextView;

public final class ShareExpandCallback implements ExpandableTextView.ExpandListener {
    public final ShareActivity activity;
    public final TextView textView;

    public ShareExpandCallback(ShareActivity activity, TextView tv) {
        this.activity = activity;
        this.textView = tv;
    }
}
