/*
 * Wraps an ordered set of integer ids, stored under the JSON key c, and writes it into a Parcel by
 * hand. A leading flag separates a null set from a present one, then a count and the ids follow in
 * insertion order.
 */
package alledor.generator.aigc.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.LinkedHashSet

@Keep
data class RecentData(
    @SerializedName("c")
    var resids: LinkedHashSet<Int>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Flag 0 marks a null set; flag 1 is followed by the size and each id, e.g. {5, 2} writes
        // 1, 2, 5, 2.
        if (resids == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(resids!!.size)
            resids!!.forEach {
                parcel.writeInt(it)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecentData> {
        override fun createFromParcel(parcel: Parcel): RecentData {
            // Reads the same layout back; LinkedHashSet keeps the written order, and flag 1 with
            // size 0 yields an empty set, not null.
            var items: LinkedHashSet<Int>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                items = LinkedHashSet(size)
                repeat(size) {
                    items!!.add(parcel.readInt())
                }
            }
            return RecentData(items)
        }

        override fun newArray(size: Int): Array<RecentData?> {
            return arrayOfNulls(size)
        }
    }
}
