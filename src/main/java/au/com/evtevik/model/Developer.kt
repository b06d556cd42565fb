/*
 * Holds a property developer's name, logo URI, description and logo background colour, built
 * either from a JSON object or from a Parcel. The Parcel constructor must read in the order
 * writeToParcel writes: name, logo, description, then colour.
 */
package au.com.evtevik.model

import analytics.BitmapColorHelper
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidext.getString
import com.google.gson.JsonObject

class Developer() : Parcelable {

    var name: String = ""
    /**
     * Stays white unless the JSON constructor finds a logoBackgroundColour that parses to
     * something other than -1.
     */
    var logoBackgroundColour: Int = BitmapColorHelper.parseHexColor("#FFFFFF")
    var logo: Uri? = null
    var description: String? = null

    constructor(parcel: Parcel) : this() {
        this.name = parcel.readString() ?: ""
        // Reading with Uri's class loader lets the stored Uri be rebuilt; a null logo written by
        // writeParcelable reads back as null.
        this.logo = parcel.readParcelable(Uri::class.java.classLoader)
        this.description = parcel.readString()
        this.logoBackgroundColour = parcel.readInt()
    }

    constructor(developerObject: JsonObject) : this() {
        if (developerObject.isJsonObject) {
            name = developerObject.getString("name") ?: ""

            // Logo and description stay null when their keys yield null.
            developerObject.getString("logo")?.let {
                logo = Uri.parse(it)
            }
            description = developerObject.getString("description")

            developerObject.getString("logoBackgroundColour")?.let {
                BitmapColorHelper.parseHexColor(it).let {
                    // parseHexColor returns -1 to signal failure here.
                    if (it != -1) { //if we fail to parse the colour, default back to white
                        logoBackgroundColour = it
                    }
                }
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeParcelable(logo, flags)
        parcel.writeString(description)
        parcel.writeInt(logoBackgroundColour)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Developer> {
        override fun createFromParcel(parcel: Parcel): Developer {
            return Developer(parcel)
        }

        override fun newArray(size: Int): Array<Developer?> {
            return arrayOfNulls(size)
        }
    }
}
