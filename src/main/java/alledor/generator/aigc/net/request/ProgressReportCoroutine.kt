/*
 * A timer-driven step that turns the written byte count into a percentage and finishes the task
 * once the count reaches totalSize.
 */
package alledor.generator.aigc.net.request

import java.util.Timer
import kotlin.jvm.internal.Ref

class ProgressReportCoroutine(
    private val callback: TextCallback,
    private val written: Ref.LongRef,
    private val totalSize: Long,
    private val timer: Timer,
    private val filePath: String,
    private val manager: CreditsService,
    private val requestKey: String
) {
    fun run() {
        // totalSize must be above zero, since Long division by zero throws. For example, 512 of
        // 2048 bytes gives 25.
        val progress = (100 * written.element / totalSize).toInt()
        callback.onProgress(progress)
        if (written.element >= totalSize) {
            timer.cancel()
            callback.onSuccess(filePath)
            manager.tasks.remove(requestKey)
        }
    }
}
