/*
 * Wraps a single Retrofit client for a credits server and uses it to register the user id, query
 * an order's status, request a credit grant for a purchase and download files to disk. The base
 * URL is set in the first init block, which must run before the second init block builds Retrofit;
 * Kotlin runs init blocks in the order they are declared. If building the client throws, api stays
 * null, so the enqueue calls do nothing and the blocking calls fail. Downloads are tracked in
 * tasks, keyed by URL: download adds the callback, and downloadFile removes it whenever it reports
 * success or an error on the main thread.
 */
package alledor.generator.aigc.net.request

import alledor.generator.aigc.bean.CheckCreditsInfo
import alledor.generator.aigc.bean.NetWorkResult
import alledor.generator.aigc.bean.RequestCreditsGrantInfo
import app.util2.AppContextHolder
import app.util2.UserIdManager
import app.attribution.ChannelManager
import app.billing.PurchaseInfo
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * The constructor is private, so code outside this class can only reach it through
 * Holder.instance.
 */
class CreditsService private constructor() {
    val loggingInterceptor = HttpLoggingInterceptor()
    /**
     * Holds one pending callback per URL. It is a concurrent map because entries are added by
     * download callers and removed inside Dispatchers.Main blocks.
     */
    val tasks = ConcurrentHashMap<String, TextCallback>()
    lateinit var BASE_URL : String

    init {
        // Uses the default URL when the system property is absent. The Retrofit builder in the
        // later init block reads this value.
        BASE_URL = System.getProperty("aigc.server", "https://credits.example")
    }

    /**
     * Both this and api stay null until the second init block finishes without an exception.
     */
    var retrofit: Retrofit?  = null
    var api: CreditsApi? = null

    object Holder {
        val instance = CreditsService()
    }

    /**
     * Returns the installed versionCode, or 0 when the package manager cannot find this package.
     */
    fun getVersionCode(context: Context): Int{
        val manager = context.packageManager
        try {
            val info = manager.getPackageInfo(context.packageName, 0)
            return  info.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return 0;
        }

    }

    fun uploadUid(context: Context){
        // The initial capacity of 1 and load factor of 1.0 hold the single entry without a resize.
        val map: HashMap<String, String> =
            HashMap<String, String>(1, 1.0f)
        map.put("uid", UserIdManager.getUserId(context))

        // Fire and forget: the response goes to an EmptyCallback, and nothing is sent when api is
        // null.
        api?.getUserMapping(map)?.enqueue(EmptyCallback())
    }

    fun checkCredits(orderId: String): CheckCreditsInfo? {
        val map: HashMap<String, String> =
            HashMap<String, String>(1, 1.0f)
        map.put("orderId", orderId)
        val request: Call<NetWorkResult<CheckCreditsInfo?>?>? =
            api?.queryOrderStatus(map)
        // execute blocks the calling thread. The !! throws NullPointerException when api is null.
        val response: Response<NetWorkResult<CheckCreditsInfo?>?> = request!!.execute()
        // Data is returned only when the HTTP call succeeds and the body's code is 200. Any other
        // outcome returns null, so callers cannot tell "not ready" from "failed".
        if (response.isSuccessful && response.body() != null && response.body()!!.code == 200) {
            return response.body()!!.data
        }
        return null
    }

    fun requestCreditsGrant(purchaseInfo: PurchaseInfo,vip : Boolean): RequestCreditsGrantInfo? {
        val json = JSONObject()
        json.put("orderId", purchaseInfo.orderId)
        json.put("productId", purchaseInfo.productId)
        json.put("price", purchaseInfo.price)
        json.put("productNum", purchaseInfo.productNum)
        json.put("currency", purchaseInfo.currency)
        json.put("ifBuyOut", purchaseInfo.oneTimePurchase)
        json.put("purchaseTime", purchaseInfo.purchaseTime)
        json.put("purchaseToken", purchaseInfo.purchaseToken)
        // Sends the same user id that uploadUid registers, taken from the application context.
        json.put("firebaseid", AppContextHolder.mAppContext.let { UserIdManager.getUserId(it) })
        // The idfa and afid fields are left out of the JSON when they are null or empty.
        if (!TextUtils.isEmpty(purchaseInfo.idfa)) {
            json.put("idfa", purchaseInfo.idfa)
        }
        if (!TextUtils.isEmpty(purchaseInfo.afid)) {
            json.put("afid", purchaseInfo.afid)
        }
        json.put("token", purchaseInfo.orderIdHash)
        json.put("revenue", purchaseInfo.revenue)
        json.put("quantity", purchaseInfo.quantity)
        json.put("vip",vip)
        val strJson: String = json.toString()
        val body: RequestBody = strJson.toRequestBody(
            "application/json".toMediaTypeOrNull()
        )
        val request: Call<NetWorkResult<RequestCreditsGrantInfo?>?>? =
            api?.issuePrivilege(body)
        // This is a blocking call, and it yields null when api is null.
        val response: Response<NetWorkResult<RequestCreditsGrantInfo?>?>? = request?.execute()
        if (response != null && response.isSuccessful && response.body() != null && response.body()!!.code == 200) {
            return response.body()!!.data
        }
        // Unlike checkCredits, every failure throws here. A null return therefore means only that
        // the server answered code 200 with no data.
        throw RuntimeException("need check status")
    }

    class EmptyCallback : NetWorkCallback<Any?>()

    init {
        try {
            //添加日志
            loggingInterceptor.level = if (ChannelManager.companion.getInstance().channelSetting.logEnabled) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
            val builder = Retrofit.Builder()
            builder.baseUrl(BASE_URL)
            builder.addConverterFactory(GsonConverterFactory.create())
            //okHttp
            val client = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .build()
            builder.client(client)
            retrofit = builder.build()
            api = retrofit!!.create<CreditsApi?>(CreditsApi::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Downloads url to filePath; the callback is kept in tasks under the url until the request ends.
     */
    fun download(callback: TextCallback, filePath: String, url: String) {
        // The callback is stored before the request is queued. A second download of the same URL
        // replaces the earlier callback.
        tasks[url] = callback
        api?.downloadFile(url)?.enqueue(DownloadCallback(this, url, filePath))
    }

    suspend fun downloadFile(response: Response<ResponseBody>, filePath: String,key :String,callback: TextCallback) {
        val outputFile = File(filePath)
        var out: FileOutputStream? = null
        var useFunctionSuccess = true
        //判断文件所在文件夹是否创建，没有的话创建文件夹
        val outFileParentPath = outputFile.parent
        // A path with no parent directory, such as a bare file name, is treated as unusable.
        if(outFileParentPath != null){
            val outFileParent = File(outFileParentPath)
            if(!outFileParent.exists()){
                useFunctionSuccess = outFileParent.mkdirs()
            }
        }else{
            useFunctionSuccess = false
        }
        if(!useFunctionSuccess){
            // 文件夹不可用，通知失败
            withContext(Dispatchers.Main) {
                tasks.remove(key)
                callback.onError(null)
            }
        }
        if(useFunctionSuccess) {
            val input = response.body()!!.byteStream()
            val length = response.body()!!.contentLength()
            // The body is copied in 4096-byte chunks. A progress update goes to the main thread
            // after each chunk.
            val buffer = ByteArray(4096)
            var readLen = 0
            var written = 0L
            val timer = Timer() //创建定时器
            var isTimeout = false

            try {
                // 设置超时时间（30秒）
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        isTimeout = true
                        timer.cancel()
                    }
                }, 30000L)
                //创建文件流
                out = FileOutputStream(outputFile)
                // Reads first and then checks the timeout flag. A chunk read after the timeout
                // fires is therefore not written.
                while ((run { readLen = input.read(buffer);readLen }) != -1 && !isTimeout) {
                    out.write(buffer, 0, readLen)
                    written += readLen
                    withContext(Dispatchers.Main) {
                        // Progress is the integer percentage of written over length. For example,
                        // with length 10000 and written 4096, the result is 100*4096/10000 = 40.
                        callback.onProgress((100 * written / length).toInt())
                        // Success is reported only when the bytes written equal the reported
                        // content length exactly. At that point the timer stops and the task entry
                        // is removed.
                        if (written == length) {
                            timer.cancel()
                            tasks.remove(key)
                            callback.onSuccess(filePath)
                        }
                    }
                }
            } catch (e1: FileNotFoundException) {
                withContext(Dispatchers.Main) {
                    tasks.remove(key)
                    callback.onError(null)
                }
                e1.printStackTrace()
            } catch (e2: IOException) {
                withContext(Dispatchers.Main) {
                    tasks.remove(key)
                    callback.onError(null)
                }
                e2.printStackTrace()
            } catch (e3: Exception) {
                withContext(Dispatchers.Main) {
                    tasks.remove(key)
                    callback.onError(e3.message)
                }
                e3.printStackTrace()
            } finally {
                // This cleanup runs on every path: it flushes and closes the output, closes the
                // input and cancels the timer. Any failure during cleanup is only printed.
                try {
                    if (out != null) {
                        out.flush()
                        out.close()
                    }
                    input.close()
                    timer.cancel()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // A timeout is reported after the streams are closed. It removes the task and
                // calls onError with null.
                if(isTimeout){
                    withContext(Dispatchers.Main) {
                        tasks.remove(key)
                        callback.onError(null)
                    }
                }
            }
        }
    }
}
