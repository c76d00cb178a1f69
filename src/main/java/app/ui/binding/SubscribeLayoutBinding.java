/*
 * Binds the subscribe page's views by looking each one up once by id in an inflated
 * activity_subscribe tree. The only way to build it is inflate, which inflates the layout with no
 * parent and hands the root to the private constructor, which fills every final field. Callers
 * then read views straight from the fields and must attach getRoot() themselves, for example with
 * setContentView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import alledor.generator.aigc.R;

/**
 * Views of the subscribe page (layout activity_subscribe): the two plan cards, the discount plan
 * with its switch, prices, credits line and the links.
 */
public final class SubscribeLayoutBinding implements ViewBinding {
    public final View rootView;
    public final ImageView ivClose;
    public final TextView tvRestore;
    public final View layoutShortPlan;
    public final TextView tvShortPlanTitle;
    public final TextView tvShortPlanPrice;
    public final View layoutYearly;
    public final TextView tvYearlyTitle;
    public final TextView tvYearlyPrice;
    public final TextView yearlyBadge;
    public final TextView tvEquivalentPrice;
    public final View layoutDiscountPlan;
    public final CompoundButton switchPlan;
    public final TextView tvDiscountPrice;
    public final TextView tvOriginalPrice;
    public final TextView tvCredits;
    public final TextView tvContinue;
    public final TextView tvTerms;
    public final TextView tvPrivacy;

    /**
     * findViewById returns null for an id that is not in the layout, so a missing id leaves that
     * field null instead of failing here. A view of another class fails with ClassCastException
     * when it is assigned to its typed field.
     */
    private SubscribeLayoutBinding(View root) {
        rootView = root;
        ivClose = root.findViewById(R.id.iv_close);
        tvRestore = root.findViewById(R.id.tv_restore);
        layoutShortPlan = root.findViewById(R.id.layout_short_plan);
        tvShortPlanTitle = root.findViewById(R.id.tv_short_plan_title);
        tvShortPlanPrice = root.findViewById(R.id.tv_short_plan_price);
        layoutYearly = root.findViewById(R.id.layout_yearly);
        tvYearlyTitle = root.findViewById(R.id.tv_yearly_title);
        tvYearlyPrice = root.findViewById(R.id.tv_yearly_price);
        yearlyBadge = root.findViewById(R.id.yearly_badge);
        tvEquivalentPrice = root.findViewById(R.id.tv_equivalent_price);
        layoutDiscountPlan = root.findViewById(R.id.layout_discount_plan);
        switchPlan = root.findViewById(R.id.switch_plan);
        tvDiscountPrice = root.findViewById(R.id.tv_discount_price);
        tvOriginalPrice = root.findViewById(R.id.tv_original_price);
        tvCredits = root.findViewById(R.id.tv_credits);
        tvContinue = root.findViewById(R.id.tv_continue);
        tvTerms = root.findViewById(R.id.tv_terms);
        tvPrivacy = root.findViewById(R.id.tv_privacy);
    }

    public static SubscribeLayoutBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes have nothing to apply against. With
        // attachToRoot false, the tree stays detached until the caller adds it.
        return new SubscribeLayoutBinding(inflater.inflate(R.layout.activity_subscribe, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
