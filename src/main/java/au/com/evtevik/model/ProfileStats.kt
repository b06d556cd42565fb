/*
 * Holds a profile's listing counts for sales, rentals and developments, plus days on market and
 * the chosen locations, filled either from a JSON response or from a Parcel. Each count stays null
 * when the JSON lacks its key. writeToParcel writes nulls as 0, so a parcelled copy reads back 0
 * instead of null. The hasValid flags treat null and 0 alike, so they give the same answer before
 * and after a parcel round trip.
 */
package au.com.evtevik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject

class ProfileStats : Parcelable{
    var sales: Int? = null
    var sold: Int? = null
    var soldSecondary: Int? = null
    var rentals: Int? = null
    var rented: Int? = null
    var rentedSecondary: Int? = null
    var developments: Int? = null
    var soldDevelopments: Int? = null
    var soldDevelopmentsSecondary: Int? = null
    var daysOnMarket: Int? = null
    var selectedLocations: ArrayList<LocationInfo> = arrayListOf()

    /**
     * True when any of the three sale counts is above zero, with null counted as 0; e.g. sales
     * null, sold 0, soldSecondary 3 gives true.
     */
    val hasValidSaleStats: Boolean get() = (sales ?: 0) > 0 || (sold ?: 0) > 0 || (soldSecondary ?: 0) > 0
    val hasValidRentStats: Boolean get() = (rentals ?: 0) > 0 || (rented ?: 0) > 0 || (rentedSecondary ?: 0) > 0
    val hasValidDevelopmentStats: Boolean get() = (developments ?: 0) > 0 || (soldDevelopments ?: 0) > 0 || (soldDevelopmentsSecondary ?: 0) > 0

    constructor()

    /**
     * Reads ten ints and then the location list in the exact order writeToParcel writes them, so
     * adding a field means changing both methods the same way.
     */
    constructor(parcel: Parcel) : this() {
        sales = parcel.readInt()
        sold = parcel.readInt()
        soldSecondary = parcel.readInt()
        rentals = parcel.readInt()
        rented = parcel.readInt()
        rentedSecondary = parcel.readInt()
        developments = parcel.readInt()
        soldDevelopments = parcel.readInt()
        soldDevelopmentsSecondary = parcel.readInt()
        daysOnMarket = parcel.readInt()
        selectedLocations = arrayListOf<LocationInfo>().apply {
            parcel.readTypedList(this, LocationInfo.CREATOR)
        }
    }

    /**
     * The locations list is kept by reference, so later changes by the caller show up here too.
     */
    constructor(jsonObject: JsonObject, locations: ArrayList<LocationInfo>): this(){
        this.selectedLocations = locations
        jsonObject.get("sales")?.asInt?.let {
            sales = it
        }
        jsonObject.get("sold")?.asInt?.let {
            sold = it
        }
        jsonObject.get("soldSecondary")?.asInt?.let {
            soldSecondary = it
        }
        jsonObject.get("rentals")?.asInt?.let {
            rentals = it
        }
        jsonObject.get("rented")?.asInt?.let {
            rented = it
        }
        jsonObject.get("rentedSecondary")?.asInt?.let {
            rentedSecondary = it
        }
        jsonObject.get("developments")?.asInt?.let {
            developments = it
        }
        jsonObject.get("soldDevelopments")?.asInt?.let {
            soldDevelopments = it
        }
        jsonObject.get("soldDevelopmentsSecondary")?.asInt?.let {
            soldDevelopmentsSecondary = it
        }
        // daysOnMarket is the only value taken from the nested saleStats object; every other count
        // sits at the top level of the JSON.
        jsonObject.get("saleStats")?.asJsonObject?.let { saleStatsObjects ->
            saleStatsObjects.get("daysOnMarket")?.asInt?.let {
                daysOnMarket = it
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel has no null int, so a missing count goes out as 0.
        parcel.writeInt(sales ?: 0)
        parcel.writeInt(sold ?: 0)
        parcel.writeInt(soldSecondary ?: 0)
        parcel.writeInt(rentals ?: 0)
        parcel.writeInt(rented ?: 0)
        parcel.writeInt(rentedSecondary ?: 0)
        parcel.writeInt(developments ?: 0)
        parcel.writeInt(soldDevelopments ?: 0)
        parcel.writeInt(soldDevelopmentsSecondary ?: 0)
        parcel.writeInt(daysOnMarket ?: 0)
        parcel.writeTypedList(selectedLocations)
    }

    companion object CREATOR : Parcelable.Creator<ProfileStats> {
        override fun createFromParcel(parcel: Parcel): ProfileStats {
            return ProfileStats(parcel)
        }

        override fun newArray(size: Int): Array<ProfileStats?> {
            return arrayOfNulls(size)
        }
    }
}
