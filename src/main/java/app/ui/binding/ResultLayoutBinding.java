/*
 * Abstract data-binding base that keeps the result screen's views in public final fields and
 * inflates R.layout.activity_result with no parent. Of its fifteen view arguments, bottomLayout,
 * desc, savingView, topbarLayout and topTitleText are not stored.
 */
package app.ui.binding;

import alledor.generator.aigc.other.CircleProgress;

import alledor.generator.aigc.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ResultLayoutBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    public final TextView shareBtnTextview;

    /**
     * Receives the third argument; ResultFragmentBinding passes R.id.result_loading_layout there.
     */
    public final ConstraintLayout rootLayout;

    public final ConstraintLayout resultContentLayout;

    /**
     * Receives textDesc; ResultFragmentBinding passes R.id.result_make_variations_tips_view there,
     * and makeVariationsView gets R.id.result_make_variations_view as textType.
     */
    public final TextView resultLoadingTips;

    /**
     * Receives variationLayout, which ResultFragmentBinding fills from slot 0, the tree's root.
     */
    public final ConstraintLayout resultMakeVariationsLayout;

    public final TextView makeVariationsView;

    public final CircleProgress resultProgressView;

    public final RecyclerView resultRecycleView;

    public final ImageView topbarBackView;

    /**
     * Receives viewMask, the last argument; ResultFragmentBinding fills it from
     * R.id.view_top_notch_tool.
     */
    public final View maskView;

    static {
        DEFAULT_VALUE = 0;
    }

    public ResultLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                ConstraintLayout bottomLayout, TextView desc, ConstraintLayout rootLayout,
                                ConstraintLayout maskLayout, TextView textDesc, TextView textType,
                                CircleProgress progressBar, RecyclerView recyclerView,
                                ImageView savingView, TextView shareBtn, ImageView topBackView,
                                ConstraintLayout topbarLayout, TextView topTitleText,
                                ConstraintLayout variationLayout, View viewMask) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.resultContentLayout = maskLayout;
        this.resultLoadingTips = textDesc;
        this.makeVariationsView = textType;
        this.resultProgressView = progressBar;
        this.resultRecycleView = recyclerView;
        this.shareBtnTextview = shareBtn;
        this.topbarBackView = topBackView;
        this.resultMakeVariationsLayout = variationLayout;
        this.maskView = viewMask;
    }

    public static ResultLayoutBinding inflate(LayoutInflater inflater) {
        // The root is not attached, so the caller must add getRoot() to its window or container.
        return DataBindingUtil.inflate(inflater, R.layout.activity_result, null, false);
    }
}
