/*
 * Holds one art style that Gson reads from the styleName, styleId, styleImg and chargeLevel keys.
 * It is passed between Android components as a Parcelable by writing and reading its four fields
 * in one fixed order.
 */
package alledor.generator.aigc.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * If chargeLevel is missing, it takes the Free level's string value parsed as an Int, which is 1.
 */
@Keep
data class ArtStyleModel(
    @SerializedName("styleName")
    var name: String?,
    @SerializedName("styleId")
    var id: Int = 0,
    @SerializedName("styleImg")
    var path: String?,
    @SerializedName("chargeLevel")
    var chargeLevel: Int = ChargeLevel.Free.value.toInt()
) : Parcelable {


    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArtStyleModel) return false

        if (name != other.name) return false
        if (id != other.id) return false
        if (path != other.path) return false
        if (chargeLevel != other.chargeLevel) return false

        return true
    }

    /**
     * Hashes the same four fields that equals compares, counting null strings as 0; for example, a
     * null name, id 2, a null path and level 1 give 2, then 62, then 1923.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + id
        result = 31 * result + (path?.hashCode() ?: 0)
        result = 31 * result + chargeLevel
        return result
    }

    override fun toString(): String {
        return "ArtStyleModel(name=$name, id=$id, path=$path, chargeLevel=$chargeLevel)"
    }

    /**
     * The write order must match the reads in createFromParcel: name, id, path, then chargeLevel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeInt(id)
        out.writeString(path)
        out.writeInt(chargeLevel)
    }

    companion object CREATOR : Parcelable.Creator<ArtStyleModel> {
        override fun createFromParcel(parcel: Parcel): ArtStyleModel {
            return ArtStyleModel(
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ArtStyleModel?> {
            return arrayOfNulls(size)
        }
    }
}
