/*
 * Reports a missing directory and clears only the URL's retry count.
 */
package app.downloader

internal fun FileDownloader.handleDirNotFound(handler: ProgressListener, url: String) {
    handler.onMessage("Dir not found exception")
    attempts.remove(url)
}
