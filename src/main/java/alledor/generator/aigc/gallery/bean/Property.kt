/*
 * Holds six gallery settings that Gson fills from the JSON keys named in the SerializedName
 * annotations, and that travel between Android components as a Parcelable. The CREATOR rebuilds an
 * instance from defaults, then overwrites every field in the same order writeToParcel writes them:
 * three booleans, type, a boolean, then tabMode. equals and hashCode both cover all six fields, so
 * two instances with the same settings compare equal.
 */
package alledor.generator.aigc.gallery.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class Property(
    @SerializedName("enableRecentLayout")
    var recentLayoutEnabled: Boolean = true,
    @SerializedName("enableShowItemForeground")
    var foregroundEnabled: Boolean = false,
    @SerializedName( "enableCamera")
    var cameraEnabled: Boolean = false,
    @SerializedName("type")
    var type: Int = 1,
    @SerializedName("preferVideo")
    var preferVideo: Boolean = false,
    @SerializedName("preferTabMode")
    var tabMode: Int = 2
) : Parcelable {
    init {
        ArrayList<Any>()
    }

    companion object CREATOR : Parcelable.Creator<Property> {
        override fun createFromParcel(parcel: Parcel): Property {
            // Every default is overwritten below, so the constructor defaults never affect a
            // parcel round trip.
            val spec = Property()
            // Reads must follow writeToParcel's order exactly; any int other than 0 becomes false.
            spec.recentLayoutEnabled = parcel.readInt() == 0
            spec.foregroundEnabled = parcel.readInt() == 0
            spec.cameraEnabled = parcel.readInt() == 0
            spec.type = parcel.readInt()
            spec.preferVideo = parcel.readInt() == 0
            spec.tabMode = parcel.readInt()
            return spec
        }

        override fun newArray(size: Int): Array<Property?> {
            return arrayOfNulls(size)
        }
    }

    // Booleans are written inverted (0 means true) and read back the same way.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (!recentLayoutEnabled) 1 else 0)
        parcel.writeInt(if (!foregroundEnabled) 1 else 0)
        parcel.writeInt(if (!cameraEnabled) 1 else 0)
        parcel.writeInt(type)
        parcel.writeInt(if (!preferVideo) 1 else 0)
        parcel.writeInt(tabMode)
    }

    /**
     * 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Property) return false

        if (recentLayoutEnabled != other.recentLayoutEnabled) return false
        if (foregroundEnabled != other.foregroundEnabled) return false
        if (cameraEnabled != other.cameraEnabled) return false
        if (type != other.type) return false
        if (preferVideo != other.preferVideo) return false
        return tabMode == other.tabMode
    }

    override fun hashCode(): Int {
        // Folds fields with multiplier 31, booleans as 1 or 0; all defaults give 1, 31, 961,
        // 29792, 923552, then 28630114.
        var result = if (recentLayoutEnabled) 1 else 0
        result = 31 * result + (if (foregroundEnabled) 1 else 0)
        result = 31 * result + (if (cameraEnabled) 1 else 0)
        result = 31 * result + type
        result = 31 * result + (if (preferVideo) 1 else 0)
        result = 31 * result + tabMode
        return result
    }

    /**
     * Labels use the JSON key names rather than the property names.
     */
    override fun toString(): String {
        return "Property(enableRecentLayout=$recentLayoutEnabled, " +
                "enableShowItemForeground=$foregroundEnabled, enableCamera=$cameraEnabled, type=$type, " +
                "preferVideo=$preferVideo, preferTabMode=$tabMode)"
    }


}
