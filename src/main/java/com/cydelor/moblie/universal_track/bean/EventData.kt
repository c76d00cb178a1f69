/*
 * Describes an event: a key, an optional integer type and an optional Bundle payload, all carried
 * across a Parcel. The parcel order is dataType, then eventData, then eventKey, which differs from
 * the declaration order. The Parcel constructor must keep that order.
 */
package com.cydelor.moblie.universal_track.bean

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

open class EventData() : Parcelable{

    var eventKey : String? = null
    var dataType : Int? = null
    var eventData : Bundle? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue is used because dataType is a nullable Int. It records a type tag, so null
        // survives the round trip.
        parcel.writeValue(dataType)
        parcel.writeBundle(eventData)
        parcel.writeString(eventKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return StringBuilder().run {
            append("dataType : ")
            append(dataType.toString())
            append(",")
            append(" eventKey : ")
            append(eventKey)
            append(",")
            // A null payload prints only the type and key; a null dataType prints as "null".
            eventData?.apply {
                for (fileName in keySet()) {
                    append(" $fileName : ")
                    append(get(fileName))
                    append(",")
                }
            }
            toString()
        }
    }

    companion object CREATOR : Parcelable.Creator<EventData> {
        override fun createFromParcel(parcel: Parcel): EventData {
            return EventData(parcel)
        }

        override fun newArray(size: Int): Array<EventData?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        // The safe cast yields null when null was written, instead of throwing.
        dataType = parcel.readValue(Int::class.java.classLoader) as? Int
        eventData = parcel.readBundle(Bundle::class.java.classLoader)
        eventKey = parcel.readString()
    }
}
