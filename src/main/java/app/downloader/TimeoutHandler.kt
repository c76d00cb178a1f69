/*
 * Reports a timeout and clears the URL's listener and retry count.
 */
package app.downloader

internal fun FileDownloader.handleTimeout(handler: ProgressListener, url: String) {
    handler.onMessage("timeout")
    listeners.remove(url)
    attempts.remove(url)
}
