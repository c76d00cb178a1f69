/*
 * Tears down the discount dialog: hides its loading dialog, reports false to onResult and clears
 * the stored discount.
 */
package app.subscribe

import app.prefs.DiscountPrefs

class DismissDialogJob(val dialog: SubscribeDiscountDialog) {
    fun run() {
        dialog.loadingDialog?.dismiss()
        dialog.onResult?.invoke(false)
        dialog.dismiss()
        DiscountPrefs.clearDiscount()
    }
}
