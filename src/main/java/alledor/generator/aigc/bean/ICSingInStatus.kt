/*
 * Holds today's sign-in flag, which Gson reads from the key signToday, plus an optional list of
 * ICSingInData records, and parcels both. The list goes inline as a presence marker, a count, and
 * then each entry's own fields, and createFromParcel reads them in that same order.
 */
package alledor.generator.aigc.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class ICSingInStatus(
    @SerializedName("signToday")
    var isCheckedIn: Boolean = false,
    @SerializedName("signDetailList")
    var signDetailList: List<ICSingInData>? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is stored as 1 or 0 and read back with nonzero meaning true.
        parcel.writeInt(if (isCheckedIn) 1 else 0)
        val list = signDetailList
        // Marker 0 keeps a null list apart from an empty one: an empty list is written as marker 1
        // and count 0, so it comes back empty and not null.
        if (list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (signData in list) {
                signData.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ICSingInStatus> {
        override fun createFromParcel(parcel: Parcel): ICSingInStatus {
            return ICSingInStatus(
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) {
                    ArrayList<ICSingInData>().apply {
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            add(ICSingInData.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<ICSingInStatus?> {
            return arrayOfNulls(size)
        }
    }
}
