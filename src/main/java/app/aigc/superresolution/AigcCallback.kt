package app.aigc.superresolution

import com.cydelor.ai.aigc.UrlData

/**
 * onSuccess2 receives one downloaded item; onSucceed receives the processed list.
 */
interface AigcCallback {
    fun onSucceed(list: MutableList<UrlData>?)

    fun onFailure(code: Int, msg: String?)

    fun onProgress(progress: Float)

    fun onSuccess2(data: UrlData?)
}
