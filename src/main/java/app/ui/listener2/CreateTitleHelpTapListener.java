/*
 * Shows the help dialog with the title and help text passed to its constructor when the view is
 * tapped. It behaves like the other help listeners and keeps no extra state.
 */
package app.ui.listener2;

import alledor.generator.aigc.page.CreateAdvancedActivity;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CreateTitleHelpTapListener implements View.OnClickListener {

    public final CreateAdvancedActivity activity;

    public final String title;
    public final String help;

    public CreateTitleHelpTapListener(CreateAdvancedActivity activity, String title, String help) {
        this.activity = activity;
        this.title = title;
        this.help = help;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CreateAdvancedActivity activity = this.activity;
        String title = this.title;
        String help = this.help;
        // Throws on a null activity, title or help before the dialog is requested, so show never
        // receives null text.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(title, "$title");
        Intrinsics.checkNotNullParameter(help, "$help");
        activity.getHelpDialog().show(title, help);
    }
}
