/*
 * Describes one template that Gson fills from JSON, that moves between Android components as a
 * Parcelable, and that a multi-type list adapter shows through itemType. Identity rests only on
 * templateId. The parcel write and read keep one fixed field order, with an int flag before the
 * optional CreateTabConfig.
 */
package alledor.generator.aigc.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import com.chad.library.adapter.base.entity.MultiItemEntity

import app.config.AppConfig

data class TemplateItem(
    @SerializedName("templateId")
    var templateId: Int = 0,

    @SerializedName("previewImgUrl")
    var previewImgUrl: String? = null,

    @SerializedName("detailPageImgUrl")
    var detailPageImgUrl: String? = null,

    @SerializedName("chargeLevel")
    var chargeLevel: String? = "1",

    @SerializedName("designerName")
    var designerName: String? = null,

    @SerializedName("designerInsHeadImg")
    var designerInsHeadImg: String? = null,

    @SerializedName("designerInsAddress")
    var designerInsAddress: String? = null,

    @SerializedName("templateRatio")
    var templateRatio: String? = "9:16",

    @SerializedName("seed")
    var seed: String? = "-1",

    var createTabConfig: CreateTabConfig? = null
) : Parcelable, MultiItemEntity {

    /**
     * Not a constructor property, so it is left out of the parcel and comes back as 0 after
     * unparceling.
     */
    override var itemType = 0

    /**
     * Falls back to AppConfig.ASPECT_PORTRAIT when there are fewer than two parts or either part
     * does not parse as a number; for example, "9:16" gives 16 / 9 ≈ 1.78.
     */
    fun getCalcVideoRatio(): Float {
        var ratio = AppConfig.ASPECT_PORTRAIT
        // templateRatio is "width:height"; the result is height / width
        templateRatio!!.split(":").run {
            if (size < 2) return@run
            val spend = this[0].toFloatOrNull() ?: return@run
            val per = this[1].toFloatOrNull() ?: return@run
            ratio = per / spend
        }
        return ratio
    }

    /**
     * Compares chargeLevel with each constant's value; null or any unmatched string maps to Free.
     */
    fun getChargeType(): ChargeLevel {
        return when (chargeLevel) {
            ChargeLevel.AdLock.value -> {
                ChargeLevel.AdLock
            }
            ChargeLevel.CredLock.value -> {
                ChargeLevel.CredLock
            }
            ChargeLevel.SubsLock.value -> {
                ChargeLevel.SubsLock
            }
            else -> {
                ChargeLevel.Free
            }
        }
    }

    /**
     * Only templateId and the runtime class decide equality, so two copies of a template with
     * different URLs or charge levels still count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as TemplateItem
        return (templateId == other.templateId)
    }

    /**
     * Matches equals, since equal items share a templateId.
     */
    override fun hashCode(): Int {
        return templateId
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(templateId)
        out.writeString(previewImgUrl)
        out.writeString(detailPageImgUrl)
        out.writeString(chargeLevel)
        out.writeString(designerName)
        out.writeString(designerInsHeadImg)
        out.writeString(designerInsAddress)
        out.writeString(templateRatio)
        out.writeString(seed)
        // Copied to a local so the null check smart-casts the mutable property.
        val createTab = createTabConfig
        // 0 marks an absent config and 1 a present one; createFromParcel reads this flag before
        // deciding whether to read a config.
        if (createTab == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            createTab.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TemplateItem> {
        override fun createFromParcel(parcel: Parcel): TemplateItem {
            // Values are read in the same order writeToParcel writes them; any change in order
            // would shift every later field.
            return TemplateItem(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().run {
                    when (this) {
                        0 -> {
                            null
                        }
                        else -> {
                            CreateTabConfig.CREATOR.createFromParcel(parcel)
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<TemplateItem?> {
            return arrayOfNulls(size)
        }
    }
}
