/*
 * Describes a sampling method with a name, a numeric id and a default-selection flag. Gson fills
 * these from methodName, methodId and defaultSelected, and the object can be passed as a
 * Parcelable.
 */
package alledor.generator.aigc.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SamplingMethodModel(
    @SerializedName("methodName")
    var name: String?,
    @SerializedName("methodId")
    var id: Int = 0,
    @SerializedName("defaultSelected")
    var selected: Boolean = false,
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(id)
        // selected is written as 1 or 0 and read back as true for any non-zero int; fields are
        // read in the same order: name, id, selected.
        parcel.writeInt(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SamplingMethodModel> {
        override fun createFromParcel(parcel: Parcel): SamplingMethodModel {
            return SamplingMethodModel(
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SamplingMethodModel?> {
            return arrayOfNulls(size)
        }
    }
}
