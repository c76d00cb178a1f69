/*
 * Holds an ordered, duplicate-free set of integer ids that Gson reads from the JSON key a. It
 * parcels the set behind a presence flag so that a null set survives the round trip, and
 * createFromParcel undoes writeToParcel step for step.
 */
package alledor.generator.aigc.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CollectData(
    @SerializedName("a")
    var resids: LinkedHashSet<Int>?
) : Parcelable {

    // 实现 Parcelable 接口
    override fun writeToParcel(out: Parcel, flags: Int) {
        // An empty but non-null set writes 1 and then size 0, which reads back as an empty set
        // rather than null; a set of 4 and 9 writes 1, 2, 4, 9.
        if (resids == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(resids!!.size)
            for (id in resids!!) {
                out.writeInt(id)
            }
        }
    }

    // 实现 Parcelable 接口
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CollectData> {
        override fun createFromParcel(parcel: Parcel): CollectData {
            // A leading 0 marks a null set; otherwise the size follows, then the ids
            return CollectData(
                if (parcel.readInt() == 0) null
                else {
                    val size = parcel.readInt()
                    LinkedHashSet<Int>(size).apply {
                        for (i in 0 until size) {
                            add(parcel.readInt())
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<CollectData?> {
            return arrayOfNulls(size)
        }
    }
}
