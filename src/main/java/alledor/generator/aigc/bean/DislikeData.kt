/*
 * Holds ids under the JSON key b in a LinkedHashSet, which drops duplicates and keeps insertion
 * order.
 */
package alledor.generator.aigc.bean

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class DislikeData(
  @SerializedName("b")
  var resids: LinkedHashSet<Int>?
) : Parcelable
