/*
 * Pairs the current credit count with an optional list of ICCreditsHistory entries that Gson reads
 * from the JSON key history.
 */
package alledor.generator.aigc.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class CreditsHistoryResource(
    @SerializedName("currentCredits")
    var currentCredits: Int = 0,
    @SerializedName("history")
    var historyList: List<ICCreditsHistory>? = null,
) : Parcelable
