/*
 * Submit handler for the feedback page of the rate dialog. It reads the visibility of five
 * line*_up marks, which the ToggleLine listeners flip, and records each as "1" when VISIBLE and
 * "0" otherwise. If at least one item is marked, it dismisses the dialog, runs the callback and
 * shows a success toast. Otherwise it shows a no-choice toast and leaves the dialog open.
 */
package app.util2;

import alledor.generator.aigc.R;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import util.AppUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

	public final class FeedbackSubmitListener implements View.OnClickListener {

	public final Runnable onDismiss;
	public final Activity activity;
	public final Dialog dialog;

	public FeedbackSubmitListener(Dialog dialog, Runnable onDismiss, Activity activity) {
		this.dialog = dialog;
		this.onDismiss = onDismiss;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Dialog dialog = this.dialog;
		Runnable onDismiss = this.onDismiss;
		Activity activity = this.activity;
		// One key for each of the five lines; the map is only read back in this method to count
		// the selections.
		HashMap feedbackMap = new HashMap();
		if (dialog.findViewById(R.id.line1_up).getVisibility() == View.VISIBLE) {
			feedbackMap.put("feedback_name1", "1");
		} else {
			feedbackMap.put("feedback_name1", "0");
		}
		if (dialog.findViewById(R.id.line2_up).getVisibility() == View.VISIBLE) {
			feedbackMap.put("feedback_name2", "1");
		} else {
			feedbackMap.put("feedback_name2", "0");
		}
		if (dialog.findViewById(R.id.line3_up).getVisibility() == View.VISIBLE) {
			feedbackMap.put("feedback_name3", "1");
		} else {
			feedbackMap.put("feedback_name3", "0");
		}
		if (dialog.findViewById(R.id.line4_up).getVisibility() == View.VISIBLE) {
			feedbackMap.put("feedback_name4", "1");
		} else {
			feedbackMap.put("feedback_name4", "0");
		}
		if (dialog.findViewById(R.id.line5_up).getVisibility() == View.VISIBLE) {
			feedbackMap.put("feedback_name5", "1");
		} else {
			feedbackMap.put("feedback_name5", "0");
		}


		int count = 0;
		for (Map.Entry entry : (Set<Map.Entry>) feedbackMap.entrySet()) {
			if (((String) entry.getValue()).equalsIgnoreCase("1")) {
				count++;
			}
		}
		if (count > 0) {
			RateDialogUtils.dismissDialogAndRun(dialog, onDismiss);
			// The toast is shown through the activity rather than the dialog, so it still appears
			// after the dialog is gone.
			AppUtils.showToastSafely(activity, R.string.dialog_rate_page2_submit_seccess_tips,
					Toast.LENGTH_SHORT);
		} else {
			AppUtils.showToastSafely(activity, R.string.dialog_rate_page2_submit_no_choice_tips,
					Toast.LENGTH_SHORT);
		}
	}
}
