/*
 * Wraps a tab strip and a ViewPager2 found under a root View; bind looks them up and getRoot
 * returns that root.
 */
package app.ui.binding;

import alledor.generator.aigc.R;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding implements ViewBinding {
    public final View rootView;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public TabPagerBinding(View rootView, View divider, TabLayout tabLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Binds create_tags_layout merged into root. */
    public static TabPagerBinding bind(View root) {
        // tag_divider must also exist or bind throws. Arguments are evaluated left to right as
        // divider, tab, pager, so the first missing one is the one reported.
        return new TabPagerBinding(root, required(root, R.id.tag_divider), required(root, R.id.tl_tab), required(root, R.id.vp_page));
    }

    /**
     * Throws NullPointerException with the resource name when id is not found under root.
     */
    private static <T extends View> T required(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
