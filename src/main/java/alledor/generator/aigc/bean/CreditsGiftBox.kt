/*
 * Carries a product id, a discount type and a singleCredit count read from JSON, and @Parcelize
 * generates its Parcel code.
 */
package alledor.generator.aigc.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class CreditsGiftBox(
    @SerializedName("productId")
    var productId: String? = null,
    @SerializedName("discountType")
    var discountType: Int = 0,
    @SerializedName("singleCredit")
    var singleCredit: Int = 0,
) : Parcelable
