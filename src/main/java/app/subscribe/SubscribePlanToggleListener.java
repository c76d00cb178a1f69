/*
 * Handles the plan switch on the subscription page: checking it selects the yearly plan and
 * unchecking it selects the weekly one. Each path calls switchPlan, stores the SKU in selectedSku
 * and rewrites the credits line.
 */
package app.subscribe;

import alledor.generator.aigc.R;
import alledor.generator.aigc.suscribe.SubscribeActivity;

import android.widget.CompoundButton;
import android.widget.TextView;

public final class SubscribePlanToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SubscribeActivity activity;

    public SubscribePlanToggleListener( SubscribeActivity subscribeActivity) {
        this.activity = subscribeActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            // Plan code 3 goes with the yearly SKU and 1200 credits. The early return stops the
            // weekly path below from overwriting them.
            this.activity.switchPlan(3, false);
            this.activity.selectedSku = "yearly_pro";
            TextView textView = this.activity.getBinding().tvCredits;
            String string = this.activity.getString(R.string.str_pro_get_credits);
            textView.setText(String.format(string, 1200));
            return;
        }
        this.activity.switchPlan(4, false);
        this.activity.selectedSku = "weekly_pro";
        TextView textView2 = this.activity.getBinding().tvCredits;
        String string2 = this.activity.getString(R.string.str_pro_get_credits);
        textView2.setText(String.format(string2, 100));
    }
}
