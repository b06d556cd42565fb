/*
 * Describes one gallery item with its type, sort order, image and media URIs, and title, built
 * from JSON or from a parcel. Derived properties turn the type and the media host into captions,
 * analytics labels and type checks. Both analytics methods return a tour-type entry only for
 * virtual tours. Parcel reads and writes follow one fixed order that must stay in step.
 */
package au.com.evtevik.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import analytics.EventPropertiesSource
import analytics.UrlUtils
import androidext.toWebpUri
import com.google.gson.JsonObject
import java.util.HashMap

class GraphMediaItem() : Parcelable, EventPropertiesSource {

    // List of supported matterport domains.
    val allowedMatterportDomains = listOf("captur3d.io", "matterport.com", "asset3d.com")

    var order = 0 // Overall sort value.
    /**
     * Stays PHOTO unless parsing finds a recognised type. Unknown type text also becomes PHOTO.
     */
    var type: GraphMediaItemType = GraphMediaItemType.PHOTO
    var imageURL: Uri? = null
    var mediaURL: Uri? = null
    var title: String = ""

    companion object CREATOR : Parcelable.Creator<GraphMediaItem> {
        override fun createFromParcel(parcel: Parcel): GraphMediaItem {
            return GraphMediaItem(parcel)
        }

        override fun newArray(size: Int): Array<GraphMediaItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads fields in the order writeToParcel writes them. URIs travel as strings, and a null
     * string stays a null URI. A missing title becomes empty, and a missing type becomes PHOTO.
     */
    constructor(parcel: Parcel) : this() {
        order = parcel.readInt()
        imageURL = parcel.readString()?.let { Uri.parse(it) }
        mediaURL = parcel.readString()?.let { Uri.parse(it) }
        title = parcel.readString() ?: ""
        type = parcel.readString()?.let {
            GraphMediaItemType.getTypeFromString(
                it
            )
        } ?: GraphMediaItemType.PHOTO
    }

    /**
     * Keys that are absent or JSON null leave the defaults in place. The JSON key imageSrc fills
     * imageURL and mediaSrc fills mediaURL.
     */
    constructor(jsonObject: JsonObject) : this() {
        jsonObject.get("order")?.let { orderElement ->
            if (!orderElement.isJsonNull) {
                order = orderElement.asInt
            }
        }
        jsonObject.get("type")?.let { typeElement ->
            if (!typeElement.isJsonNull) {
                typeElement.asString?.let { typeString ->
                    type = GraphMediaItemType.getTypeFromString(typeString)
                }
            }
        }
        jsonObject.get("imageSrc")?.let { imageSrcElement ->
            if (!imageSrcElement.isJsonNull) {
                imageSrcElement.asString?.let { imageSrcUri ->
                    imageURL = Uri.parse(imageSrcUri)
                }
            }
        }
        jsonObject.get("mediaSrc")?.let { mediaSrcElement ->
            if (!mediaSrcElement.isJsonNull) {
                mediaSrcElement.asString?.let { mediaSrcUri ->
                    mediaURL = Uri.parse(mediaSrcUri)
                }
            }
        }
        jsonObject.get("title")?.let { titleElement ->
            if (!titleElement.isJsonNull) {
                title = titleElement.asString
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The type is written by its constant name so the parcel constructor can map it back through
     * getTypeFromString.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(order)
        parcel.writeString(imageURL?.toString())
        parcel.writeString(mediaURL?.toString())
        parcel.writeString(title)
        parcel.writeString(type.name)
    }

    override fun toString(): String {
        return "order: $order type: $type imageURL: $imageURL mediaURL: $mediaURL title: $title"
    }

    /**
     * GA4 receives the same map as Mixpanel.
     */
    override fun ga4EventProperties(): HashMap<String, Any> {
        return mixPanelEventProperties()
    }

    /**
     * Only a virtual tour adds a "3DTourType" entry, set to analyticsLabel. Every other type gives
     * an empty map.
     */
    override fun mixPanelEventProperties(): HashMap<String, Any> {
        val properties = HashMap<String, Any>()
        if (type == GraphMediaItemType.VIRTUAL_TOUR) {
            properties["3DTourType"] = analyticsLabel
        }
        return properties
    }

    /**
     * A virtual tour gets a fixed caption chosen by isMatterPort. Every other type shows its
     * title, which may be empty.
     */
    fun getCaption(): String {
        return when (type) {
            GraphMediaItemType.VIRTUAL_TOUR -> {
                if (isMatterPort) {
                    "Matterport 3D tour"
                } else {
                    "3D Tour"
                }
            }
            else -> {
                title
            }
        }
    }

    /**
     * COVER_SHOT has no branch of its own, so it is labelled "Unknown".
     */
    val analyticsLabel: String
        get() = when (type) {
            GraphMediaItemType.VIRTUAL_TOUR -> {
                if (isMatterPort) {
                    "Matterport 3D tour"
                } else {
                    "3D Tour"
                }
            }
            GraphMediaItemType.PHOTO -> "Photo"
            GraphMediaItemType.VIDEO -> "Video"
            GraphMediaItemType.FLOORPLAN -> "Floor Plan"
            else -> "Unknown"
        }

    /**
     * Passes the string form of imageURL and "_hd" to replaceSizeSuffix, then converts the result
     * with toWebpUri. The !! throws if replaceSizeSuffix returns null.
     */
    val imageURLHD: Uri
        get() = UrlUtils.replaceSizeSuffix("$imageURL", "_hd")!!.toWebpUri()

    val isPhoto: Boolean
        get() = (type == GraphMediaItemType.PHOTO)

    /**
     * True for photos and floor plans only. COVER_SHOT is not counted.
     */
    val isPhotoOrFloorPlanCount: Boolean
        get() = (type == GraphMediaItemType.PHOTO || type == GraphMediaItemType.FLOORPLAN)

    val isFloorPlan: Boolean
        get() = (type == GraphMediaItemType.FLOORPLAN)

    val isVideo: Boolean
        get() = (type == GraphMediaItemType.VIDEO)

    val isVirtualTour: Boolean
        get() = (type == GraphMediaItemType.VIRTUAL_TOUR)

    val isMatterPort: Boolean
        get() {
            val host = mediaURL?.host?.lowercase()
            // The lowercased host must equal an allowed domain or end with "." followed by one.
            // For example, "my.matterport.com" matches, "notmatterport.com" does not, and a null
            // mediaURL or host gives false.
            return allowedMatterportDomains.any { domain ->
                (host == domain || host?.endsWith(".$domain") == true)
            }
        }
}
