/*
 * Retrofit callback base for NetWorkResult responses that sorts each outcome into five cases: an
 * HTTP error with a body, an HTTP error without one, a success with no body, a success with a
 * payload code other than 200, and a success with data.
 */
package alledor.generator.aigc.net.request

import alledor.generator.aigc.bean.NetWorkResult
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Reads the result and error details of a request without forwarding them.
abstract class NetWorkCallback<T> : Callback<NetWorkResult<T>?> {
    override fun onFailure(call: Call<NetWorkResult<T>?>, t: Throwable) {
        t.message
    }

    override fun onResponse(call: Call<NetWorkResult<T>?>, response: Response<NetWorkResult<T>?>) {
        // The HTTP status is checked first. The payload's own code is only examined once the
        // status is successful.
        if (!response.isSuccessful) {
            val errorBody = response.errorBody()
            if (errorBody != null) {
                try {
                    val byteArray = ByteArray(errorBody.byteStream().available())
                    errorBody.byteStream().read(byteArray)

                    val responseStr =
                        String(byteArray, Charsets.UTF_8)

                    // Parsing with the raw NetWorkResult class leaves data untyped, so only code
                    // and msg are read from an error body.
                    val errorJsonObject: NetWorkResult<*>? =
                        Gson().fromJson(responseStr, NetWorkResult::class.java)

                    errorJsonObject?.code
                    errorJsonObject?.msg
                } catch (e: Exception) {
                    e.message
                }
            } else {
                response.code()
                response.message()
            }
        } else {
            val body = response.body()
            if (body == null) {
                response.code()
                response.message()
            } else {
                // A successful HTTP status can still carry a failing payload, for example code 500
                // with a msg.
                if (body.code != 200) {
                    body.code
                    body.msg
                } else {
                    body.data
                }
            }
        }
    }
}
