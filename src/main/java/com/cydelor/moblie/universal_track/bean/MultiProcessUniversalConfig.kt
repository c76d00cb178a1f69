/*
 * Groups an app id, an app name, a per-channel initialization Bundle and a debug flag into a
 * Parcelable. This lets the whole configuration be passed in one object. writeToParcel and the
 * Parcel constructor handle the four fields in the same order. Any change to the field list must
 * be made in both.
 */
package com.cydelor.moblie.universal_track.bean

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

class MultiProcessUniversalConfig() : Parcelable {



    var appId : String? = null
    var appName : String? = null
    var channelInitConfig : Bundle? = null
     var isDebug : Boolean = false


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appId)
        parcel.writeString(appName)
        parcel.writeBundle(channelInitConfig)
        // The Boolean is stored as the byte 1 or 0.
        parcel.writeByte(if (isDebug) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MultiProcessUniversalConfig> {
        override fun createFromParcel(parcel: Parcel): MultiProcessUniversalConfig {
            return MultiProcessUniversalConfig(parcel)
        }

        override fun newArray(size: Int): Array<MultiProcessUniversalConfig?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        appId = parcel.readString()
        appName = parcel.readString()
        channelInitConfig = parcel.readBundle(Bundle::class.java.classLoader)
        // Any non-zero byte reads back as true.
        isDebug = parcel.readByte() != 0.toByte()
    }

}
