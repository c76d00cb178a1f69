/*
 * Downloads a URL's body to a file path through a Retrofit API and reports to a ProgressListener.
 * download skips empty arguments, a null listener and an existing file, and keeps one listener per
 * URL in listeners. It sends a request only for a URL that has no entry yet, handing the response
 * to DownloadCallback. saveResponse writes a response body in 4096-byte chunks while a
 * timer-driven flag can stop the copy after timeoutMillis. Every listener-facing handler runs on
 * Dispatchers.Main.
 */
package app.downloader

import android.text.TextUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Timer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * timeout sets the OkHttp connect, read and write limits per operation, while timeoutMillis bounds
 * the whole body copy in saveResponse.
 */
class FileDownloader (timeout : Long,val timeoutMillis:Long ) {
    var retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("aigc.server", "https://files.example"))
        .client(
            OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS).build()
        )
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    var api = retrofit.create(FileDownloadApi::class.java)

    val listeners = ConcurrentHashMap<String, ProgressListener>() // URL을 키로 사용
    var attempts = ConcurrentHashMap<String, Int>() // 현재 시도 횟수를 기록


    fun download(url: String, savePath: String, onProgress: ProgressListener?,force:Boolean) {
        if (TextUtils.isEmpty(savePath) || TextUtils.isEmpty(url)) return
        if (onProgress == null) return
        // A file already at savePath counts as finished, so onResult fires at once and no request
        // is made.
        if (File(savePath).exists()) {
            onProgress.onResult(savePath)
            return
        }

        // A second call for a URL that is still in listeners only replaces the stored listener,
        // without onStart or another request, so only the latest listener stays registered.
        if (listeners.containsKey(url)) {
            listeners[url] = onProgress
        } else {
            listeners[url] = onProgress
            // The attempt count starts at 0 only when a new request is sent for the URL.
            attempts[url] = 0
            onProgress.onStart()

            api.downloadFile(url).enqueue(DownloadCallback(this, url, savePath,force))
        }
    }

    companion object {
        @JvmStatic
        suspend fun saveResponse(
            downloader: FileDownloader,
            response: Response<ResponseBody>,
            savePath: String,
            url: String,
            onProgress: ProgressListener
        ) {
            val file = File(savePath)
            val parent = file.parent

            // A bare file name has no parent, and mkdirs can fail; either way handleDirNotFound is
            // called and nothing is written.
            if (parent == null || !File(parent).let { if (!it.exists()) it.mkdirs() else true }) {
                withContext(Dispatchers.Main) {
                    downloader.handleDirNotFound(onProgress, url)
                }

                return
            }

            val inputStream = response.body()!!.byteStream()
            // OkHttp gives -1 when the length is unknown, and then the size check in finally never
            // deletes the file.
            val contentLength = response.body()!!.contentLength()
            val timeout = Timer()
            val timedOut = Ref.BooleanRef()
            var fos: FileOutputStream? = null

            try {
                // The copy loop reads timedOut after each read, so a set flag stops the copy at
                // the next chunk.
                timeout.schedule(TimeoutTask(timedOut, timeout), downloader.timeoutMillis)

                fos = FileOutputStream(file)
                val total = Ref.LongRef()
                val buffer = ByteArray(4096)
                var bytesRead: Int

                // The read runs before the flag check, so after a timeout one more chunk is read
                // but not written.
                while (inputStream.read(buffer).also { bytesRead = it } != -1 && !timedOut.element) {
                    fos.write(buffer, 0, bytesRead)
                    total.element += bytesRead.toLong()

                    // Progress is reported once per chunk, switching to the main dispatcher each
                    // time with the running total.
                    withContext(Dispatchers.Main) {
                        downloader.reportProgress(
                            onProgress,
                            total,
                            contentLength,
                            timeout,
                            url,
                            savePath
                        )
                    }
                }
            } catch (e: FileNotFoundException) {
                withContext(Dispatchers.Main) {
                    downloader.handleFileNotFound(onProgress, url)
                }

                e.printStackTrace()
            } catch (e: IOException) {
                withContext(Dispatchers.Main) {
                    downloader.handleIoError(
                        onProgress,
                        url
                    )
                }

                e.printStackTrace()
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    downloader.handleException(
                        onProgress,
                        e,
                        url
                    )
                }

                e.printStackTrace()
            } finally {
                // The timer is cancelled on success too, so its task cannot run after the copy
                // ends.
                try {
                    fos?.flush()
                    fos?.close()
                    inputStream.close()
                    timeout.cancel()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // A partial file is removed so that a later download doesn't take it as finished.
                if (file.length() < contentLength) file.delete()

                // The timeout handler runs after cleanup; with 10000 expected bytes and 8192
                // written, the file is deleted before handleTimeout is called.
                if (timedOut.element) {
                    withContext(Dispatchers.Main) {
                        downloader.handleTimeout(onProgress, url)
                    }
                }
            }
        }
    }
}
