/*
 * Wraps an already inflated card layout. bind casts the view to the root ConstraintLayout and
 * looks up three text views by id into the first, second and third fields.
 */
package app.ui.binding;

import alledor.generator.aigc.R;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class InfoCardBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView firstTextView;
    public final TextView secondTextView;
    public final TextView thirdTextView;

    /**
     * The second ConstraintLayout argument is not stored; bind passes the root in both slots.
     */
    public InfoCardBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = constraintLayout;
        this.firstTextView = textView;
        this.secondTextView = textView2;
        this.thirdTextView = textView3;
    }

    public static InfoCardBinding bind(View view) {
        ConstraintLayout root = (ConstraintLayout) view;
        // No lookup is null-checked, so a missing id leaves its field null. A view of another
        // class at one of these ids throws ClassCastException here.
        return new InfoCardBinding(root, root, view.findViewById(R.id.tv_keep),
                view.findViewById(R.id.tv_give_up), view.findViewById(R.id.tv_hint));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
