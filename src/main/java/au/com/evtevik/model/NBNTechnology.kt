/*
 * Holds an NBN access technology with an optional brand and speed. It is parcelled as three
 * strings, then a flag with the brand's enum name, then a flag with the speed's two ints. The two
 * helpers treat null, blank and the literal text "NULL" as empty.
 */
package au.com.evtevik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NBNTechnology(
    @SerializedName("abbreviation")
    val abbreviation: String,
    @SerializedName("description")
    val description: String?,
    @SerializedName("brandName")
    val brandName: String?,
    @SerializedName("brand")
    val brand: NBNBrand? = null,
    @SerializedName("speed")
    val speed: NBNSpeed? = null
): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NBNTechnology> = object: Parcelable.Creator<NBNTechnology> {
            override fun createFromParcel(inParcel: Parcel): NBNTechnology {
                // abbreviation is read with !! because writeToParcel always writes this non-null
                // field.
                return NBNTechnology(
                    abbreviation = inParcel.readString()!!,
                    description = inParcel.readString(),
                    brandName = inParcel.readString(),
                    brand = if (inParcel.readInt() == 0) null else NBNBrand.valueOf(inParcel.readString()!!),
                    speed = if (inParcel.readInt() == 0) null else NBNSpeed.CREATOR.createFromParcel(inParcel)
                )
            }

            override fun newArray(size: Int): Array<NBNTechnology?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Looks only at brandName, not abbreviation: for example, " " or "NULL" gives true.
     */
    fun isAbbreviationEmpty() = this.brandName.isNullOrBlank() || this.brandName == "NULL"

    /**
     * For example, a description of "NULL" or "" gives true.
     */
    fun isDescriptionEmpty() = this.description.isNullOrBlank() || this.description == "NULL"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(abbreviation)
        dest.writeString(description)
        dest.writeString(brandName)

        // Writes the brand by its enum name, so NBNBrand.valueOf in createFromParcel gets back the
        // same constant.
        brand?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        }?: run {
            dest.writeInt(0)
        }

        // For a speed with up 20 and down 100, this writes 1, 20, 100; a null speed writes only 0.
        speed?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        }?: run {
            dest.writeInt(0)
        }
    }
}
