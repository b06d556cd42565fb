/*
 * Makes a LocationInfo whose locationType is always POSTCODE, whichever constructor builds it.
 * Parcelling is left wholly to the parent: the parcel constructor reads through super and
 * writeToParcel only calls super. Equality and hashing depend on identifier and name alone.
 * initFromLocality creates an empty instance and fills it from a locality JSON object through
 * useLocalitySearchApi.
 */
package au.com.evtevik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import util.StringUtils
import java.util.Objects

class PostCode : LocationInfo, Parcelable {

    constructor() : super() {
        locationType = LocalityType.POSTCODE
    }

    constructor(parcel: Parcel) : super(parcel) {
        locationType = LocalityType.POSTCODE
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The tag shown for a postcode is simply its name.
     */
    override val tagName: String
        get() {
            return name
        }

    /**
     * Only identifier and name are compared, using StringUtils.equal, so other inherited fields do
     * not affect equality; hashCode hashes the same two values to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is PostCode) {
            StringUtils.equal(identifier, other.identifier) &&
                    StringUtils.equal(name, other.name)
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return Objects.hash(identifier, name)
    }

    companion object CREATOR : Parcelable.Creator<PostCode> {
        override fun createFromParcel(parcel: Parcel): PostCode {
            return PostCode(parcel)
        }

        override fun newArray(size: Int): Array<PostCode?> {
            return arrayOfNulls(size)
        }

        fun initFromLocality(
            jsonObject: JsonObject
        ): PostCode {
            val locationInfo = PostCode()
            useLocalitySearchApi(locationInfo, jsonObject)
            return locationInfo
        }
    }
}
