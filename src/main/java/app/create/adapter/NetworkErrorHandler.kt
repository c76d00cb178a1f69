/*
 * Dismisses the adapter's loading dialog, if one is set, and shows a network error toast.
 */
package app.create.adapter

import alledor.generator.aigc.R
import util.AppUtils

class NetworkErrorHandler(private val adapter: OutputAdapter) : () -> Unit {
    override fun invoke() {
        adapter.loadingDialog?.dismiss()
        AppUtils.showToastSafely(adapter.activity, R.string.common_network_error, 0)
    }
}
