/*
 * Abstract data-binding base for the main screen and its three bottom tabs. It keeps each tab's
 * layout, icon and label, plus the pager and the notch view, in public final fields, and inflate()
 * builds it from R.layout.activity_home. The clBottomNav argument is not stored.
 */
package app.ui.binding;

import alledor.generator.aigc.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class MainTabsBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    /**
     * Receives clMain, the eighth argument, not clBottomNav, the first.
     */
    public final ConstraintLayout rootLayout;

    public final ConstraintLayout createTab;

    public final ConstraintLayout galleryTab;

    public final ConstraintLayout mineTab;

    public final ImageView createIcon;

    public final ImageView galleryIcon;

    public final ImageView mineIcon;

    public final TextView createLabel;

    public final TextView galleryLabel;

    public final TextView mineLabel;

    public final ViewPager2 viewPager;

    public final View notchView;

    static {
        DEFAULT_VALUE = 0;
    }

    public MainTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                            ConstraintLayout clBottomNav, ConstraintLayout cl_tab_create,
                          ConstraintLayout cl_tab_gallery, ConstraintLayout cl_tab_mine,
                          ImageView iv_create, ImageView iv_gallery, ImageView iv_mine,
                          ConstraintLayout clMain, TextView tv_create, TextView tv_gallery,
                          TextView tv_mine, ViewPager2 viewPager, View viewTopNotchTool) {
        super(_bindingComponent, _root, _localFieldCount);
        // Fields are assigned by name, so only the callers' positional order matters: bottom nav,
        // three tabs, three icons, root, three labels, pager, notch.
        this.rootLayout = clMain;
        this.galleryTab = cl_tab_gallery;
        this.createTab = cl_tab_create;
        this.galleryIcon = iv_gallery;
        this.createIcon = iv_create;
        this.mineIcon = iv_mine;
        this.mineTab = cl_tab_mine;
        this.galleryLabel = tv_gallery;
        this.createLabel = tv_create;
        this.mineLabel = tv_mine;
        this.viewPager = viewPager;
        this.notchView = viewTopNotchTool;
    }

    /**
     * Inflated with no parent and no attach, so the caller must place getRoot() in its window
     * itself, for example via setContentView.
     */
    public static MainTabsBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_home, null, false);
    }
}
