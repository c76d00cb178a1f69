/*
 * Forwards a click to the credits history adapter's onBuyClick callback, and does nothing when no
 * callback is set.
 */
package app.create.adapter;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RetryClickListener implements View.OnClickListener {

    public final CreditsHistoryAdapter owner;

    public RetryClickListener(CreditsHistoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        CreditsHistoryAdapter creditsHistoryAdapter = this.owner;
        // Read at click time, so a callback assigned after the listener was created is still used.
        Function0<Unit> callback = creditsHistoryAdapter.onBuyClick;
        if (callback != null) {
            callback.invoke();
        }
    }
}
