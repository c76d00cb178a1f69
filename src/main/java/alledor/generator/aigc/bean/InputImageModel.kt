/*
 * Pairs a thumbnail URL and a full image URL, which Gson reads from thumbnailImgUrl and
 * modelImgUrl, with a progress value, and parcels all three. @Keep stops shrinking from removing
 * or renaming the class, which Gson's reflective field lookup needs.
 */
package alledor.generator.aigc.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class InputImageModel(
    @SerializedName("thumbnailImgUrl")
    var thumb: String?,
    @SerializedName("modelImgUrl")
    var path: String?,
    var progress: Int = 60,
) : Parcelable {

    /**
     * The order thumb, path, progress must mirror the reads in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(thumb)
        parcel.writeString(path)
        parcel.writeInt(progress)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InputImageModel> {
        override fun createFromParcel(parcel: Parcel): InputImageModel {
            return InputImageModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<InputImageModel?> {
            return arrayOfNulls(size)
        }
    }
}
