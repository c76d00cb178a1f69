/*
 * Reports a fixed IO-error message to the given callback, then removes and returns the request's
 * task entry.
 */
package alledor.generator.aigc.net.request

class IoErrorCoroutine(
    private val callback: TextCallback,
    private val manager: CreditsService,
    private val requestKey: String
) {
    fun run(): TextCallback? {
        callback.onError("IO exception")
        return manager.tasks.remove(requestKey)
    }
}
