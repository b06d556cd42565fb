/*
 * Keeps a listing's branding level name and three feature flags, writes them to a Parcel by hand
 * and maps the name to a BrandingLevel on demand.
 */
package au.com.evtevik.model

import androidext.DescribableParcelable
import android.os.Parcel
import android.os.Parcelable
import au.com.evtevik.model.findanagent.BrandingLevel

data class ListingInclusions(
    val brandingLevel: String,
    val crossPromotion: Boolean = false,
    val noBannerAd: Boolean = false,
    val showMoreListings: Boolean = false
) : DescribableParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListingInclusions> =
            object : Parcelable.Creator<ListingInclusions> {
                override fun createFromParcel(source: Parcel): ListingInclusions = ListingInclusions(source)
                override fun newArray(size: Int): Array<ListingInclusions?> = arrayOfNulls(size)
            }
    }

    /**
     * Must read the string and then the three flag bytes in writeToParcel's order; a null string
     * falls back to "NONE" and any non-zero byte counts as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "NONE",
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    )

    /**
     * Each Boolean is stored as one byte, 1 or 0, because the constructor decodes it from a byte.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(brandingLevel)
        dest.writeByte(if (crossPromotion) 1 else 0)
        dest.writeByte(if (noBannerAd) 1 else 0)
        dest.writeByte(if (showMoreListings) 1 else 0)
    }

    /**
     * Looked up on every access from the stored name; it can be null when getBrandingLevel does
     * not recognise the string.
     */
    val level: BrandingLevel?
        get() = BrandingLevel.getBrandingLevel(brandingLevel)
}
