/*
 * Receives the outcome of each AIGCServer request through one success and one failure method per
 * endpoint. A success carries the raw Response, and a failure carries the thrown exception.
 */
package aigc.server

import com.cydelor.ai.facefusion.FaceFusionResponse
import com.cydelor.ai.aigc.AIGCResult
import com.cydelor.ai.facefusion.CancelResponse
import com.cydelor.ai.facefusion.UploadImageResponse
import retrofit2.Response

interface AIGCCallback {
    fun onCustomizeFailure(e: Throwable)
    /**
     * Also called for non-2xx responses, so the implementer should check the status.
     */
    fun onCustomizeSuccess(response: Response<FaceFusionResponse>)
    fun onUploadSuccess(response: Response<UploadImageResponse>)
    fun onUploadFailure(e: Throwable)
    fun onQuerySuccess(response: Response<AIGCResult>)
    fun onQueryFailure(e: Throwable)
    fun onCancelSuccess(response: Response<CancelResponse>)
    fun onCancelFailure(e: Throwable)
}
