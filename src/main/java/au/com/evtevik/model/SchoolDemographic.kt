/*
 * Holds a school's figures as nullable Int and Float values: icsea, four sea quarter values, staff
 * counts, full-time-equivalent figures, enrolment counts and a language-background percentage. One
 * constructor fills them from a Gson JsonObject. The Parcel constructor and writeToParcel carry
 * them between Android components. Because every field is nullable, an absent value stays null on
 * both paths instead of turning into zero.
 */
package au.com.evtevik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject

class SchoolDemographic() : Parcelable {
    var icsea: Int? = null
    var bottomSeaQuarterInt: Int? = null
    var lowerMiddleSeaQuarter: Int? = null
    var upperMiddleSeaQuarter: Int? = null
    var topSeaQuarter: Int? = null
    var teachingStaff: Int? = null
    var nonTeachingStaff: Int? = null
    var fullTimeEquivalentTeachingStaff: Float? = null
    var fullTimeEquivalentNonTeachingStaff: Float? = null
    var totalEnrolments: Int? = null
    var girlsEnrolments: Int? = null
    var boysEnrolments: Int? = null
    var fullTimeEquivalentEnrolments: Float? = null
    var indigenousEnrolments: Int? = null
    var languageBackgroundOtherThanEnglishPercentage: Float? = null

    /**
     * Every key is read the same way. A missing key or a JSON null gives null, and a primitive is
     * converted with asInt or asFloat. For example, "icsea": 1050 and "icsea": "1050" both give
     * 1050, but a non-numeric string makes Gson throw NumberFormatException and stops
     * construction.
     */
    constructor(jsonObject: JsonObject) : this() {
        icsea = jsonObject["icsea"]?.let { if (it.isJsonPrimitive) it.asInt else null }
        bottomSeaQuarterInt = jsonObject["bottomSeaQuarterInt"]?.let { if (it.isJsonPrimitive) it.asInt else null }
        lowerMiddleSeaQuarter = jsonObject["lowerMiddleSeaQuarter"]?.let { if (it.isJsonPrimitive) it.asInt else null }
        upperMiddleSeaQuarter = jsonObject["upperMiddleSeaQuarter"]?.let { if (it.isJsonPrimitive) it.asInt else null }
        topSeaQuarter = jsonObject["topSeaQuarter"]?.let { if (it.isJsonPrimitive) it.asInt else null }
        teachingStaff = jsonObject["teachingStaff"]?.let { if (it.isJsonPrimitive) it.asInt else null }
        nonTeachingStaff = jsonObject["nonTeachingStaff"]?.let { if (it.isJsonPrimitive) it.asInt else null }
        // The full-time-equivalent fields keep fractions, so 12.6 stays 12.6. An Int field given
        // 12.6 would hold 12, because asInt truncates a numeric primitive.
        fullTimeEquivalentTeachingStaff = jsonObject["fullTimeEquivalentTeachingStaff"]?.let { if (it.isJsonPrimitive) it.asFloat else null }
        fullTimeEquivalentNonTeachingStaff = jsonObject["fullTimeEquivalentNonTeachingStaff"]?.let { if (it.isJsonPrimitive) it.asFloat else null }
        totalEnrolments = jsonObject["totalEnrolments"]?.let { if (it.isJsonPrimitive) it.asInt else null }
        girlsEnrolments = jsonObject["girlsEnrolments"]?.let { if (it.isJsonPrimitive) it.asInt else null }
        boysEnrolments = jsonObject["boysEnrolments"]?.let { if (it.isJsonPrimitive) it.asInt else null }
        fullTimeEquivalentEnrolments = jsonObject["fullTimeEquivalentEnrolments"]?.let { if (it.isJsonPrimitive) it.asFloat else null }
        indigenousEnrolments = jsonObject["indigenousEnrolments"]?.let { if (it.isJsonPrimitive) it.asInt else null }
        languageBackgroundOtherThanEnglishPercentage = jsonObject["languageBackgroundOtherThanEnglishPercentage"]?.let { if (it.isJsonPrimitive) it.asFloat else null }
    }

    /**
     * Reads all fifteen values in the order writeToParcel writes them. readValue returns the boxed
     * Integer or Float recorded with each value's type tag, or null when null was written. The
     * casts therefore hold only while each field keeps the same type on both sides.
     */
    constructor(parcel: Parcel) : this() {
        icsea = parcel.readValue(Int::class.java.classLoader) as Int?
        bottomSeaQuarterInt = parcel.readValue(Int::class.java.classLoader) as Int?
        lowerMiddleSeaQuarter = parcel.readValue(Int::class.java.classLoader) as Int?
        upperMiddleSeaQuarter = parcel.readValue(Int::class.java.classLoader) as Int?
        topSeaQuarter = parcel.readValue(Int::class.java.classLoader) as Int?
        teachingStaff = parcel.readValue(Int::class.java.classLoader) as Int?
        nonTeachingStaff = parcel.readValue(Int::class.java.classLoader) as Int?
        fullTimeEquivalentTeachingStaff = parcel.readValue(Int::class.java.classLoader) as Float?
        fullTimeEquivalentNonTeachingStaff = parcel.readValue(Int::class.java.classLoader) as Float?
        totalEnrolments = parcel.readValue(Int::class.java.classLoader) as Int?
        girlsEnrolments = parcel.readValue(Int::class.java.classLoader) as Int?
        boysEnrolments = parcel.readValue(Int::class.java.classLoader) as Int?
        fullTimeEquivalentEnrolments = parcel.readValue(Int::class.java.classLoader) as Float?
        indigenousEnrolments = parcel.readValue(Int::class.java.classLoader) as Int?
        languageBackgroundOtherThanEnglishPercentage = parcel.readValue(Int::class.java.classLoader) as Float?
    }

    /**
     * writeValue writes a type tag before each value, which is how a null and the difference
     * between Int and Float survive the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(icsea)
        parcel.writeValue(bottomSeaQuarterInt)
        parcel.writeValue(lowerMiddleSeaQuarter)
        parcel.writeValue(upperMiddleSeaQuarter)
        parcel.writeValue(topSeaQuarter)
        parcel.writeValue(teachingStaff)
        parcel.writeValue(nonTeachingStaff)
        parcel.writeValue(fullTimeEquivalentTeachingStaff)
        parcel.writeValue(fullTimeEquivalentNonTeachingStaff)
        parcel.writeValue(totalEnrolments)
        parcel.writeValue(girlsEnrolments)
        parcel.writeValue(boysEnrolments)
        parcel.writeValue(fullTimeEquivalentEnrolments)
        parcel.writeValue(indigenousEnrolments)
        parcel.writeValue(languageBackgroundOtherThanEnglishPercentage)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<SchoolDemographic> {
        override fun createFromParcel(parcel: Parcel): SchoolDemographic {
            return SchoolDemographic(parcel)
        }

        override fun newArray(size: Int): Array<SchoolDemographic?> {
            return arrayOfNulls(size)
        }
    }

}
