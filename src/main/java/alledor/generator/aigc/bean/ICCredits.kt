/*
 * Holds a credit balance that Gson reads from the JSON key currentCredits, and writes it into an
 * Android Parcel as a single int so it can pass between components.
 */
package alledor.generator.aigc.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ICCredits(
    @SerializedName("currentCredits")
    var currentCredits: Int = 0,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(currentCredits)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ICCredits> {
        /**
         * Reads back the one int that writeToParcel wrote.
         */
        override fun createFromParcel(parcel: Parcel): ICCredits {
            return ICCredits(
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ICCredits?> {
            return arrayOfNulls(size)
        }
    }
}
