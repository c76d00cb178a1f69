/*
 * Singleton repository for sign-in status, daily check-in and the current credit balance. Each
 * call first fills the shared api and userId fields if they are unset, then enqueues a Retrofit
 * call and reports to the given NetCallback. The status and check-in calls turn a missing body or
 * non-2xx response into onError(null), while the balance call passes any response to onSuccess. A
 * successful check-in also caches the returned gift discount in DiscountPrefs before the callback
 * runs.
 */
package app.credits

import alledor.generator.aigc.bean.ICCheckIn
import alledor.generator.aigc.bean.ICCredits
import alledor.generator.aigc.bean.ICSingInStatus
import alledor.generator.aigc.bean.NetWorkResult
import android.text.TextUtils
import android.util.Log
import alledor.generator.aigc.net.request.CreditsApi
import alledor.generator.aigc.net.request.NetCallback
import alledor.generator.aigc.net.request.CreditsService
import app.prefs.DiscountPrefs
import app.prefs.UserPrefs
import app.util2.AppContextHolder
import app.util.Logger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 积分与签到数据仓库
 */
object CreditsRepo {
    /**
     * Set once and reused. If CreditsService gives no api, each request below is skipped through
     * the safe call and its callback is never invoked.
     */
    var api: CreditsApi? = null
    /**
     * Read from UserPrefs only while empty. A missing stored id becomes an empty string, so the
     * lookup repeats on the next call until an id exists.
     */
    @JvmField var userId: String? = null

    /** 查询签到状态 */
    @JvmStatic
    fun getSignInStatus(callback: NetCallback<ICSingInStatus?>?) {
        if (api == null) api = CreditsService.Holder.instance.api
        if (TextUtils.isEmpty(userId)) userId = UserPrefs.instance.userId ?: ""

        val param = HashMap<String, Any?>()
        param["uid"] = userId
        param["testTime"] = System.currentTimeMillis()
        Log.e("userid", "getSignInStatus---$userId")

        api?.queryContinueSign(param)?.enqueue(object : Callback<NetWorkResult<ICSingInStatus?>?> {
            override fun onFailure(call: Call<NetWorkResult<ICSingInStatus?>?>, t: Throwable) {
                callback?.onError(t)
                Logger.logError("devtag", "onFailure---$t")
            }

            override fun onResponse(
                call: Call<NetWorkResult<ICSingInStatus?>?>,
                response: Response<NetWorkResult<ICSingInStatus?>?>
            ) {
                // A non-2xx status or a null body reports onError with no Throwable, so callers
                // must accept a null error.
                if (response.body() == null || !response.isSuccessful) {
                    callback?.onError(null)
                    return
                }
                callback?.onSuccess(response.body()?.data)
            }
        })
    }

    /** 执行签到 */
    @JvmStatic
    fun checkIn(callback: NetCallback<ICCheckIn?>?) {
        if (api == null) api = CreditsService.Holder.instance.api
        if (TextUtils.isEmpty(userId)) userId = UserPrefs.instance.userId ?: ""
        Log.e("userid", "signInCredits---$userId")

        val json = JSONObject()
        DiscountPrefs.ensurePrefs()
        // prefs is unwrapped with !!, so ensurePrefs must leave it set or this throws. The vip
        // flag defaults to false when nothing is stored.
        json.put("vip", DiscountPrefs.prefs!!.getBoolean("is_vip", false))
        json.put("uid", userId)
        // The uid and vip flag travel in the JSON body, while testTime goes in the separate
        // parameter map.
        val body: RequestBody = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
        val param = HashMap<String, Any?>()
        param["testTime"] = System.currentTimeMillis()

        api?.continueSignIn(param, body)?.enqueue(object : Callback<NetWorkResult<ICCheckIn?>?> {
            override fun onFailure(call: Call<NetWorkResult<ICCheckIn?>?>, t: Throwable) {
                callback?.onError(t)
            }

            override fun onResponse(
                call: Call<NetWorkResult<ICCheckIn?>?>,
                response: Response<NetWorkResult<ICCheckIn?>?>
            ) {
                if (response.body() == null || !response.isSuccessful) {
                    callback?.onError(null)
                    return
                }
                val checkIn = response.body()?.data
                // 缓存折扣信息
                val giftInfo = checkIn?.giftInfo
                // Discount fields are cached only for a gift with a non-empty productId, stamped
                // with the current time. Type and credit count are written only when present, so
                // earlier stored values for them stay in place otherwise.
                if (giftInfo != null) {
                    val productId = giftInfo.productId
                    if (!TextUtils.isEmpty(productId)) {
                        DiscountPrefs.ensurePrefs()
                        DiscountPrefs.cachedPrefs?.putString("daily_discount_id", productId)
                        DiscountPrefs.ensurePrefs()
                        DiscountPrefs.cachedPrefs?.putLong("daily_discount_time", System.currentTimeMillis())
                        val discountType = giftInfo.discountType
                        if (discountType != null) {
                            DiscountPrefs.ensurePrefs()
                            DiscountPrefs.cachedPrefs?.putInt("daily_discount_type", discountType)
                        }
                        val singleCredit = giftInfo.singleCredit
                        if (singleCredit != null) {
                            DiscountPrefs.ensurePrefs()
                            DiscountPrefs.cachedPrefs?.putInt("daily_discount_credits", singleCredit)
                        }
                    }
                }
                // Runs after the cache writes, and also runs with null when the body carries no
                // data.
                callback?.onSuccess(checkIn)
            }
        })
    }

    /** 同步积分 */
    @JvmStatic
    fun syncCredits(callback: NetCallback<ICCredits?>?) {
        if (api == null) api = CreditsService.Holder.instance.api
        if (TextUtils.isEmpty(userId)) userId = UserPrefs.instance.userId ?: ""
        Log.e("userid", "synCredits---$userId")
        val param = HashMap<String, Any?>()
        param["platform"] = 1
        // cp is this app's package name from AppContextHolder, and platform is sent as the fixed
        // value 1.
        param["cp"] = AppContextHolder.getAppContext().packageName
        param["uid"] = userId
        api?.getCurrentProperty(param)?.enqueue(object : Callback<NetWorkResult<ICCredits?>?> {
            override fun onFailure(call: Call<NetWorkResult<ICCredits?>?>, t: Throwable) {
                callback?.onError(t)
            }

            override fun onResponse(
                call: Call<NetWorkResult<ICCredits?>?>,
                response: Response<NetWorkResult<ICCredits?>?>
            ) {
                // Unlike the other two calls, there is no status or body check, so an HTTP error
                // or empty body reaches onSuccess as null.
                callback?.onSuccess(response.body()?.data)
            }
        })
    }
}
