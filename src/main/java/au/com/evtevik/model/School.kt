/*
 * A school locality built from a JSON record or a Parcel. It carries catchments, a centroid,
 * classification enums and demographics on top of the shared LocationInfo fields. The JSON
 * constructor starts from the defaults, overwrites whatever keys are present, and sorts the
 * catchments. The parcel constructor reads back what writeToParcel writes, in the same order. The
 * map bounds and the disclaimer both branch on hasCatchmentBoundaries. They fall back to a square
 * around the centroid sized by the remote SCHOOL_DEFAULT_RADIUS setting, or to a fixed default
 * region when there is no centroid.
 */
package au.com.evtevik.model

import analytics.AnalyticsLogger
import analytics.UiUtils
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.rating.RemoteConfigManager.RemoteConfigOption
import au.com.evtevik.AppContext
import au.com.evtevik.StringResources
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.gson.JsonObject
import com.google.maps.android.SphericalUtil
import java.util.Date
import kotlin.math.sqrt

class School : LocationInfo, Parcelable {

    /**
     * Init blocks run for every constructor, so each School is tagged LocalityType.SCHOOL before
     * any constructor body runs.
     */
    init {
        locationType = LocalityType.SCHOOL
    }

    /**
     * This list is initialised before a secondary constructor's body runs, so the parcel
     * constructor can fill it in place. After JSON parsing it is sorted by catchment type.
     */
    var schoolCatchments: ArrayList<SchoolCatchment> = arrayListOf()
    var centroid: LatLng? = null
    /**
     * These defaults (COED, PRIMARY, GOVERNMENT) stay in place when the JSON lacks the gender,
     * type or sector key.
     */
    var schoolGender: SchoolGender = SchoolGender.COED
    var schoolType: SchoolType = SchoolType.PRIMARY
    var schoolUrl: Uri? = null
    var schoolSector: SchoolSector = SchoolSector.GOVERNMENT
    var asAtDate: Date? = null
    var schoolDemographics: SchoolDemographic? = null
    var catchmentTermString: String = ""
    var governmentCopyright: String = ""

    override val tagName: String
        get() = locationName

    override val isRemovable: Boolean
        get() = true

    init {
        locationType = LocalityType.SCHOOL
    }

    /**
     * This is stored as a function rather than a value. The bounds are therefore recomputed on
     * each call and reflect the current catchments, centroid and feature-flag radius.
     */
    val latLngBounds: () -> LatLngBounds = {
        val latLngBuilder = LatLngBounds.Builder()
        when {
            // LatLngBounds.Builder.build() throws IllegalStateException when nothing was included.
            // hasCatchmentBoundaries ensures at least one polygon line has coordinates.
            hasCatchmentBoundaries() -> {
                //Return bounding box of all the polygons.
                for (catchment in schoolCatchments) {
                    // Catchments without a boundary add nothing. Every coordinate of every line of
                    // every polygon is included in the box.
                    val polygon = catchment.boundary
                    if (polygon != null) {
                        for (polygonLine in polygon.polygonList) {
                            for (boundaryCoordinate in polygonLine.coordinateList) {
                                latLngBuilder.include(boundaryCoordinate)
                            }
                        }
                    }
                }

                latLngBuilder.build()
            }
            // With neither catchments nor a centroid there is no place to centre on: the app's
            // default map region stands in.
            centroid == null -> UiUtils.getCanberraBounds()
            else -> { //Return the default region bounds
                val appContext = AppContext.getInstance()
                val featureFlags = appContext.getFeatureFlags()
                // Multiplying by sqrt(2) makes the diagonal offsets land on the square's corners.
                // With a radius of 1000 m, each corner lies about 1414 m away, roughly 1000 m
                // south and west or north and east. The box therefore reaches the radius on each
                // side of the centroid.
                val distance = featureFlags.getInt(RemoteConfigOption.SCHOOL_DEFAULT_RADIUS) * sqrt(2.0)

                // Headings in degrees: 225 points south-west, 45 points north-east of the centroid
                val southwest = SphericalUtil.computeOffset(centroid, distance, 225.0)
                val northEast = SphericalUtil.computeOffset(centroid, distance, 45.0)

                LatLngBounds(southwest, northEast)
            }
        }
    }

    constructor() : super()


    /**
     * The pieces are joined with commas, for example "Name, VIC, 3000". Empty parts still leave
     * their separators.
     */
    val nameForSearchBar: String
        get() = "$name, $stateAbbreviation, $postCode"

    val disclaimerText: String
        get() {
            val appContext = AppContext.getInstance()
            val featureFlags = appContext.getFeatureFlags()
            val catchmentRadiusInt = featureFlags.getInt(RemoteConfigOption.SCHOOL_DEFAULT_RADIUS)

            // The catchment template receives only the catchment term. The radius template
            // receives the name, the term and the radius in kilometres.
            if (hasCatchmentBoundaries()) {
                val reportText = appContext.getString(StringResources.school_catchment_disclaimer)
                return String.format(reportText, catchmentTermString)
            } else  {
                val reportText = appContext.getString(StringResources.school_radius_disclaimer)
                // The radius is shown in thousands, so 2500 is shown as "2.5", 800 as "0.8" and
                // 5000 as "5".
                return String.format(reportText, name, catchmentTermString, (catchmentRadiusInt / 1000.0).toString().removeSuffix(".0"))
            }
        }

    /**
     * The suburb, state abbreviation and postcode are separated by single spaces.
     */
    val shortAddress: String
        get() = divisionName + " " + stateAbbreviation + " " + postCode

    /**
     * "Name" becomes "Name, VIC" when an abbreviation is set, or stays "Name" when the
     * abbreviation is empty.
     */
    val locationName: String
        get() = name + if (stateAbbreviation.isNotEmpty()) {
            ", " + stateAbbreviation
        } else ""

    /**
     * Zero means the parcelled content holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Creates a new School from a JsonObject.
     *
     * @param jsonObject A JsonObject based School object.
     */
    constructor(jsonObject: JsonObject) : this() {
        //Name
        val nameField = jsonObject.get("name")
        // Each key is applied only when it is present in the expected JSON shape. Otherwise the
        // field keeps its value from this().
        if (nameField != null && nameField.isJsonPrimitive) {
            name = nameField.asString
        }

        val idField = jsonObject.get("id")
        if (idField != null && idField.isJsonPrimitive) {
            identifier = idField.asString
        }

        val slugElement = jsonObject.get("slug")
        if (slugElement != null && slugElement.isJsonPrimitive) {
            slug = slugElement.asString
        }

        // The year range string is stored in subType.
        val yearRangeField = jsonObject.get("yearRange")
        if (yearRangeField != null && yearRangeField.isJsonPrimitive) {
            subType = yearRangeField.asString
        }
        val asAtDateField = jsonObject.get("asAtDate")
        if (asAtDateField != null && asAtDateField.isJsonPrimitive) {
            // The as-at date uses AnalyticsLogger.isoFormat.
            asAtDate = AnalyticsLogger.isoFormat.parse(asAtDateField.asString)
        }
        val catchmentSchoolTermField = jsonObject.get("catchmentTerm")
        if (catchmentSchoolTermField != null && catchmentSchoolTermField.isJsonPrimitive) {
            catchmentTermString= catchmentSchoolTermField.asString
        }
        val governmentCopyright = jsonObject.get("governmentCopyright")
        if (governmentCopyright != null && governmentCopyright.isJsonPrimitive) {
            this.governmentCopyright = governmentCopyright.asString
        }
        //State
        val stateField = jsonObject.get("state")
        if (stateField != null && stateField.isJsonObject) {
            val stateObject = stateField.asJsonObject
            val stateCodeField = stateObject.get("abbreviation")
            if (stateCodeField != null && stateCodeField.isJsonPrimitive) {
                stateAbbreviation = stateCodeField.asString
            }
        }

        //Gender
        val genderField = jsonObject.get("gender")
        if (genderField != null && genderField.isJsonPrimitive) {
            val gender = genderField.asJsonPrimitive.asString
            schoolGender = SchoolGender.getSchoolGender(gender)
        }

        //Type
        val schoolTypeField = jsonObject.get("type")
        if (schoolTypeField != null && schoolTypeField.isJsonPrimitive) {
            val typeString = schoolTypeField.asJsonPrimitive.asString
            schoolType = SchoolType.getSchoolTypeFromString(typeString)
        }

        //Sector
        val sectorField = jsonObject.get("sector")
        if (sectorField != null && sectorField.isJsonPrimitive) {
            val sectorType = sectorField.asJsonPrimitive.asString
            schoolSector = SchoolSector.getSchoolSectorFromString(sectorType)
        }

        //Suburb
        val suburbField = jsonObject.get("suburb")
        if (suburbField != null && suburbField.isJsonPrimitive) {
            divisionName = suburbField.asJsonPrimitive.asString
        }

        //Post Code
        val postCodeField = jsonObject.get("postcode")
        if (postCodeField != null && postCodeField.isJsonPrimitive) {
            postCode = postCodeField.asJsonPrimitive.asString
        }


        //School Website
        val schoolSiteField = jsonObject.get("url")
        if (schoolSiteField != null && schoolSiteField.isJsonPrimitive) {
            schoolUrl = Uri.parse(schoolSiteField.asJsonPrimitive.asString)
        }

        //Centroid
        val centroidField = jsonObject.get("centroid")
        if (centroidField != null && centroidField.isJsonObject) {
            // A missing latitude or longitude falls back to 0.0. Any centroid object therefore
            // produces a LatLng, even a partial one.
            var lat = 0.0
            var lng = 0.0

            val centroidObject = centroidField.asJsonObject

            //extract centroid coordinates
            val latitudeElement = centroidObject.get("latitude")
            if (latitudeElement != null && latitudeElement.isJsonPrimitive) {
                lat = latitudeElement.asDouble
            }

            val longitudeElement = centroidObject.get("longitude")
            if (longitudeElement != null && longitudeElement.isJsonPrimitive) {
                lng = longitudeElement.asDouble
            }

            centroid = LatLng(lat, lng)
        }

        //Schools Catchments
        val catchmentsField = jsonObject.get("catchments")
        if (catchmentsField != null && catchmentsField.isJsonArray) {
            for (catchmentElement in catchmentsField.asJsonArray) {
                // Each array element is read as an object, and Gson's asJsonObject throws
                // IllegalStateException for an element that is not one. That exception ends
                // construction.
                val catchmentObject = catchmentElement.asJsonObject
                val catchment = SchoolCatchment(catchmentObject)
                schoolCatchments.add(catchment)
            }

            //Sort by catchment type if there are multiple catchments
            if (schoolCatchments.size > 1) {
                // sortBy is stable, so catchments with equal types keep their JSON order.
                schoolCatchments.sortBy { it.catchmentType }
            }
        }

        //School Demographics
        val demographicsField = jsonObject.get("demographics")
        if (demographicsField != null && demographicsField.isJsonObject) {
            val demographicObject  = demographicsField.asJsonObject
            schoolDemographics = SchoolDemographic(demographicObject)
        }
    }

    /**
     * Only the first catchment that has a boundary is inspected, and the result is whether any of
     * its polygon lines has coordinates. With no catchments, or none with a boundary, the result
     * is false.
     */
    fun hasCatchmentBoundaries(): Boolean {
        for (schoolCatchment in schoolCatchments) {
            val boundary = schoolCatchment.boundary
            if (boundary != null) {
                return boundary.polygonList.any { it.coordinateList.isNotEmpty() }
            }
        }
        return false
    }

    /**
     * The base fields are written first, and the order below must match the parcel constructor
     * read for read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeTypedList(schoolCatchments)
        dest.writeParcelable(this.centroid, flags)
        dest.writeSerializable(schoolGender)
        dest.writeSerializable(schoolType)
        dest.writeSerializable(schoolSector)
        dest.writeParcelable(schoolUrl, flags)
        dest.writeSerializable(asAtDate)
        dest.writeParcelable(this.schoolDemographics, flags)
        dest.writeString(catchmentTermString)
        dest.writeString(governmentCopyright)
    }

    companion object CREATOR : Parcelable.Creator<School> {
        override fun createFromParcel(parcel: Parcel): School {

            return School(parcel)
        }

        override fun newArray(size: Int): Array<School?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Fields are read in writeToParcel's order. The three enums are cast as non-null because they
     * are always written. A null string read back becomes "", in keeping with the non-null fields.
     */
    constructor(parcel: Parcel) : super(parcel) {
        parcel.readTypedList(schoolCatchments, SchoolCatchment.CREATOR)
        centroid = parcel.readParcelable(LatLng::class.java.classLoader)
        schoolGender = parcel.readSerializable() as SchoolGender
        schoolType = parcel.readSerializable() as SchoolType
        schoolSector = parcel.readSerializable() as SchoolSector
        schoolUrl = parcel.readParcelable(Uri::class.java.classLoader)
        asAtDate = parcel.readSerializable() as Date?
        schoolDemographics = parcel.readParcelable(SchoolDemographic::class.java.classLoader)
        catchmentTermString = parcel.readString() ?: ""
        governmentCopyright = parcel.readString() ?:  ""
    }
}
