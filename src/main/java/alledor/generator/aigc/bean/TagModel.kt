/*
 * Pairs a tag name with its list of prompt strings, which Gson fills from name and promptList. The
 * tag can also be passed between components as a Parcelable.
 */
package alledor.generator.aigc.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TagModel(
    @SerializedName("name")
    var name: String?,
    @SerializedName("promptList")
    var tagPrompts: List<String>?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeStringList(tagPrompts)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TagModel> {
        override fun createFromParcel(parcel: Parcel): TagModel {
            // A null tagPrompts is written as null and comes back null; a present list returns as
            // an ArrayList with the same strings in the same order.
            return TagModel(parcel.readString(), parcel.createStringArrayList())
        }

        override fun newArray(size: Int): Array<TagModel?> {
            return arrayOfNulls(size)
        }
    }
}
