/*
 * Wraps AIGCApi in four fire-and-forget methods. Each one launches a coroutine in the shared
 * scope, stamps the time in seconds and signs the sign key joined with that time. It then builds
 * the request, calls the endpoint and reports the outcome only through callback. No method returns
 * a result, so the callback must be set before a request finishes or the outcome is lost. Query
 * and cancel take a jobId string; nothing in this class links it to a create call.
 */
package aigc.server

import android.content.Context
import android.util.Log
import alledor.generator.aigc.net.request.CreditsService
import com.google.gson.Gson
import com.cydelor.ai.aigc.customize.CustomizeParam
import common.util.CoroutineUtils
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

/**
 * mService performs the HTTP calls. mContext only supplies the package name and version code, both
 * read at construction.
 */
class AIGCServer(private val mContext: Context, private val mService: AIGCApi) {
    /**
     * Every request launches in this one scope, so several requests can be in flight at once and
     * their callbacks may arrive in any order.
     */
    val scope = CoroutineUtils.createScope()
    private val packageName = mContext.packageName
    /**
     * Read once here, so every request from this instance sends the same version header.
     */
    private val versionCode = CreditsService.Holder.instance.getVersionCode(mContext)
    private val platform = "1"
    /**
     * Read when a request completes, not when it starts; if it is null, the outcome is only
     * logged.
     */
    var callback: AIGCCallback? = null

    fun uploadFaceImage(userId: String, signKey: String, parts: List<MultipartBody.Part>) {
        scope.launch {
            runCatching {
                // Seconds since the epoch, so for example 12_345_678 ms becomes 12345.
                val timeStamp = System.currentTimeMillis() / 1000
                // request signature: sign key followed by the timestamp in seconds
                val sign = CoroutineUtils.sign(signKey + timeStamp)
                // The upload takes its cp header from the packageName field, while the other three
                // methods take it from their Context argument.
                mService.uploadImages(
                    packageName,
                    versionCode.toString(),
                    platform,
                    sign,
                    timeStamp.toString(),
                    userId,
                    true,
                    parts
                )
            }.onSuccess { response ->
                Log.d(TAG, "uploadFaceImages onResponse : $response")
                // Reached for any HTTP status, not only 2xx, because the API returns Response
                // instead of throwing.
                callback?.onUploadSuccess(response)
            }.onFailure { t ->
                Log.d(TAG, "uploadFaceImages onFailure : $t")
                // Covers any exception thrown inside runCatching, including signing and network
                // errors.
                callback?.onUploadFailure(t)
            }
        }
    }

    fun requestAIGCCustomize(
        context: Context,
        userid: String,
        signKey: String,
        customizeParam: CustomizeParam
    ) {
        scope.launch {
            runCatching {
                val timeStamp = System.currentTimeMillis() / 1000
                // Same signing as the upload: for signKey "k" and timestamp 12345, the signed
                // string is "k12345".
                val sign = CoroutineUtils.sign(signKey + timeStamp)
                // Gson serializes the whole CustomizeParam, so its field names (or any
                // serialized-name annotations) shape the JSON that is sent.
                val paramsJson = Gson().toJson(customizeParam)
                Log.d(TAG, "requestAIGCCustomize paramsObject :$paramsJson")

                val responseBody = paramsJson.toRequestBody(MEDIA_TYPE.toMediaTypeOrNull())
                mService.createCustomizeTask(
                    userid,
                    timeStamp.toString(),
                    context.packageName,
                    versionCode.toString(),
                    platform,
                    sign,
                    true,
                    responseBody
                )
            }.onSuccess { response ->
                Log.d(TAG, "requestAIGC onResponse : $response,body:${response.body()}")
                // Delivers the raw create response; any job id must be read from its body by the
                // callback.
                callback?.onCustomizeSuccess(response)
            }.onFailure { t ->
                Log.d(TAG, "requestAIGC onFailure : $t")
                callback?.onCustomizeFailure(t)
            }
        }
    }

    fun requestAiCustomizeResult(
        context: Context,
        userId: String,
        signKey: String,
        jobId: String
    ) {
        scope.launch {
            runCatching {
                val timeStamp = System.currentTimeMillis() / 1000
                val sign = CoroutineUtils.sign(signKey + timeStamp)
                val paramsObject = JSONObject()
                // If put throws, the trace is printed and the request still goes out, but without
                // jobId.
                try {
                    paramsObject.put("jobId", jobId)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                Log.d(TAG, "requestAIGCResult paramsObject :$paramsObject")

                val responseBody = paramsObject.toString()
                    .toRequestBody(MEDIA_TYPE.toMediaTypeOrNull())
                // The body holds only jobId; for jobId "a1" it is {"jobId":"a1"}.
                mService.queryCustomizeTask(
                    userId,
                    timeStamp.toString(),
                    context.packageName,
                    versionCode.toString(),
                    platform,
                    sign,
                    true,
                    responseBody
                )
            }.onSuccess { response ->
                Log.d(
                    TAG, "requestAIGCResult onResponse : $response,"
                            + "body:${response.body()}"
                )
                // Called with the decoded AIGCResult response whatever its HTTP status.
                callback?.onQuerySuccess(response)
            }.onFailure { t ->
                Log.d(TAG, "requestAIGCResult onFailure : $t")
                callback?.onQueryFailure(t)
            }
        }
    }

    fun cancelAiCustomize(
        context: Context,
        userId: String,
        signKey: String,
        jobId: String,
        reason: String
    ) {
        scope.launch {
            runCatching {
                val timeStamp = System.currentTimeMillis() / 1000
                val sign = CoroutineUtils.sign(signKey + timeStamp)
                val params = JSONObject()
                // As in the query, a failed put is only printed, and the request is sent with
                // whatever fields were set.
                try {
                    params.put("jobId", jobId)
                    params.put("reason", reason)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // The body carries the two fields jobId and reason.
                val requestBody = params.toString().toRequestBody(MEDIA_TYPE.toMediaTypeOrNull())
                mService.cancelCustomizeTask(
                    userId,
                    timeStamp.toString(),
                    context.packageName,
                    versionCode.toString(),
                    platform,
                    sign,
                    true,
                    requestBody
                )
            }.onSuccess { response ->
                Log.d(TAG, "cancelAIGC onResponse : $response,body:${response.body()}")
                // Reports the cancel response; the callback must check its status and body to
                // learn whether the cancel took effect.
                callback?.onCancelSuccess(response)
            }.onFailure { t ->
                Log.d(TAG, "cancelAIGC onFailure : $t")
                callback?.onCancelFailure(t)
            }
        }
    }

    /**
     * TAG labels the log lines, and MEDIA_TYPE is the content type of every JSON body built here.
     */
    companion object {
        private const val TAG = "AIGCServer"
        private const val MEDIA_TYPE = "application/json"
    }
}
