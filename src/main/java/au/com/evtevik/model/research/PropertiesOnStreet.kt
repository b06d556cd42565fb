/*
 * Holds one property on a street and the listing on it, if any, filled either from a Gson object
 * with nested address and listing objects or from a Parcel. The JSON constructor sets each field
 * only when its key is present and not JSON null, so missing data leaves the defaults in place.
 * writeToParcel and the Parcel constructor must keep the same field order for CREATOR to rebuild
 * the object.
 */
package au.com.evtevik.model.research

import android.os.Parcel
import android.os.Parcelable
import au.com.evtevik.model.GraphListingStatus
import au.com.evtevik.model.SearchType
import com.google.gson.JsonObject

class PropertiesOnStreet : Parcelable {
     var addressID: String? = null  //addressID
    var addressLine1: String = ""   //address

    var type: SearchType?= null   //searchType
    var listingID: String? = null //listingID
    var status: GraphListingStatus? =null //listingStatus of that particular listing


    constructor()

    constructor(jsonObject: JsonObject) {
        val address = jsonObject["address"]
        if (address != null && !address.isJsonNull) {
            val addressObject = address.asJsonObject
            val addressIDValue= addressObject["id"]?.takeIf { !it.isJsonNull }?.asString
             // When address exists but has no usable id, addressID becomes an empty string; when
             // address itself is missing or null, addressID stays null.
             addressID =addressIDValue ?: ""
            val addressLine1Value = addressObject["line1"]?.takeIf { !it.isJsonNull }?.asString
            addressLine1 = addressLine1Value ?: ""

        }
        val listing = jsonObject["listing"]
        if (listing != null && !listing.isJsonNull) {
            val listingObject = listing.asJsonObject
            val listingID = listingObject["id"]
            if (listingID != null && !listingID.isJsonNull) {
                this.listingID = listingObject["id"].asString
            }
            val listingType = listingObject["type"]
            if (listingType != null && !listingType.isJsonNull) {
                val searchTypeValue = listingObject["type"].asString
                // The type string goes through SearchType's lookup; a missing or null type key
                // leaves type null.
                this.type = SearchType.getSearchTypeFromString(searchTypeValue ?: "")
            }
            val listingStatus = listingObject["status"]
            if (listingStatus != null && !listingStatus.isJsonNull) {
                val statusValue= listingObject["status"].asString
                this.status = GraphListingStatus.getListingStatusFromString(statusValue)
            }
        }
    }


    constructor(`in`: Parcel) {
        // Reads back in the order written: line1, address id, listing id, type name, status. A
        // null addressID that was written out comes back as an empty string.
        addressLine1 = `in`.readString() ?: ""
        addressID = `in`.readString() ?: ""
        listingID = `in`.readString()
        type = SearchType.getSearchTypeFromString(`in`.readString())
        status = `in`.readSerializable() as GraphListingStatus?
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(addressLine1)
        dest.writeString(addressID)
        dest.writeString(listingID)
        // A null type is written as an empty string, and the reading side passes that string to
        // the same lookup the JSON path uses.
        dest.writeString(type?.name ?: "")
        // status travels as a Serializable, and the reader casts it to a nullable type so that a
        // null status survives the round trip.
        dest.writeSerializable(status)

    }

    companion object CREATOR : Parcelable.Creator<PropertiesOnStreet> {
        override fun createFromParcel(parcel: Parcel): PropertiesOnStreet {
            return PropertiesOnStreet(parcel)
        }

        override fun newArray(size: Int): Array<PropertiesOnStreet?> {
            return arrayOfNulls(size)
        }
    }
}
