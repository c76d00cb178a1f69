package app.downloader

import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref

// Sets the timeout flag and stops the timer.
internal class TimeoutTask(
    private val cancelFlag: Ref.BooleanRef,
    private val timer: Timer
) : TimerTask() {
    override fun run() {
        // Cancelling from inside the task stops all later runs, so this fires once.
        cancelFlag.element = true
        timer.cancel()
    }
}
