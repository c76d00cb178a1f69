/*
 * Holds the state shared by one client's customize tasks: API config, downloader, two timeouts, a
 * pending list and a concurrent task map that TaskRemover prunes.
 */
package aigc.http

import android.content.Context
import aigc.server.AIGCApi
import app.downloader.FileDownloader
import okhttp3.logging.HttpLoggingInterceptor
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

class AigcClient(val context: Context, var clientKey: String?) {
    var config: AIGCApi? = null
    var downloader: FileDownloader? = null
    /**
     * Keys follow clientKey_id, which is the key TaskRemover builds when it drops a task whose
     * status reached 7.
     */
    val tasks = ConcurrentHashMap<String, AigcCustomizeTask>()
    var shortTimeout: Long = 60 * 1000
    var longTimeout: Long = 5 * 60 * 1000
    val pending: MutableList<Any> = ArrayList()
    var logInterceptor = HttpLoggingInterceptor(AigccLogger.instance)
        .setLevel(HttpLoggingInterceptor.Level.BODY)
    val removeCallback = TaskRemover(this)

    init {
        context.packageName
    }
}
