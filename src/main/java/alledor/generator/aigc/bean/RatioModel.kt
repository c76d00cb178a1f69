/*
 * Carries a type string and a path that Gson fills from the JSON key imgUrl, and lets Android pass
 * both as a Parcelable.
 */
package alledor.generator.aigc.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RatioModel(
    @SerializedName("type")
    var type: String?,
    @SerializedName("imgUrl")
    var path: String?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(path)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RatioModel> {
        override fun createFromParcel(parcel: Parcel): RatioModel {
            // Both fields are nullable, so neither read is checked; the order must match
            // writeToParcel: type first, then path.
            return RatioModel(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<RatioModel?> {
            return arrayOfNulls(size)
        }
    }
}
