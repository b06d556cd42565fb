/*
 * Lists the property types a search can offer, each with a one- or two-part title and an optional
 * drawable icon, and turns them into display text. The companion maps incoming text to a type in
 * two ways: getGraphPropertyTypeFromName matches constant or display names and falls back to
 * OTHER, while parse accepts only fixed URL slugs and returns null otherwise. typesFor builds the
 * choice list for a SearchType, starting with ANY in every branch. Declaration order matters,
 * since typesFor's last branch skips index 0 and name lookup returns the first match.
 */
package au.com.evtevik.model

import au.com.evtevik.R
import java.util.Locale

enum class GraphPropertyType(val title1:String, val title2:String?, val icon:Int?)
{
    UNKNOWN("Unknown", null, null),
    ANY("Any", null, null),
    HOUSE("House" ,null , R.drawable.ic_house),
    TOWNHOUSE("Townhouse", null,R.drawable.ic_townhouse),
    UNIT("Unit /", "Apartment", R.drawable.ic_unit),
    APARTMENT("Apartment", null, R.drawable.ic_unit),
    LAND("Land", null, R.drawable.ic_land),
    RURAL("Rural",null, R.drawable.ic_rural),
    DUPLEX("Duplex", null, R.drawable.ic_duplex),
    COMMERCIAL_STUDIO("Studio", null, R.drawable.ic_studio),
    OTHER("Other", null,R.drawable.ic_other),
    INVESTMENT_PROPERTY("Investment", "Property", R.drawable.ic_investment),
    HOUSE_AND_LAND_PACKAGE("House and", "Land Package" ,R.drawable.ic_house_and_land),
    RETIREMENT_VILLAGE("Retirement", "Village" , R.drawable.ic_retirement),
    OFFICE("Office", null ,R.drawable.ic_unit),
    RETAIL("Retail", null,R.drawable.ic_retail),
    INDUSTRIAL("Industrial", null , R.drawable.ic_industrial),
    HOTEL("Hotel", null, R.drawable.ic_hotel),
    MOTEL("Motel", null, R.drawable.ic_hotel),
    WAREHOUSE("Warehouse" ,null, R.drawable.ic_industrial),
    OTHER_COMMERCIAL("Other Commercial", null, R.drawable.ic_other),
    COMMERCIAL_LAND("Commercial Land", null, R.drawable.ic_commercial_land),
    BUSINESS("Business", null , R.drawable.ic_business),
    DEVELOPMENT("Development", null, R.drawable.ic_development),
    ;
    /**
     * Joins the two titles with a space and trims, so HOUSE gives "House" and UNIT gives "Unit /
     * Apartment"; a null title2 only leaves trailing spaces that trim removes.
     */
    val displayName: String
        get() = "$title1 ${title2?:""} ".trim()
    /**
     * Puts title2 on a second line; for UNIT the result is "Unit / \n Apartment" with the inner
     * spaces kept, while HOUSE gives just "House" because trim also drops the trailing newline.
     */
    fun getDisplayNameWithMultiLine(): String {
        return "$title1 \n ${title2?:""} ".trim()
    }

    /**
     * Adds s only for constants in this list, so UNIT gives "Unit / Apartments", while types
     * outside it such as RETAIL or APARTMENT keep the singular display name.
     */
    fun getPlural(): String {
        val listWithS = listOf(HOUSE, TOWNHOUSE, UNIT, LAND, RURAL, DUPLEX, COMMERCIAL_STUDIO, OTHER, INVESTMENT_PROPERTY, HOUSE_AND_LAND_PACKAGE,
            RETIREMENT_VILLAGE, OFFICE, HOTEL, MOTEL, WAREHOUSE, COMMERCIAL_STUDIO, BUSINESS)
        if (listWithS.contains(this))
        {
            return displayName + "s"
        }
        return displayName
    }

    /**
     * Unlike getPlural, adds s for every type whenever count is not 1, so 0 HOUSE gives "0 Houses"
     * and 3 RETAIL gives "3 Retails".
     */
    fun singlePlural(count: Int): String {
        if (count == 1)
        {
            return "1 ${this.displayName}"
        }
        return "$count ${this.displayName}s"
    }

    /**
     * Same rule as singlePlural, without the number in front.
     */
    fun singlePluralWithoutCount(count: Int): String {
        if (count == 1)
        {
            return "${this.displayName}"
        }
        return "${this.displayName}s"
    }

    companion object{
        /**
         * Checks constants in declaration order against the constant name in exact case or the
         * display name in any case, so "HOUSE_AND_LAND_PACKAGE", "unit / apartment" and "Studio"
         * give HOUSE_AND_LAND_PACKAGE, UNIT and COMMERCIAL_STUDIO, while "Apartment" gives
         * APARTMENT because UNIT's display name is the longer text.
         */
        fun getGraphPropertyTypeFromName(name: String): GraphPropertyType
        {
            for (type in values())
            {
                if ((name == type.name) || (name == type.displayName) ||
                    (name.lowercase(Locale.ROOT) == type.displayName.lowercase(Locale.ROOT)))
                {
                    return type
                }
            }

            // Unmatched names never give null, so callers always receive a type.
            return OTHER
        }

        /**
         * Matches lowercase slugs exactly and case-sensitively; UNKNOWN, ANY and APARTMENT have no
         * slug, and any other text gives null.
         */
        fun parse(urlSlug: String): GraphPropertyType? {
            return when (urlSlug) {
                "house" -> HOUSE
                "townhouse" -> TOWNHOUSE
                "unit-apartment" -> UNIT
                "land" -> LAND
                "rural" -> RURAL
                "duplex" -> DUPLEX
                "studio" -> COMMERCIAL_STUDIO
                "other" -> OTHER
                "investment-property" -> INVESTMENT_PROPERTY
                "house-land" -> HOUSE_AND_LAND_PACKAGE
                "retirement-village" -> RETIREMENT_VILLAGE
                "office" -> OFFICE
                "retail" -> RETAIL
                "industrial" -> INDUSTRIAL
                "warehouse" -> WAREHOUSE
                "other-commercial" -> OTHER_COMMERCIAL
                "commercial-land" -> COMMERCIAL_LAND
                "business" -> BUSINESS
                "development" -> DEVELOPMENT
                "hotel" -> HOTEL
                "motel" -> MOTEL
                else -> null
            }
        }

        /**
         * Builds a new list on each call in the order shown, so callers may change it without
         * affecting later calls.
         */
        fun typesFor(searchType: SearchType): ArrayList<GraphPropertyType>
        {
            val types = arrayListOf<GraphPropertyType>()
            when (searchType)
            {
                SearchType.ToBuy,SearchType.Sold->{
                    types.add(ANY)
                    types.add(HOUSE)
                    types.add(TOWNHOUSE)
                    types.add(UNIT)
                    types.add(LAND)
                    types.add(RURAL)
                    types.add(DUPLEX)
                    types.add(COMMERCIAL_STUDIO)
                    types.add(OTHER)
                    types.add(INVESTMENT_PROPERTY)
                    types.add(HOUSE_AND_LAND_PACKAGE)
                    types.add(RETIREMENT_VILLAGE)
                }
                // Rental and share searches leave out LAND and the investment, package and
                // retirement types offered when buying.
                SearchType.ToRent,SearchType.Rented,SearchType.ToShare->{
                    types.add(ANY)
                    types.add(HOUSE)
                    types.add(TOWNHOUSE)
                    types.add(UNIT)
                    types.add(RURAL)
                    types.add(DUPLEX)
                    types.add(COMMERCIAL_STUDIO)
                    types.add(OTHER)
                }
                SearchType.ToBuyCommercial,SearchType.ToRentCommercial->{
                    types.add(ANY)
                    types.add(OFFICE)
                    types.add(RETAIL)
                    types.add(INDUSTRIAL)
                    types.add(HOTEL)
                    types.add(MOTEL)
                    types.add(WAREHOUSE)
                    types.add(OTHER_COMMERCIAL)
                    types.add(COMMERCIAL_LAND)
                    types.add(BUSINESS)
                }
                SearchType.NewHomes->{
                    types.add(ANY)
                    types.add(TOWNHOUSE)
                    types.add(LAND)
                    types.add(HOUSE_AND_LAND_PACKAGE)
                    types.add(DEVELOPMENT)
                }
                SearchType.ToBuyBusiness,SearchType.OffMarket,SearchType.EarlyAccess ->{
                    // every type except the first one (UNKNOWN)
                    values().forEachIndexed{
                            index,element ->
                        if (index != 0){
                            types.add(element)
                        }
                    }
                }

            }
            return types
        }
    }
    fun isAny(): Boolean{
        return this == ANY
    }
}
