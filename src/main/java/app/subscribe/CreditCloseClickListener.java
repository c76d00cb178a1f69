/*
 * Closes the credit screen by finishing the CreditActivity it was built with whenever the bound
 * view is tapped.
 */
package app.subscribe;

import alledor.generator.aigc.suscribe.CreditActivity;

import android.view.View;

public final class CreditCloseClickListener implements View.OnClickListener {
    public final CreditActivity activity;

    public CreditCloseClickListener( CreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
