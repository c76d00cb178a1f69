/*
 * Runnable that reports a network error for SubscribeDiscountDialog by showing a toast through its
 * owner activity and then the dialog's no-value sheet.
 */
package app.subscribe;

import alledor.generator.aigc.R;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

public final class DialogNetworkErrorTask implements Runnable {
    public final SubscribeDiscountDialog dialog;

    public DialogNetworkErrorTask( SubscribeDiscountDialog subscribeDiscountDialog) {
        this.dialog = subscribeDiscountDialog;
    }

    @Override
    public final void run() {
        Activity ownerActivity = this.dialog.getOwnerActivity();
        // Throws a NullPointerException when the dialog has no owner activity, so neither the
        // toast nor the sheet appears.
        Intrinsics.checkNotNull(ownerActivity);
        util.AppUtils.showToastSafely(ownerActivity, R.string.str_network_error, 1);
        this.dialog.showNoValueDialog();
    }
}
