/*
 * A nearby point of interest with a name, a distance and an optional type, built from JSON or a
 * Parcel. The JSON constructor keeps the defaults for missing or JSON-null keys. It maps the type
 * through a case-insensitive enum lookup that leaves type null for unknown strings. Parcel fields
 * are read in the order writeToParcel writes them: name, distance, type.
 */
package au.com.evtevik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject

class GraphPointOfInterest() : Parcelable {

    var name: String = ""
    var distance: Double = 0.0
    var type: GraphPointOfInterestType? = null

    constructor(parcel: Parcel) : this() {
        // A null string falls back to the empty-string default, so name stays non-null.
        this.name = parcel.readString() ?: ""
        this.distance = parcel.readDouble()
        // The enum comes back through Java serialization; a null type written by writeToParcel
        // reads back as null.
        this.type = parcel.readSerializable() as GraphPointOfInterestType?
    }

    constructor(jsonObject: JsonObject): this() {
        val nameElement = jsonObject["name"]
        if (nameElement != null) {
            if (!nameElement.isJsonNull) {
                name = nameElement.asString
            }
        }

        val distanceElement = jsonObject["distance"]
        if (distanceElement != null) {
            if (!distanceElement.isJsonNull) {
                distance = distanceElement.asDouble
            }
        }

        val typeElement = jsonObject["type"]
        if (typeElement != null) {
            if (!typeElement.isJsonNull) {
                val typeString = typeElement.asString
                type = GraphPointOfInterestType.getPointOfInterestTypeFromString(typeString)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
        parcel.writeDouble(this.distance)
        parcel.writeSerializable(this.type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GraphPointOfInterest> {
        override fun createFromParcel(parcel: Parcel): GraphPointOfInterest {
            return GraphPointOfInterest(parcel)
        }

        override fun newArray(size: Int): Array<GraphPointOfInterest?> {
            return arrayOfNulls(size)
        }
    }
}
