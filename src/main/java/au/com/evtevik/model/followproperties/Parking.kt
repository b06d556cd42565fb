/*
 * Holds a parking total and parcels it as a single int, which its CREATOR reads back from the same
 * position.
 */
package au.com.evtevik.model.followproperties

import android.os.Parcel
import android.os.Parcelable

data class Parking(var total: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(total)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Parking> {
            override fun createFromParcel(parcel: Parcel): Parking {
                // There is no validation: any int written, including a negative, is restored as
                // is.
                return Parking(parcel.readInt())
            }

            override fun newArray(size: Int): Array<Parking?> {
                return arrayOfNulls(size)
            }
        }
    }
}
