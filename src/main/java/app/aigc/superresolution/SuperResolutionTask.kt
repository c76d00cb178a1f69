/*
 * Upscales one image at a time through the credits API and hands the local path of the result to a
 * success lambda. start first checks resultCache. A cached http URL is downloaded again, and any
 * other cached value is passed straight to the success callback. On a cache miss a job is created.
 * A synchronous reply gives the URL at once and it is downloaded. An async reply gives a jobId
 * that is polled until the job succeeds, fails or runs out of retries. All steps share imgUrl,
 * jobId, retryCount, async and resultCache. setSuccessCallback and setFailCallback must be called
 * before start, because both are lateinit and reading them unset throws.
 */
package app.aigc.superresolution

import alledor.generator.aigc.bean.NetWorkResult
import alledor.generator.aigc.bean.SuperResolutionInfo
import app.prefs.UserPrefs
import alledor.generator.aigc.net.request.CreditsApi
import alledor.generator.aigc.net.request.CreditsService
import app.util2.AppContextHolder
import android.text.TextUtils
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.downloader.FileDownloader
import app.downloader.ProgressListener
import common.util.CoroutineUtils
import util.AppUtils
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object SuperResolutionTask {

    /**
     * Creates the API, downloader and cache directory the first time they are needed, then sets
     * imgUrl, which every later callback reads to find its cache entry.
     */
    fun start(imgUrl: String) {
        this@SuperResolutionTask.imgUrl = imgUrl
        Log.d("SuperResolutionTask", "START---$imgUrl")
        if (apiService == null) {
            apiService = CreditsService.Holder.instance.api
        }
        if (downloader == null) {
            // The limits are 60 * 1000 = 60,000 and 5 * 60 * 1000 = 300,000.
            downloader = FileDownloader(60 * 1000, 5 * 60 * 1000)
        }
        if (TextUtils.isEmpty(cacheDir)) {
            cacheDir = AppContextHolder.getAppContext().cacheDir.absolutePath
        }
        // A cached value starting with "http", in any letter case, is a remote result that has not
        // been saved yet, so it is downloaded. Any other value is a local path from an earlier
        // download.
        val hdUrl = resultCache[imgUrl]
        Log.d("SuperResolutionTask", "START---hdUrl:$hdUrl")
        hdUrl?.apply {
            if (startsWith("http", true)) {
                downloadHdImage()
            } else {
                onSuccessCallback.invoke(this)
            }
        }?:apply {
            createSuperResolution(createImgList())
        }
    }

    /**
     * Sends {"imageUrls":[...]} as JSON; if apiService is null, no request is sent and no callback
     * fires.
     */
    private fun createSuperResolution(imgList: MutableList<String>) {
        val body = JSONObject().apply {
            put("imageUrls", JSONArray().apply {
                imgList.forEach {
                    put(it)
                }
            })
        }.toString()
            .toRequestBody("application/json".toMediaTypeOrNull())

        apiService?.createSuperResolution(buildSignParams(), body)?.enqueue(SuperResolutionCreateCallback())
    }

    /**
     * Without a jobId no query is sent, which also ends any pending poll.
     */
    private fun querySuperResolution() {
        if (!TextUtils.isEmpty(jobId)) {
            val body = JSONObject()
                .apply {
                    put("jobId", jobId)
                }
                .toString()
                .toRequestBody("application/json".toMediaTypeOrNull())
            apiService?.querySuperResolution(buildSignParams(), body)?.enqueue(SuperResolutionQueryCallback())
        }
    }

    /**
     * Cancels only a job that is still running (there is a jobId but no cached result). State is
     * reset at once, so a query reply that arrives later finds jobId empty and is dropped.
     */
    fun cancelTask() {
        if (resultCache[imgUrl] == null && !TextUtils.isEmpty(jobId)) {
            Log.d("SuperResolutionTask", "cancelSuperResolution---")
            val body = JSONObject()
                .apply {
                    put("jobId", jobId)
                }
                .toString()
                .toRequestBody("application/json".toMediaTypeOrNull())
            apiService?.cancelSuperResolution(buildSignParams(), body)?.enqueue(SuperResolutionCancelCallback())
            resetState()
        }
    }

    /**
     * Only the current imgUrl is sent, so each job upscales exactly one image.
     */
    private fun createImgList(): MutableList<String>{
        val list = mutableListOf<String>()
        list.add(imgUrl)
        return list
    }

    /**
     * Loads userId from UserPrefs the first time (the !! throws if it is absent) and loads signKey
     * from the "signkey/signKey" text when it is empty. The timestamp is in whole seconds, so
     * 5,999 ms gives 5, and the signed input is signKey followed by that number, for example "k5".
     */
    fun buildSignParams() = run {
        if (TextUtils.isEmpty(userId)) {
            userId = UserPrefs.instance.userId!!
        }
        if (TextUtils.isEmpty(signKey)) {
            signKey = AppUtils.readText(AppContextHolder.getAppContext(), "signkey/signKey", true)
        }
        val timestamp = System.currentTimeMillis() / 1000
        val sign = CoroutineUtils.sign(signKey + timestamp)
        val cp = AppContextHolder.getAppContext().packageName
        val version = CreditsService.Holder.instance.getVersionCode(AppContextHolder.getAppContext())
        mapOf(
            "sign" to sign,
            "timeStamp" to timestamp,
            "userId" to userId,
            "cp" to cp,
            "platform" to 1,
            "version" to version
        )
    }

    /**
     * The file is saved in cacheDir as HD_<current millis>.png. It needs start to have set the
     * downloader and a cache entry for imgUrl; otherwise the !! throws.
     */
    fun downloadHdImage() {
        val localPath = "${cacheDir}${File.separator}HD_${System.currentTimeMillis()}.png"
        Log.d("SuperResolutionTask", "download start--${resultCache[imgUrl]!!}")
        downloader!!.download(resultCache[imgUrl]!!, localPath, HdDownloadCallback(), false)
    }

    /**
     * Sets the user and sign key the requests are signed for.
     */
    fun init(userId: String, signKey: String?) {
        this.userId = userId
        this.signKey = signKey ?: ""
    }

    fun setSuccessCallback(callback: (String) -> Unit) {
        onSuccessCallback = callback
    }

    fun setFailCallback(callback: () -> Unit) {
        onFailCallback = callback
    }

    /**
     * Reports failure first and then clears the job state.
     */
    fun notifyFailure() {
        onFailCallback.invoke()
        resetState()
    }

    /**
     * imgUrl and resultCache are kept, so cached results survive a reset.
     */
    fun resetState() {
        hdUrl = ""
        retryCount = 0
        jobId = ""
        async = false
    }

    /**
     * Failure is reported only while a jobId is set, so replies that arrive after a cancel or a
     * reset end silently; the state is reset in both cases.
     */
    private fun retryOrFail() {
        if (!TextUtils.isEmpty(jobId)) {
            notifyFailure()
        }
        resetState()
    }

    private var downloader: FileDownloader? = null
    private var apiService: CreditsApi? = null
    lateinit var onSuccessCallback: (String) -> Unit
    lateinit var onFailCallback: () -> Unit
    private var hdUrl = ""
    private var retryCount = 0
    /**
     * Maps a source image to its remote HD URL or its saved local path. The code here only adds or
     * overwrites entries.
     */
    val resultCache = mutableMapOf<String, String>()
    private var imgUrl = ""
    private var jobId = ""
    private var async = false
    private var userId = ""
    private var signKey = ""
    private var cacheDir = ""

    /**
     * Download outcomes: a null path is passed through onMessage, so both kinds of failure call
     * the fail callback and reset.
     */
    private class HdDownloadCallback : ProgressListener {

        override fun onStart() {
        }

        override fun onProgress(currentProgress: Int) {
        }

        override fun onMessage(errorMsg: String?) {
            onFailCallback.invoke()
            resetState()
            Log.d("SuperResolutionTask", "download---fail:$errorMsg")
        }

        override fun onResult(localPath: String?) {
            if (localPath == null) {
                onMessage("save failed!")
                Log.d("SuperResolutionTask", "download onFinish localPath = null")
            } else {
                // Replacing the remote URL with the local path lets the next start for this image
                // skip the download.
                resultCache[imgUrl] = localPath
                resetState()
                onSuccessCallback.invoke(localPath)
                Log.d("SuperResolutionTask", "download---success:$localPath")
            }
        }
    }

    private class SuperResolutionCreateCallback : Callback<NetWorkResult<SuperResolutionInfo>> {

        override fun onFailure(call: Call<NetWorkResult<SuperResolutionInfo>>, t: Throwable) {
            notifyFailure()
        }

        override fun onResponse(call: Call<NetWorkResult<SuperResolutionInfo>>, response: Response<NetWorkResult<SuperResolutionInfo>>) {
            // Success needs both an HTTP success and a body code of 200; anything else reports
            // failure.
            if (response.isSuccessful && response.body()?.code == 200) {
                val superResolutionInfo = response.body()?.data
                Log.d("SuperResolutionTask", "createSuperResolution---$superResolutionInfo")
                superResolutionInfo?.let {
                    // When data is null, async keeps its current value, which is false after a
                    // reset.
                    async = it.async
                }
                if (async) {
                    superResolutionInfo?.let {
                        if (!TextUtils.isEmpty(it.jobId)) {
                            // A missing jobId leaves jobId empty, and the next check then reports
                            // failure.
                            jobId = it.jobId!!
                        }
                    }
                    if (TextUtils.isEmpty(jobId)) {
                        notifyFailure()
                    } else {
                        querySuperResolution()
                    }
                } else {
                    val imageUrls = superResolutionInfo?.imageUrls
                    if (imageUrls.isNullOrEmpty()) {
                        notifyFailure()
                    } else {
                        // Only the first URL is used. It is cached before the download, so if the
                        // download fails, the next start downloads it again instead of creating a
                        // new job.
                        hdUrl = imageUrls[0]
                        resultCache[imgUrl] = hdUrl
                        downloadHdImage()
                    }
                }

            } else {
                notifyFailure()
            }
        }
    }

    private class SuperResolutionQueryCallback : Callback<NetWorkResult<SuperResolutionInfo>> {

        override fun onFailure(call: Call<NetWorkResult<SuperResolutionInfo>>, t: Throwable) {
            Log.d("SuperResolutionTask", "querySuperResolution---fail retryTime:$retryCount")
            retryOrFail()
        }

        override fun onResponse(call: Call<NetWorkResult<SuperResolutionInfo>>, response: Response<NetWorkResult<SuperResolutionInfo>>) {
            if (response.isSuccessful && response.body()?.code == 200) {
                val superResolutionInfo = response.body()?.data
                Log.d("SuperResolutionTask", "querySuperResolution---retryTime:$retryCount---")
                Log.d("SuperResolutionTask", "HDInfo:$superResolutionInfo")
                val jobStatus = superResolutionInfo?.jobStatus
                // A missing status counts as a failed poll.
                if (TextUtils.isEmpty(jobStatus)) {
                    retryOrFail()
                    return
                }
                when (jobStatus) {
                    "success" -> {
                        val imageUrls = superResolutionInfo?.imageUrls
                        if (imageUrls.isNullOrEmpty()) {
                            retryOrFail()
                        } else {
                            hdUrl = imageUrls[0]
                            // The jobId match ignores replies for an older or cancelled job; when
                            // they differ, polling stops and no callback is called.
                            if (jobId.isNotEmpty() && jobId == superResolutionInfo?.jobId) {
                                resultCache[imgUrl] = hdUrl
                                downloadHdImage()
                            }
                        }
                    }
                    "doing" -> {
                        if (jobId.isNotEmpty() && jobId == superResolutionInfo?.jobId) {
                            // Since retryCount starts at 0, "doing" may be seen twice with a new
                            // poll each time. The third "doing" fails, so a job gets at most three
                            // queries.
                            if (retryCount < 2) {
                                retryCount++
                                // poll the job again after a short delay
                                CoroutineScope(Dispatchers.Main).launch {
                                    delay(1000L)
                                    querySuperResolution()
                                }
                            } else {
                                retryOrFail()
                            }
                        }
                    }
                    "cancel" -> {
                        if (jobId.isNotEmpty() && jobId == superResolutionInfo?.jobId) {
                            retryOrFail()
                        }
                    }
                    else -> {
                        if (jobId.isNotEmpty() && jobId == superResolutionInfo?.jobId) {
                            retryOrFail()
                        }
                    }
                }

            } else {
                retryOrFail()
                Log.d("SuperResolutionTask", "querySuperResolution---code fail")
            }
        }
    }

    /**
     * The cancel result is ignored either way, because cancelTask has already reset the state.
     */
    private class SuperResolutionCancelCallback : Callback<NetWorkResult<Boolean>> {

        override fun onFailure(call: Call<NetWorkResult<Boolean>>, t: Throwable) {

        }

        override fun onResponse(call: Call<NetWorkResult<Boolean>>, response: Response<NetWorkResult<Boolean>>) {
        }
    }
}
