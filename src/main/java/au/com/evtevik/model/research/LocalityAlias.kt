/*
 * Holds an alternative ID, slug and name for a locality, built from a Gson JsonObject or restored
 * from a Parcel. Both constructors start from empty strings and overwrite only the values they
 * find. The Parcel constructor reads in the same order that writeToParcel writes, and CREATOR is
 * how the platform rebuilds instances.
 */
package au.com.evtevik.model.research

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject

class LocalityAlias() : Parcelable {

    var ID: String = ""
    var slug : String? = ""
    var name : String? = ""

    /*Parcelable stuff must implement parcelable to pass object between 2 activities. That is this object
     can be passed over the bundle
      */
    constructor(parcel: Parcel) : this() {
        // A null string read from the parcel is mapped back to "", so all three fields are
        // non-null after unparcelling.
        ID = parcel.readString() ?: ""
        slug = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ID)
        parcel.writeString(slug)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /*
    * Json deserialising needed for getting data from remote API calls
    * */
    constructor(jsonObject: JsonObject) : this() {
        // An id that is a JSON object or array, or is absent, leaves ID as "".
        if(jsonObject.get("id")!=null && jsonObject.get("id").isJsonPrimitive) {
            this.ID = jsonObject.get("id").asString
        }

        if(jsonObject.get("slug")!=null && jsonObject.get("slug").isJsonPrimitive) {
            this.slug = jsonObject.get("slug").asString
        }
        if(jsonObject.get("name")!=null && jsonObject.get("name").isJsonPrimitive) {
            this.name = jsonObject.get("name").asString
        }
    }



    companion object CREATOR : Parcelable.Creator<LocalityAlias> {
        override fun createFromParcel(parcel: Parcel): LocalityAlias {
            return LocalityAlias(parcel)
        }

        /**
         * Gives an array of the requested size filled with nulls, which the platform then fills
         * with parcelled entries.
         */
        override fun newArray(size: Int): Array<LocalityAlias?> {
            return arrayOfNulls(size)
        }
    }
}
