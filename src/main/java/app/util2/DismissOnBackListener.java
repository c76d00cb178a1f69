/*
 * Key listener for the rate dialog that treats the back key as a rejection: it counts the
 * rejection for the activity, then dismisses the dialog and runs the callback.
 */
package app.util2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

	public final class DismissOnBackListener implements DialogInterface.OnKeyListener {

	public final Activity activity;
	public final Dialog dialog;
	public final Runnable onDismiss;

	public DismissOnBackListener(Activity activity, Dialog dialog, Runnable onDismiss) {
		this.activity = activity;
		this.dialog = dialog;
		this.onDismiss = onDismiss;
	}

	@Override
	public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
		Activity activity = this.activity;
		Dialog dialog = this.dialog;
		Runnable onDismiss = this.onDismiss;
		// Every key other than back returns true, which consumes the event, so the dialog does
		// nothing with it.
		boolean result = true;
		// back key
		if (keyCode == 4) {
			RateDialogUtils.hostConfig.incrementRejectCount(activity);
			RateDialogUtils.dismissDialogAndRun(dialog, onDismiss);
			// Returning false for back leaves the event unconsumed, so the dialog's own back
			// handling still runs after the dismissal.
			result = false;
		}
		return result;
	}
}
