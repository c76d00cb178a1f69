/*
 * Dismisses the popup window given at construction when clicked, and does nothing else.
 */
package app.ui.listener2;

import alledor.generator.aigc.page.ShareActivity;

import android.view.View;
import android.widget.PopupWindow;

import kotlin.jvm.internal.Intrinsics;

public final class PopupDismissClickListener implements View.OnClickListener {

    public final PopupWindow popupWindow;

    public PopupDismissClickListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PopupWindow popupWindow = this.popupWindow;
        int i = ShareActivity.defaultResult;
        // A null popup throws here instead of at dismiss.
        Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
        popupWindow.dismiss();
    }
}
