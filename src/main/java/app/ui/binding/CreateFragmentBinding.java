/*
 * Holds the create screen's views as public final fields, set once from positional constructor
 * arguments, with getRoot() returning the root ConstraintLayout. It implements ViewBinding only,
 * so it runs no binding expressions, observes nothing and never rebinds; callers read and change
 * the views through the fields. Many fields are named for a role other than the argument they
 * receive, so the constructor's assignment list is the map from layout view to field.
 */
package app.ui.binding;

import alledor.generator.aigc.base.view.KeyboardEditText;
import alledor.generator.aigc.base.view.TagLayout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class CreateFragmentBinding implements ViewBinding {
    /**
     * This is the constructor's first argument, kept apart from layoutTop and layoutBottom, which
     * hold clCreate and clCreateGroup.
     */
    public final ConstraintLayout rootView;

    public final ConstraintLayout layoutTop;

    public final ConstraintLayout layoutBottom;

    /**
     * Holds clTitle; the credits FrameLayout goes to countText, and the tvCredits text goes to
     * priceText.
     */
    public final ConstraintLayout creditsFrame;

    public final Group groupTags;

    public final KeyboardEditText inputEditText;

    /**
     * This is a FrameLayout, not a TextView, because it receives flCredits.
     */
    public final FrameLayout countText;

    /**
     * Receives ivCreatePro; helpImage receives ivImageWeightHelp.
     */
    public final ImageView backImage;

    public final ImageView helpImage;

    /**
     * This is a ConstraintLayout, since it receives llAdvancedSetting.
     */
    public final ConstraintLayout moreImage;

    public final LinearLayoutCompat frameContainer;

    public final LinearLayoutCompat scrollContainer;

    /**
     * listFirst to listFourth receive rvArtStyle, rvInputImage, rvSizeImage and rvTips in that
     * order; all four share a type, so argument order alone decides which list is which.
     */
    public final RecyclerView listFirst;

    public final RecyclerView listSecond;

    public final RecyclerView listThird;

    public final RecyclerView listFourth;

    public final NestedScrollView scrollView;

    public final SeekBar seekBar;

    public final TagLayout tagLayout;

    public final TextView labelText;

    public final TextView descText;

    public final TextView titleText;

    public final TextView priceText;

    /**
     * Receives tvDownloadDesc, not tvCredits.
     */
    public final TextView creditsText;

    /**
     * Receives tvImageWeightSize; seekBar receives seekbarImageWeight.
     */
    public final TextView weightValueText;

    public final TextView subtitleText;

    public final TextView actionText;

    public final TextView resultText;

    public final TextView promptLabelText;

    public final TextView statusText;

    public final TextView footerText;

    /**
     * Receives tvTags; the tag container itself is tagLayout, from tlTags.
     */
    public final TextView errorText;

    /**
     * Receives viewIds, the last argument, while groupTags receives emptyIds; both are Groups.
     */
    public final Group extraGroup;

    /**
     * All arguments are positional, in the order of the layout's ids (cl_create .. view_ids), and
     * many share a type; swapping two of the same type compiles but binds the wrong view, so keep the
     * order in step with the caller. cl_input, iv_no_data, tv_advanced_setting, tv_create,
     * tv_image_weight(_range) and tv_no_data are not kept.
     */
    public CreateFragmentBinding(
            ConstraintLayout rootView,
            ConstraintLayout clCreate,
            ConstraintLayout clCreateGroup,
            ConstraintLayout clInput,
            ConstraintLayout clTitle,
            Group emptyIds,
            KeyboardEditText etPrompt,
            FrameLayout flCredits,
            ImageView ivCreatePro,
            ImageView ivImageWeightHelp,
            ImageView ivNoData,
            ConstraintLayout llAdvancedSetting,
            LinearLayoutCompat llWeightLabel,
            LinearLayoutCompat llWeightRange,
            RecyclerView rvArtStyle,
            RecyclerView rvInputImage,
            RecyclerView rvSizeImage,
            RecyclerView rvTips,
            NestedScrollView scrollView,
            SeekBar seekbarImageWeight,
            TagLayout tlTags,
            TextView tvAdvancedSetting,
            TextView tvArtStyle,
            TextView tvClear,
            TextView tvCreate,
            TextView tvCreateTitle,
            TextView tvCredits,
            TextView tvDownloadDesc,
            TextView tvImageWeight,
            TextView tvImageWeightRange,
            TextView tvImageWeightSize,
            TextView tvInputImage,
            TextView tvLength,
            TextView tvNoData,
            TextView tvOptional,
            TextView tvPrompt,
            TextView tvRetry,
            TextView tvSizeImage,
            TextView tvTags,
            Group viewIds) {
        // Each field is final and written only here, so a binding always describes the one view
        // tree it was built with; a new inflate needs a new binding.
        this.rootView = rootView;
        this.layoutTop = clCreate;
        this.layoutBottom = clCreateGroup;
        this.creditsFrame = clTitle;
        this.groupTags = emptyIds;
        this.inputEditText = etPrompt;
        this.countText = flCredits;
        this.backImage = ivCreatePro;
        this.helpImage = ivImageWeightHelp;
        this.moreImage = llAdvancedSetting;
        this.frameContainer = llWeightLabel;
        this.scrollContainer = llWeightRange;
        this.listFirst = rvArtStyle;
        this.listSecond = rvInputImage;
        this.listThird = rvSizeImage;
        this.listFourth = rvTips;
        this.scrollView = scrollView;
        this.seekBar = seekbarImageWeight;
        this.tagLayout = tlTags;
        this.labelText = tvArtStyle;
        this.descText = tvClear;
        this.titleText = tvCreateTitle;
        this.priceText = tvCredits;
        this.creditsText = tvDownloadDesc;
        this.weightValueText = tvImageWeightSize;
        this.subtitleText = tvInputImage;
        this.actionText = tvLength;
        this.resultText = tvOptional;
        this.promptLabelText = tvPrompt;
        this.statusText = tvRetry;
        this.footerText = tvSizeImage;
        this.errorText = tvTags;
        this.extraGroup = viewIds;
    }

    /**
     * Returns rootView, the first argument, not layoutTop.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
