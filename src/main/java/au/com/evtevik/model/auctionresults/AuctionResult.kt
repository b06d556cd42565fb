/*
 * Builds one auction result from a JSON object and passes it between Android components as a
 * Parcelable. The JSON constructor reads the price and formatted-price flags from the top level.
 * It then reads the address, listing, features and agencies from the nested "property" object. Any
 * field whose key is absent or JSON null keeps its default. writeToParcel and the Parcel
 * constructor share one fixed field order, so a field that is added or moved must change in both
 * at the same position.
 */
package au.com.evtevik.model.auctionresults

import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import au.com.evtevik.model.Agency
import au.com.evtevik.model.GraphPropertyType
import au.com.evtevik.model.followproperties.Features
import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * The primary no-arg constructor runs the property initializers, so both secondary constructors
 * start from defaults and an empty agencies list.
 */
class AuctionResult() : Parcelable {

    /**
     * Starts at 0 and is never set from JSON; only the parcel constructor assigns it, and a null
     * id is written as 0.
     */
    var id: Int? = 0
    /**
     * A read-only reference; both constructors append into this same list rather than replacing
     * it.
     */
    val agencies: ArrayList<Agency> = ArrayList()
    var suburb: String? = null
    var addressLine1: String? = null
    var addressLine2: String? = null
    var bedrooms: Int? = null
    var price: Int? = null
    var dwellingTypeString: String? = null
    var agent: String? = null
    var listingUrl: Uri? = null
    var imageUrl: Uri? = null
    var suffix: String? = null
    var prefix: String? = null
    var isSold: Boolean = false
    var listingId: String? = null
    var addressId: String? = null
    var features: Features? = null
    var postcode: String? = null

    constructor(jsonObject: JsonObject) : this() {
        // Each key is checked for presence and for JSON null before it is read, because Gson's get
        // returns null for a missing key and the as-accessors throw on a JSON null.
        if (jsonObject.get("price") != null && jsonObject.get("price").isJsonNull == false) {
            price = jsonObject.get("price").asInt
        }
        if (jsonObject.get("formattedPrice") != null && jsonObject.get("formattedPrice").isJsonNull == false) {
            // suffix, prefix and sold come only from the nested formattedPrice object; if it is
            // missing, isSold stays false.
            val formattedPrice = jsonObject.get("formattedPrice").asJsonObject
            if (formattedPrice.get("suffix") != null && formattedPrice.get("suffix").isJsonNull == false) {
                suffix = formattedPrice.get("suffix").asString
            }
            if (formattedPrice.get("prefix") != null && formattedPrice.get("prefix").isJsonNull == false) {
                prefix = formattedPrice.get("prefix").asString
            }
            if (formattedPrice.get("sold") != null && formattedPrice.get("sold").isJsonNull == false) {
                isSold = formattedPrice.get("sold").asBoolean

            }
        }
        if (jsonObject.get("agencyName") != null && jsonObject.get("agencyName").isJsonNull == false) {
            agent = jsonObject.get("agencyName").asString.toString()
        }
        //Property
        if (jsonObject.get("property") != null && jsonObject.get("property").isJsonNull == false) {
            val property = jsonObject.get("property").asJsonObject

            //Address
            if (property.get("address") != null && property.get("address").isJsonNull == false) {
                val address = property.get("address").asJsonObject

                if (address.get("line1") != null && address.get("line1").isJsonNull == false) {
                    addressLine1 = address.get("line1").asString
                }
                if (address.get("line2") != null && address.get("line2").isJsonNull == false) {
                    addressLine2 = address.get("line2").asString
                }
                if (address.get("id") != null && address.get("id").isJsonNull == false) {
                    addressId = address.get("id").asString
                }
                if (address.get("postcode") != null && address.get("postcode").isJsonNull == false) {
                    postcode = address.get("postcode").asString
                }
                if (address.get("division") != null && address.get("division").isJsonNull == false) {
                    // The suburb is the name inside the division object, not a flat string.
                    suburb = address.get("division").asJsonObject.get("name").asString
                }
            }

            //Listing
            if (property.get("listing") != null && property.get("listing").isJsonNull == false) {
                val listing = property.get("listing").asJsonObject

                if (listing.get("id") != null && listing.get("id").isJsonNull == false) {
                    listingId = listing.get("id").asString
                }
                if (listing.get("url") != null && listing.get("url").isJsonNull == false) {
                    listingUrl = Uri.parse(listing.get("url").asString)
                }

                if (listing.get("firstImage") != null && listing.get("firstImage").isJsonNull == false) {
                    val firstImage = listing.get("firstImage").asJsonObject

                    if (firstImage.get("imageSrc") != null && firstImage.get("imageSrc").isJsonNull == false) {
                        imageUrl = Uri.parse(firstImage.get("imageSrc").asString)
                    }
                }
            }

            //Features
            if (property.get("features") != null && property.get("features").isJsonNull == false) {
                val features = property.get("features").asJsonObject
                // Gson maps the whole features object into Features, while bedrooms and the
                // property type are also copied into their own fields below.
                this.features = Gson().fromJson(property.get("features"), Features::class.java)

                if (features.get("bedrooms") != null && features.get("bedrooms").isJsonNull == false) {
                    bedrooms = features.get("bedrooms").asInt
                }
                if (features.get("propertyType") != null && features.get("propertyType").isJsonNull == false) {
                    // Stores only the display name of the looked-up GraphPropertyType.
                    dwellingTypeString = GraphPropertyType.getGraphPropertyTypeFromName(features.get("propertyType").asString).displayName
                }
            }

            //Agencies
            val agenciesJsonArray = property.get("agencies")
            // Agencies are read only from inside the property object, and a non-array value is
            // skipped; each array element must be a JSON object or asJsonObject throws.
            if (agenciesJsonArray != null && agenciesJsonArray.isJsonArray) {
                for (agencyJSONObject in agenciesJsonArray.asJsonArray) {
                    val agency = agencyJSONObject.asJsonObject
                    agencies.add(Agency(agency))
                }
            }

        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; one mismatch shifts every later
     * value.
     */
    constructor(parcel: Parcel) : this() {
        suburb = parcel.readString()
        addressLine1 = parcel.readString()
        addressLine2 = parcel.readString()
        // bedrooms, price and id are written as 0 when null, so after a round trip they come back
        // as 0, not null.
        bedrooms = parcel.readInt()
        price = parcel.readInt()
        dwellingTypeString = parcel.readString()
        agent = parcel.readString()
        id = parcel.readInt()
        listingUrl = parcel.readParcelable(Uri::class.java.classLoader)
        imageUrl = parcel.readParcelable(Uri::class.java.classLoader)
        suffix = parcel.readString()
        prefix = parcel.readString()
        // Reader and writer run on the same SDK level and take the same branch, so writeBoolean
        // pairs with readBoolean and the byte with readByte; a sold result is written as 1 and
        // read back as true.
        isSold = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            parcel.readBoolean()
        } else {
            parcel.readByte() != 0.toByte()
        }
        listingId = parcel.readString()
        addressId = parcel.readString()
        postcode = parcel.readString()
        features = parcel.readParcelable(Features::class.java.classLoader)
        // Fills the agencies list created by the primary constructor, rebuilding each element
        // through Agency.CREATOR.
        parcel.readTypedList(agencies, Agency.CREATOR)
    }

    /**
     * True when either identifier is present; a result with an addressId but no listingId still
     * counts.
     */
    val hasIdentifier: Boolean
        get() = listingId != null || addressId != null

    /**
     * Nullable Ints become 0 here because writeInt needs a non-null value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(suburb)
        parcel.writeString(addressLine1)
        parcel.writeString(addressLine2)
        parcel.writeInt(bedrooms ?: 0)
        parcel.writeInt(price ?: 0)
        parcel.writeString(dwellingTypeString)
        parcel.writeString(agent)
        parcel.writeInt(id ?: 0)
        parcel.writeParcelable(listingUrl, flags)
        parcel.writeParcelable(imageUrl, flags)
        parcel.writeString(suffix)
        parcel.writeString(prefix)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            parcel.writeBoolean(isSold)
        }else{
            parcel.writeByte(if(isSold) 1 else 0)
        }
        parcel.writeString(listingId)
        parcel.writeString(addressId)
        parcel.writeString(postcode)
        parcel.writeParcelable(features, flags)
        // Each Agency writes itself with its own writeToParcel, and readTypedList expects the same
        // count and order.
        parcel.writeTypedList(agencies)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the companion named CREATOR to rebuild instances, and AuctionResultsSummary
     * passes it to readTypedList.
     */
    companion object CREATOR : Parcelable.Creator<AuctionResult> {
        override fun createFromParcel(parcel: Parcel): AuctionResult {
            return AuctionResult(parcel)
        }

        override fun newArray(size: Int): Array<AuctionResult?> {
            return arrayOfNulls(size)
        }
    }
}
