/*
 * Carries the current credits, the credits added and an optional CreditsGiftBox read from JSON,
 * with Parcel code generated by @Parcelize.
 */
package alledor.generator.aigc.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class ICCheckIn(
    @SerializedName("currentCredits")
    var currentCredits: Int = 0,
    @SerializedName("increaseCredits")
    var increaseCredits: Int = 0,
    @SerializedName("giftInfo")
    var giftInfo: CreditsGiftBox? = null,
): Parcelable
