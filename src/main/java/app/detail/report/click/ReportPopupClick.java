/*
 * Click listener that builds and shows the report popup below the tapped view. It inflates the
 * popup layout, wraps it in a non-focusable PopupWindow that closes on outside touches, and wires
 * its rows to dislike, report and save listeners, each given the popup so it can close it. The
 * dislike row is made visible and wired only when showDislike is true. A new popup and binding are
 * created on every click.
 */
package app.detail.report.click;

import alledor.generator.aigc.R;
import alledor.generator.aigc.page.detail.view.DetailReport;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;

import app.ui.binding.SaveOptionsBindingBase;

import kotlin.jvm.functions.Function0;

public final class ReportPopupClick implements View.OnClickListener {
    public final DetailReport report;
    public final boolean showDislike;
    public final Function0 templateProvider;
    public final Function0 dislikeCurrentProvider;

    public ReportPopupClick(DetailReport report, boolean showDislike, Function0 templateProvider, Function0 dislikeCurrentProvider) {
        this.report = report;
        this.showDislike = showDislike;
        this.templateProvider = templateProvider;
        this.dislikeCurrentProvider = dislikeCurrentProvider;
    }

    @Override
    public final void onClick(View clickedView) {
        DetailReport report = this.report;
        boolean showDislike = this.showDislike;
        Function0 templateProvider = this.templateProvider;
        Function0 dislikeCurrentProvider = this.dislikeCurrentProvider;

        // Inflated with no parent and not attached, so the popup window becomes the only host of
        // the root view.
        SaveOptionsBindingBase b = (SaveOptionsBindingBase) DataBindingUtil.inflate(LayoutInflater.from(report.activity), R.layout.home_layout_detail_report_popup, null, false);
        final PopupWindow pop = new PopupWindow(b.getRoot(), -2, -2);
        // Not focusable, so the activity keeps input focus while the popup is open, and a touch
        // outside the popup closes it.
        pop.setFocusable(false);
        pop.setOutsideTouchable(true);
        pop.setInputMethodMode(0);
        pop.setSoftInputMode(1);
        pop.setBackgroundDrawable(new ColorDrawable(0));

        // When showDislike is false the dislike row keeps the visibility it was inflated with and
        // gets no listener.
        if (showDislike) {
            ViewGroup dislikeContainer = b.firstLayout;
            dislikeContainer.setVisibility(View.VISIBLE);

            dislikeContainer.setOnClickListener(new DislikeClickListener(pop, templateProvider, b, report, dislikeCurrentProvider));
        }

        // The report listener also receives showDislike, so it can tell which rows the popup
        // shows.
        b.secondLayout.setOnClickListener(new ReportClickListener(pop, templateProvider, showDislike, report));

        // The save row is wired on every click, whatever showDislike is.
        b.thirdLayout.setOnClickListener(new SaveClickListener(templateProvider, pop, report));

        // Fills report.viewLocation with window coordinates; only the y value is used below.
        clickedView.getLocationInWindow(report.viewLocation);

        // Both branches use the same x offset and the same y, the anchor's window top plus its
        // height plus dp_4; only the gravity passed to showAtLocation differs. For example, an
        // anchor at window y 300 with height 48 and dp_4 of 12 px puts the popup at y 360.
        if (report.activity.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            int popupX = report.activity.getResources().getDimensionPixelSize(R.dimen.dp_11);
            View decorView = report.activity.getWindow().getDecorView();
            int windowY = report.viewLocation[1];
            int anchorHeight = clickedView.getHeight();
            int spacingY = anchorHeight + windowY + report.activity.getResources().getDimensionPixelSize(R.dimen.dp_4);
            pop.showAtLocation(decorView, 8388659, popupX, spacingY);
        } else {
            int popupX = report.activity.getResources().getDimensionPixelSize(R.dimen.dp_11);
            View decorView = report.activity.getWindow().getDecorView();
            int windowY = report.viewLocation[1];
            int anchorHeight = clickedView.getHeight();
            int spacingY = anchorHeight + windowY + report.activity.getResources().getDimensionPixelSize(R.dimen.dp_4);
            pop.showAtLocation(decorView, 8388661, popupX, spacingY);
        }
    }
}
