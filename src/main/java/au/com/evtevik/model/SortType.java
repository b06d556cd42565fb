/*
 * Lists the sort orders for property searches and converts between them and three outside forms: a
 * "sort" query parameter in a URI, a JSON object with "criteria" and "order" for requests, and
 * localised labels for display. Each search type offers its own ordered subset of these entries.
 * The past-sales entries have no label resource and no criteria string; they serve as the fallback
 * when input is null or incomplete, and for display they borrow the label of the first sort
 * offered for the search type. getSortParams writes JSON and sortTypeFrom reads it back, so
 * criteria strings must stay in step between them.
 */
package au.com.evtevik.model;

import android.app.Activity;
import android.net.Uri;

import au.com.evtevik.StringResources;
import au.com.evtevik.activity.SearchFragment;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public enum SortType {
    /**
     * value is set by hand to match declaration order, 0 through 24; criteria repeats the string
     * getSortParams sends for the same entry.
     */
    SortTypePriceAscending(0, StringResources.sort_price_ascending, "PRICE"),
    SortTypePriceDescending(1, StringResources.sort_price_descending, "PRICE"),
    SortTypeSuburbAscending(2, StringResources.sort_suburb_ascending, "ADDRESS"),
    SortTypeSuburbDescending(3, StringResources.sort_suburb_descending, "ADDRESS"),
    SortTypeListingDateAscending(4, StringResources.sort_listing_date_ascending, "DATEUPDATED"),
    SortTypeListingDateDescending(5, StringResources.sort_listing_date_descending, "DATEUPDATED"),
    SortTypeUpcomingInspections(6, StringResources.sort_upcoming_inspections, "INSPECTIONTIME"),
    SortTypeUpcomingAuctions(7, StringResources.sort_upcoming_auctions, "AUCTION"),
    SortTypePropertyTypeAtoZ(8, StringResources.sort_property_type_a_to_z, "PROPERTYTYPE"),
    SortTypePropertyTypeZtoA(9, StringResources.sort_property_type_z_to_a, "PROPERTYTYPE"),
    SortTypePropertyBedroomsMinToMax(10, StringResources.sort_bedrooms_min_to_max, "BEDROOMS"),
    SortTypePropertyBedroomsMaxToMin(11, StringResources.sort_bedrooms_max_to_min, "BEDROOMS"),
    SortTypePropertyPeopleWantedMinToMax(12, StringResources.sort_people_wanted_min_to_max, "PEOPLEWANTED"),
    SortTypePropertyPeopleWantedMaxToMin(13, StringResources.sort_people_wanted_max_to_min, "PEOPLEWANTED"),
    SortTypePropertyRoomsAvailableMinToMax(14, StringResources.sort_rooms_available_min_to_max, "ROOMSAVAILABLE"),
    SortTypePropertyRoomsAvailableMaxToMin(15, StringResources.sort_rooms_available_max_to_min, "ROOMSAVAILABLE"),
    SortTypeDistance(16,  StringResources.sort_distance, "DISTANCE"),
    /**
     * A resource of -1 marks entries without their own label, and getAliasName substitutes another
     * label for them. getSortParams has no case for these entries, so they fall to its default of
     * PRICE ASC.
     */
    SortTypePastSalesPriceAscending(17, -1, ""),
    SortTypePastSalesPriceDescending(18, -1, ""),
    SortTypePastSalesAddressAscending(19, -1, ""),
    SortTypePastSalesAddressDescending(20, -1, ""),
    SortTypePastSalesContractDateAscending(21, -1, ""),
    SortTypePastSalesContractDateDescending(22, -1, ""),
    SortTypePastSalesTransferDateAscending(23, -1, ""),
    SortTypePastSalesTransferDateDescending(24, -1, "");

    private final int value;
    /**
     * String resource id for the label, or -1 when the entry has none.
     */
    private final int shortAliasNameResource;
    private final String criteria;

    SortType(int value, int shortAliasNameResource, String criteria) {
        this.value = value;
        this.shortAliasNameResource = shortAliasNameResource;
        this.criteria = criteria;
    }

    public int getValue() {
        return this.value;
    }

    public int getShortAliasNameResource() {
        return this.shortAliasNameResource;
    }

    public String getCriteria() {
        return this.criteria;
    }

    /**
     * If the entry has a label resource, that label is used. Otherwise the first sort offered for
     * searchType is used, and if that list is empty, price ascending is used. Every non-empty list
     * starts with SortTypePriceAscending, so an entry with -1 always shows the price-ascending
     * label. For example, SortTypePastSalesAddressAscending with ToRent shows that label.
     */
    public static String getAliasName(Activity activity, SortType sortType, SearchType searchType) {
        int shortAliasNameResource = sortType.getShortAliasNameResource();
        if (shortAliasNameResource > -1) {
            return activity.getString(shortAliasNameResource);
        } else {
            List<SortType> sortTypeArray = getSortTypeArrayForSearchType(searchType);
            if (!sortTypeArray.isEmpty()) {
                return activity.getString(sortTypeArray.get(0).getShortAliasNameResource());
            } else {
                return activity.getString(SortTypePriceAscending.getShortAliasNameResource());
            }
        }
    }

    /**
     * This default appears only in the lists for ToBuy, Sold, ToBuyCommercial and ToBuyBusiness.
     */
    public static SortType getDefaultSortOption() {
        return SortTypeUpcomingAuctions;
    }

    /**
     * Returns a new list on each call, in the order the options are added. Search types without a
     * case get an empty list. A null searchType throws at the switch, because Java switches on
     * enum values cannot take null.
     */
    public static List<SortType> getSortTypeArrayForSearchType(SearchType searchType) {
        List<SortType> sortTypeArray = new ArrayList<>();
        switch (searchType) {
            // Buying and sold searches share the fullest set: price, listing date, inspections,
            // auctions, address, property type, bedrooms and distance.
            case ToBuy:
            case Sold:
                sortTypeArray.add(SortTypePriceAscending);
                sortTypeArray.add(SortTypePriceDescending);
                sortTypeArray.add(SortTypeListingDateAscending);
                sortTypeArray.add(SortTypeListingDateDescending);
                sortTypeArray.add(SortTypeUpcomingInspections);
                sortTypeArray.add(SortTypeUpcomingAuctions);
                sortTypeArray.add(SortTypeSuburbAscending);
                sortTypeArray.add(SortTypeSuburbDescending);
                sortTypeArray.add(SortTypePropertyTypeAtoZ);
                sortTypeArray.add(SortTypePropertyTypeZtoA);
                sortTypeArray.add(SortTypePropertyBedroomsMinToMax);
                sortTypeArray.add(SortTypePropertyBedroomsMaxToMin);
                sortTypeArray.add(SortTypeDistance);
                break;
            // Same as buying, but without auctions.
            case ToRent:
                sortTypeArray.add(SortTypePriceAscending);
                sortTypeArray.add(SortTypePriceDescending);
                sortTypeArray.add(SortTypeListingDateAscending);
                sortTypeArray.add(SortTypeListingDateDescending);
                sortTypeArray.add(SortTypeUpcomingInspections);
                sortTypeArray.add(SortTypeSuburbAscending);
                sortTypeArray.add(SortTypeSuburbDescending);
                sortTypeArray.add(SortTypePropertyTypeAtoZ);
                sortTypeArray.add(SortTypePropertyTypeZtoA);
                sortTypeArray.add(SortTypePropertyBedroomsMinToMax);
                sortTypeArray.add(SortTypePropertyBedroomsMaxToMin);
                sortTypeArray.add(SortTypeDistance);
                break;
            // Sharing drops inspections, auctions and bedrooms, and adds rooms available and
            // people wanted in both directions.
            case ToShare:
                sortTypeArray.add(SortTypePriceAscending);
                sortTypeArray.add(SortTypePriceDescending);
                sortTypeArray.add(SortTypeListingDateAscending);
                sortTypeArray.add(SortTypeListingDateDescending);
                sortTypeArray.add(SortTypeSuburbAscending);
                sortTypeArray.add(SortTypeSuburbDescending);
                sortTypeArray.add(SortTypePropertyTypeAtoZ);
                sortTypeArray.add(SortTypePropertyTypeZtoA);
                sortTypeArray.add(SortTypePropertyRoomsAvailableMinToMax);
                sortTypeArray.add(SortTypePropertyRoomsAvailableMaxToMin);
                sortTypeArray.add(SortTypePropertyPeopleWantedMinToMax);
                sortTypeArray.add(SortTypePropertyPeopleWantedMaxToMin);
                sortTypeArray.add(SortTypeDistance);
                break;
            // Commercial and business buying keep auctions but have no bedroom sorts.
            case ToBuyCommercial:
            case ToBuyBusiness:
                sortTypeArray.add(SortTypePriceAscending);
                sortTypeArray.add(SortTypePriceDescending);
                sortTypeArray.add(SortTypeListingDateAscending);
                sortTypeArray.add(SortTypeListingDateDescending);
                sortTypeArray.add(SortTypeUpcomingInspections);
                sortTypeArray.add(SortTypeUpcomingAuctions);
                sortTypeArray.add(SortTypeSuburbAscending);
                sortTypeArray.add(SortTypeSuburbDescending);
                sortTypeArray.add(SortTypePropertyTypeAtoZ);
                sortTypeArray.add(SortTypePropertyTypeZtoA);
                sortTypeArray.add(SortTypeDistance);
                break;
            // Commercial renting has neither auctions nor bedroom sorts.
            case ToRentCommercial:
                sortTypeArray.add(SortTypePriceAscending);
                sortTypeArray.add(SortTypePriceDescending);
                sortTypeArray.add(SortTypeListingDateAscending);
                sortTypeArray.add(SortTypeListingDateDescending);
                sortTypeArray.add(SortTypeUpcomingInspections);
                sortTypeArray.add(SortTypeSuburbAscending);
                sortTypeArray.add(SortTypeSuburbDescending);
                sortTypeArray.add(SortTypePropertyTypeAtoZ);
                sortTypeArray.add(SortTypePropertyTypeZtoA);
                sortTypeArray.add(SortTypeDistance);
                break;
            // New homes have only price, listing date, address and property type, with no
            // distance.
            case NewHomes:
                sortTypeArray.add(SortTypePriceAscending);
                sortTypeArray.add(SortTypePriceDescending);
                sortTypeArray.add(SortTypeListingDateAscending);
                sortTypeArray.add(SortTypeListingDateDescending);
                sortTypeArray.add(SortTypeSuburbAscending);
                sortTypeArray.add(SortTypeSuburbDescending);
                sortTypeArray.add(SortTypePropertyTypeAtoZ);
                sortTypeArray.add(SortTypePropertyTypeZtoA);
                break;
            default:
                break;
        }
        return sortTypeArray;
    }

    /**
     * Matches the "sort" query parameter exactly, so case matters. A missing parameter or an
     * unknown token gives null. No token maps to distance, people wanted or any past-sales entry.
     */
    public static SortType getSortTypeFromUrl(Uri uri) {
        String sort = uri.getQueryParameter("sort");
        if (sort == null) {
            return null;
        }
        switch (sort) {
            case "oldest-listing":
                return SortType.SortTypeListingDateAscending;
            case "highest-price":
                return SortType.SortTypePriceDescending;
            case "address-asc":
                return SortType.SortTypeSuburbAscending;
            case "address-dec":
                return SortType.SortTypeSuburbDescending;
            case "newest-listing":
                return SortType.SortTypeListingDateDescending;
            case "roomsavailable-desc":
                return SortType.SortTypePropertyRoomsAvailableMaxToMin;
            case "lowest-price":
                return SortType.SortTypePriceAscending;
            case "bedrooms-asc":
                return SortType.SortTypePropertyBedroomsMinToMax;
            case "bedrooms-desc":
                return SortType.SortTypePropertyBedroomsMaxToMin;
            case "propertytype-asc":
                return SortType.SortTypePropertyTypeAtoZ;
            case "inspectiontime-asc":
                return SortType.SortTypeUpcomingInspections;
            case "propertytype-desc":
                return SortType.SortTypePropertyTypeZtoA;
            case "earliest-auction":
                return SortType.SortTypeUpcomingAuctions;
            case "roomsavailable-asc":
                return SortType.SortTypePropertyRoomsAvailableMinToMax;
        }
        return null;
    }

    /**
     * Builds the request sort object. Most entries give {"criteria": X, "order": "ASC"|"DESC"}.
     * Distance instead gives {"criteria": "DISTANCE", "options": {"lat", "lon"}} with no "order"
     * key. A null sortType becomes SortTypePastSalesPriceAscending, which reaches the default
     * branch. For example, null yields {"criteria": "PRICE", "order": "ASC"}.
     */
    public static JsonObject getSortParams(SortType sortType, Double lat, Double lon) {
        JsonObject sort = new JsonObject();
        if (sortType == null) {
            sortType = SortTypePastSalesPriceAscending;
        }
        switch (sortType) {
            case SortTypePriceAscending:
                sort.addProperty("criteria", "PRICE");
                sort.addProperty("order", "ASC");
                break;
            case SortTypePriceDescending:
                sort.addProperty("criteria", "PRICE");
                sort.addProperty("order", "DESC");
                break;
            case SortTypeListingDateAscending:
                sort.addProperty("criteria", "DATEUPDATED");
                sort.addProperty("order", "ASC");
                break;
            case SortTypeListingDateDescending:
                sort.addProperty("criteria", "DATEUPDATED");
                sort.addProperty("order", "DESC");
                break;
            case SortTypeSuburbAscending:
                sort.addProperty("criteria", "ADDRESS");
                sort.addProperty("order", "ASC");
                break;
            case SortTypeSuburbDescending:
                sort.addProperty("criteria", "ADDRESS");
                sort.addProperty("order", "DESC");
                break;
            case SortTypeUpcomingAuctions:
                sort.addProperty("criteria", "AUCTION");
                sort.addProperty("order", "ASC");
                break;
            case SortTypeUpcomingInspections:
                sort.addProperty("criteria", "INSPECTIONTIME");
                sort.addProperty("order", "ASC");
                break;
            case SortTypePropertyTypeAtoZ:
                sort.addProperty("criteria", "PROPERTYTYPE");
                sort.addProperty("order", "ASC");
                break;
            case SortTypePropertyTypeZtoA:
                sort.addProperty("criteria", "PROPERTYTYPE");
                sort.addProperty("order", "DESC");
                break;
            case SortTypePropertyBedroomsMinToMax:
                sort.addProperty("criteria", "BEDROOMS");
                sort.addProperty("order", "ASC");
                break;
            case SortTypePropertyBedroomsMaxToMin:
                sort.addProperty("criteria", "BEDROOMS");
                sort.addProperty("order", "DESC");
                break;
            case SortTypePropertyRoomsAvailableMinToMax:
                sort.addProperty("criteria", "ROOMSAVAILABLE");
                sort.addProperty("order", "ASC");
                break;
            case SortTypePropertyRoomsAvailableMaxToMin:
                sort.addProperty("criteria", "ROOMSAVAILABLE");
                sort.addProperty("order", "DESC");
                break;
            case SortTypePropertyPeopleWantedMinToMax:
                sort.addProperty("criteria", "PEOPLEWANTED");
                sort.addProperty("order", "ASC");
                break;
            case SortTypePropertyPeopleWantedMaxToMin:
                sort.addProperty("criteria", "PEOPLEWANTED");
                sort.addProperty("order", "DESC");
                break;
            case SortTypeDistance: {
                sort.addProperty("criteria", "DISTANCE");
                JsonObject options = new JsonObject();
                // Fall back to the default location when no coordinates are given
                if (lat == null || lon == null) {
                    // If either coordinate is null, both come from the location that
                    // SearchFragment's companion supplies, so a lone latitude or longitude passed
                    // in is not used.
                    Double defaultLat = SearchFragment.Companion.getCanberraLocation().latitude;
                    Double defaultLon = SearchFragment.Companion.getCanberraLocation().longitude;
                    options.addProperty("lat", defaultLat);
                    options.addProperty("lon", defaultLon);
                } else {
                    options.addProperty("lat", lat);
                    options.addProperty("lon", lon);
                }
                // The coordinates are nested under "options" instead of going beside "criteria".
                sort.add("options", options);
                break;
            }
            // Catches every past-sales entry, including the one substituted for null input, and
            // sends them all as price ascending.
            default:
                sort.addProperty("criteria", "PRICE");
                sort.addProperty("order", "ASC");
                break;
        }
        return sort;
    }

    /**
     * A null object, or one missing either key, gives SortTypePastSalesPriceAscending. For
     * example, {"criteria": "PRICE"} alone returns the past-sales entry rather than price
     * ascending.
     */
    public static SortType sortTypeFrom (JsonObject sort) {
        if (sort == null || !sort.has("criteria") || !sort.has("order")) {
            return SortTypePastSalesPriceAscending;
        }
        String criteria = sort.get("criteria").getAsString();
        String order = sort.get("order").getAsString();
        return getSortTypeFromCriteriaOrder(criteria, order);
    }

    /**
     * Matches each pair case-insensitively, so "price"/"asc" works the same as "PRICE"/"ASC". For
     * the pairs getSortParams writes with an "order", this returns the same entry that produced
     * them.
     */
    public static SortType getSortTypeFromCriteriaOrder (String criteria, String order) {
        if (criteria != null && order != null) {
            if (criteria.equalsIgnoreCase("PRICE") && order.equalsIgnoreCase("ASC")) {
                return SortTypePriceAscending;
            }
            if (criteria.equalsIgnoreCase("PRICE") && order.equalsIgnoreCase("DESC")) {
                return SortTypePriceDescending;
            }

            if (criteria.equalsIgnoreCase("DATEUPDATED") && order.equalsIgnoreCase("ASC")) {
                return SortTypeListingDateAscending;
            }
            if (criteria.equalsIgnoreCase("DATEUPDATED") && order.equalsIgnoreCase("DESC")) {
                return SortTypeListingDateDescending;
            }

            if (criteria.equalsIgnoreCase("ADDRESS") && order.equalsIgnoreCase("ASC")) {
                return SortTypeSuburbAscending;
            }
            if (criteria.equalsIgnoreCase("ADDRESS") && order.equalsIgnoreCase("DESC")) {
                return SortTypeSuburbDescending;
            }

            if (criteria.equalsIgnoreCase("AUCTION") && order.equalsIgnoreCase("ASC")) {
                return SortTypeUpcomingAuctions;
            }

            if (criteria.equalsIgnoreCase("INSPECTIONTIME") && order.equalsIgnoreCase("ASC")) {
                return SortTypeUpcomingInspections;
            }

            if (criteria.equalsIgnoreCase("PROPERTYTYPE") && order.equalsIgnoreCase("ASC")) {
                return SortTypePropertyTypeAtoZ;
            }
            if (criteria.equalsIgnoreCase("PROPERTYTYPE") && order.equalsIgnoreCase("DESC")) {
                return SortTypePropertyTypeZtoA;
            }

            if (criteria.equalsIgnoreCase("BEDROOMS") && order.equalsIgnoreCase("ASC")) {
                return SortTypePropertyBedroomsMinToMax;
            }
            if (criteria.equalsIgnoreCase("BEDROOMS") && order.equalsIgnoreCase("DESC")) {
                return SortTypePropertyBedroomsMaxToMin;
            }

            if (criteria.equalsIgnoreCase("ROOMSAVAILABLE") && order.equalsIgnoreCase("ASC")) {
                return SortTypePropertyRoomsAvailableMinToMax;
            }
            if (criteria.equalsIgnoreCase("ROOMSAVAILABLE") && order.equalsIgnoreCase("DESC")) {
                return SortTypePropertyRoomsAvailableMaxToMin;
            }

            if (criteria.equalsIgnoreCase("PEOPLEWANTED") && order.equalsIgnoreCase("ASC")) {
                return SortTypePropertyPeopleWantedMinToMax;
            }
            if (criteria.equalsIgnoreCase("PEOPLEWANTED") && order.equalsIgnoreCase("DESC")) {
                return SortTypePropertyPeopleWantedMaxToMin;
            }

            if (criteria.equalsIgnoreCase("DISTANCE")) {
                return SortTypeDistance;
            }
            // Any non-null pair that matched nothing above returns distance. For example,
            // ("AUCTION", "DESC") and ("FOO", "ASC") both give SortTypeDistance.
            return SortTypeDistance;
        }
        // Reached only when criteria or order is null.
        return SortTypePastSalesPriceAscending;
    }
}
