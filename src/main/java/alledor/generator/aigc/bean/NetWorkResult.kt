/*
 * A generic response wrapper that Gson fills from the short JSON keys c, d and m into code, data
 * and msg.
 */
package alledor.generator.aigc.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
data class NetWorkResult<T>(
    @SerializedName("c")
    val code: Int,
    @SerializedName("d")
    val data: T,
    @SerializedName("m")
    val msg: String
): Serializable
