package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ProfileCardBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout linearLayout;
    public final ImageView imageView;
    public final TextView firstTextView;
    public final TextView secondTextView;
    public final AppCompatTextView firstAppCompatTextView;
    public final AppCompatTextView secondAppCompatTextView;
    public final TextView thirdTextView;

    /**
     * The last two TextView arguments are not stored. The other views map in argument order, with
     * the two AppCompatTextViews kept apart from the plain TextViews.
     */
    public ProfileCardBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, ImageView imageView, TextView textView, TextView textView2, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, TextView textView3, TextView textView4, TextView textView5) {
        this.rootView = constraintLayout;
        this.linearLayout = linearLayout;
        this.imageView = imageView;
        this.firstTextView = textView;
        this.secondTextView = textView2;
        this.firstAppCompatTextView = appCompatTextView;
        this.secondAppCompatTextView = appCompatTextView2;
        this.thirdTextView = textView3;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
