/*
 * Defines selectable property-type options, each pairing an icon and a one- or two-part title with
 * the list of GraphPropertyType values it stands for. The FACTORY companion builds fixed option
 * lists: a full list led by "Any", and a residential list. Each call builds new ArrayLists, so a
 * caller may change the returned list, as SalesHistoryFilter does when toggling options, without
 * affecting later calls. Options are told apart by title1 elsewhere, so titles should stay unique
 * within a list.
 */
package app.editorial

import au.com.evtevik.model.GraphPropertyType

class PropertyTypeOption(
    val icon: Int?,
    val title1: String,
    val title2: String?,
    val types: ArrayList<GraphPropertyType>
) {

    companion object FACTORY {

        /**
         * Returns six options in display order: Any, House, Unit / Apartment, Land, All other
         * properties and All commercial properties.
         */
        fun getAllFeatures(): ArrayList<PropertyTypeOption> {

            // One option stands for seven types; when it is sent in a query, all seven type names
            // go out.
            val specialTypes = arrayListOf(GraphPropertyType.RURAL,
                GraphPropertyType.DUPLEX,
                GraphPropertyType.COMMERCIAL_STUDIO,
                GraphPropertyType.OTHER,
                GraphPropertyType.INVESTMENT_PROPERTY,
                GraphPropertyType.HOUSE_AND_LAND_PACKAGE,
                GraphPropertyType.RETIREMENT_VILLAGE)

            val commercialTypes = arrayListOf(GraphPropertyType.OFFICE,
                GraphPropertyType.RETAIL,
                GraphPropertyType.INDUSTRIAL,
                GraphPropertyType.HOTEL,
                GraphPropertyType.MOTEL,
                GraphPropertyType.OTHER_COMMERCIAL,
                GraphPropertyType.COMMERCIAL_LAND,
                GraphPropertyType.BUSINESS)

            val features = arrayListOf<PropertyTypeOption>()

            // "Any" carries an empty type list, so it adds no type names if it is ever expanded
            // into a query.
            features.add(PropertyTypeOption(null, "Any", null, arrayListOf<GraphPropertyType>()))

            features.add(PropertyTypeOption(GraphPropertyType.HOUSE.icon,
                "House",
                null,
                arrayListOf(GraphPropertyType.HOUSE)))

            features.add(PropertyTypeOption(GraphPropertyType.UNIT.icon,
                "Unit /",
                "Apartment",
                arrayListOf(GraphPropertyType.UNIT)))

            features.add(PropertyTypeOption(GraphPropertyType.LAND.icon,
                "Land",
                null,
                arrayListOf(GraphPropertyType.LAND)))

            features.add(PropertyTypeOption(GraphPropertyType.OTHER.icon,
                "All other",
                "properties",
                specialTypes))

            // The RETAIL icon stands for the whole group, which expands to the eight commercial
            // types above.
            features.add(PropertyTypeOption(GraphPropertyType.RETAIL.icon,
                "All commercial",
                "properties",
                commercialTypes))

            return features
        }

        /**
         * Returns four options: the full list without "Any" and without the commercial group.
         * SalesHistoryFilter starts from this list.
         */
        fun getResidentialFeatures() : ArrayList<PropertyTypeOption> {

            val specialTypes = arrayListOf(GraphPropertyType.RURAL,
                GraphPropertyType.DUPLEX,
                GraphPropertyType.COMMERCIAL_STUDIO,
                GraphPropertyType.OTHER,
                GraphPropertyType.INVESTMENT_PROPERTY,
                GraphPropertyType.HOUSE_AND_LAND_PACKAGE,
                GraphPropertyType.RETIREMENT_VILLAGE)

            val features = arrayListOf<PropertyTypeOption>()
            features.add(PropertyTypeOption(GraphPropertyType.HOUSE.icon,
                "House",
                null,
                arrayListOf(GraphPropertyType.HOUSE)))

            features.add(PropertyTypeOption(GraphPropertyType.UNIT.icon,
                "Unit /",
                "Apartment",
                arrayListOf(GraphPropertyType.UNIT)))

            features.add(PropertyTypeOption(GraphPropertyType.LAND.icon,
                "Land",
                null,
                arrayListOf(GraphPropertyType.LAND)))

            features.add(PropertyTypeOption(GraphPropertyType.OTHER.icon,
                "All other",
                "properties",
                specialTypes))

            return features
        }
    }
}
