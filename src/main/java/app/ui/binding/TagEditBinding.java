package app.ui.binding;

import alledor.generator.aigc.base.view.KeyboardEditText;
import alledor.generator.aigc.base.view.TagLayout;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the tag-editing layout: an input field, a divider, a TagLayout and three
 * labels.
 */
public final class TagEditBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final KeyboardEditText inputEditText;
    public final View divider;
    public final TagLayout tagLayout;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;

    /**
     * The three TextView parameters are positional and share a type. Swapping them compiles but
     * binds the wrong label.
     */
    public TagEditBinding(ConstraintLayout rootView, ConstraintLayout headerLayout,
                           KeyboardEditText inputEditText, View divider, TagLayout tagLayout,
                           TextView labelOne, TextView labelTwo, TextView labelThree) {
        this.rootView = rootView;
        this.inputEditText = inputEditText;
        this.divider = divider;
        this.tagLayout = tagLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
