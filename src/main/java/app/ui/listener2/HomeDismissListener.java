/*
 * Reacts when a dialog on the home activity is dismissed. It clears the activity's daily check-in
 * dialog field, then runs the open-count prompt if home actions are ready.
 */
package app.ui.listener2;

import alledor.generator.aigc.page.HomeActivity;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class HomeDismissListener implements DialogInterface.OnDismissListener {
    public final HomeActivity activity;

    public HomeDismissListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        HomeActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The field is cleared first, so it is already null when countOpenAndPrompt runs.
        activity.dailyCheckInDialog = null;
        if (activity.isHomeActionReady()) {
            activity.countOpenAndPrompt();
        }
    }
}
