/*
 * Holds a listing's feature counts (bedroom, bathroom and parking breakdowns, totals, sizes,
 * energy rating and property types) and fills them from a Gson JsonObject, from three summary
 * numbers, or from an Android Parcel. The JSON constructor reads only keys that are present and
 * non-null, so anything absent keeps its field default. writeToParcel and the Parcel constructor
 * must stay in step, because both walk the same fifteen fields in the same order, and CREATOR
 * routes unparcelling through that constructor. featuresAreEmpty inspects the filled object to
 * decide whether it carries any detail.
 */
package au.com.evtevik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject

class GraphPropertyFeatures() : Parcelable
{
    // Nullable so an unreported rating stays null; writeValue and readValue carry that null
    // through a Parcel, which writeDouble could not.
    var eer: Double? = null
    var bedrooms = 0
    var bathrooms = 0
    var ensuites = 0
    var garages = 0
    var carports = 0
    var allocatedCarSpaces = 0
    var otherParking = 0
    var underCover = 0
    // Starts as UNKNOWN; the JSON constructor replaces it only when a propertyType key is present
    // and not null.
    var propertyType: GraphPropertyType? = GraphPropertyType.UNKNOWN
    // A val, so every constructor fills this one list in place rather than replacing it.
    val additionalTypes: ArrayList<GraphPropertyType> = ArrayList()
    var buildingSize = 0.0
    // The totals are stored apart from the breakdown fields and are never computed from them; from
    // JSON they come only from each group's own total key.
    var totalParking = 0
    var totalBaths = 0
    var floorArea = 0.0

    // Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
    // a field in one without the other misreads every later value.
    constructor(parcel: Parcel) : this() {
        eer = parcel.readValue(Double::class.java.classLoader) as Double?
        bedrooms = parcel.readInt()
        bathrooms = parcel.readInt()
        ensuites = parcel.readInt()
        garages = parcel.readInt()
        carports = parcel.readInt()
        allocatedCarSpaces = parcel.readInt()
        otherParking = parcel.readInt()
        underCover = parcel.readInt()
        // Both the type and the list were written with writeSerializable, which enum constants and
        // ArrayList support.
        propertyType = parcel.readSerializable() as GraphPropertyType
        additionalTypes.clear()
        additionalTypes.addAll(parcel.readSerializable() as ArrayList<GraphPropertyType>)
        buildingSize = parcel.readDouble()
        totalParking = parcel.readInt()
        totalBaths = parcel.readInt()
        floorArea = parcel.readDouble()
    }

    // Sets only bedrooms, the totals and the type; the per-kind bathroom and parking counts stay
    // 0, so featuresAreEmpty sees only bedrooms and the type from this constructor.
    constructor(bed: Int, bath: Int, parking: Int, type: GraphPropertyType) : this() {
        bedrooms = bed
        totalBaths = bath
        totalParking = parking
        propertyType = type
    }

    constructor(jsonObject: JsonObject) : this()
    {
        // isJsonPrimitive rejects JSON null as well as objects and arrays, so a missing or null
        // size leaves 0.0.
        if (jsonObject.get("buildingSize") != null && jsonObject.get("buildingSize").isJsonPrimitive)
        {
            buildingSize = jsonObject.get("buildingSize").asDouble
        }
        if (jsonObject.get("floorArea") != null && jsonObject.get("floorArea").isJsonPrimitive)
        {
            floorArea = jsonObject.get("floorArea").asDouble
        }

        if (jsonObject.get("propertyType") != null && !jsonObject.get("propertyType").isJsonNull)
        {
            val propertyTypeString = jsonObject.get("propertyType").asString
            // Name lookup falls back to OTHER for unrecognised text, so any non-null string
            // replaces the UNKNOWN default.
            propertyType = GraphPropertyType.getGraphPropertyTypeFromName(propertyTypeString)
        }

        if (jsonObject.get("propertyTypes") != null && jsonObject.get("propertyTypes").isJsonArray)
        {
            for (type in jsonObject.get("propertyTypes").asJsonArray)
            {
                val additionType = GraphPropertyType.getGraphPropertyTypeFromName(type.asString)
                if (additionType != null)
                {
                    additionalTypes.add(additionType)
                }
            }
            // Runs after the loop and after propertyType was parsed, so the primary type is not
            // repeated among the extras; remove drops only the first match. Example: propertyType
            // "House" with propertyTypes ["house", "Townhouse"] gives HOUSE plus [TOWNHOUSE].
            propertyType?.let{
                additionalTypes.remove(it)
            }
        }

        if (jsonObject.get("bedrooms") != null && !jsonObject.get("bedrooms").isJsonNull)
        {
            bedrooms = jsonObject.get("bedrooms").asInt
        }
        // bathrooms and parking are nested objects, and asJsonObject throws if either key holds a
        // plain value; inside them the total key must be a primitive, while the other keys only
        // need to be non-null.
        if (jsonObject.get("bathrooms") != null && !jsonObject.get("bathrooms").isJsonNull)
        {
            if (jsonObject.get("bathrooms").asJsonObject.get("total") != null && jsonObject.get("bathrooms").asJsonObject.get("total").isJsonPrimitive)
            {
                totalBaths = jsonObject.get("bathrooms").asJsonObject.get("total").asInt
            }
            if (jsonObject.get("bathrooms").asJsonObject.get("bathrooms") != null && !jsonObject.get("bathrooms").asJsonObject.get("bathrooms").isJsonNull)
            {
                bathrooms = jsonObject.get("bathrooms").asJsonObject.get("bathrooms").asInt
            }
            if (jsonObject.get("bathrooms").asJsonObject.get("ensuites") != null && !jsonObject.get("bathrooms").asJsonObject.get("ensuites").isJsonNull)
            {
                ensuites = jsonObject.get("bathrooms").asJsonObject.get("ensuites").asInt
            }
        }
        if (jsonObject.get("parking") != null && !jsonObject.get("parking").isJsonNull)
        {
            if (jsonObject.get("parking").asJsonObject.get("total") != null && jsonObject.get("parking").asJsonObject.get("total").isJsonPrimitive)
            {
                totalParking = jsonObject.get("parking").asJsonObject.get("total").asInt
            }
            if (jsonObject.get("parking").asJsonObject.get("garages") != null && !jsonObject.get("parking").asJsonObject.get("garages").isJsonNull)
            {
                garages = jsonObject.get("parking").asJsonObject.get("garages").asInt
            }
            if (jsonObject.get("parking").asJsonObject.get("carports") != null && !jsonObject.get("parking").asJsonObject.get("carports").isJsonNull)
            {
                carports = jsonObject.get("parking").asJsonObject.get("carports").asInt
            }
            if (jsonObject.get("parking").asJsonObject.get("other") != null && !jsonObject.get("parking").asJsonObject.get("other").isJsonNull)
            {
                otherParking = jsonObject.get("parking").asJsonObject.get("other").asInt
            }
            if (jsonObject.get("parking").asJsonObject.get("undercoverSpaces") != null && !jsonObject.get("parking").asJsonObject.get("undercoverSpaces").isJsonNull)
            {
                underCover = jsonObject.get("parking").asJsonObject.get("undercoverSpaces").asInt
            }
            if (jsonObject.get("parking").asJsonObject.get("allocatedSpaces") != null && !jsonObject.get("parking").asJsonObject.get("allocatedSpaces").isJsonNull)
            {
                allocatedCarSpaces = jsonObject.get("parking").asJsonObject.get("allocatedSpaces").asInt
            }
        }
        // Left null when the key is absent or holds JSON null.
        if (jsonObject.get("eer") != null && !jsonObject.get("eer").isJsonNull)
        {
            eer = jsonObject.get("eer").asDouble
        }

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(eer)
        parcel.writeInt(bedrooms)
        parcel.writeInt(bathrooms)
        parcel.writeInt(ensuites)
        parcel.writeInt(garages)
        parcel.writeInt(carports)
        parcel.writeInt(allocatedCarSpaces)
        parcel.writeInt(otherParking)
        parcel.writeInt(underCover)
        parcel.writeSerializable(propertyType)
        parcel.writeSerializable(additionalTypes)
        parcel.writeDouble(buildingSize)
        parcel.writeInt(totalParking)
        parcel.writeInt(totalBaths)
        parcel.writeDouble(floorArea)
    }

    // 0 because no file descriptors are written into the Parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Returns true only when eer equals 0.0, all eight breakdown counts from bedrooms to
    // underCover are 0 and the type is not LAND; totals, sizes and additionalTypes are not
    // consulted, so a LAND listing with no other detail still counts as non-empty.
    fun featuresAreEmpty(): Boolean
    {
        if ((this.eer == 0.0) &&
            (this.bedrooms == 0) &&
            (this.bathrooms == 0) &&
            (this.ensuites == 0) &&
            (this.garages == 0) &&
            (this.carports == 0) &&
            (this.allocatedCarSpaces == 0) &&
            (this.otherParking == 0) &&
            (this.underCover == 0) &&
            (this.propertyType != GraphPropertyType.LAND))
        {
            return true
        }
        return false
    }

    // Named CREATOR so Android's Parcelable lookup finds it as the class's static CREATOR field.
    companion object CREATOR : Parcelable.Creator<GraphPropertyFeatures> {
        override fun createFromParcel(parcel: Parcel): GraphPropertyFeatures {
            return GraphPropertyFeatures(parcel)
        }

        override fun newArray(size: Int): Array<GraphPropertyFeatures?> {
            return arrayOfNulls(size)
        }
    }
}
