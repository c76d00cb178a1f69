/*
 * Holds process-wide state for starting AIGC customize tasks. init must run first: it keeps the
 * application context and credentials and builds an AigcClient with a Retrofit API and a
 * FileDownloader. customize then builds an AigcCustomizeTask from that client and gives it a fresh
 * AIGCServer, the stored user and sign key, and an AigcTaskListener around the caller's callback.
 * It registers the task in the client's task map and starts it on the server's coroutine scope.
 */
package app.aigc.superresolution

import aigc.http.AigcClient
import aigc.http.AigcCustomizeTask
import aigc.http.faceFusionStart
import aigc.server.AIGCApi
import aigc.server.AIGCServer
import android.annotation.SuppressLint
import android.content.Context
import app.downloader.FileDownloader
import com.cydelor.ai.aigc.customize.CustomizeParam
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The suppression covers keeping a Context in this object; init stores only the application
 * context, not the context passed in.
 */
@SuppressLint("StaticFieldLeak")
object AigcGlobals {
    var appContext: Context? = null
    var appVersion: String? = null
    var appName: String? = null
    var hdDownloader: AIGCServer? = null
    var client: AigcClient? = null
    /**
     * userId and signKey are written only by init and are copied into every task that customize
     * creates.
     */
    private var userId: String? = null
    private var signKey: String? = null

    /**
     * Builds the client for this user: the AIGC API over Retrofit and the downloader of the results.
     */
    fun init(context: Context, userId: String, signKey: String?) {
        appContext = context.applicationContext
        this.userId = userId
        this.signKey = signKey
        // Calling init again replaces the client, so tasks registered in the previous client's map
        // are no longer reachable through this object.
        client = AigcClient(context.applicationContext, userId).apply {
            val okHttp = OkHttpClient.Builder()
                .connectTimeout(shortTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(shortTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(shortTimeout, TimeUnit.MILLISECONDS)
                .addInterceptor(logInterceptor)
                .build()
            // The base URL comes from the "aigc.server" system property and falls back to a fixed
            // default when that property is unset.
            config = Retrofit.Builder()
                .baseUrl(System.getProperty("aigc.server", "https://aigc.example"))
                .client(okHttp)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AIGCApi::class.java)
            downloader = FileDownloader(shortTimeout, longTimeout)
        }
    }

    /**
     * Starts one customize task (txt2img, or img2img from the local images in imageUrls); the
     * results are downloaded into saveDir and reported to callback. Null before init.
     */
    fun customize(
        templateId: String,
        param: CustomizeParam,
        imageUrls: List<String>?,
        saveDir: String?,
        callback: AigcCallback
    ): AigcCustomizeTask? {
        // Returns null until init has set client.
        val client = client ?: return null
        val task = AigcCustomizeTask(client.context)
        // Clients built by init always have config set, so the !! holds for them; the server
        // reports its events back to the task.
        task.service = AIGCServer(client.context, client.config!!).also { it.callback = task }
        task.userId = userId
        task.signKey = signKey
        task.clientKey = client.clientKey
        task.id = templateId
        task.customizeParam = param
        // Only progress, failure, per-item download and final success reach the caller's callback
        // through this listener.
        task.callback = AigcTaskListener(callback)
        task.needDownload = true
        task.downloader = client.downloader
        task.saveDir = saveDir
        task.statusListener = client.removeCallback
        // The key joins clientKey and templateId, for example "k_t1", so starting the same
        // template again on one client overwrites the earlier map entry.
        client.tasks["${client.clientKey}_${task.id}"] = task
        task.service.scope.launch {
            // A null imageUrls becomes an empty list; because the call is launched, customize
            // returns the task before any work is done.
            faceFusionStart(task, param, false, imageUrls ?: emptyList(), param.width, param.height, COMPRESS_SIZE)
        }
        return task
    }

    /** Input images are compressed towards 1 MB before upload. */
    private const val COMPRESS_SIZE = 1024 * 1024L
}
