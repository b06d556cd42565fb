/*
 * Models a followed property, built from a property detail or from JSON and passed between Android
 * components as a Parcelable. It holds the relationship, the notification settings and the
 * Features, and nests a Property with address, features, image and photo count. Parceling writes
 * each nullable child behind a 0/1 presence flag and writes the relationship by name, and the
 * CREATOR must read in exactly that order. It also exposes its address as analytics properties and
 * its settings as a JSON payload.
 */
package au.com.evtevik.model.followproperties

import kotlinx.parcelize.parcelableCreator
import analytics.EventPropertiesSource
import android.os.Parcel
import android.os.Parcelable
import au.com.evtevik.model.Address
import au.com.evtevik.model.GraphMediaItem
import au.com.evtevik.model.Listing
import au.com.evtevik.model.PropertyDetail
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.HashMap

/**
 * Every field is mutable so makeFollowPropertyFromJson can fill a default instance field by field;
 * relationship is the only non-null field and defaults to OWNER.
 */
data class FollowedProperty(var features: Features? = null,
                            var id: String? = null,
                            var notificationSettings: NotificationSettings? = null,
                            var property: Property? = null,
                            var relationship: FollowedPropertyRelationShip = FollowedPropertyRelationShip.OWNER) : Parcelable, EventPropertiesSource {
    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<FollowedProperty> {
            // A zero flag yields null and skips that child's bytes; any other value reads the
            // child.
            override fun createFromParcel(parcel: Parcel): FollowedProperty {
                return FollowedProperty(
                        parcel.readInt().let { if(it == 0) null else parcelableCreator<Features>().createFromParcel(parcel) },
                        parcel.readString(),
                        parcel.readInt().let { if(it == 0) null else NotificationSettings.CREATOR.createFromParcel(parcel) },
                        parcel.readInt().let { if(it == 0) null else Property.CREATOR.createFromParcel(parcel) },
                        FollowedPropertyRelationShip.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<FollowedProperty?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns null unless the detail has an address identifier. Missing graph features fall
         * back to zero counts, 0.0 EER and the type "Unknown", so a detail without
         * graphPropertyFeatures gives Features(Bathrooms(0), 0, 0.0, Parking(0), "Unknown"). The
         * same Features instance goes into both the result and its Property; id and notification
         * settings stay null and relationship stays OWNER.
         */
        fun followedPropertyUsing(detail: PropertyDetail): FollowedProperty? {
            if(detail.address?.identifier != null) {
                val features = Features(Bathrooms(detail.graphPropertyFeatures?.totalBaths ?: 0), detail.graphPropertyFeatures?.bedrooms
                        ?: 0,
                        detail.graphPropertyFeatures?.eer ?: 0.0,
                        Parking(detail.graphPropertyFeatures?.totalParking ?: 0),
                        detail.graphPropertyFeatures?.propertyType?.displayName ?: "Unknown")

                val listing = Listing().apply {
                    listingId = detail.listingId
                    mediaItems = detail.mediaItems
                }
                // The image is the first media item's HD image URL, or null when the detail has no
                // media items.
                val property = Property(
                        detail.address,
                        features,
                        detail.mediaItems.firstOrNull()?.imageURLHD,
                        detail.photoCount)

                return FollowedProperty(
                        features,
                        property = property)
            }
            return null
        }

        /**
         * Builds an instance key by key: a key that is absent or JSON null leaves its field at the
         * default, so a missing relationship stays OWNER. The relationship, settings and features
         * are mapped through Gson, while the nested property is assembled by hand.
         */
        fun makeFollowPropertyFromJson(jsonObject: JsonObject): FollowedProperty {
            return FollowedProperty().apply{
                jsonObject.get("id")?.takeIf { !it.isJsonNull }?.asString?.let {
                    id = it
                }

                jsonObject.get("relationship")?.takeIf { !it.isJsonNull }?.asString?.let {
                    // Gson maps the string to a constant using the @SerializedName values on
                    // FollowedPropertyRelationShip.
                    relationship = Gson().fromJson(it, FollowedPropertyRelationShip::class.java)
                }

                jsonObject.get("notificationSettings")?.takeIf { !it.isJsonNull }?.asJsonObject?.let {
                    notificationSettings = Gson().fromJson(it, NotificationSettings::class.java)
                }

                jsonObject.get("features")?.takeIf { !it.isJsonNull }?.asJsonObject?.let {
                    features = Gson().fromJson(it, Features::class.java)
                }

                jsonObject.get("property")?.takeIf { !it.isJsonNull }?.asJsonObject?.let { propertyJson ->
                    val propertyObj = Property()
                    propertyJson.get("features")?.takeIf { !it.isJsonNull }?.asJsonObject?.let {
                        propertyObj.features = Gson().fromJson(it, Features::class.java)
                    }

                    propertyJson.get("address").asJsonObject?.let {
                        propertyObj.address = Address(it)
                    }

                    // Listing data is read only when listing is a JSON object, and the image URL
                    // and photo count come only from a firstImage object and a media object;
                    // otherwise imageUrl stays null and photoCount stays 0.
                    if(propertyJson.has("listing") && propertyJson.get("listing") != null && propertyJson.get("listing").isJsonObject) {
                        propertyJson.get("listing").asJsonObject.let {
                            it.get("firstImage")?.let { firstImage ->
                                if (firstImage.isJsonObject) {
                                    propertyObj.imageUrl = GraphMediaItem(firstImage.asJsonObject).imageURLHD
                                }
                            }

                            it.get("media")?.let { media ->
                                if(media.isJsonObject) {
                                    media.asJsonObject.get("photoCount")?.let { photoCount ->
                                        propertyObj.photoCount = photoCount.asInt
                                    }
                                }
                            }
                        }
                    }
                    property = propertyObj
                }
            }
        }
    }

    /**
     * Sends only the sold flag; with no notification settings the value is null, which Gson's
     * addProperty stores as JSON null.
     */
    fun getNotificationDic(): JsonObject {
        return JsonObject().apply {
            addProperty("sold", notificationSettings?.sold)
        }
    }

    /**
     * Each missing address part, or a missing property, becomes an empty string, so all seven keys
     * are always present and no value is null.
     */
    override fun mixPanelEventProperties(): HashMap<String, Any> = HashMap<String, Any>().apply {
        val address = property?.address
        put("suburb", address?.suburb ?: "")
        put("suburbId", address?.suburbID ?: "")
        put("area", address?.district?.name ?: "")
        put("region", address?.region?.name ?: "")
        put("state", address?.state ?: "")
        put("postcode", address?.postcode ?: "")
        put("pageSlug", address?.addressSlug ?: "")
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(features == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            features?.writeToParcel(parcel,flags)
        }
        parcel.writeString(id)
        if(notificationSettings == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            notificationSettings?.writeToParcel(parcel,flags)
        }
        if(property == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            property?.writeToParcel(parcel,flags)
        }

        parcel.writeString(relationship.name)
    }
}
