/*
 * Models one recorded property transfer, which can be built from a JSON object or from a Parcel
 * and written back to a Parcel. The JSON constructor sets only keys whose values are JSON
 * primitives, so a missing key or a JSON null leaves that field null. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them, and that order is not the order the
 * properties are declared in. The class is also Serializable, so it can travel in an Intent or
 * Bundle either way.
 */
package au.com.evtevik.model

import analytics.DateUtils
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import java.io.Serializable
import java.util.Date

class GovernmentTransfer() : Parcelable, Serializable {

    var contractDate: Date? = null
    var transferDate: Date? = null
    var transferType: String? = null
    var purpose: String? = null
    var blockSize: Double? = null
    var price: Int? = null
    var unimprovedValue: Int? = null
    var unimprovedValueRatio: Double? = null
    var source: String? = null

    /**
     * Null strings come back as "" here, so a null transferType, purpose or source becomes an
     * empty string after a Parcel round trip. The nullable numbers keep their null because they
     * use writeValue and readValue.
     */
    constructor(parcel: Parcel) : this() {
        contractDate = parcel.readSerializable() as Date?
        transferDate = parcel.readSerializable() as Date?
        transferType = parcel.readString() ?: ""
        purpose = parcel.readString() ?: ""
        // readValue returns the boxed value written by writeValue, or null if null was written, so
        // the cast must stay nullable.
        blockSize = parcel.readValue(Double::class.java.classLoader) as Double?
        price = parcel.readValue(Int::class.java.classLoader) as Int?
        unimprovedValue = parcel.readValue(Int::class.java.classLoader) as Int?
        unimprovedValueRatio = parcel.readValue(Double::class.java.classLoader) as Double?
        source = parcel.readString() ?: ""
    }


    /**
     * Date strings are parsed with DateUtils.dateFormat, and a ParseException from a non-matching
     * string leaves the constructor. A number read with asInt or asDouble from a non-numeric
     * string also throws out of it.
     */
    constructor(transferObject: JsonObject) : this() {
        // isJsonPrimitive is false for JsonNull, objects and arrays, so each such value is skipped
        // rather than converted.
        if (transferObject["contractDate"] != null && transferObject["contractDate"].isJsonPrimitive) {
            contractDate = DateUtils.dateFormat.parse(transferObject["contractDate"].asString)
        }
        if (transferObject["transferDate"] != null && transferObject["transferDate"].isJsonPrimitive) {
            transferDate = DateUtils.dateFormat.parse(transferObject["transferDate"].asString)
        }
        if (transferObject["purpose"] != null && transferObject["purpose"].isJsonPrimitive) {
            purpose = transferObject["purpose"].asString
        }
        if (transferObject["blockSize"] != null && transferObject["blockSize"].isJsonPrimitive) {
            blockSize = transferObject["blockSize"].asDouble
        }
        if (transferObject["price"] != null && transferObject["price"].isJsonPrimitive) {
            price = transferObject["price"].asInt
        }
        if (transferObject["transferType"] != null && transferObject["transferType"].isJsonPrimitive) {
            transferType = transferObject["transferType"].asString
        }
        if (transferObject["source"] != null && transferObject["source"].isJsonPrimitive) {
            source = transferObject["source"].asString
        }
        if (transferObject["unimprovedValue"] != null && transferObject["unimprovedValue"].isJsonPrimitive) {
            unimprovedValue = transferObject["unimprovedValue"].asInt
        }
        if (transferObject["unimprovedValueRatio"] != null && transferObject["unimprovedValueRatio"].isJsonPrimitive) {
            unimprovedValueRatio = transferObject["unimprovedValueRatio"].asDouble
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order is the Parcel layout. Any field added here must also be read at the same
     * position in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(contractDate)
        parcel.writeSerializable(transferDate)
        parcel.writeString(transferType)
        parcel.writeString(purpose)
        parcel.writeValue(blockSize)
        parcel.writeValue(price)
        parcel.writeValue(unimprovedValue)
        parcel.writeValue(unimprovedValueRatio)
        parcel.writeString(source)
    }

    /**
     * Android looks up this CREATOR to rebuild instances through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<GovernmentTransfer> {
        override fun createFromParcel(parcel: Parcel): GovernmentTransfer {
            return GovernmentTransfer(parcel)
        }

        override fun newArray(size: Int): Array<GovernmentTransfer?> {
            return arrayOfNulls(size)
        }
    }
}
