/*
 * Runs one customize job against AIGCServer as a callback-driven state machine. onUploadSuccess
 * pairs the returned URLs with cached file keys and enqueues the job. onCustomizeSuccess records
 * jobId and starts two main-thread loops: a simulated progress ticker and a status poll. Each poll
 * reply finishes the job (optionally downloading outputs), fails it, or schedules the next poll,
 * and polling stops with a -4 timeout 50 s after enqueue. All failures pass through reportError.
 * reset is the terminal step: it stops every message, detaches callbacks and marks the task ended,
 * and repeated calls do nothing.
 */
package aigc.http

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import app.downloader.FileDownloader
import app.storage.MmkvStore
import aigc.base.AigcBaseTask
import aigc.server.AIGCCallback
import aigc.server.AIGCServer
import com.google.gson.Gson
import com.cydelor.ai.facefusion.FaceFusionResponse
import com.cydelor.ai.aigc.AIGCResult
import com.cydelor.ai.facefusion.CacheData
import com.cydelor.ai.facefusion.CancelResponse
import com.cydelor.ai.facefusion.UploadImageResponse
import kotlinx.coroutines.launch
import retrofit2.Response
import java.io.File
import java.net.SocketTimeoutException

class AigcCustomizeTask(val context : Context) : AigcBaseTask(), AIGCCallback {

    lateinit var service: AIGCServer
    /**
     * Progress ceiling, in percent, for the simulated ticker; only a successful result jumps
     * progress to 100.
     */
    private var progressLimit = 90
    /**
     * Snapshot of the simulated progress at the moment a success status arrives.
     */
    var finalProgress = 0f
    /**
     * Pairs of fileKey and server URL; an empty URL means that file has no uploaded URL yet and is
     * waiting for one in onUploadSuccess.
     */
    val cacheEntries = mutableListOf<Pair<String, String>>()
    val imageFiles = mutableListOf<File>()
    /**
     * Expected job duration in ms; 0 means not yet computed. It drives both the tick interval and
     * the poll interval, and reset does not clear it.
     */
    var waitTimeMillis = 0L
    /**
     * Time of the accepted enqueue, the base for the 50 s timeout checked on each poll; reset sets
     * it back to 0.
     */
    var requestTimeMillis = 0L
    /**
     * Consecutive -6 query errors already retried; reportError allows two retries, and a 200 query
     * reply resets it.
     */
    private var retryCount = 0
    private val timeoutMillis = 50000L //兜底超时

    val tasks = mutableListOf<Any?>()
    var pollCount = 0
    var needDownload = false
    var downloader: FileDownloader? = null
    /**
     * Keyed by output URL; each URL is set to 0 when its download starts.
     */
    var downloadProgress = hashMapOf<String, Int>()
    var saveDir: String? = null

    /**
     * Told about every state change, with the new numeric state and this task; reset does not
     * clear it, so it also hears STATE_TASK_ENDED.
     */
    var statusListener: ((Int, AigcCustomizeTask) -> Unit)? = null

    /**
     * Bound to the main looper, so ticks, polls and their cancellation all run on the main thread;
     * removeCallbacksAndMessages(null) stops both loops at once.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_UPDATE_PROGRESS -> {
                    updateProgress()
                }

                MSG_POLL_JOB -> {
                    // Elapsed time is measured from the enqueue, not from the last poll, so
                    // retries and slow replies all count toward the same 50 s limit.
                    if (System.currentTimeMillis() - requestTimeMillis > timeoutMillis) {
                        // Asks the server to drop the job, then fails the task with -4, which ends
                        // it through reset.
                        cancelJob("sys")
                        reportError(-4, "timeout")
                    } else {
                        queryJobStatus()
                    }
                }
            }
        }

        private fun updateProgress() {
            // Each tick adds 0.2 with delay waitTimeMillis / 90 / 5 in integer ms. With the 10000
            // ms default that is 111 / 5 = 22 ms, and 450 ticks of 0.2 reach 90 in about 9.9 s,
            // matching the expected wait.
            progress += 0.2f
            callback?.onUpdateProgress(progress)
            // The check follows the increment, so the last tick can land slightly above 90 through
            // float rounding; no further tick is queued after that.
            if (progress < progressLimit) {
                sendEmptyMessageDelayed(
                    MSG_UPDATE_PROGRESS,
                    waitTimeMillis / progressLimit / 5
                )
            }
        }

        fun queryJobStatus() {
            // If jobId or userId is empty, nothing is sent and no later poll is queued, because
            // polls are only rescheduled from the query callbacks and reportError.
            if (!TextUtils.isEmpty(jobId) && !TextUtils.isEmpty(userId)) {
                service.requestAiCustomizeResult(context, userId!!, signKey!!, jobId!!)
            }
        }
    }

    override fun onCustomizeSuccess(response: Response<FaceFusionResponse>) {
        // States compare numerically, so a late or duplicate enqueue reply is ignored once the
        // task is requested (4), cancelled (7) or ended (8).
        if (state >= STARTED_REQUEST) {
            return  //current task is invalid
        }
        val body = response.body()
        if (body != null) {
            // Success needs both code 200 and a jobId; any other combination falls through to the
            // error branches below.
            if (body.c == 200 && body.d?.jobId != null) {
                //update state
                requestTimeMillis = System.currentTimeMillis()
                jobId = body.d.jobId
                if (body.d.jobId != null) {
                    state = STARTED_REQUEST
                    statusListener?.invoke(STARTED_REQUEST, this)
                    callback?.onEnqueueSuccess(this)

                    //check waitTime
                    val waitTime = body.d.waitTime
                    if (waitTimeMillis == 0L) {
                        // waitTimeMillis has not been calculated, it is set in the first request
                        waitTimeMillis = if (waitTime > 0) {
                            (waitTime * 1000).toLong() // ->s to ms
                        } else {
                            // Used when the server gives no positive waitTime, giving ticks of
                            // 10000 / 90 / 5 = 22 ms.
                            10000L //default
                        }
                        callback?.onWaitTimeReady(waitTimeMillis)
                        // init the progress on the first request
                        handler.sendEmptyMessageDelayed(
                            MSG_UPDATE_PROGRESS,
                            waitTimeMillis / progressLimit / 5
                        )
                        // send query job after 1s
                        handler.sendEmptyMessageDelayed(MSG_POLL_JOB, 1000)
                    } else {
                        // Later enqueues reuse the known wait and only schedule a poll: a waitTime
                        // of 2.5 s polls after 2500 ms, and 0.5 s is raised to 1000 ms.
                        handler.sendEmptyMessageDelayed(
                            MSG_POLL_JOB,
                            (waitTime * 1000).toLong().coerceAtLeast(1000)
                        )
                    }
                }
            } else if (body.c == 1011) {
                Log.e(
                    TAG,
                    "AIGCCustomizeTask::Error! fun->requestAIGCSuccess, body.c=1011, msg=${body.m}"
                )
                // Clears every pending tick and poll before failing with -5.
                handler.removeCallbacksAndMessages(null)
                callback?.onEvent("AIface_loadingPage_no_face_server")
                reportError(-5, "body.c=1011, msg=${body.m}")
            } else if (body.c == 1002) {
                Log.e(
                    TAG,
                    "AIGCCustomizeTask::Error! fun->requestAIGCSuccess, body.c=1002, msg=${body.m}"
                )
                callback?.onEvent("AIface_loadingPage_upload_noline")
                reportError(-7, "body.c=1002, msg=${body.m}")
            } else {
                // Builds a log cause that shows which part of the reply was missing; all three
                // cases fail with -3.
                val cause = when {
                    body.d == null -> "code=${body.c}, d=null, msg=${body.m}"
                    body.d.jobId == null -> "code=${body.c}, jobId=null, msg=${body.m}"
                    else -> "code=${body.c}, jobId=${body.d.jobId}, msg=${body.m}"
                }

                Log.e(TAG, "AIGCCustomizeTask::Error! fun->requestAIGCSuccess, cause=$cause")
                reportError(-3, cause)
            }
        } else {
            // No body at all, so the HTTP status code and message form the cause.
            val cause = when {
                response.body() == null -> "body=null, code=${response.code()}, msg=${response.message()}"
                else -> "code=${response.code()}, msg=${response.message()}"
            }

            Log.e(TAG, "AIGCCustomizeTask::Error! fun->requestAIGCSuccess, case=$cause")
            reportError(-3, cause)
        }
    }

    override fun onCustomizeFailure(throwable: Throwable) {
        Log.e(TAG, "AIGCCustomizeTask::Error! fun->requestAIGCFailure, throwable = $throwable")
        // A socket timeout maps to -4, like the poll timeout; other errors map to -3 and use the
        // exception message, or "Unknown" when it has none.
        if (throwable is SocketTimeoutException) {
            callback?.onEvent("AIface_loadingPage_enqueue_failed", "timeout")
            reportError(-4, "timeout")
        } else {
            val msg = throwable.message ?: "Unknown"
            callback?.onEvent("AIface_loadingPage_enqueue_failed", msg)
            reportError(-3, msg)
        }
    }

    override fun onQuerySuccess(response: Response<AIGCResult>) {
        val body = response.body()
        if (body != null) {
            // A 200 reply with data counts as a good query, so the -6 retry budget starts over.
            if (body.c == 200 && body.d != null) {
                //update retry
                retryCount = 0
                //check waitTime
                if (body.d.waitTime > 0) {
                    // A positive waitTime from the server replaces the current estimate, so later
                    // ticks and polls follow it; 3.2 s becomes 3200 ms.
                    val waitTime = (body.d.waitTime * 1000).toLong() // ->s to ms
                    waitTimeMillis = waitTime
                    callback?.onWaitTimeReady(waitTime)
                }
                val result = "c=200, status=${body.d.jobStatus}, msg=${body.m}"
                // Only the three status constants end polling; any other status means the job is
                // still running.
                when (body.d.jobStatus) {
                    STATUS_SUCCESS -> {
                        // Stops the ticker but keeps the poll queue empty, since this branch does
                        // not reschedule a poll.
                        handler.removeMessages(MSG_UPDATE_PROGRESS)
                        finalProgress = progress

                        val data = body.d
                        Log.d(TAG, "AIGCCustomizeTask::getAIGCResultSuccess output = $data")
                        callback?.onProcessSucceed(data.urlListObjects)
                        // With downloading on, the task is not reset here and stays in the
                        // download state; without it, it finishes at 100 and resets.
                        if (needDownload) {
                            data.urlListObjects.forEachIndexed { index, urlData ->
                                Log.d(
                                    TAG,
                                    "AIGCCustomizeTask::download video url=${urlData.url}"
                                )
                                downloadProgress[urlData.url] = 0
                                // set save path
                                val name = if (!urlData.detect) {
                                    "${System.currentTimeMillis()}${index}.png"
                                } else {
                                    // Detected outputs keep the last path segment of their URL, so
                                    // one ending in "/out/b.mp4" is saved as "b.mp4". Other
                                    // outputs get the current time followed by the index and
                                    // ".png".
                                    urlData.url.substring(urlData.url.lastIndexOf("/") + 1)
                                }
                                val savePath = "$saveDir${File.separator}$name"
                                val listener = CustomizeDownloadListener(this, urlData)
                                // Set inside the loop, so the status listener is told once for
                                // each URL.
                                state = STATE_START_QUNIL_DOWNLOAD
                                statusListener?.invoke(STATE_START_QUNIL_DOWNLOAD, this)
                                // Requires downloader to be set whenever needDownload is true.
                                downloader!!.download(urlData.url, savePath, listener, true)
                            }
                        } else {
                            progress = 100f
                            callback?.onUpdateProgress(100f)
                            callback?.onFinish()
                            reset()
                        }
                    }

                    STATUS_FAIL -> {
                        Log.e("AIGCCustomizeTask", "AIGCCustomizeTask::Error! fun->getAIGCResultSuccess, cause=$result")
                        handler.removeCallbacksAndMessages(null)
                        reportError(-5, result)
                    }

                    STATUS_OTHER_ERROR -> {
                        Log.e(
                            TAG,
                            "AIGCCustomizeTask::Error! fun->getAIGCResultSuccess, cause=$result"
                        )
                        handler.removeCallbacksAndMessages(null)
                        reportError(-8, result)
                    }

                    else -> {
                        Log.d("AIGCCustomizeTask", "AIGCCustomizeTask::getAIGCResultSuccess, result = $result")
                        // Drops any queued poll first so that only one poll is pending, then waits
                        // the current estimate, at least 1000 ms.
                        handler.removeMessages(MSG_POLL_JOB)
                        handler.sendEmptyMessageDelayed(
                            MSG_POLL_JOB,
                            waitTimeMillis.coerceAtLeast(1000)
                        )
                    }
                }
            } else {
                when (body.c) {
                    1100 -> {
                        val cause = when {
                            body.d == null -> "code=${body.c}, d=null, msg=${body.m}"
                            else -> "code=${body.c}, msg=${body.m}"
                        }
                        Log.e(
                            TAG,
                            "AIGCCustomizeTask::Error! fun->getAIGCResultSuccess, cause=$cause"
                        )
                        // -6 is the retried code, so a 1100 reply is polled again up to twice
                        // before the task fails.
                        reportError(-6, cause)
                    }

                    // For these codes the server code itself is passed as the failure code,
                    // instead of a negative task code.
                    1011, 1017, 1032, 1033 -> {
                        reportError(
                            body.c,
                            "picture need reselect"
                        )
                    }

                    else -> {
                        val cause = when {
                            body.d == null -> "code=${body.c}, d=null, msg=${body.m}"
                            else -> "code=${body.c}, msg=${body.m}"
                        }
                        Log.e(
                            TAG,
                            "AIGCCustomizeTask::Error! fun->getAIGCResultSuccess, cause=$cause"
                        )
                        reportError(-8, cause)
                    }
                }
            }
        } else {
            val cause = when {
                response.body() == null -> "body=null, code=${response.code()}, msg=${response.message()}"
                else -> "code=${response.code()}, msg=${response.message()}"
            }
            Log.e(
                TAG,
                "AIGCCustomizeTask::Error! fun->getAIGCResultSuccess, cause=$cause"
            )
            // An empty query body is also a retried -6, handled the same as a network failure in
            // onQueryFailure.
            reportError(-6, cause)
        }
    }

    override fun onQueryFailure(throwable: Throwable) {
        val cause = throwable.message ?: "Unknown"
        Log.e(TAG, "AIGCCustomizeTask::getAIGCResultFailure, cause=$cause")
        reportError(-6, cause)
    }

    override fun onUploadSuccess(response: Response<UploadImageResponse>) {
        if (response?.body() != null) {
            val body = response.body()!!
            if (body.c == 200 && !body.d.isEmpty()) {
                val inputUrlList = body.d
                // Pairing is positional: each URL fills the first entry that still has an empty
                // URL. Entries [(k1,""),(k2,"u"),(k3,"")] with URLs [a,b] become k1→a and k3→b.
                // Extra URLs are dropped, and unfilled entries keep "".
                inputUrlList.forEach { serverUrl ->
                    // each time get an available 【inputUrl】 to pair fileKey
                    for (index in 0..cacheEntries.lastIndex) {
                        if (TextUtils.isEmpty(cacheEntries[index].second)) {
                            val fileKey = cacheEntries[index].first
                            cacheEntries[index] = Pair(fileKey, serverUrl)
                            val cacheData = CacheData(serverUrl, fileKey, System.currentTimeMillis())
                            // Stores the URL with its upload time under the file key, in the
                            // "SP_FACE_FUSION" store.
                            MmkvStore("SP_FACE_FUSION").putString(fileKey, Gson().toJson(cacheData))
                            break
                        }
                    }
                }

                state = STARTED_CUSTOMIZE
                statusListener?.invoke(STARTED_CUSTOMIZE, this)

                callback?.onListsReady(
                    fileKeys,
                    imageFiles.map { it.absolutePath },
                    cacheEntries.map { it.second })
                customizeParam?.apply {
                    // The request gets every entry's URL in list order, including URLs that were
                    // already filled before this upload.
                    imageUrls = cacheEntries.map { it.second }
                }

                customizeParam?.let {
                    // The enqueue is only sent when customizeParam is set; its reply arrives in
                    // onCustomizeSuccess or onCustomizeFailure.
                    service.requestAIGCCustomize(context, userId!!, signKey!!, it)
                }
            } else {
                val cause = when {
                    body.d == null -> "code=${body.c}, body.d(url)=null, msg=${body.m}"
                    else -> "code=${body.c}, msg=${body.m}"
                }
                callback?.onEvent("AIface_loadingPage_upload_failed", cause)
                Log.e(
                    TAG,
                    "AIGCCustomizeTask::Error! fun->uploadFaceImageSuccess, cause= $cause"
                )
                reportError(-2, cause)
            }
        } else {
            val cause = when {
                response == null -> "response=null"
                response.body() == null -> "body=null, code=${response.code()}, msg=${response.message()}"
                else -> "code=${response.code()}, msg=${response.message()}"
            }

            callback?.onEvent("AIface_loadingPage_upload_failed", cause)
            Log.e(TAG, "AIGCCustomizeTask::Error! fun->uploadFaceImageSuccess, case=$cause")
            reportError(-2, cause)
        }
    }

    override fun onUploadFailure(throwable: Throwable) {
        Log.e(TAG, "AIGCCustomizeTask::Error! fun->requestAIGCFailure, throwable = $throwable")
        // Upload timeouts report -4; other upload errors report -2, the code used for upload
        // failures.
        if (throwable is SocketTimeoutException) {
            callback?.onEvent("AIface_loadingPage_upload_failed", "timeout")
            reportError(-4, "timeout")
        } else {
            val msg = throwable.message ?: "Unknown"
            callback?.onEvent("AIface_loadingPage_upload_failed", msg)
            reportError(-2, msg)
        }
    }

    override fun onCancelSuccess(response: Response<CancelResponse>) {
        val body = response.body()
        if (body == null) {
            Log.d(TAG, "AIGCCustomizeTask::cancelAIGC，body=null")
        } else if (body.c == 200) {
            Log.d(TAG, "AIGCCustomizeTask::cancel succeed!")
        } else {
            Log.d(TAG, "AIGCCustomizeTask::body.c=${body.c}, body.m=${body.m}")
        }
        // Ends the task whatever the reply says; reset ignores the call if the task already ended.
        reset()
    }

    override fun onCancelFailure(throwable: Throwable) {
        val cause = throwable.message ?: "Unknown"
        Log.e(TAG, "AIGCCustomizeTask::Error! fun->cancelAIGCFailure, cause=$cause")
        // reportError already resets and clears callback, so the following reset returns at once
        // on the ended state.
        reportError(-10, cause)
        reset()
    }

    fun cancelJob(reason: String) {
        if (!TextUtils.isEmpty(jobId) && !TextUtils.isEmpty(userId)) {
            // The server is only asked to cancel once a job id exists; local cleanup below happens
            // in every case.
            service.cancelAiCustomize(context, userId!!, signKey!!, jobId!!, reason)
        }
        handler.removeCallbacksAndMessages(null)
        // Moves the state only forward, so an already ended task (8) is not pulled back to
        // cancelled (7).
        if (state < STATE_CUSTOMIZE_CANCELED) {
            state = STATE_CUSTOMIZE_CANCELED //request cancel job
            statusListener?.invoke(STATE_CUSTOMIZE_CANCELED, this)
        }
    }

    fun reportError(code: Int, cause: String) {
        // Only -6 (query failures) is retried: retryCount 0 and 1 each queue a poll after 1 s, and
        // the third failure reaches onFailure. Every other code fails at once.
        if (code == -6) {
            if (retryCount < 2) {
                handler.removeMessages(MSG_POLL_JOB)
                handler.sendEmptyMessageDelayed(
                    MSG_POLL_JOB,
                    1000
                )
                retryCount++
            } else {
                handler.removeMessages(MSG_UPDATE_PROGRESS)
                handler.removeMessages(MSG_POLL_JOB)
                callback?.onFailure(code, cause)
                reset()
            }
        } else {
            // Stops both loops before notifying, so no tick or poll runs after onFailure; reset
            // then clears the rest.
            handler.removeMessages(MSG_UPDATE_PROGRESS)
            handler.removeMessages(MSG_POLL_JOB)
            callback?.onFailure(code, cause)
            reset()
        }
    }

    fun reset() {
        // Guard that makes reset idempotent, so callbacks that arrive after the end cannot notify
        // twice or clear state again.
        if (state == STATE_TASK_ENDED) return
        pollCount = 0
        handler.removeCallbacksAndMessages(null)
        // Detaches this task from the server object and drops the client callback, so later
        // replies reach neither.
        service.callback = null
        callback = null
        state = STATE_TASK_ENDED
        statusListener?.invoke(STATE_TASK_ENDED, this)
        cacheEntries.clear()
        imageFiles.clear()
        requestTimeMillis = 0L
    }

}

private const val TAG = "AIGCCustomizeTask"
private const val MSG_UPDATE_PROGRESS = 100
private const val MSG_POLL_JOB = 101

/**
 * State numbers are compared with < and >=, so their order matters: customize started (3) comes
 * before request started (4), download (5), cancelled (7) and ended (8).
 */
private const val STARTED_REQUEST = 4
private const val STARTED_CUSTOMIZE = 3
private const val STATE_START_QUNIL_DOWNLOAD = 5
private const val STATE_CUSTOMIZE_CANCELED = 7
private const val STATE_TASK_ENDED = 8

/**
 * Compared with the jobStatus in query replies; any other value keeps the poll loop going.
 */
const val STATUS_SUCCESS = "success"
const val STATUS_FAIL = "fail"
const val STATUS_OTHER_ERROR = "其他错误"
