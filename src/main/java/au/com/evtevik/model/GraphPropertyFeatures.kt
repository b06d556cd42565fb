package au.com.evtevik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject

class GraphPropertyFeatures() : Parcelable
{
    var eer: Double? = null
    var bedrooms = 0
    var bathrooms = 0
    var ensuites = 0
    var garages = 0
    var carports = 0
    var allocatedCarSpaces = 0
    var otherParking = 0
    var underCover = 0
    var propertyType: GraphPropertyType? = GraphPropertyType.UNKNOWN
    val additionalTypes: ArrayList<GraphPropertyType> = ArrayList()
    var buildingSize = 0.0
    var totalParking = 0
    var totalBaths = 0
    var floorArea = 0.0

    // Fields are read in exactly the order writeToParcel writes them; any change to one side must
    // be made to the other, or later values are read from the wrong bytes.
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
        // Both types travel as Serializable rather than as ints or strings.
        propertyType = parcel.readSerializable() as GraphPropertyType
        additionalTypes.clear()
        additionalTypes.addAll(parcel.readSerializable() as ArrayList<GraphPropertyType>)
        buildingSize = parcel.readDouble()
        totalParking = parcel.readInt()
        totalBaths = parcel.readInt()
        floorArea = parcel.readDouble()
    }

    // Fills only bedrooms and the two totals; bathrooms, ensuites and the individual parking
    // counts stay 0.
    constructor(bed: Int, bath: Int, parking: Int, type: GraphPropertyType) : this() {
        bedrooms = bed
        totalBaths = bath
        totalParking = parking
        propertyType = type
    }

    // Any key that is absent or fails its check leaves that field at its default, so partial
    // payloads are accepted.
    constructor(jsonObject: JsonObject) : this()
    {
        if (jsonObject.D("buildingSize") != null && jsonObject.D("buildingSize").u())
        {
            buildingSize = jsonObject.D("buildingSize").c()
        }
        if (jsonObject.D("floorArea") != null && jsonObject.D("floorArea").u())
        {
            floorArea = jsonObject.D("floorArea").c()
        }

        // The primary type is set before the propertyTypes loop so it can be taken out of
        // additionalTypes below.
        if (jsonObject.D("propertyType") != null && !jsonObject.D("propertyType").s())
        {
            val propertyTypeString = jsonObject.D("propertyType").n()
            propertyType = GraphPropertyType.getGraphPropertyTypeFromName(propertyTypeString)
        }

        if (jsonObject.D("propertyTypes") != null && jsonObject.D("propertyTypes").q())
        {
            // Names that match no type come back as OTHER, so unrecognised entries still add an
            // OTHER entry.
            for (type in jsonObject.D("propertyTypes").h())
            {
                val additionType = GraphPropertyType.getGraphPropertyTypeFromName(type.n())
                if (additionType != null)
                {
                    additionalTypes.add(additionType)
                }
            }
            // Keeps the primary type out of the secondary list. Only its first occurrence is
            // removed; for example ["HOUSE","HOUSE"] with primary HOUSE leaves one HOUSE.
            propertyType?.let{
                additionalTypes.remove(it)
            }
        }

        if (jsonObject.D("bedrooms") != null && !jsonObject.D("bedrooms").s())
        {
            bedrooms = jsonObject.D("bedrooms").e()
        }
        // The bathrooms object supplies three separate values: total goes to totalBaths, and the
        // other two go to bathrooms and ensuites.
        if (jsonObject.D("bathrooms") != null && !jsonObject.D("bathrooms").s())
        {
            if (jsonObject.D("bathrooms").i().D("total") != null && jsonObject.D("bathrooms").i().D("total").u())
            {
                totalBaths = jsonObject.D("bathrooms").i().D("total").e()
            }
            if (jsonObject.D("bathrooms").i().D("bathrooms") != null && !jsonObject.D("bathrooms").i().D("bathrooms").s())
            {
                bathrooms = jsonObject.D("bathrooms").i().D("bathrooms").e()
            }
            if (jsonObject.D("bathrooms").i().D("ensuites") != null && !jsonObject.D("bathrooms").i().D("ensuites").s())
            {
                ensuites = jsonObject.D("bathrooms").i().D("ensuites").e()
            }
        }
        if (jsonObject.D("parking") != null && !jsonObject.D("parking").s())
        {
            if (jsonObject.D("parking").i().D("total") != null && jsonObject.D("parking").i().D("total").u())
            {
                totalParking = jsonObject.D("parking").i().D("total").e()
            }
            if (jsonObject.D("parking").i().D("garages") != null && !jsonObject.D("parking").i().D("garages").s())
            {
                garages = jsonObject.D("parking").i().D("garages").e()
            }
            if (jsonObject.D("parking").i().D("carports") != null && !jsonObject.D("parking").i().D("carports").s())
            {
                carports = jsonObject.D("parking").i().D("carports").e()
            }
            if (jsonObject.D("parking").i().D("other") != null && !jsonObject.D("parking").i().D("other").s())
            {
                otherParking = jsonObject.D("parking").i().D("other").e()
            }
            if (jsonObject.D("parking").i().D("undercoverSpaces") != null && !jsonObject.D("parking").i().D("undercoverSpaces").s())
            {
                underCover = jsonObject.D("parking").i().D("undercoverSpaces").e()
            }
            if (jsonObject.D("parking").i().D("allocatedSpaces") != null && !jsonObject.D("parking").i().D("allocatedSpaces").s())
            {
                allocatedCarSpaces = jsonObject.D("parking").i().D("allocatedSpaces").e()
            }
        }
        if (jsonObject.D("eer") != null && !jsonObject.D("eer").s())
        {
            eer = jsonObject.D("eer").c()
        }

    }

    // The write order here is the contract the Parcel constructor relies on.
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

    override fun describeContents(): Int {
        return 0
    }

    // The totals, buildingSize and floorArea are not checked. A null eer is not equal to 0.0, so a
    // property with no eer is never reported as empty.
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

    // Android finds the Parcelable factory through a static field that must be named CREATOR,
    // which is why the companion object has that name.
    companion object CREATOR : Parcelable.Creator<GraphPropertyFeatures> {
        override fun createFromParcel(parcel: Parcel): GraphPropertyFeatures {
            return GraphPropertyFeatures(parcel)
        }

        override fun newArray(size: Int): Array<GraphPropertyFeatures?> {
            return arrayOfNulls(size)
        }
    }
}
