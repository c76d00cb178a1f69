/*
 * Abstract data-binding base that keeps part of the home screen's views in public final fields and
 * inflates R.layout.fragment_gallery through DataBindingUtil. Of the ten view arguments,
 * topTitleLayout, noNetworkImage, proImage and noNetworkContent are not stored.
 */
package app.ui.binding;

import alledor.generator.aigc.widget.GalleryRecyclerview;

import alledor.generator.aigc.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class HomeLayoutBinding extends ViewDataBinding {
    /**
     * Set to 0 in the static block below and never changed.
     */
    public static final int DEFAULT_VALUE;

    public final GalleryRecyclerview galleryList;

    /**
     * Receives the ninth view argument. HomeFragmentBinding passes tv_no_network there, and passes
     * tv_no_network_content as the tenth, which is dropped.
     */
    public final TextView noNetworkTitle;

    public final ImageView homeProImage;

    public final ImageView homeProductImage;

    /** The free-limit badge (iv_home_product) that leads to the gift offer. */
    public final ImageView limitImage;

    public final ConstraintLayout rootLayout;

    public final ConstraintLayout noNetworkLayout;

    static {
        DEFAULT_VALUE = 0;
    }

    public HomeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                            ConstraintLayout homeParentLayout, ConstraintLayout noNetworkLayout,
                            ConstraintLayout topTitleLayout, ImageView homeProImage,
                            ImageView homeProductImage, ImageView noNetworkImage,
                            ImageView proImage, GalleryRecyclerview galleryList,
                            TextView noNetworkTitle, TextView noNetworkContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = homeParentLayout;
        this.noNetworkLayout = noNetworkLayout;
        this.homeProImage = homeProImage;
        this.homeProductImage = homeProductImage;
        // Assigned the same argument as homeProductImage, so both fields refer to one ImageView.
        this.limitImage = homeProductImage;
        this.galleryList = galleryList;
        this.noNetworkTitle = noNetworkTitle;
    }

    /**
     * DataBindingUtil returns the binding its mapper builds for this layout, typed as
     * HomeLayoutBinding; with attachToParent true the root is added to parent.
     */
    public static HomeLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_gallery, parent, attachToParent);
    }
}
