/*
 * Carries a set of generation settings that Gson maps to and from JSON by each @SerializedName
 * key, and that Android passes between components as a Parcelable. The constructor defaults supply
 * values for any field left unset. writeToParcel writes every field in constructor order, and the
 * private ParcelCreator rebuilds the object by reading them back by position in that same order.
 * Adding, removing or reordering a field must therefore be done the same way in both places.
 */
package com.cydelor.ai.aigc.customize

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CustomizeParam(
    @SerializedName("action")
    var action: Int = 0,
    @SerializedName("effectType")
    var effectType: Int = -1,
    @SerializedName("prompt")
    var prompt: String = "",
    @SerializedName("negPrompt")
    var negPrompt: String = "",
    @SerializedName("imageUrls")
    var imageUrls: List<String>? = ArrayList(),
    @SerializedName("deNoising")
    var deNoising: Float = 0.8f,
    @SerializedName("cfgScale")
    var cfgScale: Float = 8.0f,
    @SerializedName("maskBlur")
    var maskBlur: Int = 4,
    @SerializedName("seed")
    var seed: Int = 1,
    @SerializedName("steps")
    var steps: Int = 30,
    @SerializedName("width")
    var width: Int = 0,
    @SerializedName("height")
    var height: Int = 0,
    @SerializedName("batchSize")
    var batchSize: Int = 1,
    @SerializedName("sampleIndex")
    var sampleIndex: String = "Euler a",
    @SerializedName("artStyleId")
    var artStyleId: Int = 0,
    @SerializedName("level")
    var level: Int = 0,
    @SerializedName("controlNetId")
    var controlNetId: Int = -1,
    @SerializedName("makeType")
    var makeType: Int = 1
) : Parcelable {
    /**
     * Returns zero flags because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(action)
        writeInt(effectType)
        writeString(prompt)
        writeString(negPrompt)
        // imageUrls may be null; writeStringList records that, and createStringArrayList then
        // returns null, so null survives the round trip.
        writeStringList(imageUrls)
        writeFloat(deNoising)
        writeFloat(cfgScale)
        writeInt(maskBlur)
        writeInt(seed)
        writeInt(steps)
        writeInt(width)
        writeInt(height)
        writeInt(batchSize)
        writeString(sampleIndex)
        writeInt(artStyleId)
        writeInt(level)
        writeInt(controlNetId)
        writeInt(makeType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomizeParam> = ParcelCreator()
    }

    private class ParcelCreator : Parcelable.Creator<CustomizeParam> {
        override fun newArray(size: Int): Array<out CustomizeParam?> = arrayOfNulls(size)
        override fun createFromParcel(parcel: Parcel): CustomizeParam = with(parcel) {
            // Reads go by position: each readString()!! relies on a non-null string having been
            // written at that slot, and a misaligned order shifts every later value.
            CustomizeParam(
                readInt(),
                readInt(),
                readString()!!,
                readString()!!,
                createStringArrayList(),
                readFloat(),
                readFloat(),
                readInt(),
                readInt(),
                readInt(),
                readInt(),
                readInt(),
                readInt(),
                readString()!!,
                readInt(),
                readInt(),
                readInt(),
                readInt()
            )
        }
    }
}
