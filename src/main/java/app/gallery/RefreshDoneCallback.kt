/*
 * Completion handler that clears the loader's loading flag and logs, ignoring any failure cause.
 */
package app.gallery

import app.util.Logger

class RefreshDoneCallback(private val server: GalleryLoader) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        server.loading = false
        Logger.logDebug("GalleryDataServer", "Refresh gallery data done!")
    }
}
