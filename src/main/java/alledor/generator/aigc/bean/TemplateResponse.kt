/*
 * Maps the short JSON keys c, m and d to code, message and a nullable template list.
 */
package alledor.generator.aigc.bean

import com.google.gson.annotations.SerializedName

data class TemplateResponse(
    @SerializedName("c")
    override var code: Int,
    @SerializedName("m")
    override var message: String?,
    @SerializedName("d")
    var data: List<TemplateItem>?
) : Response() {
    override fun toString(): String {
        return "TemplateResponse(code=$code, message=$message, data=$data)"
    }
}
