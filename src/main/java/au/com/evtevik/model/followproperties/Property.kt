/*
 * Holds the displayed data of a followed property and parcels it in a fixed order: address, then
 * features behind a 0/1 presence flag, then image URI, then photo count.
 */
package au.com.evtevik.model.followproperties

import kotlinx.parcelize.parcelableCreator
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import au.com.evtevik.model.Address

data class Property(var address: Address? = null,
                    var features: Features? = null,
                    var imageUrl: Uri? = null,
                    var photoCount: Int = 0): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable records the object's class along with its data and accepts null, so
        // address and imageUrl can be absent without a separate flag.
        parcel.writeParcelable(address,flags)
        if(features == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            features?.writeToParcel(parcel,flags)
        }

        parcel.writeParcelable(imageUrl,flags)
        parcel.writeInt(photoCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Property> {
            override fun createFromParcel(parcel: Parcel): Property {
               // Reads back in write order, loading the address and Uri classes through Property's
               // class loader.
               return Property(parcel.readParcelable(Property::class.java.classLoader),
                       if(parcel.readInt() == 0) null else parcelableCreator<Features>().createFromParcel(parcel),
                       parcel.readParcelable(Property::class.java.classLoader),
                        parcel.readInt())
            }

            override fun newArray(size: Int): Array<Property?> {
                return arrayOfNulls(size)
            }
        }
    }


}
