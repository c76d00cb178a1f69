/*
 * Click listener that closes the detail activity it was built with by calling finish on every
 * click, whatever view was tapped.
 */
package alledor.generator.aigc.callbacks.detail;

import alledor.generator.aigc.page.detail.DetailVerticalActivity;

import android.view.View;

public final class FinishOnClick implements View.OnClickListener {

    /**
     * Held for the listener's whole lifetime, since each click calls finish on it.
     */
    public final DetailVerticalActivity activity;

    public FinishOnClick(DetailVerticalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(@SuppressWarnings("unused") View view) {
        // Logic: Cleanly exit the detail screen.
        activity.finish();
    }
}
