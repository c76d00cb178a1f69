/*
 * Holds a prompt's name and text, which Gson fills from the JSON keys name and content. It also
 * lets Android pass the prompt between components as a Parcelable, writing name before content.
 */
package alledor.generator.aigc.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PromptModel(
    @SerializedName("name")
    var name: String?,
    @SerializedName("content")
    var content: String,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PromptModel> {
        override fun createFromParcel(parcel: Parcel): PromptModel {
            // writeToParcel always stores the non-null content second, so the !! on the second
            // read holds for parcels it produced.
            return PromptModel(parcel.readString(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PromptModel?> {
            return arrayOfNulls(size)
        }
    }
}
