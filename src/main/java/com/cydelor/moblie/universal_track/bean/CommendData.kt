/*
 * Carries a command string and an optional Bundle of parameters as a Parcelable. The class is open
 * so subclasses can reuse it. The string is written before the Bundle, and the Parcel constructor
 * reads them in that same order.
 */
package com.cydelor.moblie.universal_track.bean

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

open class CommendData() : Parcelable{

    var exeCommend : String? = null
    var commendData : Bundle? = null

    constructor(parcel: Parcel) : this() {
        exeCommend = parcel.readString()
        // The class loader is passed to the Bundle so it can resolve the classes of the values it
        // holds when they are unmarshalled.
        commendData = parcel.readBundle(Bundle::class.java.classLoader)
    }

    override fun toString(): String {
        return StringBuilder().run {
            append("commend : ")
            append(exeCommend)
            append(",")
            // When commendData is null the " params : " section is left out entirely. Each entry
            // ends with a comma, so a non-empty bundle leaves a trailing comma.
            commendData?.apply {
                append(" params : ")
                for (fileName in keySet()) {
                    append(" $fileName : ")
                    append(get(fileName))
                    append(",")
                }
            }
            toString()
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(exeCommend)
        parcel.writeBundle(commendData)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommendData> {
        override fun createFromParcel(parcel: Parcel): CommendData {
            return CommendData(parcel)
        }

        override fun newArray(size: Int): Array<CommendData?> {
            return arrayOfNulls(size)
        }
    }
}
