/*
 * Click handler for the rate dialog that records a rejection for the activity through
 * RateDialogUtils.hostConfig, then hands the dialog and callback to
 * RateDialogUtils.dismissDialogAndRun.
 */
package app.util2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

	public final class DismissAndRunListener implements View.OnClickListener {

	public final Activity activity;
	public final Dialog dialog;
	public final Runnable onDismiss;

	public DismissAndRunListener(Activity activity, Dialog dialog, Runnable onDismiss) {
		this.activity = activity;
		this.dialog = dialog;
		this.onDismiss = onDismiss;
	}

	@Override
	public final void onClick(View view) {
		Activity activity = this.activity;
		Dialog dialog = this.dialog;
		Runnable onDismiss = this.onDismiss;
		// The rejection is counted first, before the dialog is dismissed and the callback runs.
		RateDialogUtils.hostConfig.incrementRejectCount(activity);
		RateDialogUtils.dismissDialogAndRun(dialog, onDismiss);
	}
}
