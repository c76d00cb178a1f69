/*
 * Holds a single boolean, issueCredit, and lets Android pass it between components as a
 * Parcelable.
 */
package alledor.generator.aigc.bean

import android.os.Parcel
import android.os.Parcelable

data class RequestCreditsGrantInfo(
    val issueCredit: Boolean,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stored as 1 or 0, and createFromParcel treats any non-zero int as true, so the value
        // survives the round trip.
        parcel.writeInt(if (issueCredit) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RequestCreditsGrantInfo> {

        override fun createFromParcel(parcel: Parcel): RequestCreditsGrantInfo {
            return RequestCreditsGrantInfo(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<RequestCreditsGrantInfo?> {
            return arrayOfNulls(size)
        }
    }

}
