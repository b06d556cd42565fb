/*
 * Wraps one extra office address so it can travel in a Parcel inside an agency's office list; only
 * the address is written and read back.
 */
package au.com.evtevik.model

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidext.DescribableParcelable

class AgencyOffice(val address: Address): DescribableParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(address, flags)
    }

    /**
     * A null or non-Address value read back becomes a new Address(), so the non-null address
     * property is always set.
     */
    private constructor(parcel: Parcel) : this(
        kotlin.run address@{
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return@address parcel.readParcelable(Address::class.java.classLoader,
                Address::class.java)
            } else {
                return@address parcel.readParcelable<Parcelable>(Address::class.java.classLoader) as? Address
            }
        } ?: Address()
    )


    companion object {

        // @JvmField exposes CREATOR as a static field, where the Android framework looks it up.
        @JvmField
        val CREATOR = object : Parcelable.Creator<AgencyOffice> {
            override fun createFromParcel(parcel: Parcel): AgencyOffice {
                return AgencyOffice(parcel)
            }

            override fun newArray(size: Int): Array<AgencyOffice?> {
                return arrayOfNulls(size)
            }
        }

    }

    override fun describeContents(): Int = super.describeContents()
}
