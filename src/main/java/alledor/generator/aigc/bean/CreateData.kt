/*
 * Holds the parameters of one generation request. It is a mutable data class that Gson maps to and
 * from JSON through the serialized names, and Android can pass it between components as a
 * Parcelable. writeToParcel writes the twenty-one fields in declaration order, and CREATOR reads
 * them back in that same order with matching read calls, so the two lists must change together.
 * Every field has a default, so an instance can be built empty and filled in later.
 */
package alledor.generator.aigc.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CreateData(
    @SerializedName("action") var action : Int = 0,
    @SerializedName("effectType") var effectType : Int = 0,

    @SerializedName("prompt") var prompt : String? = null,
    @SerializedName("negPrompt") var negPrompt: String? = null,
    @SerializedName("qualityPrompt") var qualityPrompt : String? = null,

    @SerializedName("imageUrls") var imageUrls : List<String>? = null,

    @SerializedName("deNoising") var deNoising: Float = 0.5f,
    @SerializedName("cfgScale") var cfgScale: Float = 8.0f,
    @SerializedName("maskBlur") var maskBlur: Int = 4,
    @SerializedName("seed") var seed: Int = -1,
    @SerializedName("steps") var steps: Int = 30,
    @SerializedName("width") var width: Int = 4,
    @SerializedName("height") var height: Int = 4,
    @SerializedName("batchSize") var batchSize: Int = 4,
    @SerializedName("sampleIndex") var sampleIndex: String? = "Euler a",

    @SerializedName("artStyleId") var artStyleId : Int = 0,
    @SerializedName("artStyleName") var artStyleName : String? = null,

    @SerializedName("makeType") var makeType : Int = 1,
    @SerializedName("level") var level : Int = 0,
    @SerializedName("controlNetId") var controlNetId : Int = 0,

    @SerializedName("savePath") var savePath : String? = null

) : Parcelable {

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which Android's Parcelable machinery
         * needs when it looks the creator up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CreateData> = object : Parcelable.Creator<CreateData> {
            override fun createFromParcel(parcel: Parcel): CreateData {
                // The arguments are positional, so each read must sit at the same index as its
                // matching write in writeToParcel. Swapping two Int fields such as width and
                // height would still compile and silently exchange their values.
                return CreateData(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()
                )
            }

            // Returns an all-null array of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<CreateData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Zero declares that the parcel carries no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The flags are ignored, and every field is written unconditionally in the order the
     * constructor expects.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(action)
        out.writeInt(effectType)
        out.writeString(prompt)
        out.writeString(negPrompt)
        out.writeString(qualityPrompt)
        // A null list is written as length -1 and read back as null, while a non-null list returns
        // as a new ArrayList.
        out.writeStringList(imageUrls)
        out.writeFloat(deNoising)
        out.writeFloat(cfgScale)
        out.writeInt(maskBlur)
        out.writeInt(seed)
        out.writeInt(steps)
        out.writeInt(width)
        out.writeInt(height)
        out.writeInt(batchSize)
        out.writeString(sampleIndex)
        out.writeInt(artStyleId)
        out.writeString(artStyleName)
        out.writeInt(makeType)
        out.writeInt(level)
        out.writeInt(controlNetId)
        out.writeString(savePath)
    }
}
