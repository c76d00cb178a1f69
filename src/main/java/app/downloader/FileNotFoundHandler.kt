/*
 * Reports a missing file and clears the URL's listener and retry count.
 */
package app.downloader

internal fun FileDownloader.handleFileNotFound(handler: ProgressListener, url: String) {
    handler.onMessage("File not found exception")
    listeners.remove(url)
    attempts.remove(url)
}
