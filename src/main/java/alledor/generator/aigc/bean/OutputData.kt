/*
 * Holds one output record with an id, a temporary save path, a network path, image content from
 * the JSON key bitmap, and a detect flag, and parcels all five. isIllegal checks three of these
 * fields to flag the record.
 */
package alledor.generator.aigc.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OutputData(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("tempSavePath")
    var tempSavePath: String? = null,
    var networkPath: String? = null,
    @SerializedName("bitmap")
    var imgString: String? = null,
    var detect: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(tempSavePath)
        parcel.writeString(networkPath)
        parcel.writeString(imgString)
        parcel.writeInt(if (detect) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OutputData> {
        override fun createFromParcel(parcel: Parcel): OutputData {
            return OutputData(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<OutputData?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * Returns true only when tempSavePath and imgString are both non-empty and detect is set. For
 * example, a record with both strings but detect false gives false, and a null or empty
 * tempSavePath gives false.
 */
fun OutputData.isIllegal(): Boolean {
    return !this.tempSavePath.isNullOrEmpty() && !this.imgString.isNullOrEmpty() && this.detect;
}
