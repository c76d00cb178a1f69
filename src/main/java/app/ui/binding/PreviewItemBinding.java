package app.ui.binding;

import alledor.generator.aigc.base.view.AlphaImageView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds direct references to a preview item's views; getRoot returns rootView.
 */
public final class PreviewItemBinding implements i.f0.a {
    public final ConstraintLayout rootView;

    public final AlphaImageView detailDeleteBtn;

    public final Group detailImageGroup;

    public final LinearLayout bottomLayout;

    public final RecyclerView detailSizeRec;

    public final ImageView ivIcon;

    public final RecyclerView rvList;

    public final TextView tvTipSize;

    public final View viewMask;

    /**
     * Arguments are positional. Two RecyclerViews and four ImageViews share types, so a swap
     * compiles but binds the wrong view.
     */
    public PreviewItemBinding(ConstraintLayout rootView, AlphaImageView delViewItemx,
            ImageView detailImageView, Group detailImageViewGroup,
            ImageView imageVectorView, ImageView imageViewFirst,
            RecyclerView resultItemImageView, LinearLayout linearLayout,
            RecyclerView recyclerItemSizeView, RelativeLayout relativeLayout,
            TextView textHdItemTipx, TextView textSizeItemTip,
            View viewDetialBg) {
        this.rootView = rootView;
        this.detailDeleteBtn = delViewItemx;
        this.detailImageGroup = detailImageViewGroup;
        this.bottomLayout = linearLayout;
        this.detailSizeRec = recyclerItemSizeView;
        this.ivIcon = imageVectorView;
        // rvList holds the RecyclerView passed as resultItemImageView, and ivIcon holds the view
        // passed as imageVectorView.
        this.rvList = resultItemImageView;
        this.tvTipSize = textSizeItemTip;
        this.viewMask = viewDetialBg;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
