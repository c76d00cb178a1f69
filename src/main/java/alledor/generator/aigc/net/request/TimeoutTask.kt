/*
 * Timer task that sets a shared flag to mark a timeout and cancels its timer, so it acts at most
 * once.
 */
package alledor.generator.aigc.net.request

import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref

class TimeoutTask(private val timedOut: Ref.BooleanRef, private val timer: Timer) : TimerTask() {
    override fun run() {
        timedOut.element = true
        timer.cancel()
    }
}
