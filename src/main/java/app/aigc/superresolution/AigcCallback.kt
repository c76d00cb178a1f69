package app.aigc.superresolution

import com.cydelor.ai.aigc.UrlData

/**
 * onItemDownloaded receives one downloaded item; onSucceed receives the processed list.
 */
interface AigcCallback {
    fun onSucceed(list: MutableList<UrlData>?)

    fun onFailure(code: Int, msg: String?)

    fun onProgress(progress: Float)

    fun onItemDownloaded(data: UrlData?)
}
