/*
 * Latitude and longitude pair passed between components as a Parcelable, and also written inline
 * by Commute.
 */
package au.com.evtevik.model

import android.os.Parcel
import android.os.Parcelable

data class Coordinate(val latitude: Double, val longitude: Double) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Coordinate> {
            override fun createFromParcel(parcel: Parcel): Coordinate {
                // Reads latitude then longitude, matching writeToParcel; swapping the order would
                // silently exchange the two values.
                return Coordinate(
                    parcel.readDouble(),
                    parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<Coordinate?> {
                return arrayOfNulls(size)
            }
        }
    }
}
