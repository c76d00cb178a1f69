/*
 * Caps a child TextView at three lines until an external toggle button expands it without limit.
 * Both setText and the toggle's click handler set the cap from the shared expanded flag. The click
 * also flips that flag, marks the button selected while expanded and informs any listener.
 */
package alledor.generator.aigc.view;

import alledor.generator.aigc.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text (child id expandable_text) shown in a few lines until its toggle button expands it.
 */
public class ExpandableTextView extends LinearLayout {

    public interface ExpandListener {
        default void onExpandStateChanged(TextView textView, boolean isExpanded) {
        }
    }

    private static final int COLLAPSED_LINES = 3;

    private boolean expanded = false;

    private ExpandListener listener;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The child is looked up on every call, so the expandable_text child must exist before any
     * method or toggle click runs.
     */
    private TextView textView() {
        return findViewById(R.id.expandable_text);
    }

    public CharSequence getText() {
        return textView().getText();
    }

    public void setText(CharSequence text) {
        // The cap is applied before the text, so new text keeps the current expanded or collapsed
        // state.
        textView().setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        textView().setText(text);
    }

    /** The button outside this view that expands and collapses the text; selected while expanded. */
    public void setToggleView(ImageButton toggle) {
        toggle.setOnClickListener(v -> {
            expanded = !expanded;
            toggle.setSelected(expanded);
            textView().setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
            if (listener != null) listener.onExpandStateChanged(textView(), expanded);
        });
    }

    public void setOnExpandStateChangeListener(ExpandListener listener) {
        this.listener = listener;
    }
}
