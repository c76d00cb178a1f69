/*
 * Closes the popup window it was given when the attached view is clicked; it holds no other state.
 */
package app.create.adapter;

import android.view.View;
import android.widget.PopupWindow;

public final class DismissClickListener implements View.OnClickListener {
    /**
     * Set at construction, so the same window is dismissed on each click.
     */
    public final PopupWindow popupWindow;

    public DismissClickListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        PopupWindow popupWindow = this.popupWindow;
        popupWindow.dismiss();
    }
}
