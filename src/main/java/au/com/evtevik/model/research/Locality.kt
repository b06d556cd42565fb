/*
 * Holds one research locality built from a Gson JsonObject, passes it between Android components
 * as a Parcelable, and supplies analytics event properties. The JSON constructor sets each field
 * only when its key is present with the expected JSON kind, so missing keys leave the defaults:
 * null for most fields and DIVISION for type. The Parcel constructor must read fields in exactly
 * the order writeToParcel writes them, and CREATOR is how the platform rebuilds instances.
 * locationInfo and mixPanelEventProperties are worked out from the current field values each time
 * they are called.
 */
package au.com.evtevik.model.research

import android.os.Parcel
import android.os.Parcelable
import analytics.EventPropertiesSource
import analytics3.MixPanelEvent
import au.com.evtevik.model.Boundary
import au.com.evtevik.model.LocalityStatistics
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonObject

class Locality() : Parcelable, EventPropertiesSource {

    /**
     * Neither constructor sets this and it is not written to the parcel, so it is null after a
     * locality is rebuilt from a Parcel.
     */
    var mixPanelEvent: MixPanelEvent? = null
    /**
     * Stays DIVISION when the JSON type is absent or unrecognised.
     */
    var type: LocalityType = LocalityType.DIVISION
    var boundary : Boundary? = null
    var centroid : LatLng? = null
    var identifier : String? = null
    var postCode : String? = null
    var name : String? = null
    var localityStatistics : LocalityStatistics? = null
    var state : String? = null
    /**
     * Not read from JSON; it only comes from a Parcel or from direct assignment.
     */
    var selectedInsightOption : String? = null

    /* Communication Helpers */
    
    constructor(jsonObject: JsonObject): this(){
        // For a number or boolean primitive, asString gives its text, so a numeric id is stored as
        // its decimal string.
        if(jsonObject.get("id")!=null && jsonObject.get("id").isJsonPrimitive) {
            this.identifier = jsonObject.get("id").asString
        }
        if(jsonObject.get("postcode")!=null && jsonObject.get("postcode").isJsonPrimitive) {
            this.postCode = jsonObject.get("postcode").asString
        }
        if(jsonObject.get("type")!=null && jsonObject.get("type").isJsonPrimitive) {
            val type = jsonObject.get("type").asString
            val locationType = LocalityType.getLocationTypeFromString(type)
            locationType?.let {
                this.type = it
            }
        }
        if(jsonObject.get("name")!=null && jsonObject.get("name").isJsonPrimitive) {
            this.name = jsonObject.get("name").asString
        }
        // State arrives as a nested object, and only its abbreviation is kept.
        if (jsonObject["state"] != null && jsonObject["state"].isJsonObject){
            val stateObject = jsonObject["state"].asJsonObject
            if (stateObject["abbreviation"] != null && stateObject["abbreviation"].isJsonPrimitive){
                this.state = stateObject["abbreviation"].asString
            }
        }
        if(jsonObject.get("statistics")!=null && !jsonObject.get("statistics").isJsonNull){
            val statisticsObject = jsonObject.get("statistics").asJsonObject
            this.localityStatistics = LocalityStatistics(statisticsObject)
        }
         if(jsonObject.get("centroid")!=null && jsonObject.get("centroid").isJsonObject) {
            val centroidObject = jsonObject.get("centroid").asJsonObject
            // A missing or non-primitive coordinate becomes 0.0, so a centroid of {"latitude":
            // -37.8} gives LatLng(-37.8, 0.0).
            val lat = if (centroidObject.get("latitude")!=null && centroidObject.get("latitude").isJsonPrimitive) centroidObject.get("latitude").asDouble else 0.0
            val lon = if (centroidObject.get("longitude")!=null && centroidObject.get("longitude").isJsonPrimitive) centroidObject.get("longitude").asDouble else 0.0
            this.centroid = LatLng(lat, lon)
        }
        if(jsonObject.get("boundary")!=null && !jsonObject.get("boundary").isJsonNull){
            val boundaryObject = jsonObject.get("boundary").asJsonObject
            this.boundary = Boundary(boundaryObject)
        }
        
    }
    
    /** Returns the location info built from identifier, name and type */
    val locationInfo: LocationInfo get() {
        // Null identifier or name becomes an empty string, so LocationInfo always gets non-null
        // text.
        return LocationInfo(this.identifier ?: "", this.name ?: "", this.type)
    }

    /** Mix Panel */
    override fun mixPanelEventProperties(): HashMap<String, Any> {

        val properties = hashMapOf<String, Any>()
        // Joins the parts with single spaces, e.g. name "Richmond", state "VIC", postcode "3121"
        // gives "Richmond VIC 3121". A missing state leaves two adjacent spaces, as in "Richmond
        // 3121".
        properties["localityName"] = this.name+" "+(this.state ?: "")+ " "+ (this.postCode ?: "")
        properties["LocalityType"] =  this.type.subTypeString


        return properties
    }


    /*Parcelable stuff must implement parcelable to pass this object between 2 activities. That is this object
    * can be passed ober the bundle*/

    constructor(parcel: Parcel) : this() {
        // Reads must follow the exact order and types of writeToParcel, or every later field is
        // read from the wrong position.
        boundary = parcel.readParcelable(Boundary::class.java.classLoader)
        centroid = parcel.readParcelable(LatLng::class.java.classLoader)
        identifier = parcel.readString()
        postCode = parcel.readString()
        name = parcel.readString()
        localityStatistics = parcel.readParcelable(LocalityStatistics::class.java.classLoader)
        state = parcel.readString()
        selectedInsightOption = parcel.readString()
        // Type is read last because it is written last. If the parser returns null, type keeps its
        // DIVISION default.
        LocalityType.getLocationTypeFromString(parcel.readString())?.let { type = it }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(boundary, flags)
        parcel.writeParcelable(centroid, flags)
        parcel.writeString(identifier)
        parcel.writeString(postCode)
        parcel.writeString(name)
        parcel.writeParcelable(localityStatistics, flags)
        parcel.writeString(state)
        parcel.writeString(selectedInsightOption)
        // Stores the enum constant's name, which the Parcel constructor passes back through
        // getLocationTypeFromString.
        parcel.writeString(type.name)
    }


    /**
     * Zero means the parcelled contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this static CREATOR field to rebuild Locality objects from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Locality> {
        override fun createFromParcel(parcel: Parcel): Locality {
            return Locality(parcel)
        }

        override fun newArray(size: Int): Array<Locality?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Adds nothing of its own and returns the interface's default properties.
     */
    override fun ga4EventProperties(): HashMap<String, Any> {
        return super.ga4EventProperties()
    }

}
