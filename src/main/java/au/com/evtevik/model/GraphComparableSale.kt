/*
 * Models one comparable sale for display, built from JSON or from a Parcel. The price is shown
 * through a currency-formatted string that is computed once, on first access.
 */
package au.com.evtevik.model

import analytics.AnalyticsLogger
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import java.text.NumberFormat
import java.util.Date
import java.util.Locale

class GraphComparableSale() : Parcelable {

    var soldPrice: Int? = null
    var address: String? = null
    var date: Date? = null

    /**
     * Computed on first access and then cached, so a later change to soldPrice is not reflected.
     * For example, 650000 formats as "$650,000", with no cents, and a null price gives "".
     */
    val formattedSoldPrice: String by lazy {
        val format = NumberFormat.getCurrencyInstance(Locale("en", "au"))
        format.maximumFractionDigits = 0
        soldPrice?.let { format.format(it) } ?: ""
    }

    constructor(jsonObject: JsonObject) : this() {
        // An explicit JSON null is skipped, while a present date string is parsed with
        // AnalyticsLogger.isoFormat.
        jsonObject["date"]?.let {
            if (it.isJsonNull.not()) {
                date = AnalyticsLogger.isoFormat.parse(it.asString)
            }
        }
        jsonObject["price"]?.let {
            if (it.isJsonNull.not()) {
                soldPrice = it.asInt
            }
        }
        jsonObject["address"]?.let {
            if (it.isJsonNull.not()) {
                address = it.asString
            }
        }
    }

    constructor(parcel: Parcel) : this() {
        // Because -1 is the null marker, a real price of -1 also reads back as null.
        soldPrice = parcel.readInt().takeIf { it != -1 }
        address = parcel.readString()
        date = parcel.readSerializable() as Date?
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null price is written as -1 and is read back as null.
        dest.writeInt(soldPrice ?: -1)
        dest.writeString(address)
        dest.writeSerializable(date)
    }

    companion object CREATOR : Parcelable.Creator<GraphComparableSale> {
        override fun createFromParcel(parcel: Parcel): GraphComparableSale {
            return GraphComparableSale(parcel)
        }

        override fun newArray(size: Int): Array<GraphComparableSale?> {
            return arrayOfNulls(size)
        }
    }
}
