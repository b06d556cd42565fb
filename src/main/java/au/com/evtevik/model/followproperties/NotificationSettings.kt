/*
 * Holds the sold-notification preference and parcels it as a single int.
 */
package au.com.evtevik.model.followproperties

import android.os.Parcel
import android.os.Parcelable

data class NotificationSettings(var sold: Boolean) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stored as 1 or 0 because the boolean is written as an int; the CREATOR treats any
        // nonzero value as true.
        parcel.writeInt(if(sold) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotificationSettings> {
            override fun createFromParcel(parcel: Parcel): NotificationSettings {
                return NotificationSettings(parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<NotificationSettings?> {
                return arrayOfNulls(size)
            }
        }
    }
}
