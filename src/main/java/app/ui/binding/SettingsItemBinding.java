package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds direct references to a settings block made of two sets of icon, list, text and divider
 * views.
 */
public final class SettingsItemBinding implements i.f0.a {
    public final ConstraintLayout rootView;

    public final ConstraintLayout blockLayoutTwo;

    public final View dividerLineOne;

    public final View dividerLineTwo;

    public final ImageView iconOne;

    public final ImageView iconTwo;

    public final RecyclerView rvFirst;

    public final RecyclerView rvSecond;

    public final TextView tvFirst;

    public final TextView tvSecond;

    public SettingsItemBinding(ConstraintLayout rootView,
            ConstraintLayout blockLayoutItemOne, ConstraintLayout blockLayoutItemTwo,
            ConstraintLayout guideLineLayout, ImageView iconImageOne,
            ImageView iconImageTwo, RecyclerView rvListOne, RecyclerView rvListTwo,
            TextView tvTitleOne, View vDividerLineOne,
            TextView tvSubtitleOne, View vDividerLineTwo,
            TextView tvTitleTwo, View vDividerLineThree) {
        this.rootView = rootView;
        this.blockLayoutTwo = blockLayoutItemTwo;
        this.dividerLineOne = vDividerLineOne;
        this.dividerLineTwo = vDividerLineTwo;
        this.iconOne = iconImageOne;
        this.iconTwo = iconImageTwo;
        this.rvFirst = rvListOne;
        this.rvSecond = rvListTwo;
        // tvSecond holds tvSubtitleOne, not tvTitleTwo, and dividerLineTwo holds vDividerLineTwo.
        // These arguments share a type with their neighbours, so their order matters.
        this.tvFirst = tvTitleOne;
        this.tvSecond = tvSubtitleOne;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
