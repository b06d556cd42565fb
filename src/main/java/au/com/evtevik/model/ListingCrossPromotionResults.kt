/*
 * Holds the outcome of a cross-promotion search: the raw query string, the similar listings it
 * matched and attempt and timing counters. Instances come from Gson JSON via fromJson or from a
 * Parcel via CREATOR. The Parcel constructor must read fields in exactly the order writeToParcel
 * writes them. The query string stays unparsed until locationInfo, queryObjectAsJson or
 * searchParams decode it on each access.
 */
package au.com.evtevik.model

import analytics.EventPropertiesSource
import androidext.DescribableParcelable
import androidext.parseJsonObject
import androidext.writeEnum
import androidext.writeParcelableList
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.ParcelCompat
import au.com.evtevik.activity.search.SearchParameters
import com.google.gson.JsonObject
import org.json.JSONObject

data class ListingCrossPromotionResults(
    val queryObject: String,
    val similarProperties: ArrayList<Listing>,
    val skippedAttempts: Int,
    val totalAttempts: Int,
    val totalDuration: Int,
    val totalMatched: Int,
    val searchType: SearchType
) : DescribableParcelable, EventPropertiesSource {


    /**
     * Reads back in writeToParcel's order; a null query becomes an empty string and a null search
     * type name falls back to ToBuy.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        bindListings(parcel),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        (parcel.readString()?.let { SearchType.valueOf(it) } ?: SearchType.ToBuy)
    )

    /**
     * Any change to this order or to the field types must be mirrored in the Parcel constructor,
     * or every later field is read from the wrong bytes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(queryObject)
        dest.writeParcelableList(similarProperties)
        dest.writeInt(skippedAttempts)
        dest.writeInt(totalAttempts)
        dest.writeInt(totalDuration)
        dest.writeInt(totalMatched)
        dest.writeEnum(searchType)
    }

    companion object {
        /**
         * Expects an int count followed by that many Listing parcelables; a negative count yields
         * an empty list.
         */
        private fun bindListings(parcel: Parcel): ArrayList<Listing> {
            var size: Int = parcel.readInt()
            val allListings: ArrayList<Listing> = ArrayList()
            if (size >= 0) {
                for (position in 0 until size) {
                    // A null Listing read from the parcel is dropped, so the list can come back
                    // shorter than the count.
                    ParcelCompat.readParcelable(
                        parcel, Listing::class.java.classLoader,
                        Listing::class.java
                    )?.let { ds ->
                        allListings.add(ds)
                    }
                }
            }

            return allListings
        }

        private fun parseListing(listingJsonObject: JsonObject): Listing {
            return ListingHelper.getListingFromGraphJsonObject(listingJsonObject)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ListingCrossPromotionResults> =
            object : Parcelable.Creator<ListingCrossPromotionResults> {
                override fun createFromParcel(source: Parcel): ListingCrossPromotionResults {
                    return ListingCrossPromotionResults(source)
                }

                override fun newArray(size: Int): Array<ListingCrossPromotionResults?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * Numeric fields that are missing or JSON null default to 0, and a missing query defaults
         * to an empty string; searchType is supplied by the caller, not read from the JSON.
         */
        fun fromJson(json: JsonObject, searchType: SearchType): ListingCrossPromotionResults {
            val queryObject =
                json["queryObject"]?.takeUnless { it.isJsonNull }?.asString ?: ""
            val similarProperties = ArrayList<Listing>()
            val similarsArray = json.getAsJsonArray("similarProperties")
            // Array elements that are not objects are skipped, so similarProperties may hold fewer
            // entries than the JSON array.
            similarsArray?.forEach { el ->
                val listingJsonObj = if (el.isJsonObject) el.asJsonObject else null
                listingJsonObj?.let { listingJsonObjCon ->
                    similarProperties.add(parseListing(listingJsonObjCon))
                }
            }
            return ListingCrossPromotionResults(
                queryObject,
                similarProperties,
                json["skippedAttempts"]?.takeUnless { it.isJsonNull }?.asInt ?: 0,
                json["totalAttempts"]?.takeUnless { it.isJsonNull }?.asInt ?: 0,
                json["totalDuration"]?.takeUnless { it.isJsonNull }?.asInt ?: 0,
                json["totalMatched"]?.takeUnless { it.isJsonNull }?.asInt ?: 0,
                searchType
            )
        }
    }

    /**
     * Only the first entry of filters.localities is used. A slug is preferred over an id, so
     * {"type": T, "id": 42} with no slug gives LocationInfo("42", "", T's locality type). An
     * unknown type, a missing level or a query that fails to parse all give null.
     */
    val locationInfo: LocationInfo?
        get() {
            try {
                val queryObj = JSONObject(queryObject)
                val crossPromotionFiltersJson = queryObj.optJSONObject("filters") ?: return null
                val crossPromotionLocationsJsonArray =
                    crossPromotionFiltersJson.optJSONArray("localities")
                        ?: return null
                if (crossPromotionLocationsJsonArray.length() == 0) {
                    return null
                }
                val crossPromotionLocationJson =
                    crossPromotionLocationsJsonArray.optJSONObject(0) ?: return null

                val type: String = crossPromotionLocationJson.optString("type", "")
                val localityType: LocalityType =
                    LocalityType.getLocationTypeFromString(type) ?: return null
                if (crossPromotionLocationJson.has("slug")) {

                    val slug: String = crossPromotionLocationJson.optString("slug", "")
                    return LocationInfo(slug, localityType)
                } else if (crossPromotionLocationJson.has("id")) {
                    // use id
                    val locationId: Int = crossPromotionLocationJson.optInt("id")
                    // optInt returns 0 when the id is not a number, so such an entry yields the
                    // location id "0".
                    return LocationInfo(locationId.toString(), "", localityType)
                }
            } catch (e: Exception) {
                // don't need to worry because JSON not parsable
            }
            return null
        }

    val metaListing: ArrayList<MetaListing?>
        get() {
            return MetaListing.newMetaList(similarProperties)
        }

    val queryObjectAsJson: JsonObject?
        get() = queryObject.parseJsonObject()

    /**
     * Builds a fresh SearchParameters on each access and is null whenever queryObjectAsJson is
     * null.
     */
    val searchParams: SearchParameters?
        get() = queryObjectAsJson?.let { jsonObject ->
            val searchParams = SearchParameters()
            searchParams.setup(jsonObject, searchType)

            searchParams
        }

    /**
     * Reports totalDuration under the key serverDuration, nested with totalAttempts inside a
     * crossPromotion map.
     */
    override fun mixPanelEventProperties(): HashMap<String, Any> {
        return hashMapOf(
            "crossPromotion" to hashMapOf(
                "serverDuration" to totalDuration,
                "totalAttempts" to totalAttempts
            ),
            "searchType" to SearchType.getSearchParameterString(searchType, false)
        )
    }
}
