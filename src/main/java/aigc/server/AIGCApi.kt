/*
 * Declares the Retrofit endpoints for uploading face images and for creating, querying and
 * cancelling a customize task. Each call is a suspend function that returns the raw Response. An
 * HTTP error status therefore arrives as a Response rather than as an exception, and the caller
 * must check isSuccessful itself. Each endpoint takes the same identity headers (cp, version,
 * platform, sign, timeStamp and a user id), which AIGCServer fills in for every call.
 */
package aigc.server

import com.cydelor.ai.facefusion.FaceFusionResponse
import com.cydelor.ai.aigc.AIGCResult
import com.cydelor.ai.facefusion.CancelResponse
import com.cydelor.ai.facefusion.UploadImageResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 *
 * 接取服务的API
 */
interface AIGCApi {
    /**
     * Sends the images as multipart parts. The user id header is spelled userId here, while the
     * three task endpoints spell it userid. This endpoint also takes the ifHttps query instead of
     * ifWise.
     */
    @Multipart
    @POST("/algo/v1/aiGenerate-aigc/multipleUpload")
    suspend fun uploadImages(
        @Header("cp") cp: String,
        @Header("version") version: String,
        @Header("platform") platform: String,
        @Header("sign") sign: String,
        @Header("timeStamp") timeStamp: String,
        @Header("userId") userId: String,
        @Query("ifHttps") ifHttps: Boolean,
        @Part multipartBody: List<MultipartBody.Part>
    ): Response<UploadImageResponse>

    /**
     * The body is an already serialized JSON RequestBody, so the caller decides which fields it
     * holds.
     */
    @Headers("Content-Type: application/json")
    @POST("/algo/v1/faceFusion/aigc/createAiCustomizeTask")
    suspend fun createCustomizeTask(
        @Header("userid") userid: String,
        @Header("timeStamp") timeStamp: String,
        @Header("cp") cp: String,
        @Header("version") version: String,
        @Header("platform") platform: String,
        @Header("sign") sign: String,
        @Query("ifWise") ifWise: Boolean,
        @Body body: RequestBody
    ): Response<FaceFusionResponse>

    /**
     * Uses the same headers and ifWise query as task creation; only the path and the decoded
     * response type differ.
     */
    @Headers("Content-Type: application/json")
    @POST("/algo/v1/faceFusion/aigc/queryAiCustomizeTask")
    suspend fun queryCustomizeTask(
        @Header("userid") userId: String,
        @Header("timeStamp") timeStamp: String,
        @Header("cp") cp: String,
        @Header("version") version: String,
        @Header("platform") platform: String,
        @Header("sign") sign: String,
        @Query("ifWise") ifWise: Boolean,
        @Body body: RequestBody
    ): Response<AIGCResult>

    /**
     * Follows the query endpoint's pattern, with its result decoded as a CancelResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("/algo/v1/faceFusion/aigc/cancelAiCustomizeTask")
    suspend fun cancelCustomizeTask(
        @Header("userid") userId: String,
        @Header("timeStamp") timeStamp: String,
        @Header("cp") cp: String,
        @Header("version") version: String,
        @Header("platform") platform: String,
        @Header("sign") sign: String,
        @Query("ifWise") ifWise: Boolean,
        @Body body: RequestBody
    ): Response<CancelResponse>
}
