/*
 * Holds one credit history entry as Gson parses it, and copies it to and from an Android Parcel
 * field by field.
 */
package alledor.generator.aigc.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ICCreditsHistory(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("date")
    var date: String? = null,
    @SerializedName("creditsQuantity")
    var creditsQuantity: Int = 0,
    @SerializedName("type")
    var type: Int = 1
) : Parcelable {

    /**
     * The write order title, date, creditsQuantity, type must match the read order in
     * createFromParcel, because a Parcel stores values by position, not by name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(date)
        parcel.writeInt(creditsQuantity)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ICCreditsHistory> {
        /**
         * A null title or date survives the round trip, since writeString and readString both
         * carry null.
         */
        override fun createFromParcel(parcel: Parcel): ICCreditsHistory {
            return ICCreditsHistory(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ICCreditsHistory?> {
            return arrayOfNulls(size)
        }
    }
}
