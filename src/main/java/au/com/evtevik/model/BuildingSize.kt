/*
 * Holds a labelled numeric building size, read from JSON through Gson's serialized names and
 * passed between components as a Parcelable.
 */
package au.com.evtevik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class BuildingSize(@SerializedName("label") val label: String, @SerializedName("value") val value: Double) : Parcelable {
    /**
     * Reads label then value, the order writeToParcel writes them; a null label read back becomes
     * an empty string.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readDouble())

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeDouble(value)
    }

    companion object CREATOR : Parcelable.Creator<BuildingSize> {
        override fun createFromParcel(parcel: Parcel): BuildingSize {
            return BuildingSize(parcel)
        }

        override fun newArray(size: Int): Array<BuildingSize?> {
            return arrayOfNulls(size)
        }
    }
}
