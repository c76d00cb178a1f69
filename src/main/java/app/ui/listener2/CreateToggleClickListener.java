/*
 * Expands or collapses the advanced panel on click by running an int ValueAnimator between two
 * values. The animating BooleanRef is a mutable box that is also passed to runToggleAnimation, so
 * its value carries over between clicks and tells whether an animation is running.
 * activity.getExpanded() chooses which direction the animator runs.
 */
package app.ui.listener2;

import alledor.generator.aigc.page.CreateAdvancedActivity;
import app.ui.binding.CreateAdvancedDialogBinding;

import android.animation.ValueAnimator;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class CreateToggleClickListener implements View.OnClickListener {

    /**
     * Shared flag read here. This listener never sets it, so any change to it happens in the code
     * it is passed to.
     */
    public final Ref.BooleanRef animating;

    public final CreateAdvancedActivity activity;
    public final int startValue;

    public final int endValue;

    public final CreateAdvancedDialogBinding binding;

    public CreateToggleClickListener(Ref.BooleanRef animating, CreateAdvancedActivity activity, int startValue, int endValue, CreateAdvancedDialogBinding binding) {
        this.animating = animating;
        this.activity = activity;
        this.startValue = startValue;
        this.endValue = endValue;
        this.binding = binding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Ref.BooleanRef animating = this.animating;
        CreateAdvancedActivity activity = this.activity;
        int startValue = this.startValue;
        int endValue = this.endValue;
        CreateAdvancedDialogBinding binding = this.binding;
        Intrinsics.checkNotNullParameter(animating, "$animating");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(binding, "$binding");
        // While animating.element is true the click is ignored, so this listener never starts a
        // second animator over a running one.
        if (!animating.element) {
            // If the panel is expanded the animator runs from startValue to endValue; otherwise it
            // runs from endValue to startValue. Example with startValue 0 and endValue 300:
            // expanded animates 0 to 300, and not expanded animates 300 to 0.
            if (activity.getExpanded()) {
                ValueAnimator animator = ValueAnimator.ofInt(startValue, endValue);
                Intrinsics.checkNotNullExpressionValue(animator, "");
                CreateAdvancedActivity.runToggleAnimation(animator, animating, binding, activity);
                // Returning here keeps the reverse animator below from also being built and
                // started.
                return;
            }
            ValueAnimator animator2 = ValueAnimator.ofInt(endValue, startValue);
            Intrinsics.checkNotNullExpressionValue(animator2, "");
            CreateAdvancedActivity.runToggleAnimation(animator2, animating, binding, activity);
        }
    }
}
