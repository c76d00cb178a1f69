/*
 * Abstract data-binding base that keeps the detail screen's views in public final fields. Each
 * field is set once from a constructor argument that a subclass casts from its mapped bindings
 * array. The first view argument, imageViewDetail, is not stored in any field.
 */
package app.ui.binding;

import alledor.generator.aigc.base.view.AlphaImageView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;

public abstract class DetailLayoutBinding extends ViewDataBinding {
    public final LinearLayoutCompat llBtn;

    public final LottieAnimationView lottieCollect;

    public final TextView tvBtn;

    public final AlphaImageView ivReport;

    public final ImageView ivBack;

    public final ImageView ivCollect;

    public final ImageView ivProLock;

    /**
     * Receives arrowIcon, the first Lottie argument; lottieCollect receives the second, so
     * swapping them compiles but animates the wrong view.
     */
    public final LottieAnimationView guideArrowIcon;

    public final View vTouchMask;

    /**
     * Receives vMask, while vTouchMask receives viewMask; both are plain Views, so argument order
     * alone tells them apart.
     */
    public final View notchView;

    public final ViewPager2 vpContainer;

    public DetailLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                ConstraintLayout imageViewDetail, LottieAnimationView arrowIcon,
                                ImageView back, ImageView collect, ImageView proLock,
                                AlphaImageView report, LinearLayoutCompat lvBtn,
                                LottieAnimationView lottieCollect, TextView tvBtn, View viewMask,
                                View vMask, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideArrowIcon = arrowIcon;
        this.ivBack = back;
        this.ivCollect = collect;
        this.ivProLock = proLock;
        this.ivReport = report;
        this.llBtn = lvBtn;
        this.lottieCollect = lottieCollect;
        this.tvBtn = tvBtn;
        this.vTouchMask = viewMask;
        this.notchView = vMask;
        this.vpContainer = viewPager;
    }

}
