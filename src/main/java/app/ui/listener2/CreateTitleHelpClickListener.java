/*
 * Shows the help dialog with the stored title and help text each time the view is clicked. It
 * holds only final references, so repeated clicks show the same text.
 */
package app.ui.listener2;

import alledor.generator.aigc.page.CreateAdvancedActivity;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CreateTitleHelpClickListener implements View.OnClickListener {

    public final CreateAdvancedActivity activity;

    public final String title;
    public final String help;

    public CreateTitleHelpClickListener(CreateAdvancedActivity activity, String title, String help) {
        this.activity = activity;
        this.title = title;
        this.help = help;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CreateAdvancedActivity activity = this.activity;
        String title = this.title;
        String help = this.help;
        // The activity, title and help are each checked for null, and a null one throws before
        // getHelpDialog is called.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(title, "$title");
        Intrinsics.checkNotNullParameter(help, "$help");
        activity.getHelpDialog().show(title, help);
    }
}
