package aigc.server

import com.cydelor.ai.aigc.AIGCResponse
import com.cydelor.ai.aigc.AIGCResult
import com.cydelor.ai.aigc.CancelResponse
import com.cydelor.ai.aigc.UploadImageResponse
import retrofit2.Response

/**
 * Success methods get the raw Retrofit Response, including error statuses; failure methods get
 * exceptions thrown before any response.
 */
interface AIGCCallback {
    fun onCustomizeFailure(e: Throwable)
    fun onCustomizeSuccess(response: Response<AIGCResponse>)
    fun onUploadSuccess(response: Response<UploadImageResponse>)
    fun onUploadFailure(e: Throwable)
    fun onQuerySuccess(response: Response<AIGCResult>)
    fun onQueryFailure(e: Throwable)
    fun onCancelSuccess(response: Response<CancelResponse>)
    fun onCancelFailure(e: Throwable)
}
