/*
 * Holds the views of a daily check-in layout: a root ConstraintLayout, a content layout, an image
 * and a CombineDailyCheckInView. Instances come only from the constructor, which receives every
 * view, and getRoot returns the root.
 */
package app.ui.binding;

import alledor.generator.aigc.widget.CombineDailyCheckInView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DailyCheckInBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout contentLayout;
    public final ImageView imageView;
    public final CombineDailyCheckInView checkInView;

    /**
     * The trailing TextView argument is accepted but not kept in any field.
     */
    public DailyCheckInBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ImageView imageView, CombineDailyCheckInView combineDailyCheckInView, TextView textView) {
        this.rootView = constraintLayout;
        this.contentLayout = constraintLayout2;
        this.imageView = imageView;
        this.checkInView = combineDailyCheckInView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
