package alledor.generator.aigc.create

import alledor.generator.aigc.page.HomeActivity
import alledor.generator.aigc.page.fragment.GalleryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Updates the UI after gallery initialization completes.
 */
class GalleryInitLambda (val fragment : GalleryFragment){

    /**
     * The main execution block of the lambda, run on the main thread.
     */
    suspend operator fun invoke() {
        // Views and the dialog are touched, so this runs on the main thread.
        withContext(Dispatchers.Main) {
            // Step 1: Hide the loading indicator.
            fragment.loadingDialog?.dismiss()
            // Step 2: Toggle the fragment's views.
            fragment.toggleViews()
            // Step 3: Notify the parent activity.
            (fragment.requireActivity() as HomeActivity).checkHomeAction()
        }
    }
}
