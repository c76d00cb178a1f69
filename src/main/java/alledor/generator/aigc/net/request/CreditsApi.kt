/*
 * Retrofit service declarations for the billing, credits, sign-in, download, config and
 * super-resolution endpoints. Each method only builds a Call, which the caller must execute or
 * enqueue; most replies are parsed into NetWorkResult. Paths that begin with "/" resolve against
 * the host root and ignore any path in the base URL, while the rest resolve relative to the base
 * URL. Several paths carry fixed cp and platform query values, and QueryMap entries are appended
 * after them.
 */
package alledor.generator.aigc.net.request

import alledor.generator.aigc.bean.CheckCreditsInfo
import alledor.generator.aigc.bean.CreateModel
import alledor.generator.aigc.bean.CreditsHistoryResource
import alledor.generator.aigc.bean.ICCheckIn
import alledor.generator.aigc.bean.ICCredits
import alledor.generator.aigc.bean.ICSingInStatus
import alledor.generator.aigc.bean.NetWorkResult
import alledor.generator.aigc.bean.RequestCreditsGrantInfo
import alledor.generator.aigc.bean.SuperResolutionInfo
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Retrofit rejects wildcard parameter types, and without this Kotlin would compile the Map<String,
 * Any?> parameters with wildcards.
 */
@JvmSuppressWildcards
interface CreditsApi {

    /**
     * The fixed cp and platform values in the path are sent together with every params entry.
     */
    @GET("/billing/property/userMapping?cp=alledor.generator.aigc&platform=1")
    fun getUserMapping(@QueryMap params: Map<String, String>): Call<NetWorkResult<Any?>?>

    /**
     * The caller builds the full request body, including its content type.
     */
    @POST("/billing/property/issuePrivilege?cp=alledor.generator.aigc&platform=1")
    fun issuePrivilege(@Body any: RequestBody): Call<NetWorkResult<RequestCreditsGrantInfo?>?>


    //credit apis

    @GET("billing/property/getPropertyList")
    fun getPropertyList(@QueryMap params: Map<String, Any?>): Call<NetWorkResult<CreditsHistoryResource?>?>

    /**
     * This relative path has no fixed query values, so every query parameter comes from params.
     */
    @GET("billing/property/getCurrentProperty")
    fun getCurrentProperty(@QueryMap params: Map<String, Any?>): Call<NetWorkResult<ICCredits?>?>

    /** 查询订单状态。*/
    @GET("/billing/property/queryOrderStatus?cp=alledor.generator.aigc&platform=1")
    fun queryOrderStatus(@QueryMap params: Map<String, String> ): Call<NetWorkResult<CheckCreditsInfo?>?>


    //sign in apis
    @GET("billing/property/queryContinueSign?cp=alledor.generator.aigc&platform=1")
    fun queryContinueSign(@QueryMap params: Map<String, Any?>): Call<NetWorkResult<ICSingInStatus?>?>

    /**
     * The request sends both query parameters and a body.
     */
    @POST("billing/property/continueSignIn?cp=alledor.generator.aigc&platform=1")
    fun continueSignIn(@QueryMap params: Map<String, Any?>, @Body any: RequestBody): Call<NetWorkResult<ICCheckIn?>?>


    //download
    @GET
    @Streaming
    fun downloadFile(@Url fileUrl: String): Call<ResponseBody>

    @GET
    fun downloadRaw(@Url fileUrl: String): Call<ResponseBody>


    /**common config*/
    @GET("common/aiGenerator/getCommonConfig")
    fun getCommonConfig(@QueryMap params: Map<String, String>): Call<NetWorkResult<CreateModel>>

    /**
     * The reply is returned as a raw ResponseBody, and the caller parses it.
     */
    @GET("common/aiGenerator/getHomeConfig")
    fun getHomeConfig(@Query("cp") cp: String, @Query("version") version: String, @Query("platform") platform: String): Call<ResponseBody>


    //超分接口

    @POST("algo/v1/faceFusion/aigc/createSuperResolution")
    fun createSuperResolution(
        @HeaderMap headers: Map<String, Any>,
        @Body body: RequestBody
    ): Call<NetWorkResult<SuperResolutionInfo>>


    /**
     * The caller supplies the headers on each call; the request shape matches
     * createSuperResolution.
     */
    @POST("algo/v1/faceFusion/aigc/querySuperResolution")
    fun querySuperResolution(
        @HeaderMap headers: Map<String, Any>,
        @Body body: RequestBody
    ): Call<NetWorkResult<SuperResolutionInfo>>


    /**
     * The result only reports whether the cancel succeeded.
     */
    @POST("algo/v1/faceFusion/aigc/cancelSuperResolution")
    fun cancelSuperResolution(
        @HeaderMap headers: Map<String, Any>,
        @Body body: RequestBody
    ): Call<NetWorkResult<Boolean>>

}
