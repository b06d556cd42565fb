/*
 * Models one past event in a property's listing history: date, first agent's agency, listing type,
 * price text, days on market, media items and features, plus a title that subclasses may override.
 * It is parsed from a JSON object in which every part is optional, or restored from a Parcel. Both
 * analytics callbacks get the same property map, and isExpandable and hasPhotoOrFloorPlan tell
 * callers which details exist.
 */
package au.com.evtevik.model

import analytics.DateUtils
import analytics.EventPropertiesSource
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import java.util.Date

open class HistoryEvent() : Parcelable, EventPropertiesSource {
    /**
     * -1 means the JSON gave no daysOnMarket, and isExpandable treats that value as absent.
     */
    var daysOnMarket: Int = -1
    var agencyName: String? = null
    var mediaItems: ArrayList<GraphMediaItem> = ArrayList()
    var type: SearchType? = null
    var price: String? = null
    var date: Date? = null
    var propertyFeatures: GraphPropertyFeatures? = null
    open val title: String = "Sold"

    /**
     * limitMediaItems caps media at the first five JSON entries; a field whose JSON is missing or
     * of the wrong kind keeps its default.
     */
    constructor(jsonObject: JsonObject, limitMediaItems: Boolean = false) : this() {
        val dateJsonObject = jsonObject.get("date")
        if (dateJsonObject != null && dateJsonObject.isJsonPrimitive) {
            date = DateUtils.dateFormat.parse(dateJsonObject.asString)
        }

        val agentsJsonObject = jsonObject.get("agents")
        if (agentsJsonObject != null && agentsJsonObject.isJsonArray) {
            val agentObjectsArray = agentsJsonObject.asJsonArray
            if (agentObjectsArray.size() > 0) {
                if (agentObjectsArray.get(0).isJsonObject) {
                    val agentObject = agentObjectsArray.get(0).asJsonObject
                    // Only the first agent is read. If its agency object has a name that is
                    // missing or not a primitive, agencyName becomes "" rather than null, and
                    // isExpandable still returns true.
                    if (agentObject.get("agency") != null && agentObject.get("agency").isJsonObject) {
                        val nameJsonObject = agentObject.get("agency").asJsonObject.get("name")
                        agencyName = if (nameJsonObject != null && nameJsonObject.isJsonPrimitive) nameJsonObject.asString else ""
                    }
                }
            }
        }

        val listingJsonObject = jsonObject.get("listing")
        if (listingJsonObject != null && listingJsonObject.isJsonObject) {
            val listingObject = listingJsonObject.asJsonObject
            val typeJsonObject = listingObject.get("type")
            if (typeJsonObject != null && !typeJsonObject.isJsonNull) {
                type = SearchType.getSearchTypeFromString(typeJsonObject.asString)
            }

            if (listingObject.has("price") && listingObject.get("price") != null && listingObject.get("price").isJsonPrimitive) {
                this.price = listingObject.get("price").asString
            }

            val daysOnMarket = listingObject.get("daysOnMarket")
            if (daysOnMarket != null && daysOnMarket.isJsonPrimitive) {
                this.daysOnMarket = listingObject.get("daysOnMarket").asInt
            }

            val mediaJsonObject = listingObject.get("media")
            if (mediaJsonObject != null && mediaJsonObject.isJsonObject) {
                val mediaItemsArrayObject = mediaJsonObject.asJsonObject.get("items")
                if (mediaItemsArrayObject != null && mediaItemsArrayObject.isJsonArray) {
                    val mediaItemsArray = mediaItemsArrayObject.asJsonArray
                    // The limit is applied before non-object entries are filtered out. With the
                    // limit on and seven entries whose second is null, entries one to five are
                    // taken and four media items are added.
                    val itemLimit = if (limitMediaItems) 5 else mediaItemsArray.size()
                    mediaItemsArray.take(itemLimit).forEach { item ->
                        if (item.isJsonObject) {
                            this.mediaItems.add(GraphMediaItem(item.asJsonObject))
                        }
                    }
                }
            }
        }

        val featuresJsonObject = jsonObject.get("features")
        if (featuresJsonObject != null && featuresJsonObject.isJsonObject) {
            val featuresObject = featuresJsonObject.asJsonObject

            this.propertyFeatures = GraphPropertyFeatures(featuresObject)
        }
    }

    /**
     * A null agency or price becomes an empty string. historyDaysOnMarket is added only for a
     * value of zero or more, so the default -1 never reaches analytics.
     */
    private fun buildAnalyticsEventProperties(): HashMap<String, Any> {
        return hashMapOf<String, Any>(
                "historyAgencyName" to (this.agencyName ?: ""),
                "historyPrice" to (this.price ?: ""),
                "historyMediaItemsCount" to this.mediaItems.size
        ).also {
            val daysOnMarket = this.daysOnMarket
            if (daysOnMarket >= 0) {
                it["historyDaysOnMarket"] = daysOnMarket
            }
        }
    }

    override fun ga4EventProperties(): HashMap<String, Any> {
        return buildAnalyticsEventProperties()
    }

    /**
     * Uses only the first PHOTO item; later photos are not checked, and the result is null when no
     * item is a photo.
     */
    fun getFirstImageHDUrl(): Uri? {
        var imageUri: Uri? = null
        for (mediaItem in mediaItems) {
            if (mediaItem.type == GraphMediaItemType.PHOTO) {
                imageUri = mediaItem.imageURLHD
                break
            }
        }
        return imageUri
    }

    /**
     * An empty agency name still counts here, because only null is excluded.
     */
    open val isExpandable: Boolean
        get() {
            if (this.daysOnMarket != -1) return true
            if (agencyName != null) return true
            if (mediaItems.isNotEmpty()) return true

            return false
        }

    override fun mixPanelEventProperties(): HashMap<String, Any> {
        return buildAnalyticsEventProperties()
    }

    /**
     * False for an empty media list; otherwise true as soon as one item's isPhotoOrFloorPlanCount
     * is set.
     */
    fun hasPhotoOrFloorPlan(): Boolean {
        return mediaItems.any { item ->
            item.isPhotoOrFloorPlanCount
        }
    }

    /**
     * Reads in the same order that writeToParcel writes: agency, days on market, media, type,
     * price, date. Changing one side alone misreads every later field.
     */
    constructor(parcel: Parcel) : this() {
        agencyName = parcel.readString()
        daysOnMarket = parcel.readInt()
        parcel.readTypedList(mediaItems, GraphMediaItem.CREATOR)
        type = parcel.readSerializable() as SearchType?
        price = parcel.readString()
        date = parcel.readSerializable() as Date?
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(agencyName)
        parcel.writeInt(daysOnMarket)
        parcel.writeTypedList(mediaItems)
        parcel.writeSerializable(type)
        parcel.writeString(price)
        parcel.writeSerializable(date)
    }

    companion object CREATOR : Parcelable.Creator<HistoryEvent> {
        override fun createFromParcel(parcel: Parcel): HistoryEvent {
            return HistoryEvent(parcel)
        }

        override fun newArray(size: Int): Array<HistoryEvent?> {
            return arrayOfNulls(size)
        }
    }
}
