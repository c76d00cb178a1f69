/*
 * Reports progress, and once all bytes are counted it stops the timer, delivers the path and
 * clears the URL's state.
 */
package app.downloader

import java.util.Timer
import kotlin.jvm.internal.Ref

internal fun FileDownloader.reportProgress(
    handler: ProgressListener,
    progressState: Ref.LongRef,
    total: Long,
    timer: Timer,
    url: String,
    savePath: String
) {
    // The percentage uses integer division, so 512 of 2048 bytes gives 25.
    handler.onProgress((100 * progressState.element / total).toInt())
    if (progressState.element >= total) {
        timer.cancel()
        handler.onResult(savePath)
        listeners.remove(url)
        attempts.remove(url)
    }
}
