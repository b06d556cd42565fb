/*
 * Models one child listing of a development. It is built from a JSON object that has the listing
 * fields under "listing" and the features at the top level, or rebuilt from a Parcel. Only some
 * fields go through the Parcel, so graphListingType and badges keep their defaults after
 * unparceling. The Parcel constructor and writeToParcel must keep the same field order.
 */
package au.com.evtevik.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject

class GraphDevelopmentChild() : Parcelable {

    var id = ""
    /**
     * This default stays in place unless the JSON gives a non-null "type". The lookup result is
     * stored as returned.
     */
    var graphListingType: GraphListingType? = GraphListingType.SALES_RESIDENTIAL
    var caption = ""
    var price = ""
    val badges = ArrayList<Badge>()
    var features: GraphPropertyFeatures? = null
    var url: Uri? = null
    var firstImage: GraphMediaItem? = null

    /**
     * graphListingType and badges are not parcelled, so after this they hold SALES_RESIDENTIAL and
     * an empty list.
     */
    constructor(parcel: Parcel) : this() {
        features = parcel.readParcelable(GraphPropertyFeatures::class.java.classLoader)
        id = parcel.readString() ?: ""
        url = parcel.readParcelable(Uri::class.java.classLoader)
        caption = parcel.readString() ?: ""
        price = parcel.readString() ?: ""
        firstImage = parcel.readParcelable(GraphMediaItem::class.java.classLoader)
    }


    /**
     * The whole body depends on a "listing" key being present. Without it, even a top-level
     * "features" object is ignored.
     */
    constructor(jsonObject: JsonObject) : this() {
        val childObject = jsonObject["listing"]
        if (childObject != null) {
            if (childObject.isJsonObject) {
                childObject.asJsonObject["id"]?.let {
                    if (it.isJsonNull.not()) {
                        id = it.asString
                    }
                }
                childObject.asJsonObject["url"]?.let {
                    if (it.isJsonNull.not()) {
                        url = Uri.parse(it.asString)
                    }
                }
                childObject.asJsonObject["type"]?.let {
                    if (it.isJsonNull.not()) {
                        val type = it.asString
                        graphListingType = GraphListingType.getGraphListingTypeFromString(type)
                    }
                }
                childObject.asJsonObject["caption"]?.let {
                    if (it.isJsonNull.not()) {
                        caption = it.asString
                    }
                }
                childObject.asJsonObject["price"]?.let {
                    if (it.isJsonNull.not()) {
                        price = it.asString
                    }
                }
                childObject.asJsonObject["firstImage"]?.let {
                    if (it.isJsonObject) {
                        firstImage = GraphMediaItem(it.asJsonObject)
                    }
                }
                childObject.asJsonObject["badges"]?.let {
                    if (it.isJsonArray) {
                        // Each badge entry is read as a string. Strings that getBadgesForString
                        // maps to null are dropped, and the others are appended in array order.
                        it.asJsonArray.forEach { badgeJson ->
                            Badge.getBadgesForString(badgeJson.asString)?.let { badge ->
                                badges.add(badge)
                            }
                        }
                    }
                }
            }
            // This is read from the outer object, not from "listing". It is parsed whenever
            // "listing" exists, even when "listing" is not an object.
            jsonObject["features"]?.let {
                if (it.isJsonObject) {
                    features = GraphPropertyFeatures(it.asJsonObject)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is features, id, url, caption, price, firstImage, matching the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(features, flags)
        parcel.writeString(id)
        parcel.writeParcelable(url, flags)
        parcel.writeString(caption)
        parcel.writeString(price)
        parcel.writeParcelable(firstImage, flags)
    }

    companion object CREATOR : Parcelable.Creator<GraphDevelopmentChild> {
        override fun createFromParcel(parcel: Parcel): GraphDevelopmentChild {
            return GraphDevelopmentChild(parcel)
        }

        override fun newArray(size: Int): Array<GraphDevelopmentChild?> {
            return arrayOfNulls(size)
        }
    }
}
