/*
 * Pairs a face video path with the rectangle it occupies, and writes to and reads from a Parcel in
 * path-then-rect order.
 */
package com.cydelor.faceanimtool.encoder

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable

data class FaceVideo (var path: String, var rect: Rect) : Parcelable {
    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, copy and the
     * parcel, and is null after unparceling.
     */
    var bitmap: Bitmap? = null

    companion object CREATOR : android.os.Parcelable.Creator<FaceVideo> {
        override fun createFromParcel(parcel: Parcel): FaceVideo {
            val path  = parcel.readString()!!
            val rect = parcel.readParcelable<Rect>(FaceVideo::class.java.classLoader)!!
            return FaceVideo(path, rect)
        }

        override fun newArray(size: Int): Array<FaceVideo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        dest.writeParcelable(rect, flags)
    }
}
