/*
 * Holds a development listing: a Listing that also carries a logo, a name, two colour strings and
 * child listings. It is built from an Elasticsearch JSON feed and passed between Android
 * components as a Parcelable. The companion factory fills the base listing fields through shared
 * helpers, then reads the nested "development" object and builds one Listing per child. It then
 * derives a summary of property types from the first three children. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them: base fields first, then the fields
 * here, with the child list before computedParentPropertyType.
 */
package au.com.evtevik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.util.HashSet

class DevListing() : Listing(), Parcelable {
    @SerializedName("logo")
    var logo: String = ""

    @SerializedName("name")
    var name: String = ""

    @SerializedName("backgroundColour")
    var parentBackgroundColor: String = "#ffffff"

    @SerializedName("foregroundColour")
    var parentForegroundColor: String = "#000000"

    @SerializedName("children")
    var childrenListing: ArrayList<Listing> = arrayListOf()

    /**
     * Has no serialized name; only computeParentPropertyType fills it, and it survives parcelling
     * as the last field written.
     */
    var computedParentPropertyType: String = ""

    override fun isADevListing(): Boolean {
        return true
    }

    constructor(parcel: Parcel) : this() {
        // Base fields come first because writeToParcel calls super.writeToParcel before writing
        // anything of its own.
        makeListingFromParcel(parcel)
        logo = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
        parentBackgroundColor = parcel.readString() ?: "#ffffff"
        parentForegroundColor = parcel.readString() ?: "#000000"
        // Fills the existing empty list in place, rebuilding each child through Listing.CREATOR.
        parcel.readTypedList(childrenListing, Listing.CREATOR)
        computedParentPropertyType = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(logo)
        parcel.writeString(name)
        parcel.writeString(parentBackgroundColor)
        parcel.writeString(parentForegroundColor)
        parcel.writeTypedList(childrenListing)
        parcel.writeString(computedParentPropertyType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DevListing> {
        override fun createFromParcel(parcel: Parcel): DevListing {
            return DevListing(parcel)
        }

        override fun newArray(size: Int): Array<DevListing?> {
            return arrayOfNulls(size)
        }

        /**
         * Base fields and agency/address are set before the development block, so a feed without
         * "development" still yields a usable listing with empty logo, name and children.
         */
        fun getDevListingFromElasticSearchFeed(jsonFeed: JsonObject): DevListing {
            val listing = DevListing()
            setListingOrDevListingFromElasticSearch(jsonFeed, listing)
            setAgencyAndAddressToListing(jsonFeed, listing)
            if (jsonFeed.get("development") != null) {
                val development = jsonFeed.get("development").asJsonObject
                val logo = if (development.get("logo") != null) development.get("logo").asString else ""
                val name = if (development.get("name") != null) development.get("name").asString else ""
                // Absent colour keys become empty strings here, not the defaults, so a feed-built
                // listing can carry "" where a new one carries "#ffffff".
                val parentBackgroundColor = if (development.get("backgroundColour") != null) development.get("backgroundColour").asString else ""
                val parentForegroundColor = if (development.get("foregroundColour") != null) development.get("foregroundColour").asString else ""

                listing.parentBackgroundColor = parentBackgroundColor
                listing.parentForegroundColor = parentForegroundColor
                listing.logo = logo
                listing.name = name

                if (development.get("children") != null) {
                    val children = development.get("children")
                    for (child in children.asJsonArray) {
                        val childObject = child.asJsonObject
                        val childListing = Listing()
                        setListingOrDevListingFromElasticSearch(childObject, childListing)
                        // Agency and address come from the parent feed, not from childObject, so
                        // every child shares the parent's agency and address.
                        setAgencyAndAddressToListing(jsonFeed, childListing)
                        listing.childrenListing.add(childListing)
                    }
                    // Runs only when "children" is present; otherwise computedParentPropertyType
                    // stays "".
                    computeParentPropertyType(listing)
                }
            }
            return listing
        }

        /**
         * Looks only at the first three children and adds their type strings to a HashSet so
         * duplicates collapse, then joins the set with ", ". For children of types A, A, B and C,
         * the fourth is ignored and the result is "A, B" in either order, because HashSet keeps no
         * order.
         */
        private fun computeParentPropertyType(listing: DevListing) {
            val propertyListings: HashSet<String> = HashSet()
            propertyListings.apply {

                if (listing.childrenListing.isNotEmpty()) {
                    add(PropertyTypes.INSTANCE.getPropertyTypeStringForId("%1\$s", "", listing.childrenListing[0].propertyTypeId))
                }
                if (listing.childrenListing.size > 1) {
                    add(PropertyTypes.INSTANCE.getPropertyTypeStringForId("%1\$s", "", listing.childrenListing[1].propertyTypeId))
                }
                if (listing.childrenListing.size > 2) {
                    add(PropertyTypes.INSTANCE.getPropertyTypeStringForId("%1\$s", "", listing.childrenListing[2].propertyTypeId))
                }
            }
            listing.computedParentPropertyType = propertyListings.joinToString(", ")
        }
    }
}
