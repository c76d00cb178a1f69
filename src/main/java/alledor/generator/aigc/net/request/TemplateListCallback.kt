/*
 * Parses a template-list response body into TemplateResponse off the main thread and reports the
 * bean, or an error text, through optional lambdas. Parsing runs on the Default dispatcher, and
 * results from it are delivered on Main. Transport failures and HTTP errors call onError directly
 * on the thread running this callback.
 */
package alledor.generator.aigc.net.request

import alledor.generator.aigc.bean.TemplateResponse
import app.util.Logger
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TemplateListCallback(
    private val onError :((String) -> Unit)?,
        private val  manager: CreditsService,
        private val onSuccess:((TemplateResponse)-> Unit)?) : Callback<ResponseBody?> {
    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
        // The text is the throwable's toString, which holds its class name and message.
        onError?.invoke("$t")
    }

    override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
        if (response.isSuccessful && response.code() == 200) {
            // A null body calls neither lambda. Otherwise bytes() reads the whole body on the
            // calling thread and closes it.
            response.body()?.let { responseBody ->
                val responseStr = String(responseBody.bytes(), Charsets.UTF_8)
                Logger.logDebug("loadTemplateListDataViaServer", "responseBody: $responseStr")
                CoroutineScope(Dispatchers.Default)
                    .launch {
                        try {
                            // Gson returns null for empty input, so an empty body makes the code
                            // read throw. That case ends in the catch as "request error", as does
                            // malformed JSON.
                            val responseTemplateBean = Gson().fromJson(responseStr, TemplateResponse::class.java)
                            if (responseTemplateBean.code == 200) {
                                onSuccess?.let {
                                    withContext(Dispatchers.Main) {
                                        it.invoke(responseTemplateBean)
                                    }
                                }
                            } else {
                                // A payload code other than 200 becomes, for example, "code = 500,
                                // msg = <message>".
                                onError?.let { err ->
                                    withContext(Dispatchers.Main) {
                                        err.invoke("code = ${responseTemplateBean.code},  msg = ${responseTemplateBean.message}")
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            onError?.let { err ->
                                withContext(Dispatchers.Main) {
                                    err.invoke("request error")
                                }
                            }
                        }
                    }
            }
        } else {
            // Non-2xx statuses end here, and so do 2xx codes other than 200, such as 204.
            onError?.invoke("code = ${response.code()},  msg = ${response.message()}")
        }
    }
}
