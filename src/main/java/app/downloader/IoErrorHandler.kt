/*
 * Reports an IO error and clears the URL's listener and retry count.
 */
package app.downloader

internal fun FileDownloader.handleIoError(handler: ProgressListener, url: String) {
    handler.onMessage("IO exception")
    listeners.remove(url)
    attempts.remove(url)
}
