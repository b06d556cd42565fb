/*
 * An open house inspection or auction event with venue, start and end times, type, auction link
 * and an online-auction flag, built from a Gson JsonObject or a Parcel. The JSON constructor
 * treats missing and JSON-null keys alike, keeping the defaults. Times are parsed with
 * DateUtils.dateFormat, and the type goes through GraphOpenHouseEventType's case-insensitive
 * lookup. The Parcel constructor and writeToParcel must keep the same field order.
 * inspectionString formats only the start time.
 */
package au.com.evtevik.model

import analytics.DateUtils
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import java.util.Date

class GraphOpenHouseEvent() : Parcelable {

    var id: String = ""
    var venue: String? = null
    var startTime: Date? = null
    var endTime: Date? = null
    var type: GraphOpenHouseEventType? = null
    var auctionUrl: Uri? = null
    var hasOnlineAuction: Boolean = false

    /**
     * Reads fields in exactly the order writeToParcel writes them. The dates and the enum come
     * back through Java serialization, and the Boolean is a byte where any nonzero value means
     * true.
     */
    constructor(parcel: Parcel) : this() {
        // A null string read here falls back to the empty-string default, keeping id non-null.
        this.id = parcel.readString() ?: ""
        this.venue = parcel.readString()
        this.startTime = parcel.readSerializable() as Date?
        this.endTime = parcel.readSerializable() as Date?
        this.type = parcel.readSerializable() as GraphOpenHouseEventType?
        this.auctionUrl = parcel.readParcelable<Uri>(Uri::class.java.classLoader)
        this.hasOnlineAuction = parcel.readByte().toInt() != 0
    }

    constructor(jsonObject: JsonObject): this() {
        val idElement = jsonObject["id"]
        if (idElement != null) {
            if (!idElement.isJsonNull) {
                id = idElement.asString
            }
        }

        val startTimeElement = jsonObject["startTime"]
        if (startTimeElement != null) {
            if (!startTimeElement.isJsonNull) {
                startTime = DateUtils.dateFormat.parse(startTimeElement.asString)
            }
        }

        val endTimeElement = jsonObject["endTime"]
        if (endTimeElement != null) {
            if (!endTimeElement.isJsonNull) {
                endTime = DateUtils.dateFormat.parse(endTimeElement.asString)
            }
        }

        val typeElement = jsonObject["type"]
        if (typeElement != null) {
            if (!typeElement.isJsonNull) {
                val typeString = typeElement.asString
                // An unrecognised type string leaves type null rather than failing.
                type = GraphOpenHouseEventType.getGraphOpenHouseEvenTypeFromString(typeString)
            }
        }

        val venueElement = jsonObject["venue"]
        if (venueElement != null) {
            if (!venueElement.isJsonNull) {
                venue = venueElement.asString
            }
        }

        val auctionUrlElement = jsonObject["auctionUrl"]
        if (auctionUrlElement != null) {
            if (!auctionUrlElement.isJsonNull) {
                auctionUrl = Uri.parse(auctionUrlElement.asString)
            }
        }

        val hasOnlineAuctionElement = jsonObject["hasOnlineAuction"]
        if (hasOnlineAuctionElement != null) {
            if (!hasOnlineAuctionElement.isJsonNull) {
                hasOnlineAuction = hasOnlineAuctionElement.asBoolean
            }
        }
    }

    /**
     * Returns null when there is no start time; endTime plays no part in the result.
     */
    fun inspectionString(): String? {
        if (startTime != null) {
            return OpenHouseEvent.DATE_TIME_FORMAT.format(startTime)
        }
        return null
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.id)
        parcel.writeString(this.venue)
        // Null dates and a null type are written as serialized nulls and read back as null.
        parcel.writeSerializable(this.startTime)
        parcel.writeSerializable(this.endTime)
        parcel.writeSerializable(this.type)
        parcel.writeParcelable(this.auctionUrl, 0)
        // The Boolean is stored as 1 or 0, matching the nonzero test in the parcel constructor.
        parcel.writeByte(if (this.hasOnlineAuction) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GraphOpenHouseEvent> {
        override fun createFromParcel(parcel: Parcel): GraphOpenHouseEvent {
            return GraphOpenHouseEvent(parcel)
        }

        override fun newArray(size: Int): Array<GraphOpenHouseEvent?> {
            return arrayOfNulls(size)
        }
    }
}
