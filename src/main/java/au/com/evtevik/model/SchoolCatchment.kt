/*
 * Holds one school catchment: its id, type, year range and boundary, read from a catchment JSON
 * object, plus the school's name, gender, type and sector, read from an optional second school
 * object. Both objects are read with Gson. The object moves between Android components as a
 * Parcelable, so the Parcel constructor must read fields in the same order writeToParcel writes
 * them.
 */
package au.com.evtevik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject

class SchoolCatchment() : Parcelable {

    var catchmentType: String? = null
    var boundary: Boundary? = null
    var catchmentId: String? = null
    var yearRange: String? = null
    var gender: SchoolGender? = null
    var schoolType: SchoolType? = null
    var sector: SchoolSector? = null
    var name: String? = null

    /**
     * A field is set only when its key exists and holds a primitive, or an object for boundary. A
     * missing key or a JSON null leaves the field null.
     */
    constructor(catchment: JsonObject, schoolObject: JsonObject? = null) : this() {
        catchment["id"]?.apply {
            if (isJsonPrimitive) {
                catchmentId = asString
            }
        }
        catchment["catchmentType"]?.apply {
            if (isJsonPrimitive) {
                catchmentType = asString
            }
        }
        catchment["yearRange"]?.apply {
            if (isJsonPrimitive) {
                yearRange = asString
            }
        }
        catchment["boundary"]?.apply {
            if (isJsonObject) {
                val boundaryObject = asJsonObject
                boundary = Boundary(boundaryObject)
            }
        }
        // Without a school object, name, gender, schoolType and sector stay null. With one, any
        // primitive gender, type or sector string becomes an enum value, because each lookup falls
        // back to a default instead of returning null.
        schoolObject?.apply {
            get("name")?.apply {
                if (isJsonPrimitive) {
                    name = asString
                }
            }
            get("gender")?.apply {
                if (isJsonPrimitive) {
                    val genderString = asJsonPrimitive.asString
                    gender = SchoolGender.getSchoolGender(genderString)
                }
            }
            get("type")?.apply {
                if (isJsonPrimitive) {
                    val typeString = asJsonPrimitive.asString
                    schoolType = SchoolType.getSchoolTypeFromString(typeString)
                }
            }
            get("sector")?.apply {
                if (isJsonPrimitive) {
                    val sectorString = asJsonPrimitive.asString
                    sector = SchoolSector.getSchoolSectorFromString(sectorString)
                }
            }
        }
    }

    /**
     * Reads catchmentType, boundary, catchmentId, yearRange, gender, type, sector and name, in the
     * order writeToParcel writes them. Reordering either side would shift every later field.
     */
    constructor(parcel: Parcel) : this() {
        catchmentType = parcel.readString()
        boundary = parcel.readParcelable(Boundary::class.java.classLoader)
        catchmentId = parcel.readString()
        yearRange = parcel.readString()
        // The as? cast leaves the field null when null was written.
        gender = parcel.readSerializable() as? SchoolGender
        schoolType = parcel.readSerializable() as? SchoolType
        sector = parcel.readSerializable() as? SchoolSector
        name = parcel.readString()
    }

    /**
     * Android finds this creator through the static field named CREATOR and uses it to rebuild
     * instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<SchoolCatchment> {
        override fun createFromParcel(parcel: Parcel): SchoolCatchment {
            return SchoolCatchment(parcel)
        }

        override fun newArray(size: Int): Array<SchoolCatchment?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(catchmentType)
        parcel.writeParcelable(boundary, flags)
        parcel.writeString(catchmentId)
        parcel.writeString(yearRange)
        parcel.writeSerializable(gender)
        parcel.writeSerializable(schoolType)
        parcel.writeSerializable(sector)
        parcel.writeString(name)
    }
}
