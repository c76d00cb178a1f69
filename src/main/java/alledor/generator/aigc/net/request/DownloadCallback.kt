/*
 * Retrofit download callback that finds the caller's callback in the manager's task map by
 * requestKey. A non-empty body is passed to the manager's downloadFile on the IO dispatcher; any
 * other outcome reports an error and removes the key.
 */
package alledor.generator.aigc.net.request

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DownloadCallback(
    private val manager: CreditsService,
    private val requestKey: String,
    private val fileName: String
) : Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // The error text is the throwable's message and may be null. The key is removed even when
        // no callback was registered.
        manager.tasks[requestKey]?.also { callback ->
            callback.onError(t.message)
        }
        manager.tasks.remove(requestKey)
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val callback = manager.tasks[requestKey]
        // With no registered callback, the response is closed and nothing is written.
        if (callback != null) {
            val body = response.body()
            // An unknown length (-1) also fails this test, so such a response is reported as
            // "contentLength=-1" and is not downloaded.
            if (body != null && body.contentLength() > 0) {
                // On this path the key stays in the task map, and removing it is left to the
                // download work.
                CoroutineScope(Dispatchers.IO).launch {
                    manager.downloadFile(response, fileName, requestKey, callback)
                }
            } else {
                val msg = if (body == null) {
                    "body is null"
                } else {
                    "contentLength=${body.contentLength()}"
                }
                body?.close()
                callback.onError(msg)
                manager.tasks.remove(requestKey)
            }
        } else {
            response.body()?.close()
        }
    }
}
