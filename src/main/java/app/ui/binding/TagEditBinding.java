package app.ui.binding;

import alledor.generator.aigc.base.view.KeyboardEditText;
import alledor.generator.aigc.base.view.TagLayout;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the prompt input layout (create_dialog_input): the input panel, the prompt
 * field, the layer that takes taps outside the panel, a TagLayout and the title, length and clear
 * texts.
 */
public final class TagEditBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout rootContainer;
    public final KeyboardEditText inputEditText;
    public final View animationLayer;
    public final TagLayout tagContainer;
    public final TextView clearView;
    public final TextView lengthView;
    public final TextView promptView;

    /**
     * The three TextView parameters are positional and share a type. Swapping them compiles but
     * binds the wrong label.
     */
    public TagEditBinding(ConstraintLayout rootView, ConstraintLayout rootContainer,
                           KeyboardEditText inputEditText, View animationLayer, TagLayout tagContainer,
                           TextView clearView, TextView lengthView, TextView promptView) {
        this.rootView = rootView;
        this.rootContainer = rootContainer;
        this.inputEditText = inputEditText;
        this.animationLayer = animationLayer;
        this.tagContainer = tagContainer;
        this.clearView = clearView;
        this.lengthView = lengthView;
        this.promptView = promptView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
