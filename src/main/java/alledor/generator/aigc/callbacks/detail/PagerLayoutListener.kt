/*
 * Sets up the vertical pager after the root view's first layout change, removing itself so it runs
 * once. It syncs the collect icon, sizes the pager to the root view and opens up the pager's inner
 * list. When items are given, it creates the adapter and page callback, then restores the saved
 * position.
 */
package alledor.generator.aigc.callbacks.detail

import alledor.generator.aigc.bean.TemplateItem
import app.credits.TemplateCollection
import alledor.generator.aigc.page.detail.DetailVerticalActivity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout

internal class PagerLayoutListener(
    val rootView: View,
    val activity: DetailVerticalActivity,
    val items: ArrayList<TemplateItem>?,
) : View.OnLayoutChangeListener {


    val viewRect: Rect = Rect()
    val windowVisibleRect: Rect = Rect()
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removed first so later layout passes do not rebuild the adapter or callbacks.
        rootView.removeOnLayoutChangeListener(this)

        // Requires templateItem to be set before this first layout, since it is dereferenced
        // without a null check.
        activity.binding.ivCollect.isSelected =
            TemplateCollection.collectedIds.contains(activity.templateItem!!.templateId)

        val pagerParams = activity.binding.vpContainer.layoutParams
                as ConstraintLayout.LayoutParams
        pagerParams.width = rootView.width
        pagerParams.height = rootView.height
        activity.binding.vpContainer.layoutParams = pagerParams


        // Child 0 of a ViewPager2 is its internal RecyclerView; turning off overscroll and child
        // clipping lets neighboring pages draw beyond their bounds.
        activity.binding.vpContainer.getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
        val recyclerView = activity.binding.vpContainer.getChildAt(0) as ViewGroup
        recyclerView.clipChildren = false

        items?.let { filteredList ->
            activity.viewerHelper = DetailAdapter(
                filteredList.toMutableList(), DestroyedChecker(activity), activity.binding.tvBtn
            )
            activity.binding.vpContainer.apply {
                adapter = activity.viewerHelper
                // Keeps two pages bound on each side of the current one, so convert runs for them
                // before they are shown.
                offscreenPageLimit = 2
                activity.pageChangeListener = PagerPageCallback(activity)
                activity.pageChangeListener?.let {
                    registerOnPageChangeCallback(it)
                }
                requestTransform()
                // 确保恢复到正确的位置
                if (!isFakeDragging) {
                    setCurrentItem(activity.position, false)
                }
                postDelayed({ setCurrentItem(currentItem, false) }, 100)
            }
        }
    }
}
