/*
 * Models a division location as a Parcelable LocationInfo. Each constructor sets locationType to
 * DIVISION, and the Parcel constructor and writeToParcel handle the inherited fields before
 * domainArea and domainRegion. The companion doubles as the Parcelable creator and builds
 * divisions from a locality search JSON object, from a web URL's last path segment, or from an
 * identifier; the last two look the division up through PreloadedDao.
 */
package au.com.evtevik.model

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import au.com.evtevik.AppContext
import com.google.gson.JsonObject
import app.database.PreloadedDao

class Division : LocationInfo, Parcelable {
    var domainArea: String? = null
    var domainRegion: String? = null

    constructor() : super() {
        locationType = LocalityType.DIVISION
    }

    /**
     * super(parcel) consumes the inherited fields first, so the two strings must be read after it
     * and in the order writeToParcel writes them; locationType is then forced to DIVISION whatever
     * the superclass read.
     */
    constructor(parcel: Parcel) : super(parcel) {
        locationType = LocalityType.DIVISION
        domainArea = parcel.readString()
        domainRegion = parcel.readString()
    }

    constructor(identifier: String, name:String) : this() {
        this.identifier = identifier
        this.name = name
        locationType = LocalityType.DIVISION
    }

    /**
     * Only identifier and locationType feed the hash, the fields that equals compares. Two
     * divisions that differ only in name, domainArea or domainRegion hash the same.
     */
    override fun hashCode() : Int = java.util.Objects.hash(identifier, locationType)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(domainArea)
        dest.writeString(domainRegion)

    }

    override fun describeContents(): Int { return 0 }

    companion object CREATOR : Parcelable.Creator<Division> {
        const val UNKNOWN_DB_ID = -1
        override fun createFromParcel(parcel: Parcel): Division = Division(parcel)
        override fun newArray(size: Int): Array<Division?> = arrayOfNulls(size)


        /**
         * Passes a fresh Division and the JSON object to useLocalitySearchApi and returns that
         * same instance.
         */
        @JvmStatic
        fun getDivisionFromLocalityApi(jsonObject: JsonObject): Division {
            val divData = Division()
            useLocalitySearchApi(divData, jsonObject)
            return divData
        }

        /**
         * Returns null when the URL is null or empty, has no last path segment, or splits on
         * hyphens into fewer than three parts. Otherwise the parts before the first one equal to
         * stateAbbreviation, ignoring case, are joined with spaces, so green-hill-qld-1234 with
         * QLD looks up green hill; a null or absent abbreviation joins every part.
         */
        @JvmStatic
        fun getDivisionFromUrl(webUrl: Uri?, context: Context?, stateAbbreviation: String?) : Division? {
            webUrl?.let { url ->
                if(url.toString().isNotEmpty()){
                    url.lastPathSegment?.let {
                        val segs = it.split("-")
                        if(segs.size > 2){
                            val divisionNameStrBld = StringBuilder()
                            // The division name is made of the segments before the state abbreviation
                            for (s in segs) {
                                if(s.equals(stateAbbreviation, true)){
                                    break
                                }else{
                                    divisionNameStrBld.append(s)
                                    divisionNameStrBld.append(" ")
                                }
                            }
                            val dbData = PreloadedDao.getInstance(context)
                            return dbData.findDivisionByName(divisionNameStrBld.toString().trim { ch -> ch <= ' ' })
                        }
                    }

                }
            }
            return null
        }

        /**
         * A null identifier returns null before any lookup; otherwise PreloadedDao is queried with
         * the application context.
         */
        fun postProcessAdvertData(identifier: String?): Division? {
            identifier?.let { key ->
                val dbData = PreloadedDao.getInstance(AppContext.getInstance())
                return dbData.findDivisionByIdentifier(key)
            } ?: return null
        }

    }
}
