/*
 * Holds the early-access data for one alert (its name and id, a search URI, a username and a
 * property detail) and passes it between Android components as a Parcelable. An instance can be
 * built from a notification plus a property detail, parsed from a JSON object, or rebuilt from a
 * parcel. The field order in writeToParcel and the parcel constructor must stay the same.
 */
package au.com.evtevik.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import analytics.AppPreferences
import app.obdavik.ObdaVik
import au.com.evtevik.AppContext
import com.google.gson.JsonObject

class GraphEarlyAccess() : Parcelable{

    /**
     * Android uses this to rebuild instances from a parcel. newArray returns an array whose slots
     * are all null.
     */
    companion object CREATOR : Parcelable.Creator<GraphEarlyAccess> {
        override fun createFromParcel(parcel: Parcel): GraphEarlyAccess {
            return GraphEarlyAccess(parcel)
        }

        override fun newArray(size: Int): Array<GraphEarlyAccess?> {
            return arrayOfNulls(size)
        }
    }

    var alertName: String? = null
    var alertId: Int = -1
    var searchUrl: Uri? = null
    var username: String? = null
    var property: PropertyDetail? = null

    /**
     * Reads fields in the order writeToParcel writes them: alertName, searchUrl, username,
     * property, then alertId. Changing one order without the other misreads every field that
     * follows.
     */
    constructor(parcel: Parcel) : this() {
        alertName = parcel.readString()
        searchUrl = parcel.readParcelable(Uri::class.java.classLoader)
        username = parcel.readString()
        property = parcel.readParcelable(PropertyDetail::class.java.classLoader)
        alertId = parcel.readInt()
    }

    /**
     * searchUrl stays null here. username becomes an empty string when the preferences, the user
     * or the token is null.
     */
    constructor(notification: ObdaVik, detail: PropertyDetail) : this() {
        alertName = notification.alertName
        alertId = notification.id.toInt()
        val preferences = AppPreferences.getInstance(AppContext.getInstance())
        username = preferences?.user?.token ?: ""
        this.property = detail
    }

    /**
     * Each key is applied only when it is present and of the expected JSON kind. Otherwise the
     * field keeps its default, so alertId stays -1 and the other fields stay null.
     */
    constructor(jsonObject: JsonObject) : this() {
        jsonObject.get("alertId")?.let { primitiveElement ->
            if (primitiveElement.isJsonPrimitive){
                // A string primitive that is not numeric makes asInt throw.
                alertId = primitiveElement.asInt
            }
        }

        jsonObject.get("alertName")?.let { primitiveElement ->
            if (primitiveElement.isJsonPrimitive){
                alertName = primitiveElement.asString
            }
        }

        jsonObject.get("searchUrl")?.let { primitiveElement ->
            if (primitiveElement.isJsonPrimitive){
                searchUrl = Uri.parse(primitiveElement.asString)
            }
        }

        jsonObject.get("username")?.let { primitiveElement ->
            if (primitiveElement.isJsonPrimitive){
                username = primitiveElement.asString
            }
        }

        jsonObject.get("property")?.let { linkElement ->
            if (linkElement.isJsonObject){
                val linkObject = linkElement.asJsonObject
                property = PropertyDetail(linkObject)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order is the format the parcel constructor reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(alertName)
        parcel.writeParcelable(searchUrl,flags)
        parcel.writeString(username)
        parcel.writeParcelable(property,flags)
        parcel.writeInt(alertId)
    }
}
