/*
 * Generic result contract: a typed result on success, or a nullable throwable on error.
 */
package alledor.generator.aigc.net.request

interface NetCallback<T> {
    fun onSuccess(result: T)
    fun onError(throwable: Throwable?)
}
