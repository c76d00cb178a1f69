/*
 * Receives the result of one URL's download request, reading and clearing the downloader's per-URL
 * listener and attempt maps; a failure may re-enqueue once, and a usable body is saved on an IO
 * coroutine.
 */
package app.downloader

import app.util.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DownloadCallback(
    private val downloader: FileDownloader,
    private val url: String,
    private val savePath: String,
    private val allowRetry: Boolean
) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // A failed download is retried once before the failure is reported.
        if (allowRetry && downloader.attempts.containsKey(url) && downloader.attempts[url]!! < 1) {
            downloader.attempts[url] = downloader.attempts[url]!! + 1
            downloader.api.downloadFile(url).enqueue(DownloadCallback(downloader, url, savePath, allowRetry))
            Logger.logDebug("Downloader", "触发重新下载逻辑：$url")
            return
        }
        downloader.listeners[url]?.onMessage(t.message)
        downloader.listeners.remove(url)
        downloader.attempts.remove(url)
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // With no listener registered, the response body is closed and discarded.
        val handler = downloader.listeners[url] ?: run {
            response.body()?.close()
            return
        }
        val body = response.body()
        // A missing body or a non-positive length, including the unknown length of -1, ends the
        // download as an error.
        if (body == null || body.contentLength() <= 0L) {
            val msg = if (body == null) "body is null" else "contentLength=${body.contentLength()}"
            body?.close()
            handler.onMessage(msg)
            downloader.listeners.remove(url)
            downloader.attempts.remove(url)
            return
        }
        // Saving runs off the callback thread in a new IO-dispatcher scope.
        CoroutineScope(Dispatchers.IO).launch {
            FileDownloader.saveResponse(downloader, response, savePath, url, handler)
        }
    }
}
