/*
 * Selects the yearly plan card on the subscription page. It highlights that card over the shorter
 * plan, dims the shorter plan's texts and sets selectedSku to the yearly SKU whatever the
 * subscribeType.
 */
package app.subscribe;

import alledor.generator.aigc.R;
import alledor.generator.aigc.suscribe.SubscribeActivity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public final class SubscribeYearlySelectClickListener implements View.OnClickListener {
    public final SubscribeActivity activity;

    public SubscribeYearlySelectClickListener( SubscribeActivity subscribeActivity) {
        this.activity = subscribeActivity;
    }

    @Override
    public final void onClick(View view) {
        int type = this.activity.subscribeType;
        // The credits line switches to 1200 only for types 1 and 2; any other type keeps the
        // current text.
        if (type == 1 || type == 2) {
            TextView textView = this.activity.getBinding().tvCredits;
            String string = this.activity.getString(R.string.str_pro_get_credits);
            textView.setText(String.format(string, 1200));
        }
        this.activity.getBinding().layoutShortPlan.setSelected(false);
        this.activity.getBinding().tvShortPlanTitle.setSelected(false);
        this.activity.getBinding().layoutYearly.setSelected(true);
        this.activity.getBinding().tvYearlyTitle.setSelected(true);
        // The chosen card gets opaque white (-1) and the other card gets the parsed, partly
        // transparent white, the reverse of what the short-plan listener sets.
        this.activity.getBinding().tvYearlyTitle.setTextColor(-1);
        this.activity.getBinding().tvYearlyPrice.setTextColor(-1);
        this.activity.getBinding().tvShortPlanTitle.setTextColor(Color.parseColor("#b3ffffff"));
        this.activity.getBinding().tvShortPlanPrice.setTextColor(Color.parseColor("#b3ffffff"));
        this.activity.selectedSku = "yearly_pro";
    }
}
