/*
 * Selects the shorter plan card on the subscription page. It labels the card from the activity's
 * subscribeType, highlights it over the yearly card and records the matching SKU in selectedSku
 * for later steps to read.
 */
package app.subscribe;

import alledor.generator.aigc.R;
import alledor.generator.aigc.suscribe.SubscribeActivity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public final class SubscribePlanSelectClickListener implements View.OnClickListener {
    public final SubscribeActivity activity;

    public SubscribePlanSelectClickListener( SubscribeActivity subscribeActivity) {
        this.activity = subscribeActivity;
    }

    @Override
    public final void onClick(View view) {
        // subscribe type 1 is weekly, 2 is monthly
        int type = this.activity.subscribeType;
        // Both known types show 100 credits; any other type leaves the title and credits text as
        // they were.
        if (type == 1) {
            this.activity.getBinding().tvShortPlanTitle.setText(this.activity.getString(R.string.weekly));
            TextView textView = this.activity.getBinding().tvCredits;
            String string = this.activity.getString(R.string.str_pro_get_credits);
            // String.format puts 100 into the str_pro_get_credits template, so that template needs
            // exactly one placeholder for the number.
            textView.setText(String.format(string, 100));
        } else if (type == 2) {
            this.activity.getBinding().tvShortPlanTitle.setText(this.activity.getString(R.string.monthly));
            TextView textView2 = this.activity.getBinding().tvCredits;
            String string2 = this.activity.getString(R.string.str_pro_get_credits);
            textView2.setText(String.format(string2, 100));
        }
        // The selected state drives the highlighted look: it is set on the short plan card and
        // title and cleared on the yearly card, badge and title.
        this.activity.getBinding().layoutShortPlan.setSelected(true);
        this.activity.getBinding().tvShortPlanTitle.setSelected(true);
        this.activity.getBinding().layoutYearly.setSelected(false);
        this.activity.getBinding().yearlyBadge.setSelected(false);
        this.activity.getBinding().tvYearlyTitle.setSelected(false);
        // As an ARGB int, -1 is opaque white. The yearly texts get the partly transparent white
        // parsed below, so they look dimmed.
        this.activity.getBinding().tvShortPlanTitle.setTextColor(-1);
        this.activity.getBinding().tvShortPlanPrice.setTextColor(-1);
        this.activity.getBinding().tvYearlyTitle.setTextColor(Color.parseColor("#b3ffffff"));
        this.activity.getBinding().tvYearlyPrice.setTextColor(Color.parseColor("#b3ffffff"));
        // subscribeType is read a second time here; for any type other than 1 or 2, selectedSku
        // keeps its previous value.
        int currentType = this.activity.subscribeType;
        if (currentType == 2) {
            this.activity.selectedSku = "monthly_pro";
        } else if (currentType == 1) {
            this.activity.selectedSku = "weekly_pro";
        }
    }
}
