/*
 * Holds prompt, art-style and sampling settings as fields whose JSON keys Gson maps through
 * @SerializedName, and packs them into an Android Parcel by hand so the object can be passed
 * between components.
 */
package alledor.generator.aigc.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CreateTabConfig(

    @SerializedName("prompt")
    var prompt: String = "",
    @SerializedName("negtivePrompt")
    var negtivePrompt: String = "",
    @SerializedName("selectedArtStyleId")
    var selectedArtStyleId: Int = 0,

    @SerializedName("samplingMethod")
    var samplingMethod: String,
    @SerializedName("samplingStep")
    var samplingStep: Int,
    @SerializedName("cfgScale")
    var cfgScale: Float,

    @SerializedName("outputImgRatio")
    var outputImgRatio: String? = null,
): Parcelable {
    override fun describeContents() = 0
    /**
     * Field order here is the parcel format: CREATOR reads the same types in the same order, so
     * reordering one side alone shifts values into the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(prompt)
        out.writeString(negtivePrompt)
        out.writeInt(selectedArtStyleId)
        out.writeString(samplingMethod)
        out.writeInt(samplingStep)
        out.writeFloat(cfgScale)
        out.writeString(outputImgRatio)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CreateTabConfig> {
            // The three required strings are asserted non-null, while outputImgRatio is read as it
            // is and may be null.
            override fun createFromParcel(`in`: Parcel) = CreateTabConfig(
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readInt(),
                `in`.readString()!!,
                `in`.readInt(),
                `in`.readFloat(),
                `in`.readString(),
            )
            override fun newArray(size: Int) = arrayOfNulls<CreateTabConfig>(size)
        }
    }
}
