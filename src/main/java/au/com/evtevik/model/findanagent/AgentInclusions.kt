/*
 * Holds an agent's display flags and branding level string, and can be written to and rebuilt from
 * a Parcel. The secondary constructor reads the fields in the same order that writeToParcel writes
 * them: a byte, a string, then two bytes. Booleans are stored as 1 or 0, and any nonzero byte
 * reads back as true. The level property turns the stored string into a BrandingLevel.
 */
package au.com.evtevik.model.findanagent

import android.os.Parcel
import android.os.Parcelable
import androidext.DescribableParcelable

data class AgentInclusions(
    val awardEligibility: Boolean = false,
    val brandingLevel: String,
    val showMoreListings: Boolean = false,
    val showRmaReviews: Boolean = false) : DescribableParcelable {

    /**
     * A null string read back becomes "NONE". The read order must match writeToParcel, or every
     * later field gets the wrong value.
     */
    constructor(parcel: Parcel) : this(
            awardEligibility = (parcel.readByte() != 0.toByte()),
            brandingLevel = parcel.readString() ?: "NONE",
            showMoreListings = parcel.readByte() != 0.toByte(),
            showRmaReviews = parcel.readByte() != 0.toByte())

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AgentInclusions> = object : Parcelable.Creator<AgentInclusions> {
            override fun createFromParcel(source: Parcel): AgentInclusions {
                return AgentInclusions(source)
            }

            override fun newArray(size: Int): Array<AgentInclusions?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This is recomputed on each access using a case-insensitive lookup, so "gold" gives GOLD and
     * an unknown string such as "silver" gives NONE.
     */
    val level get() = BrandingLevel.getBrandingLevel(brandingLevel)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeByte(if (awardEligibility) {
                1.toByte()
            } else {
                0.toByte()
            })
            writeString(brandingLevel)
            writeByte(if (showMoreListings) {
                1.toByte()
            } else {
                0.toByte()
            })
            writeByte(if (showRmaReviews) {
                1.toByte()
            } else {
                0.toByte()
            })
        }
    }

}
