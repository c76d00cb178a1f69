/*
 * Holds a job's result image URLs, an async flag, the job id, status, reason and a wait time. Gson
 * fills these from JSON, and the object can be passed between components as a Parcelable; both
 * parcel methods use the same field order.
 */
package alledor.generator.aigc.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SuperResolutionInfo(
    @SerializedName("imageUrls")
    var imageUrls: List<String>? = null,
    @SerializedName("async")
    var async: Boolean,
    @SerializedName("jobId")
    var jobId: String,
    @SerializedName("jobStatus")
    var jobStatus: String,
    @SerializedName("jobReason")
    var jobReason: String? = "",
    @SerializedName("waitTime")
    var waitTime: Int,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeStringList stores a null list as null and createStringArrayList returns null for
        // it, so a missing imageUrls survives the round trip.
        parcel.writeStringList(imageUrls)
        parcel.writeInt(if (async) 1 else 0)
        parcel.writeString(jobId)
        parcel.writeString(jobStatus)
        parcel.writeString(jobReason)
        parcel.writeInt(waitTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SuperResolutionInfo> {
        override fun createFromParcel(parcel: Parcel): SuperResolutionInfo {
            // jobId and jobStatus are non-null when written, so the !! reads hold; jobReason may
            // be null and is read without a check.
            return SuperResolutionInfo(
                parcel.createStringArrayList(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SuperResolutionInfo?> {
            return arrayOfNulls(size)
        }
    }
}
