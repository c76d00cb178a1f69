/*
 * Click handler that flips the dialog's line2_up mark between VISIBLE and INVISIBLE.
 * FeedbackSubmitListener reads it as whether feedback item 2 is selected, and any state other than
 * VISIBLE, including GONE, becomes VISIBLE.
 */
package app.util2;

import alledor.generator.aigc.R;

import android.app.Dialog;
import android.view.View;

	public final class ToggleLine2Listener implements View.OnClickListener {

	public final Dialog dialog;

	public ToggleLine2Listener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		Dialog dialog = this.dialog;
		if(dialog.findViewById(R.id.line2_up).getVisibility() == View.VISIBLE) {
			dialog.findViewById(R.id.line2_up).setVisibility(View.INVISIBLE);
		}else{
			dialog.findViewById(R.id.line2_up).setVisibility(View.VISIBLE);
		}
	}
}
