/*
 * Carries one purchase's order details and writes them to and reads them from a Parcel, so they
 * can pass between Android components. writeToParcel and the Parcel constructor must handle the
 * fields in the same order and with the same types, and CREATOR calls that constructor when a
 * Parcel is read back.
 */
package alledor.generator.aigc.suscribe

import android.os.Parcel
import android.os.Parcelable

data class UploadOrderInfo(
    val orderId: String,
    val productId: String,
    val price: String,
    val productNum: Int,
    val currency: String,
    val ifBuyOut: Boolean,
    val purchaseTime: Long,
    val purchaseToken: String,
    val token: String,
    val revenue: String,
    val quantity: String,
    val idfa: String?,
    val firebaseid: String?,
    val afid: String?,
) : Parcelable {
    /**
     * Reads fields in the exact order that writeToParcel writes them; each !! throws if a null
     * reaches a non-null field, while the last three fields may be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
        parcel.writeString(productId)
        parcel.writeString(price)
        parcel.writeInt(productNum)
        parcel.writeString(currency)
        // Stored as an int, 1 for true and 0 for false, and read back as != 0.
        parcel.writeInt(if (ifBuyOut) 1 else 0)
        parcel.writeLong(purchaseTime)
        parcel.writeString(purchaseToken)
        parcel.writeString(token)
        parcel.writeString(revenue)
        parcel.writeString(quantity)
        parcel.writeString(idfa)
        parcel.writeString(firebaseid)
        parcel.writeString(afid)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR field to rebuild instances; newArray returns a null-filled
     * array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<UploadOrderInfo> {
        override fun createFromParcel(parcel: Parcel): UploadOrderInfo {
            return UploadOrderInfo(parcel)
        }

        override fun newArray(size: Int): Array<UploadOrderInfo?> {
            return arrayOfNulls(size)
        }
    }
}
