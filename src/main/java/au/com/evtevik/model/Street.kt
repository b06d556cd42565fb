/*
 * Represents a street as a LocationInfo and adds a shortened name with an abbreviated suffix. Both
 * constructors set locationType to STREET. Instances are built from a locality-search JSON object,
 * from a street-list JSON object or from a Parcel. Both JSON paths derive shortName from name
 * through getShortName, and findStateAbbreviation recomputes it. Parcel writing is delegated to
 * LocationInfo, and Street writes no fields of its own.
 */
package au.com.evtevik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject

class Street : LocationInfo, Parcelable {

    constructor() : super() {
        locationType = LocalityType.STREET
    }

    /**
     * The type is assigned after super(parcel) has read the shared fields, so the value ends as
     * STREET whatever the superclass read.
     */
    constructor(parcel: Parcel) : super(parcel) {
        locationType = LocalityType.STREET
    }

    /**
     * The base lookup runs first, and then shortName is recomputed from the current name.
     */
    override fun findStateAbbreviation() {
        super.findStateAbbreviation()
        shortName = Street.getShortName(name)
    }

    /**
     * Tags use the full name, not shortName.
     */
    override val tagName: String
        get() {
            return name
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Street> {
        override fun createFromParcel(parcel: Parcel): Street {
            return Street(parcel)
        }

        override fun newArray(size: Int): Array<Street?> {
            return arrayOfNulls(size)
        }

        /**
         * At most one listed ending is abbreviated, matched case-insensitively, and the
         * abbreviation is lowercase. For example, "George Street" becomes "George st" and "King
         * Road" becomes "King rd". A name with none of these endings comes back unchanged.
         */
        fun getShortName(name: String?): String {
            // A null name yields an empty string instead of null.
            var shortName = name ?: return ""
            if (shortName.endsWith(" street", true)) {
                shortName = shortName.replace(" street", " st", true)
            } else if (shortName.endsWith(" crescent", true)) {
                shortName = shortName.replace(" crescent", " cres", true)
            } else if (shortName.endsWith(" road", true)) {
                shortName = shortName.replace(" road", " rd", true)
            } else if (shortName.endsWith(" square", true)) {
                shortName = shortName.replace(" square", " sq", true)
            } else if (shortName.endsWith(" terrace", true)) {
                shortName = shortName.replace(" terrace", " tce", true)
            } else if (shortName.endsWith(" arcade", true)) {
                shortName = shortName.replace(" arcade", " arc", true)
            } else if (shortName.endsWith(" avenue", true)) {
                shortName = shortName.replace(" avenue", " ave", true)
            } else if (shortName.endsWith(" boulevard", true)) {
                shortName = shortName.replace(" boulevard", " bvd", true)
            } else if (shortName.endsWith(" circuit", true)) {
                shortName = shortName.replace(" circuit", " cct", true)
            } else if (shortName.endsWith(" close", true)) {
                shortName = shortName.replace(" close", " cl", true)
            } else if (shortName.endsWith(" court", true)) {
                shortName = shortName.replace(" court", " ct", true)
            } else if (shortName.endsWith(" drive", true)) {
                shortName = shortName.replace(" drive", " dr", true)
            } else if (shortName.endsWith(" esplanade", true)) {
                shortName = shortName.replace(" esplanade", " esp", true)
            } else if (shortName.endsWith(" grove", true)) {
                shortName = shortName.replace(" grove", " gr", true)
            } else if (shortName.endsWith(" highway", true)) {
                shortName = shortName.replace(" highway", " hwy", true)
            } else if (shortName.endsWith(" junction", true)) {
                shortName = shortName.replace(" junction", " jnc", true)
            } else if (shortName.endsWith(" parade", true)) {
                shortName = shortName.replace(" parade", " pde", true)
            } else if (shortName.endsWith(" place", true)) {
                shortName = shortName.replace(" place", " pl", true)
            } else if (shortName.endsWith(" grove", true)) {
                shortName = shortName.replace(" grove", " gr", true)
            }
            return shortName
        }

        /**
         * LocationInfo's locality-search parser fills the fields, and then shortName is derived
         * from the name it set.
         */
        fun initFromLocality(jsonObject: JsonObject): Street {
            val street = Street()
            LocationInfo.useLocalitySearchApi(street, jsonObject)
            street.shortName = Street.getShortName(street.name)
            return street
        }

        /**
         * Expects name, slug and division keys holding strings. If a key is missing, get returns
         * null and the asString call throws a NullPointerException.
         */
        fun initStreets(next: JsonObject): Street {
            val street = Street()
            street.name = next.asJsonObject["name"].asString
            street.slug = next.asJsonObject["slug"].asString
            street.shortName = Street.getShortName(street.name)
            street.divisionName = next.asJsonObject["division"].asString
            return street
        }
    }
}
