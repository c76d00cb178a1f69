/*
 * Abstract data-binding base that keeps the process layout's views in public final fields;
 * inflate() builds it from R.layout.activity_preview with no parent. The previewTopLayout argument
 * is not stored.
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

public abstract class ProcessLayoutBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    public final TextView hdPictureTv;

    public final ConstraintLayout rootLayout;

    /**
     * ProcessFragmentBinding fills this from R.id.preview_image_view, while previewImageView gets
     * R.id.preview_top_bar_back_view; both are ImageViews, so only argument order separates them.
     */
    public final ImageView previewLoadingImageView;

    public final ImageView previewImageView;

    /**
     * In ProcessFragmentBinding this holds the root view of the mapped tree, not rootLayout.
     */
    public final ConstraintLayout processLayout;

    public final View statusBar;

    public final CircleProgress progressBar;

    static {
        DEFAULT_VALUE = 0;
    }

    public ProcessLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 ConstraintLayout rootLayout, ImageView previewLoadingImageView,
                                 ImageView previewImageView, ConstraintLayout previewTopLayout,
                                 CircleProgress progressBar, ConstraintLayout processLayout,
                                 TextView hdPictureTv, View statusBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.previewLoadingImageView = previewLoadingImageView;
        this.previewImageView = previewImageView;
        this.processLayout = processLayout;
        this.hdPictureTv = hdPictureTv;
        this.statusBar = statusBar;
        this.progressBar = progressBar;
    }

    public static ProcessLayoutBinding inflate(LayoutInflater inflater) {
        // The inflated root is not attached, so the caller must add getRoot() to its window or
        // container.
        return DataBindingUtil.inflate(inflater, R.layout.activity_preview, null, false);
    }
}
