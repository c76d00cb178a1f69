package lib.ai.core.callback

import aigc.base.AigcBaseTask
import com.cydelor.ai.aigc.UrlData

/**
 * What an AIGC task reports while it compresses, uploads, waits for, downloads and finishes a job.
 */
interface TaskCallback {
    fun onWaitTimeReady(waitTimeMillis: Long)
    fun onListsReady(fileKeys: List<String>?, imagePaths: List<String>?, imageUrls: List<String>?)
    fun onPairsReady(list: List<String>?, list1: List<String>?)
    fun onFinish()
    fun onDownloadComplete(data: UrlData?)
    fun onEnqueueSuccess(aiFaceTask: AigcBaseTask)
    fun onCompressComplete(list: List<String>?): List<String>?
    fun onProcessSucceed(list: MutableList<UrlData>?)
    fun onCompress()
    fun onFailure(reason: Int, msg: String?)
    fun onEvent(key: String, detail: String? = null)
    fun onUpdateProgress(progress: Float)
    fun onDownloading(url: String?)
}
