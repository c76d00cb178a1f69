/*
 * Binds a profile card from an inflated view. bind casts the root to ConstraintLayout, finds each
 * child by id, and hands the children to the constructor, which keeps all but the last. No lookup
 * is null-checked, so a layout without one of these ids leaves that field null. An id bound to a
 * view of another class throws ClassCastException in bind, because each lookup is cast to its
 * parameter type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import alledor.generator.aigc.R;

public final class ProfileCardBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout clDiscountContainView;
    public final ImageView ivClose;
    public final TextView footerText;
    public final TextView subtitleText;
    public final AppCompatTextView tvConfirm;
    public final AppCompatTextView tvDiscountTips;
    public final TextView tvOriginalPrice;
    public final TextView tvPrice;

    /**
     * The last TextView argument is not stored. The other views map in argument order, with
     * the two AppCompatTextViews kept apart from the plain TextViews.
     */
    public ProfileCardBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, ImageView imageView, TextView textView, TextView textView2, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, TextView textView3, TextView textView4, TextView textView5) {
        this.rootView = constraintLayout;
        this.clDiscountContainView = linearLayout;
        this.ivClose = imageView;
        this.footerText = textView;
        this.subtitleText = textView2;
        this.tvConfirm = appCompatTextView;
        this.tvDiscountTips = appCompatTextView2;
        this.tvOriginalPrice = textView3;
        this.tvPrice = textView4;
    }

    /**
     * Argument order must match the constructor: footer_text feeds footerText, subtitle_text feeds
     * subtitleText, tv_confirm and tv_discount_tips fill the two AppCompatTextViews, and tv_title
     * goes to the last slot, which is dropped.
     */
    public static ProfileCardBinding bind(View view) {
        return new ProfileCardBinding((ConstraintLayout) view, view.findViewById(R.id.cl_discount_contain_view),
                view.findViewById(R.id.iv_close), view.findViewById(R.id.footer_text), view.findViewById(R.id.subtitle_text),
                view.findViewById(R.id.tv_confirm), view.findViewById(R.id.tv_discount_tips),
                view.findViewById(R.id.tv_original_price), view.findViewById(R.id.tv_price), view.findViewById(R.id.tv_title));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
