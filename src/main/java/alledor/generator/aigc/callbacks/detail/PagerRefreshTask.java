/*
 * Runnable that, each time it runs, makes the held ViewPager2 invalidate its item decorations so
 * they are laid out and drawn again.
 */
package alledor.generator.aigc.callbacks.detail;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerRefreshTask implements Runnable {

    public final ViewPager2 pager;

    public PagerRefreshTask(ViewPager2 pager) {
        this.pager = pager;
    }

    @Override
    public final void run() {
        pager.invalidateItemDecorations();
    }
}
