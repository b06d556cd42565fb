/*
 * Holds a nearby-sales summary: bedroom count, optional property type, search radius, sale count,
 * listing IDs and low, median and high prices. Gson fills the annotated fields, and Parcelable
 * lets the object pass between Android components. The three price getters share one formatter
 * that shortens large numbers, and the distance getter turns the radius into a kilometre label.
 * writeToParcel and createFromParcel must keep the same field order, including the 0/1 flag
 * written before the optional property type name.
 */
package au.com.evtevik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.text.DecimalFormat

class NearBySalesResults(
        @SerializedName("bedrooms") var bedrooms: Int = 0,
        var propertyType: GraphPropertyType? = null,
        @SerializedName("searchRadius") var searchRadius: Double = 0.0,
        @SerializedName("count") var count: Int = 0,
        var listingIDs: ArrayList<String> = ArrayList(),
        @SerializedName("priceLow") var priceLow: Int = 0,
        @SerializedName("priceMedian") var priceMedian: Int = 0,
        @SerializedName("priceHigh") var priceHigh: Int = 0) : Parcelable {

    fun getFormattedPriceLow(): String {
        return formatPrice(priceLow)
    }

    fun getFormattedPriceMedian(): String {
        return formatPrice(priceMedian)
    }

    fun getFormattedPriceHigh(): String {
        return formatPrice(priceHigh)
    }

    /**
     * Picks a shortening from the decimal digit count, floor(log10). For example, 850000 gives
     * digits 5 and group 1, which prints 850 and "K". 1340000 gives digits 6 and group 2, which
     * prints 1.3 and "M". Values under 1000 and values of a billion or more go through a plain
     * grouped DecimalFormat. Zero gives a non-finite logarithm that toInt makes negative, so it
     * also takes the plain format.
     */
    private fun formatPrice(number: Number) : String{
        val chars = charArrayOf(' ', 'K', 'M')
        val longVal = number.toLong()
        val digits = Math.floor(Math.log10(longVal.toDouble())).toInt()
        val digitGroups = digits / 3
        return if (digits < 3 || digitGroups >= 3) {
            DecimalFormat()
                    .format(longVal)
        } else {
            if (digitGroups >= 2) {
                DecimalFormat("#0.0")
                        .format(longVal / Math.pow(10.0, (3 * digitGroups).toDouble())) + chars[digitGroups]
            } else {
                DecimalFormat("#0")
                        .format(longVal / Math.pow(10.0, (3 * digitGroups).toDouble())) + chars[digitGroups]
            }
        }
    }

    fun getFormattedDistance(): String {
        // Drops the fraction rather than rounding, so 2.9 becomes "2km".
        return "${searchRadius.toInt()}km"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(bedrooms)
        val propertyType = this.propertyType
        // A flag comes first so the reader knows whether a name follows; the enum name is later
        // restored with valueOf.
        if(propertyType == null){
            dest.writeInt(0)
        }else {
            dest.writeInt(1)
            dest.writeString(propertyType.name)
        }
        dest.writeDouble(searchRadius)
        dest.writeInt(count)
        dest.writeStringList(listingIDs)
        dest.writeInt(priceLow)
        dest.writeInt(priceMedian)
        dest.writeInt(priceHigh)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NearBySalesResults> {
        override fun createFromParcel(parcel: Parcel): NearBySalesResults {

            // Reads fields in exactly the order writeToParcel wrote them; any change to one side
            // must be made to the other.
            return NearBySalesResults(
                    parcel.readInt(),
                    if(parcel.readInt()==0){null}else{ GraphPropertyType.valueOf(parcel.readString()!!)},
                    parcel.readDouble(),
                    parcel.readInt(),
                    parcel.createStringArrayList()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<NearBySalesResults?> {
            return arrayOfNulls(size)
        }
    }

}
