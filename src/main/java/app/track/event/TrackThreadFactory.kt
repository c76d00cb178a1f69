/*
 * Names each tracker pool thread with a counter starting at 1, so threads read
 * "UniversalTracker_Thread #1", "#2" and so on.
 */
package app.track.event

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

internal class TrackThreadFactory : ThreadFactory {
    val threadNumber = AtomicInteger(1)
    override fun newThread(r: Runnable): Thread {
        return Thread(r, "UniversalTracker_Thread #" + threadNumber.getAndIncrement())
    }
}
