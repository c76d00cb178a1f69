/*
 * Keeps two sets of icon, RecyclerView, title and divider views, plus one inner layout, in final
 * fields for direct access, with getRoot() returning the root ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class SettingsItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * Receives blockLayoutItemTwo, the third argument; blockLayoutItemOne and guideLineLayout are
     * not stored.
     */
    public final ConstraintLayout layoutOne;

    public final View dividerOne;

    public final View dividerTwo;

    public final ImageView iconOne;

    public final ImageView iconTwo;

    /**
     * rvCollectList and rvCreateList receive rvListOne and rvListTwo in that order.
     */
    public final RecyclerView rvCollectList;

    public final RecyclerView rvCreateList;

    public final TextView titleOne;

    public final TextView titleTwo;

    /**
     * The tvTitleTwo and vDividerLineThree arguments are not stored. The first four arguments are
     * all ConstraintLayouts, so only their position decides which becomes rootView and which
     * becomes layoutOne.
     */
    public SettingsItemBinding(ConstraintLayout rootView,
            ConstraintLayout blockLayoutItemOne, ConstraintLayout blockLayoutItemTwo,
            ConstraintLayout guideLineLayout, ImageView iconImageOne,
            ImageView iconImageTwo, RecyclerView rvListOne, RecyclerView rvListTwo,
            TextView tvTitleOne, View vDividerLineOne,
            TextView tvSubtitleOne, View vDividerLineTwo,
            TextView tvTitleTwo, View vDividerLineThree) {
        this.rootView = rootView;
        this.layoutOne = blockLayoutItemTwo;
        this.dividerOne = vDividerLineOne;
        this.dividerTwo = vDividerLineTwo;
        this.iconOne = iconImageOne;
        this.iconTwo = iconImageTwo;
        this.rvCollectList = rvListOne;
        this.rvCreateList = rvListTwo;
        // titleTwo holds tvSubtitleOne, not tvTitleTwo, and dividerTwo holds vDividerLineTwo.
        // These arguments share a type with their neighbours, so their order matters.
        this.titleOne = tvTitleOne;
        this.titleTwo = tvSubtitleOne;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
