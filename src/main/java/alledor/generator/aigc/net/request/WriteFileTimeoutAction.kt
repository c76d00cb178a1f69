/*
 * Sends the text "timeout" to the handler, then removes the key's entry from the task map.
 */
package alledor.generator.aigc.net.request

class WriteFileTimeoutAction (private val handler: TextCallback, private val cache: CreditsService, private val key: String){
    suspend operator fun invoke(): Any? {
        handler.onText("timeout")
        return cache.tasks.remove(key)
    }
}
