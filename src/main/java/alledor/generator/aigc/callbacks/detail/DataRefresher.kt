/*
 * Reloads the detail pager from the visible template list. With no templates it reports a missing
 * template. Otherwise it clamps the position, publishes the list and clears the adapter's caches.
 * It then binds the list and jumps to the position without animation.
 */
package alledor.generator.aigc.callbacks.detail

import app.credits.TemplateCollection
import alledor.generator.aigc.page.detail.DetailVerticalActivity
import android.view.View

class DataRefresher(val activity: DetailVerticalActivity) : () -> Unit {

    override fun invoke() {
        activity.apply {
            val sourceTemplates = TemplateCollection.getVisibleTemplates()
            // throws if the view binding is not initialized yet
            binding
            // The whole refresh is skipped while no adapter has been attached to the pager.
            viewerHelper?.let { baseSingleAdapter ->
                if (sourceTemplates.isEmpty()) {
                    activity.onTemplateMissing()
                } else {

                    // Clamps so a shorter list cannot be indexed past its end; e.g. position 7
                    // with 5 templates becomes 4.
                    if (position >= sourceTemplates.size) {
                        position = sourceTemplates.size - 1
                    }

                    if (sourceTemplates[position].itemType == 0) {
                        binding.ivReport.visibility = View.VISIBLE
                        templateItem = sourceTemplates[position]

                    }
                    TemplateCollection.sourceTemplates = sourceTemplates
                    // Visibility flags and cached holders describe the old list, so they are
                    // dropped before the new list is bound.
                    baseSingleAdapter.visibilityMap.clear()
                    baseSingleAdapter.holders.clear()
                    // 通知 ViewPager2 数据已更新
                    baseSingleAdapter.setList(sourceTemplates)
                    binding.vpContainer.setCurrentItem(position, false)
                }
            }
        }
    }
}
