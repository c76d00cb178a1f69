package app.downloader

import java.util.Timer
import java.util.TimerTask
import n.q.b.n_2

// Sets the timeout flag and stops the timer.
internal class TimeoutTask(
    private val cancelFlag: n_2,
    private val timer: Timer
) : TimerTask() {
    override fun run() {
        // Cancelling from inside the task stops all later runs, so this fires once.
        cancelFlag.c = true
        timer.cancel()
    }
}
