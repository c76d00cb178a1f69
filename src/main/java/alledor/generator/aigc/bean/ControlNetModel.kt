/*
 * Holds an id, a name and an image path that Gson maps from the controlNetId, modelName and
 * simpleImgUrl keys. It is parceled as one int followed by two nullable strings.
 */
package alledor.generator.aigc.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ControlNetModel(
    @SerializedName("controlNetId")
    var id: Int,
    @SerializedName("modelName")
    var name: String?,
    @SerializedName("simpleImgUrl")
    var path: String?
) : Parcelable {


    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ControlNetModel) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (path != other.path) return false

        return true
    }

    /**
     * Starts from id and folds in each string hash with a factor of 31, counting null as 0; id 3
     * with both strings null gives 93, then 2883, which stays consistent with equals over the same
     * three fields.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (path?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ControlNetModel(id=$id, name=$name, path=$path)"
    }

    /**
     * Writes id, name, path; createFromParcel reads them back in this same order, so any change
     * must be made in both places.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeString(path)
    }

    companion object CREATOR : Parcelable.Creator<ControlNetModel> {
        override fun createFromParcel(parcel: Parcel): ControlNetModel {
            return ControlNetModel(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ControlNetModel?> {
            return arrayOfNulls(size)
        }
    }
}
