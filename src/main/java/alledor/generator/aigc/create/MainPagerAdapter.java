/*
 * ViewPager2 adapter that serves pages straight from a caller-supplied fragment list: each
 * position returns the fragment at that index and the page count is the list size.
 */
package alledor.generator.aigc.create;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentStateAdapter {
    /* Current fragments. */
    public ArrayList<Fragment> fragments;

    public MainPagerAdapter(FragmentActivity activity, ArrayList<Fragment> mFragments) {
        super(activity);
        fragments = mFragments;
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance for the position rather than creating a new one.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

}
