/*
 * Forwards one URL's download events to its owning task. Each saved file raises pollCount, and
 * once that equals the batch size the task enters state 6, notifies its status listener and
 * callback, then resets.
 */
package aigc.http

import android.util.Log
import app.downloader.ProgressListener
import com.cydelor.ai.aigc.UrlData

class CustomizeDownloadListener(val task: AigcCustomizeTask, val urlData: UrlData) : ProgressListener {

    override fun onStart() {
        task.callback?.onDownloading(urlData.url)
    }

    override fun onResult(result: String?) {
        if (result == null) {
            // A null path counts as a failed save and is reported through onMessage with code -9.
            return onMessage("save failed!")
        }
        task.progress = 100f
        task.callback?.onUpdateProgress(task.progress)
        urlData.savePath = result
        task.callback?.onDownloadComplete(urlData)
        task.pollCount++

        Log.d("AIGCCustomizeTask", "AIGCCustomizeTask::download save path=$result")
        val count = task.pollCount
        // With no batch size set, completion is never signalled here.
        val size = task.customizeParam?.batchSize ?: return
        if (count == size) {
            task.state = 6
            task.statusListener?.invoke(6, task)
            task.callback?.onFinish()
            task.reset()
        }
    }

    override fun onMessage(msg: String?) {
        val message = msg ?: "Unknown"
        Log.e("AIGCCustomizeTask", "AIGCCustomizeTask::Error! fun->downloadVideo, download video failure, msg=$message")
        task.reportError(-9, message)
    }

    override fun onProgress(progress: Int) {
        task.downloadProgress[urlData.url] = progress
        var taskPercentage = 0
        task.downloadProgress.forEach {
            taskPercentage += it.value
        }
        taskPercentage /= task.downloadProgress.size
        // Scales the integer average of all URL percentages into the range above finalProgress, so
        // finalProgress 20 and average 50 give 20 + 80*50/100 = 60.
        val finalPercentage = (100 - task.finalProgress) * taskPercentage.toFloat() / 100f
        task.progress = task.finalProgress + finalPercentage
        task.callback?.onUpdateProgress(task.progress)
    }
}
