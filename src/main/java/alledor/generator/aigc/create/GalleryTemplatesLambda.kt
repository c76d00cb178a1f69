package alledor.generator.aigc.create

import alledor.generator.aigc.bean.TemplateItem
import alledor.generator.aigc.page.HomeActivity
import alledor.generator.aigc.page.fragment.GalleryFragment
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Updates the UI to display the fetched template items.
 */
class GalleryTemplatesLambda(
    val fragment: GalleryFragment,
    val templates: List<TemplateItem>
) {

    /**
     * The main execution block of the lambda, run on the main thread.
     */
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            // Step 1: Hide the loading indicator.
            fragment.loadingDialog?.dismiss()
            // Step 2: Make the gallery list visible.
            fragment.binding?.noNetworkLayout?.visibility = View.GONE
            // Hides the no-network layout so that only the list shows.
            fragment.binding?.galleryList?.visibility = View.VISIBLE
            // Step 3: Store the newly fetched template items.
            fragment.templateItems = templates as MutableList<TemplateItem>
            // Step 4: Update the adapter's data source and notify it to refresh the RecyclerView.
            fragment.mAdapter.replaceItems(templates as MutableList<TemplateItem>)
            // Redraws the whole list after replacing its items.
            fragment.mAdapter.notifyDataSetChanged()

            // Set only after templates have loaded, and before the activity is notified.
            fragment.shouldShowTip = true
            // Step 5: Notify the parent activity.
            (fragment.requireActivity() as HomeActivity).checkHomeAction()
        }
    }
}
