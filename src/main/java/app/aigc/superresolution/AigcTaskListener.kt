/*
 * Adapts the library's TaskCallback to AigcCallback. Only four events reach the wrapped callback:
 * a finished item download, final success, failure and progress. The other events are only logged,
 * or are ignored entirely. A null callback still gets every event logged but forwards nothing.
 */
package app.aigc.superresolution

import android.util.Log
import com.cydelor.ai.aigc.UrlData
import lib.ai.core.callback.TaskCallback
import aigc.base.AigcBaseTask

/**
 * Each forward uses a safe call, so a null callback is allowed.
 */
class AigcTaskListener(val callback: AigcCallback?) : TaskCallback {
    override fun onWaitTimeReady(waitTimeMillis: Long) {

    }

    /**
     * Wait time, list and pair events have empty bodies and are neither logged nor forwarded.
     */
    override fun onListsReady(fileKeys: List<String>?, imagePaths: List<String>?, imageUrls: List<String>?) {

    }

    override fun onPairsReady(list: List<String>?, list1: List<String>?) {

    }

    override fun onFinish() {
        Log.d(TAG, "onFinish")
    }

    override fun onDownloadComplete(data: UrlData?) {
        Log.d(TAG, "onDownloadComplete: ${data?.savePath}")
        callback?.onItemDownloaded(data)
    }

    override fun onEnqueueSuccess(aiFaceTask: AigcBaseTask) {
        Log.d(TAG, "onEnqueueSuccess")
    }

    /**
     * Returns null whatever list it is given.
     */
    override fun onCompressComplete(list: List<String>?): List<String>? {
        Log.d(TAG, "onCompressComplete")
        return null
    }

    override fun onProcessSucceed(list: MutableList<UrlData>?) {
        Log.d(TAG, "onProcessSucceed")
        callback?.onSucceed(list)
    }

    override fun onCompress() {
        Log.d(TAG, "onCompress")
    }

    override fun onFailure(reason: Int, msg: String?) {
        Log.d(TAG, "onFailure: reason: $reason, msg: $msg")
        callback?.onFailure(reason, msg)
    }

    override fun onEvent(key: String, detail: String?) {
        Log.d(TAG, "onEvent")
    }

    override fun onUpdateProgress(progress: Float) {
        Log.d(TAG, "onUpdateProgress: $progress")
        callback?.onProgress(progress)
    }

    override fun onDownloading(url: String?) {
        Log.d(TAG, "onDownloading: $url")
    }

    companion object {
        /**
         * Shared log tag for every message this listener writes.
         */
        private const val TAG = "AigcCustomizeManager"
    }
}
