/*
 * Lists every watchlist sort option with its label resource and turns each one into a field key
 * and an "asc" or "desc" direction string. Options come in pairs that share a key and differ only
 * in direction. The exceptions are UPCOMING_AUCTIONS and UPCOMING_INSPECTIONS, which are ascending
 * only. sortTypesFor picks which options apply to a given search type and in what order. The sort
 * dialog shows them in exactly that order and maps a tap back to the enum value.
 */
package watchlist

import au.com.evtevik.StringResources
import au.com.evtevik.model.SearchType

/**
 * Each constant holds the string resource id that the dialog passes to getString to label its row.
 * The declaration order here does not set the display order; sortTypesFor does.
 */
public enum class WatchlistSortType(public val sortTypeNameResId: Int) {
    PRICE_LOW_TO_HIGH(StringResources.sort_type_price_low_to_high_label),
    PRICE_HIGH_TO_LOW(StringResources.sort_type_price_high_to_low_label),
    AGE_OLD_TO_NEW(StringResources.sort_type_age_old_to_new_label),
    AGE_NEW_TO_OLD(StringResources.sort_type_age_new_to_old_label),
    LOCATION_A_TO_Z(StringResources.sort_type_location_a_to_z_label),
    LOCATION_Z_TO_A(StringResources.sort_type_location_z_to_a_label),
    PROPERTY_TYPE_A_TO_Z(StringResources.sort_type_property_type_a_to_z_label),
    PROPERTY_TYPE_Z_TO_A(StringResources.sort_type_property_type_z_to_a_label),
    TIMES_ADDED_OLD_TO_NEW(StringResources.sort_type_times_added_old_to_new_label),
    TIMES_ADDED_NEW_TO_OLD(StringResources.sort_type_times_added_new_to_old_label),
    UPCOMING_AUCTIONS(StringResources.sort_type_upcoming_auctions_label),
    UPCOMING_INSPECTIONS(StringResources.sort_type_upcoming_inspections_label),
    BEDROOMS_MIN_TO_MAX(StringResources.sort_type_bedroom_low_to_high_label),
    BEDROOMS_MAX_TO_MIN(StringResources.sort_type_bedroom_high_to_low_label),
    STATUS_A_TO_Z(StringResources.sort_type_status_a_to_z_label),
    STATUS_Z_TO_A(StringResources.sort_type_status_z_to_a_label),
    ROOMS_AVAILABLE_MIN_TO_MAX(StringResources.sort_type_rooms_available_low_to_high_label),
    ROOMS_AVAILABLE_MAX_TO_MIN(StringResources.sort_type_rooms_available_high_to_low_label),
    PEOPLE_WANTED_MIN_TO_MAX(StringResources.sort_type_people_wanted_low_to_high_label),
    PEOPLE_WANTED_MAX_TO_MIN(StringResources.sort_type_people_wanted_high_to_low_label)
    ;

    /**
     * Returns the text representation of the sort criteria for the sort type.
     */
    public fun sortCriteria(): String = when (this) {
        // Both directions of a pair return the same key, so direction comes only from
        // sortOrderString. For example, BEDROOMS_MAX_TO_MIN gives "bedrooms" here and "desc"
        // there.
        PRICE_LOW_TO_HIGH,
        PRICE_HIGH_TO_LOW -> "price"

        AGE_OLD_TO_NEW,
        AGE_NEW_TO_OLD -> "listdate"

        LOCATION_A_TO_Z,
        LOCATION_Z_TO_A -> "address"

        PROPERTY_TYPE_A_TO_Z,
        PROPERTY_TYPE_Z_TO_A -> "propertytype"

        TIMES_ADDED_OLD_TO_NEW,
        TIMES_ADDED_NEW_TO_OLD -> "lastUpdated"

        // Each of the two upcoming-date options has its own key and no descending twin.
        UPCOMING_AUCTIONS -> "auctionDate"

        UPCOMING_INSPECTIONS -> "exhibitionDate"

        BEDROOMS_MIN_TO_MAX,
        BEDROOMS_MAX_TO_MIN -> "bedrooms"

        STATUS_A_TO_Z,
        STATUS_Z_TO_A -> "listingStatus"

        ROOMS_AVAILABLE_MIN_TO_MAX,
        ROOMS_AVAILABLE_MAX_TO_MIN -> "roomsAvailable"

        PEOPLE_WANTED_MIN_TO_MAX,
        PEOPLE_WANTED_MAX_TO_MIN -> "peopleWanted"
    }

    /**
     * Returns the text representation of the sort order (ascending or descending) for the sort type.
     */
    public fun sortOrderString(): String = when (this) {
        // Ascending covers the low-to-high, old-to-new, A-to-Z and min-to-max half of every pair,
        // plus both upcoming options: 11 constants in all.
        PRICE_LOW_TO_HIGH,
        AGE_OLD_TO_NEW,
        LOCATION_A_TO_Z,
        PROPERTY_TYPE_A_TO_Z,
        TIMES_ADDED_OLD_TO_NEW,
        UPCOMING_AUCTIONS,
        UPCOMING_INSPECTIONS,
        BEDROOMS_MIN_TO_MAX,
        STATUS_A_TO_Z,
        ROOMS_AVAILABLE_MIN_TO_MAX,
        PEOPLE_WANTED_MIN_TO_MAX -> "asc"

        // The nine remaining constants are descending. This when has no else branch, so a new
        // constant must be added to one of these two groups and to sortCriteria, or the enum will
        // not compile.
        PRICE_HIGH_TO_LOW,
        AGE_NEW_TO_OLD,
        LOCATION_Z_TO_A,
        PROPERTY_TYPE_Z_TO_A,
        TIMES_ADDED_NEW_TO_OLD,
        BEDROOMS_MAX_TO_MIN,
        STATUS_Z_TO_A,
        ROOMS_AVAILABLE_MAX_TO_MIN,
        PEOPLE_WANTED_MAX_TO_MIN -> "desc"
    }

    public companion object {
        /**
         * Builds a new list on each call, so callers may change it freely. The list holds 10
         * entries for null, 16 for ToBuy, 15 for ToRent, 11 for ToRentCommercial, 14 for ToShare
         * and 12 for any other type. Every list starts with the price pair, then the age pair.
         */
        public fun sortTypesFor(searchType: SearchType?): ArrayList<WatchlistSortType> {
            val sortTypes = arrayListOf<WatchlistSortType>()

            when(searchType) {

                null -> {
                    // no search type: no auction or inspection sorting
                    sortTypes.add(PRICE_LOW_TO_HIGH)
                    sortTypes.add(PRICE_HIGH_TO_LOW)

                    sortTypes.add(AGE_OLD_TO_NEW)
                    sortTypes.add(AGE_NEW_TO_OLD)

                    sortTypes.add(LOCATION_A_TO_Z)
                    sortTypes.add(LOCATION_Z_TO_A)

                    sortTypes.add(PROPERTY_TYPE_A_TO_Z)
                    sortTypes.add(PROPERTY_TYPE_Z_TO_A)

                    sortTypes.add(TIMES_ADDED_OLD_TO_NEW)
                    sortTypes.add(TIMES_ADDED_NEW_TO_OLD)
                }
                // ToBuy is the only branch with both upcoming options plus the bedrooms and status
                // pairs, which makes it the longest list.
                SearchType.ToBuy -> {
                    sortTypes.add(PRICE_LOW_TO_HIGH)
                    sortTypes.add(PRICE_HIGH_TO_LOW)

                    sortTypes.add(AGE_OLD_TO_NEW)
                    sortTypes.add(AGE_NEW_TO_OLD)

                    sortTypes.add(UPCOMING_INSPECTIONS)
                    sortTypes.add(UPCOMING_AUCTIONS)

                    sortTypes.add(LOCATION_A_TO_Z)
                    sortTypes.add(LOCATION_Z_TO_A)

                    sortTypes.add(PROPERTY_TYPE_A_TO_Z)
                    sortTypes.add(PROPERTY_TYPE_Z_TO_A)

                    sortTypes.add(BEDROOMS_MIN_TO_MAX)
                    sortTypes.add(BEDROOMS_MAX_TO_MIN)

                    sortTypes.add(TIMES_ADDED_OLD_TO_NEW)
                    sortTypes.add(TIMES_ADDED_NEW_TO_OLD)

                    sortTypes.add(STATUS_A_TO_Z)
                    sortTypes.add(STATUS_Z_TO_A)
                }
                // Matches ToBuy except that UPCOMING_AUCTIONS is left out, so inspections is the
                // only upcoming option here.
                SearchType.ToRent -> {
                    sortTypes.add(PRICE_LOW_TO_HIGH)
                    sortTypes.add(PRICE_HIGH_TO_LOW)

                    sortTypes.add(AGE_OLD_TO_NEW)
                    sortTypes.add(AGE_NEW_TO_OLD)

                    sortTypes.add(UPCOMING_INSPECTIONS)

                    sortTypes.add(LOCATION_A_TO_Z)
                    sortTypes.add(LOCATION_Z_TO_A)

                    sortTypes.add(PROPERTY_TYPE_A_TO_Z)
                    sortTypes.add(PROPERTY_TYPE_Z_TO_A)

                    sortTypes.add(BEDROOMS_MIN_TO_MAX)
                    sortTypes.add(BEDROOMS_MAX_TO_MIN)

                    sortTypes.add(TIMES_ADDED_OLD_TO_NEW)
                    sortTypes.add(TIMES_ADDED_NEW_TO_OLD)

                    sortTypes.add(STATUS_A_TO_Z)
                    sortTypes.add(STATUS_Z_TO_A)
                }
                // Keeps inspections but drops the bedrooms and status pairs, leaving 11 options.
                SearchType.ToRentCommercial -> {
                    sortTypes.add(PRICE_LOW_TO_HIGH)
                    sortTypes.add(PRICE_HIGH_TO_LOW)

                    sortTypes.add(AGE_OLD_TO_NEW)
                    sortTypes.add(AGE_NEW_TO_OLD)

                    sortTypes.add(UPCOMING_INSPECTIONS)

                    sortTypes.add(LOCATION_A_TO_Z)
                    sortTypes.add(LOCATION_Z_TO_A)

                    sortTypes.add(PROPERTY_TYPE_A_TO_Z)
                    sortTypes.add(PROPERTY_TYPE_Z_TO_A)

                    sortTypes.add(TIMES_ADDED_OLD_TO_NEW)
                    sortTypes.add(TIMES_ADDED_NEW_TO_OLD)
                }
                // Share searches swap the upcoming-date options for the rooms-available and
                // people-wanted pairs, and these four constants appear in no other branch.
                SearchType.ToShare -> {
                    sortTypes.add(PRICE_LOW_TO_HIGH)
                    sortTypes.add(PRICE_HIGH_TO_LOW)

                    sortTypes.add(AGE_OLD_TO_NEW)
                    sortTypes.add(AGE_NEW_TO_OLD)

                    sortTypes.add(LOCATION_A_TO_Z)
                    sortTypes.add(LOCATION_Z_TO_A)

                    sortTypes.add(PROPERTY_TYPE_A_TO_Z)
                    sortTypes.add(PROPERTY_TYPE_Z_TO_A)

                    sortTypes.add(ROOMS_AVAILABLE_MIN_TO_MAX)
                    sortTypes.add(ROOMS_AVAILABLE_MAX_TO_MIN)

                    sortTypes.add(PEOPLE_WANTED_MIN_TO_MAX)
                    sortTypes.add(PEOPLE_WANTED_MAX_TO_MIN)

                    sortTypes.add(TIMES_ADDED_OLD_TO_NEW)
                    sortTypes.add(TIMES_ADDED_NEW_TO_OLD)

                }
                else -> {
                    // any other search type
                    sortTypes.add(PRICE_LOW_TO_HIGH)
                    sortTypes.add(PRICE_HIGH_TO_LOW)

                    sortTypes.add(AGE_OLD_TO_NEW)
                    sortTypes.add(AGE_NEW_TO_OLD)

                    // Unlike the null branch, unlisted search types still get both upcoming
                    // options, so only a missing search type hides them.
                    sortTypes.add(UPCOMING_INSPECTIONS)
                    sortTypes.add(UPCOMING_AUCTIONS)

                    sortTypes.add(LOCATION_A_TO_Z)
                    sortTypes.add(LOCATION_Z_TO_A)

                    sortTypes.add(PROPERTY_TYPE_A_TO_Z)
                    sortTypes.add(PROPERTY_TYPE_Z_TO_A)

                    sortTypes.add(TIMES_ADDED_OLD_TO_NEW)
                    sortTypes.add(TIMES_ADDED_NEW_TO_OLD)
                }
            }

            // The result is never empty, because each branch adds at least ten constants.
            return sortTypes
        }
    }
}
