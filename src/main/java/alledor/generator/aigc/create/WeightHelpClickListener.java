/*
 * Takes the fragment's HelpDialog from getVipDialog and shows it with the input-image-weight
 * string and the image-weight help string from resources.
 */
package alledor.generator.aigc.create;

import alledor.generator.aigc.R;

import android.view.View;

import app.create.dialog.HelpDialog;

import kotlin.jvm.internal.Intrinsics;

/** Shows the help text for the input image weight. */
public final class WeightHelpClickListener implements View.OnClickListener {
    public final CreateFragment fragment;

    public WeightHelpClickListener(CreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CreateFragment $this_WeightHelpClickListener = this.fragment;
        CreateFragment.Companion companion = CreateFragment.Companion;
        Intrinsics.checkNotNullParameter($this_WeightHelpClickListener, "this$0");
        // When getVipDialog returns null, the tap does nothing, so the dialog must exist before
        // this runs.
        HelpDialog helpDialog = $this_WeightHelpClickListener.getVipDialog();
        if (helpDialog != null) {
            // Fragment.getString throws if the fragment is not attached to a context, so the
            // strings are read only after the dialog is known to exist.
            String string = $this_WeightHelpClickListener.getString(R.string.str_create_input_image_weight);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.str_create_input_image_weight)");
            String string2 = $this_WeightHelpClickListener.getString(R.string.str_image_weight_help);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.str_image_weight_help)");
            helpDialog.show(string, string2);
        }
    }
}
