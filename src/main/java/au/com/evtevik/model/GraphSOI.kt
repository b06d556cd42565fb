/*
 * Holds a property's estimated price range, a median price with its type, period, suburb and
 * source, a declaration text, a documentation link and a list of comparable sales. A GraphSOI is
 * either built from a JSON object or rebuilt from a Parcel written by writeToParcel. In the JSON,
 * any key may be missing, and a missing or JSON-null value leaves the field at its default. The
 * Parcel constructor and writeToParcel must keep the same field order, and comparable sales are
 * passed as a typed list through GraphComparableSale.CREATOR.
 */
package au.com.evtevik.model

import analytics.AnalyticsLogger
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import java.util.Date

class GraphSOI() : Parcelable {
    var declaration: String? = null
    var documentationUri: Uri? = null
    /**
     * -1 marks an estimate bound that the JSON did not supply; a present value replaces it, and an
     * unset bound stays -1 through a parcel round trip.
     */
    var lowerEstimatedPrice: Int = -1
    var upperEstimatedPrice: Int = -1
    var medianPrice: Int? = null
    var medianType: GraphMedianPriceType? = null
    var medianSource: String? = null
    var medianSuburb: String? = null
    var medianDateFrom: Date? = null
    var medianDateTo: Date? = null
    var comparableSales: ArrayList<GraphComparableSale> = ArrayList()

    /**
     * An empty JSON object yields null text, Uri, median and date fields, -1 bounds and no
     * comparable sales.
     */
    constructor(jsonObject: JsonObject) : this() {
        val declaration = jsonObject.get("declaration")
        if (declaration != null && !declaration.isJsonNull) {
            this.declaration = declaration.asString
        }

        val documentationURL = jsonObject.get("documentationUrl")
        if (documentationURL != null && !documentationURL.isJsonNull) {
            this.documentationUri = Uri.parse(documentationURL.asString)
        }

        val estimatedPrice = jsonObject.get("estimatedPrice")
        if (estimatedPrice != null && !estimatedPrice.isJsonNull) {
            // estimatedPrice, when present, must be a JSON object, since asJsonObject throws on
            // any other element. The "lower" and "upper" values are read separately, so one can be
            // set while the other stays -1.
            val lowerEstimatedPrice = estimatedPrice.asJsonObject.get("lower")
            if (lowerEstimatedPrice != null && !lowerEstimatedPrice.isJsonNull) {
                this.lowerEstimatedPrice = lowerEstimatedPrice.asInt
            }

            val upperEstimatedPrice = estimatedPrice.asJsonObject.get("upper")
            if (upperEstimatedPrice != null && !upperEstimatedPrice.isJsonNull) {
                this.upperEstimatedPrice = upperEstimatedPrice.asInt
            }
        }

        val comparableSales = jsonObject.get("comparableSales")
        if (comparableSales != null && !comparableSales.isJsonNull) {
            // Null array entries are skipped, and each other entry must be a JSON object; sales
            // keep the order of the array.
            comparableSales.asJsonArray.forEach {
                if (!it.isJsonNull) {
                    val item = it.asJsonObject
                    val comparableSale = GraphComparableSale(item)
                    this.comparableSales.add(comparableSale)
                }
            }
        }

        val median = jsonObject.get("median")
        if (median != null && !median.isJsonNull) {
            val medianObject = median.asJsonObject
            val medianPrice = medianObject.get("price")
            if (medianPrice != null && !medianPrice.isJsonNull) {
                this.medianPrice = medianPrice.asInt
            }

            val medianType = medianObject.get("type")
            if (medianType != null && !medianType.isJsonNull) {
                this.medianType = GraphMedianPriceType
                        .getMedianPriceFromString(medianType.asString)
            }

            val medianDateFrom = medianObject.get("dateFrom")
            if (medianDateFrom != null && !medianDateFrom.isJsonNull) {
                // Both median dates are parsed with the shared AnalyticsLogger.isoFormat, so the
                // JSON strings must match that format.
                this.medianDateFrom = AnalyticsLogger.isoFormat.parse(medianDateFrom.asString)
            }

            val medianDateTo = medianObject.get("dateTo")
            if (medianDateTo != null && !medianDateTo.isJsonNull) {
                this.medianDateTo = AnalyticsLogger.isoFormat.parse(medianDateTo.asString)
            }

            val medianSuburb = medianObject.get("suburb")
            // An empty suburb or source string is treated like a missing one, which leaves the
            // field null rather than "".
            if (medianSuburb != null && !medianSuburb.isJsonNull && medianSuburb.asString.isNotEmpty()) {
                this.medianSuburb = medianSuburb.asString
            }

            val medianSource = medianObject.get("source")
            if (medianSource != null && !medianSource.isJsonNull && medianSource.asString.isNotEmpty()) {
                this.medianSource = medianSource.asString
            }
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side only shifts every later read.
     */
    constructor(parcel: Parcel) : this() {
        declaration = parcel.readString()
        documentationUri = parcel.readParcelable(Uri::class.java.classLoader)
        lowerEstimatedPrice = parcel.readInt()
        upperEstimatedPrice = parcel.readInt()
        // writeValue stores a type tag with each value, so a null median price or type comes back
        // as null, and the as? casts turn any other type into null as well.
        medianPrice = parcel.readValue(Int::class.java.classLoader) as? Int
        medianType = parcel.readValue(GraphMedianPriceType::class.java.classLoader) as? GraphMedianPriceType
        medianSuburb = parcel.readString()
        medianSource = parcel.readString()
        medianDateFrom = parcel.readSerializable() as Date?
        medianDateTo = parcel.readSerializable() as Date?
        parcel.readTypedList(comparableSales, GraphComparableSale.CREATOR)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(declaration)
        parcel.writeParcelable(documentationUri, flags)
        parcel.writeInt(lowerEstimatedPrice)
        parcel.writeInt(upperEstimatedPrice)
        parcel.writeValue(medianPrice)
        parcel.writeValue(medianType)
        parcel.writeString(medianSuburb)
        parcel.writeString(medianSource)
        parcel.writeSerializable(medianDateFrom)
        parcel.writeSerializable(medianDateTo)
        parcel.writeTypedList(comparableSales)
    }

    /**
     * Named CREATOR so Android finds the static field that Parcelable requires; createFromParcel
     * passes the work to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<GraphSOI> {
        override fun createFromParcel(parcel: Parcel): GraphSOI {
            return GraphSOI(parcel)
        }

        override fun newArray(size: Int): Array<GraphSOI?> {
            return arrayOfNulls(size)
        }
    }
}
