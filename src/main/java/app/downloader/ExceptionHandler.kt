/*
 * Reports an exception's message and clears the URL's listener and retry count.
 */
package app.downloader

internal fun FileDownloader.handleException(handler: ProgressListener, e: Exception, url: String) {
    handler.onMessage(e.message)
    listeners.remove(url)
    attempts.remove(url)
}
