/*
 * A shared listener with no state whose click only calls DoubleClickUtil.allowClick and ignores
 * the returned flag, so its effect is whatever that call changes.
 */
package app.subscribe;

import android.view.View;

import app.util2.DoubleClickUtil;

public final class CreditRefreshClickListener implements View.OnClickListener {
    public static final CreditRefreshClickListener instance = new CreditRefreshClickListener();

    @Override
    public final void onClick(View view) {
        DoubleClickUtil.allowClick();
    }
}
