/*
 * Holds eight nullable attribution strings and carries them across a Parcel. writeToParcel writes
 * the fields in a fixed order, and the Parcel constructor reads them back in that same order.
 * Adding, removing or reordering a field means changing both methods together. toString joins the
 * fields as comma-separated "name:value" pairs, and unset fields print as "null".
 */
package com.cydelor.moblie.universal_track.bean

import android.os.Parcel
import android.os.Parcelable

class AdjustAttributionBean() : Parcelable{

    var trackerToken: String? = null

    var trackerName: String? = null

    var network: String? = null

    var campaign: String? = null

    var adgroup: String? = null

    var creative: String? = null

    var clickLabel: String? = null

    var adid: String? = null

    override fun toString(): String {
        return StringBuilder().run {
            append("trackerToken:").append(trackerToken)
            append(",trackerName:").append(trackerName)
            append(",network:").append(network)
            append(",campaign:").append(campaign)
            append(",adgroup:").append(adgroup)
            append(",creative:").append(creative)
            append(",clickLabel:").append(clickLabel)
            append(",adid:").append(adid)
            toString()
        }
    }

    /**
     * The write order here must match the read order in the Parcel constructor exactly, or every
     * later field is read into the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(trackerToken)
        parcel.writeString(trackerName)
        parcel.writeString(network)
        parcel.writeString(campaign)
        parcel.writeString(adgroup)
        parcel.writeString(creative)
        parcel.writeString(clickLabel)
        parcel.writeString(adid)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion object CREATOR turns it into the static CREATOR field that Parcelable
     * unmarshalling looks up on the class.
     */
    companion object CREATOR : Parcelable.Creator<AdjustAttributionBean> {
        override fun createFromParcel(parcel: Parcel): AdjustAttributionBean {
            return AdjustAttributionBean(parcel)
        }

        override fun newArray(size: Int): Array<AdjustAttributionBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them, and a field written as null
     * comes back as null.
     */
    constructor(parcel: Parcel) : this() {
        trackerToken = parcel.readString()
        trackerName = parcel.readString()
        network = parcel.readString()
        campaign = parcel.readString()
        adgroup = parcel.readString()
        creative = parcel.readString()
        clickLabel = parcel.readString()
        adid = parcel.readString()
    }
}
