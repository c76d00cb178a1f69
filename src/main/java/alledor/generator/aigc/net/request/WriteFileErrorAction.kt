/*
 * Sends the error message to the handler, then removes the key's entry from the service's task
 * map.
 */
package alledor.generator.aigc.net.request

class WriteFileErrorAction(private val handler: TextCallback, private val error: java.lang.Exception, private val cache: CreditsService, private val key: String){
    suspend operator fun invoke(): Any? {
        handler.onError(error.message)
        return cache.tasks.remove(key)
    }

}
