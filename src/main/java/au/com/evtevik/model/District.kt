/*
 * Represents a district: a LocationInfo whose locationType is set to DISTRICT by every
 * constructor, with parcel handling left to LocationInfo. The companion builds districts from
 * locality search JSON, or from the last path segment of a web URL by looking the name up in the
 * preloaded database.
 */
package au.com.evtevik.model

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.database.PreloadedDao
import com.google.gson.JsonObject
import java.util.Objects

class District : LocationInfo, Parcelable {

    constructor(parcel: Parcel) : super(parcel) {
        // Set after super(parcel) has read its fields, so a district restored from a parcel is
        // always typed DISTRICT.
        locationType = LocalityType.DISTRICT
    }

    constructor() {
        locationType = LocalityType.DISTRICT
    }

    constructor(identifier: String, name: String) : this() {
        this.identifier = identifier
        this.name = name
        locationType = LocalityType.DISTRICT
    }

    /**
     * The hash depends only on identifier and locationType, the fields that equals compares.
     */
    override fun hashCode(): Int {
        return Objects.hash(identifier, locationType)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only delegates, since District adds no fields beyond LocationInfo.
        super.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<District> {
        override fun createFromParcel(parcel: Parcel): District {
            return District(parcel)
        }

        override fun newArray(size: Int): Array<District?> {
            return arrayOfNulls(size)
        }

        @JvmStatic
        fun getDistrictFromLocalityApi(jsonObject: JsonObject): District {
            val suburbInfo = District()
            LocationInfo.CREATOR.useLocalitySearchApi(suburbInfo, jsonObject)
            return suburbInfo
        }

        @JvmStatic
        fun getDistrictFromUrl(webUrl: Uri?, context: Context?, stateAbbreviation: String?): District? {
            if (webUrl != null && webUrl.toString().isNotEmpty() && webUrl.lastPathSegment != null) {
                val urlSegment = webUrl.lastPathSegment
                var districtName = ""
                val explodedSegment = urlSegment!!.split("-".toRegex()).toTypedArray()
                if (explodedSegment.size > 2) {
                    var index = 0
                    while (index < explodedSegment.size) {
                        if (explodedSegment[index].equals(stateAbbreviation, ignoreCase = true)) {
                            break
                        }
                        districtName += explodedSegment[index] + " "
                        index++
                    }
                    // The trim removes the trailing space added by the loop, plus any other
                    // characters at or below a space.
                    return PreloadedDao.getInstance(context).findDistrictByName(districtName.trim { it <= ' ' })
                }
            }
            return null
        }
    }
}
