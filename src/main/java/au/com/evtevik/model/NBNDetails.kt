/*
 * Holds NBN service details that Gson reads from JSON, and writes them to a Parcel by hand. The
 * Parcel layout is an int presence flag, then the technology's own fields when the flag is 1, then
 * four strings in declaration order. createFromParcel must read this layout in exactly the same
 * order, because a Parcel has no field names.
 */
package au.com.evtevik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NBNDetails(
    @SerializedName("technology")
    val technology: NBNTechnology? = null,

    @SerializedName("serviceStatus")
    val serviceStatus: String? = null,

    @SerializedName("serviceabilityMessage")
    val serviceabilityMessage: String? = null,

    @SerializedName("disconnectionMessage")
    val disconnectionMessage: String? = null,

    @SerializedName("serviceClass")
    val serviceClass: String? = null
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NBNDetails> = object: Parcelable.Creator<NBNDetails> {
            override fun createFromParcel(inParcel: Parcel): NBNDetails {
                // Reads a flag of 0 as a null technology; any other value means an NBNTechnology
                // follows inline and is read in place before the strings.
                return NBNDetails(
                    technology = if (inParcel.readInt() == 0) null else NBNTechnology.CREATOR.createFromParcel(
                        inParcel
                    ),
                    serviceStatus = inParcel.readString(),
                    serviceabilityMessage = inParcel.readString(),
                    disconnectionMessage = inParcel.readString(),
                    serviceClass = inParcel.readString()
                )
            }

            override fun newArray(size: Int): Array<NBNDetails?> {
                // The array starts with all slots null, as Parcelable.Creator expects.
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes 1 followed by the technology's fields, or only 0 when technology is null.
        technology?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        }?: run {
            dest.writeInt(0)
        }
        // Null strings are fine here because readString returns them as null.
        dest.writeString(serviceStatus)
        dest.writeString(serviceabilityMessage)
        dest.writeString(disconnectionMessage)
        dest.writeString(serviceClass)
    }
}
