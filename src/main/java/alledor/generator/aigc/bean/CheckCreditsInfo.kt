/*
 * Wraps a single status integer so it can travel between Android components as a Parcelable;
 * writeToParcel stores only that int and createFromParcel rebuilds the object from it.
 */
package alledor.generator.aigc.bean

import android.os.Parcel
import android.os.Parcelable

data class CheckCreditsInfo(
    var status: Int
) : Parcelable {

    // 实现 Parcelable 接口
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(status)
    }

    // 实现 Parcelable 接口
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CheckCreditsInfo> {
        override fun createFromParcel(parcel: Parcel): CheckCreditsInfo {
            return CheckCreditsInfo(parcel.readInt())
        }

        override fun newArray(size: Int): Array<CheckCreditsInfo?> {
            return arrayOfNulls(size)
        }
    }
}
