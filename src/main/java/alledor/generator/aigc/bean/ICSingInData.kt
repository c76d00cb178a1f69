/*
 * Holds one sign-in record, a date string and the credit it gave, which Gson parses and which
 * ICSingInStatus also nests inside its own parcel.
 */
package alledor.generator.aigc.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ICSingInData(
    @SerializedName("signDate")
    var signDate: String? = null,
    @SerializedName("credit")
    var credit: Int = 0,
) : Parcelable {

    /**
     * Writes signDate and then credit, and ICSingInStatus relies on this exact sequence when it
     * reads each nested entry back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(signDate)
        parcel.writeInt(credit)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ICSingInData> {
        override fun createFromParcel(parcel: Parcel): ICSingInData {
            return ICSingInData(
                parcel.readString(),
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<ICSingInData?> {
            return arrayOfNulls(size)
        }
    }
}
