/*
 * Carries a status and message pair across Android Parcels; writeToParcel writes both strings, and
 * the nested Creator reads them back in the same order to rebuild the object.
 */
package au.com.evtevik.model.followproperties

import android.os.Parcel
import android.os.Parcelable

data class UnfollowProperty(val status: String? = null,
                            val message: String? = null) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status)
        dest.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UnfollowProperty> {
        override fun createFromParcel(parcel: Parcel): UnfollowProperty {
            // Reads status then message, matching the write order; swapping the reads would
            // silently exchange the two fields.
            return UnfollowProperty(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<UnfollowProperty?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnfollowProperty> = Creator()
    }
}
