/*
 * A single sale entry in a property's history. It is built from a JSON record or from a Parcel,
 * and it is written back to a Parcel. The JSON constructor lets the base class read the shared
 * fields first. It then adds the sale date, the listing details, the government transfer and the
 * address, and leaves any part that is absent as null. The parcel constructor must read its fields
 * in exactly the order writeToParcel writes them, after the base class has read its own.
 */
package au.com.evtevik.model

import analytics.AnalyticsLogger
import analytics.DateUtils
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidext.writeEnum
import com.google.gson.JsonObject
import java.util.Date

class SalesHistoryEvent : HistoryEvent {
    var salesMethod: GraphSalesMethodType? = null
    var listingID: String? = null
    var relistedDate: Date? = null
    var governmentTransfer: GovernmentTransfer? = null
    var address: Address? = null

    /**
     * An AUCTION sales method gives "Sold by auction". Any other method, or no parsed method at
     * all, gives plain "Sold".
     */
    override val title: String
        get() {
            val salesMethod = this.salesMethod
            if (salesMethod != null) {
                return when (salesMethod) {
                    GraphSalesMethodType.AUCTION -> "Sold by auction"
                    else -> "Sold"
                }
            } else {
                return "Sold"
            }

        }

    /**
     * A daysOnMarket of -1 marks "no value". A transfer counts only when its price is above zero.
     * So an event with a transfer price of 0, no agency name, no media and daysOnMarket of -1 is
     * not expandable.
     */
    override val isExpandable: Boolean
        get() = daysOnMarket != -1 || governmentTransfer?.price?.let { it > 0 } ?: false || agencyName != null || mediaItems.isNotEmpty()

    constructor(jsonObject: JsonObject, limitMediaItems: Boolean) : super(jsonObject, limitMediaItems) {
        // The event date is parsed with DateUtils.dateFormat, while the listing's relisted date
        // uses AnalyticsLogger.isoFormat. Each key is read only when it is present as a JSON
        // primitive.
        val dateElement = jsonObject.get("date")
        if (dateElement != null && dateElement.isJsonPrimitive) {
            val simpleDateFormat = DateUtils.dateFormat
            this.date = simpleDateFormat.parse(dateElement.asString)
        }

        val listingElement = jsonObject.get("listing")
        if (listingElement != null && listingElement.isJsonObject) {
            val listingObject = listingElement.asJsonObject

            val idElement = listingObject.get("id")
            if (idElement != null && idElement.isJsonPrimitive) {
                this.listingID = listingObject.get("id").asString
            }

            val relistedDateElement = listingObject.get("relistedDate")
            if (relistedDateElement != null && relistedDateElement.isJsonPrimitive) {
                val listedSimpleDateFormat = AnalyticsLogger.isoFormat
                this.relistedDate = listedSimpleDateFormat.parse(listingObject.get("relistedDate").asString)
            }

            // The raw string from the listing is mapped through
            // GraphSalesMethodType.getSalesMethodFromString. If the key is missing, salesMethod
            // stays null.
            val saleMethodElement = listingObject.get("saleMethod")
            if (saleMethodElement != null && saleMethodElement.isJsonPrimitive) {
                val methodString = saleMethodElement.asString
                this.salesMethod = GraphSalesMethodType.getSalesMethodFromString(methodString)
            }
        }

        val transferElement = jsonObject.get("transfer")
        if (transferElement != null && transferElement.isJsonObject) {
            val transferObject = transferElement.asJsonObject
            governmentTransfer = GovernmentTransfer(transferObject)
        }

        val addressElement = jsonObject.get("address")
        if (addressElement != null && addressElement.isJsonObject) {
            val addressObject = addressElement.asJsonObject
            address = Address(addressObject)
        }
    }


    companion object CREATOR : Parcelable.Creator<SalesHistoryEvent> {
        override fun createFromParcel(parcel: Parcel): SalesHistoryEvent {

            return SalesHistoryEvent(parcel)
        }

        override fun newArray(size: Int): Array<SalesHistoryEvent?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Fields are read after the base class in writeToParcel's order: relisted date, sales method,
     * listing ID, address, transfer. A null sales method string leaves salesMethod null. Any other
     * string goes through valueOf, which throws IllegalArgumentException for a name that is not in
     * the enum.
     */
    constructor(parcel: Parcel) : super(parcel) {
        relistedDate = parcel.readSerializable() as Date?
        val salesMethod = parcel.readString()
        this.salesMethod = if (salesMethod != null) GraphSalesMethodType.valueOf(salesMethod) else null
        listingID = parcel.readString()

        // From API 33 the typed readParcelable overload is used. Older releases use the untyped
        // call with a safe cast, so anything that is not an Address becomes null.
        address = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            parcel.readParcelable(Address::class.java.classLoader, Address::class.java)
        } else {
            parcel.readParcelable<Parcelable>(Address::class.java.classLoader) as? Address
        }

         governmentTransfer = parcel.readSerializable() as GovernmentTransfer?
    }

    /**
     * The base class writes first because the parcel constructor's super(parcel) reads the base
     * fields first. Any change to this order must be made in both places together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeSerializable(relistedDate)
        parcel.writeEnum(salesMethod)
        parcel.writeString(listingID)
        parcel.writeParcelable(address, flags)
        parcel.writeSerializable(governmentTransfer)
    }

}
