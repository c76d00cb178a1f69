/*
 * Adapts the Retrofit credits-history callback to a NetCallback. Transport failures go to onError.
 * Every response goes to onSuccess with the body's data, and an HTTP error or empty body arrives
 * there as null.
 */
package app.credits

import alledor.generator.aigc.bean.CreditsHistoryResource
import alledor.generator.aigc.bean.NetWorkResult
import alledor.generator.aigc.net.request.NetCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 积分历史回调
 */
class CreditsHistoryCallback(private val callback: NetCallback<CreditsHistoryResource?>?) :
    Callback<NetWorkResult<CreditsHistoryResource?>?> {

    override fun onFailure(call: Call<NetWorkResult<CreditsHistoryResource?>?>, t: Throwable) {
        callback?.onError(t)
    }

    override fun onResponse(
        call: Call<NetWorkResult<CreditsHistoryResource?>?>,
        response: Response<NetWorkResult<CreditsHistoryResource?>?>
    ) {
        callback?.onSuccess(response.body()?.data)
    }
}
