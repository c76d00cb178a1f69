/*
 * Looks up views by id under a root ConstraintLayout and keeps nine of them in final fields, with
 * getRoot() returning the root. bind(View) does the lookups and passes the results positionally to
 * the constructor, so the field that receives each id follows from argument order alone.
 */
package app.ui.binding;

import alledor.generator.aigc.R;
import alledor.generator.aigc.base.view.AlphaImageView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class PreviewItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * Receives delViewItemx, which bind() fills from R.id.iv_close.
     */
    public final AlphaImageView closeImage;

    public final Group contentGroup;

    public final LinearLayout bottomLayout;

    /**
     * bind() passes R.id.rv_folders as recyclerItemSizeView, so gridList holds that list.
     */
    public final RecyclerView gridList;

    public final ImageView arrowIcon;

    public final RecyclerView listView;

    public final RelativeLayout filterPanel;

    public final TextView labelText;

    public final View maskView;

    /**
     * The detailImageView, imageViewFirst and textHdItemTipx arguments are not stored; in bind()
     * they receive iv_empty, iv_folder and tv_empty.
     */
    public PreviewItemBinding(ConstraintLayout rootView, AlphaImageView delViewItemx,
            ImageView detailImageView, Group detailImageViewGroup,
            ImageView imageVectorView, ImageView imageViewFirst,
            RecyclerView resultItemImageView, LinearLayout linearLayout,
            RecyclerView recyclerItemSizeView, RelativeLayout relativeLayout,
            TextView textHdItemTipx, TextView textSizeItemTip,
            View viewDetialBg) {
        this.rootView = rootView;
        this.closeImage = delViewItemx;
        this.contentGroup = detailImageViewGroup;
        this.bottomLayout = linearLayout;
        this.gridList = recyclerItemSizeView;
        this.arrowIcon = imageVectorView;
        // listView holds the RecyclerView passed as resultItemImageView, and arrowIcon holds the
        // view passed as imageVectorView.
        this.listView = resultItemImageView;
        this.filterPanel = relativeLayout;
        // Receives textSizeItemTip, which bind() fills from R.id.tv_folder_label.
        this.labelText = textSizeItemTip;
        this.maskView = viewDetialBg;
    }

    /** Binds gallery_activity_single: the photo grid, the folder panel and the folder bar. */
    public static PreviewItemBinding bind(View view) {
        // The root cast throws ClassCastException unless view is a ConstraintLayout. findViewById
        // returns null for an id not found under view, and that null is stored as is.
        return new PreviewItemBinding((ConstraintLayout) view, view.findViewById(R.id.iv_close),
                view.findViewById(R.id.iv_empty), view.findViewById(R.id.group_empty),
                view.findViewById(R.id.iv_arrow), view.findViewById(R.id.iv_folder),
                view.findViewById(R.id.rv_photos), view.findViewById(R.id.ll_folder_bar),
                view.findViewById(R.id.rv_folders), view.findViewById(R.id.rl_folder_panel),
                view.findViewById(R.id.tv_empty), view.findViewById(R.id.tv_folder_label),
                view.findViewById(R.id.view_mask));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
