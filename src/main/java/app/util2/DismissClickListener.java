/*
 * Click handler for the rate dialog that records a rejection for the activity through
 * RateDialogUtils.hostConfig, then dismisses the dialog and runs the callback through
 * RateDialogUtils.dismissDialogAndRun; unlike DismissAndRunListener, this class can be subclassed.
 */
package app.util2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {

	public final Activity activity;
	public final Dialog dialog;
	public final Runnable onDismiss;

	public DismissClickListener(Activity activity, Dialog dialog, Runnable onDismiss) {
		this.activity = activity;
		this.dialog = dialog;
		this.onDismiss = onDismiss;
	}

	@Override
	public void onClick(View view) {
		Activity activity = this.activity;
		Dialog dialog = this.dialog;
		Runnable onDismiss = this.onDismiss;
		RateDialogUtils.hostConfig.incrementRejectCount(activity);
		RateDialogUtils.dismissDialogAndRun(dialog, onDismiss);
	}
}
