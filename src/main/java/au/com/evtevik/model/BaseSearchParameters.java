/*
 * Holds the criteria of one property search and turns them into request bodies, display text and
 * analytics properties. The criteria are the search type, price, bed, bath and parking counts,
 * property types, size ranges, availability dates, locations or map bounds, sort and filter
 * options. setParametersFrom fills an instance from a Uri, screens change it through the setters
 * and clearSearchSettings, and writeToParcel with the private Parcel constructor carries it
 * between components; clone reuses that round trip to make copies.
 * getElasticSearchForElasticSearchAndObdaVik and locationSearchJSON build JSON bodies that share
 * setCommonElasticSearchParams, while the pretty, short and filter-count methods produce labels.
 * Price and property-type reads and writes are routed by searchType, so the type must be set
 * before those slots are used.
 */
package au.com.evtevik.model;

import analytics.EventPropertiesSource;
import analytics.ParcelMapUtils;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.data.FeatureFlags;
import app.database.PreloadedDao;
import app.logging.ErrorLogger;
import util.StringUtils;

import au.com.evtevik.AppContext;
import au.com.evtevik.StringResources;
import au.com.evtevik.activity.SearchFragment;
import au.com.evtevik.activity.morefilters.FilterOptions;
import au.com.evtevik.activity.search.MapSearchFragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Implements Parcelable through writeToParcel, the private Parcel constructor and CREATOR, and
 * EventPropertiesSource through the two event-property builders at the end. Most getters return
 * the stored mutable list or object itself, so a caller that edits a returned list edits this
 * search; clone is the way to get a separate instance.
 */
public class BaseSearchParameters implements Parcelable, EventPropertiesSource {
    private static final String ANY = "Any";
    private static final String BATHS = " baths";
    private static final String BEDS = " beds";
    private static final String DEFAULT_SAVE_SEARCH_NAME = "Map search";
    public static final String ELASTIC_SEARCH_API_SEARCH = "/wsvc/search/";
    private static final String EMPTY_STRING = "";
    private static final String FILTER_DELIMITER = ", ";
    private static final String FROM = "From ";
    public static final String MAIN_PREF_PARAMS = "main_search_params";
    /**
     * Substituted by setVisibleBounds for a negative north-east longitude, which keeps the east
     * edge just under 180 degrees.
     */
    private static final double MAXIMUM_LONGITUDE_FOR_SEARCH = 179.99d;
    /**
     * Sent as pageSize in every request body built here, so it caps how many results one request
     * asks for.
     */
    public static final int MAX_NUMBER_RESULTS_TO_RETURN = 300;
    private static final String PARKING = " parking";
    private static final String PROPERTY_TYPE = "Property type: ";
    public static final String SPACE_DOT = " ・ ";
    private static final String TO = " - ";
    private static final String UP_TO = "Up to ";
    private static final String ZERO_STRING = "0";
    /**
     * Backs isBoundingBoxSearch: when true, requests filter by visibleBounds and an optional drawn
     * area; when false, they filter by savedLocations.
     */
    private boolean browseByMap;
    private SearchType searchType;
    private SortType sortOption;
    private String searchURL;
    /**
     * Buy-side price slots, used for every search type except ToRent, ToRentCommercial and
     * ToShare, which use the rent/share pair below. Read and write them through the ForSearchType
     * methods so the slot matches searchType.
     */
    private PriceRange minPrice = null;
    private PriceRange maxPrice = null;
    private PriceRange minRentSharePrice = null;
    private PriceRange maxRentSharePrice = null;
    /**
     * Each list holds either the single entry "Any" or digit strings such as "2", where "6" is
     * shown as "5+". The display methods run Integer.parseInt on a lone entry, so a single value
     * other than Any must be numeric.
     */
    private ArrayList<String> numBedrooms = null;
    private ArrayList<String> numBathrooms = null;
    private ArrayList<String> numParking = null;
    /**
     * Vertices of a polygon drawn on the map. They are cleared when locations are chosen and are
     * sent in requests only when addTypeSpecificInformation is true.
     */
    private ArrayList<LatLng> drawCoordinates = null;
    private double latitude = 0.0d;
    private double longitude = 0.0d;
    /**
     * Five property-type selections kept apart per search family.
     * getSelectedPropertyTypesArrayForType picks one of them: commercial buy and commercial rent
     * share one list, and rent and share share another.
     */
    private ArrayList<PropertyType> selectedPropertyTypesArray = null;
    private ArrayList<PropertyType> selectedCommercialPropertyTypesArray = null;
    private ArrayList<PropertyType> selectedBusinessPropertyTypesArray = null;
    private ArrayList<PropertyType> selectedRentSharePropertyTypesArray = null;
    private ArrayList<PropertyType> selectedNewHomePropertyTypesArray = null;
    private ArrayList<LocationInfo> savedLocations = null;
    private LatLngBounds visibleBounds = null;
    /**
     * Map zoom stored as given; getElasticSearchZoomLevel buckets it into the cluster level sent
     * with bounding-box searches.
     */
    private float zoomLevel = 0.0f;
    private RangeSingleValue minBlockSize = null;
    private RangeSingleValue maxBlockSize = null;
    private RangeSingleValue minFloorArea = null;
    private RangeSingleValue maxFloorArea = null;
    private Date availableBefore = null;
    private Date availableAfter = null;
    private FilterOptions filterOptions = null;
    private FeatureOptions featureOptions = null;
    /**
     * Used for the availability filter in request bodies: a four-digit year, then month and day,
     * separated by dashes, with English month handling fixed regardless of device locale.
     */
    public static final SimpleDateFormat AVAILABLE_DATE_FORMAT_FEED_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Used for on-screen availability text: day, month and two-digit year separated by slashes.
     */
    public static final SimpleDateFormat AVAILABLE_DATE_FORMAT_REFINE_SCREEN = new SimpleDateFormat("dd/MM/yy", Locale.ENGLISH);
    private static final String TAG = BaseSearchParameters.class.getSimpleName();
    /**
     * Rebuilds instances through the private Parcel constructor; clone reads its copy through this
     * creator too.
     */
    public static final Parcelable.Creator<BaseSearchParameters> CREATOR = new Parcelable.Creator<BaseSearchParameters>() {
        @Override // android.os.Parcelable.Creator
        public BaseSearchParameters createFromParcel(Parcel in) {
            return new BaseSearchParameters(in);
        }

        @Override // android.os.Parcelable.Creator
        public BaseSearchParameters[] newArray(int size) {
            return new BaseSearchParameters[size];
        }
    };

    /**
     * Full reset, including the selected locations.
     */
    public void clearSearchSettings() {
        clearSearchSettings(true);
    }

    /**
     * Treats two drawn polygons as equal only when both lists are non-null, non-empty and hold
     * equal points in the same order. Two empty polygons therefore count as unequal, which makes
     * equals fall back to comparing visible bounds.
     */
    private boolean checkDrawCoordinatesAreEqual(ArrayList<LatLng> otherList, ArrayList<LatLng> currentList) {
        return otherList != null && currentList != null && !otherList.isEmpty() && !currentList.isEmpty() && otherList.equals(currentList);
    }

    /**
     * Reads the price query parameter as min-max, using only the first and last dash-separated
     * tokens. "500000-800000" gives min 500000 and max 800000, while "500000-" splits into one
     * token, so min and max both become 500000. With no parameter or no dash, all four slots
     * become Any. The rent/share slots receive the same PriceRange objects as the buy slots.
     */
    private void parsePriceFrom(Uri uri) {
        String priceRaw = uri.getQueryParameter("price");
        if (priceRaw == null || !priceRaw.contains("-")) {
            this.minPrice = new PriceRange(ANY);
            this.maxPrice = new PriceRange(ANY);
            this.minRentSharePrice = new PriceRange(ANY);
            this.maxRentSharePrice = new PriceRange(ANY);
            return;
        }
        String[] prices = priceRaw.split("-");
        String value = "Any";
        if (prices[0] == null) {
            value = "Any";
        } else {
            value = prices[0];
        }
        this.minPrice = new PriceRange(value);
        this.maxPrice = new PriceRange((prices[prices.length - 1] == null ? ANY : prices[prices.length - 1]));
        this.minRentSharePrice = this.minPrice;
        this.maxRentSharePrice = this.maxPrice;
    }

    /**
     * Returns the selection for beds, baths or parking from a Uri. A dashed value keeps only its
     * two ends, so "2-4" becomes ["2", "4"] and not every count between them; a plain value such
     * as "3" becomes ["3"]. Without the query parameter, beds alone falls back to a path of
     * exactly four segments whose last segment contains -bedrooms, so "3-bedrooms" gives ["3"].
     * Every other case gives ["Any"].
     */
    private ArrayList<String> parseBedBathParkingFrom(Uri uri, String key) {
        ArrayList<String> arrayList = new ArrayList<>();
        String bedBathParkingRaw = uri.getQueryParameter(key);
        if (bedBathParkingRaw != null) {
            if (bedBathParkingRaw.contains("-")) {
                String[] tokens = bedBathParkingRaw.split("-");
                String value = "Any";
                if (tokens[0] == null) {
                    value = "Any";
                } else {
                    value = tokens[0];
                }
                String value2 = (tokens[tokens.length - 1] == null ? "Any" : tokens[tokens.length - 1]);
                arrayList.add(value);
                arrayList.add(value2);
                return arrayList;
            }
            arrayList.add(bedBathParkingRaw);
            return arrayList;
        } else if (Objects.equals(key, "beds") && uri.getPathSegments().size() == 4) {
            // Lower-cased with Locale.ROOT so the -bedrooms match does not depend on the device
            // locale.
            String nextToken = uri.getLastPathSegment().toLowerCase(Locale.ROOT);
            if (nextToken.contains("-bedrooms")) {
                arrayList.add(nextToken.split("-")[0]);
                return arrayList;
            }
            arrayList.add("Any");
            return arrayList;
        } else {
            arrayList.add("Any");
            return arrayList;
        }
    }

    /**
     * Returns all criteria to their Any or default state. The residential, business, commercial
     * and rent/share type lists must already be non-null because they are cleared without a check;
     * the constructor creates them first. The default sort depends on the current searchType.
     * Locations are kept when clearSavedLocations is false, and drawCoordinates ends as null, not
     * as an empty list.
     */
    public void clearSearchSettings(boolean clearSavedLocations) {
        setExcludeAuction(false);
        setExcludeUnderOffer(false);
        setLatitude(0.0d);
        setLongitude(0.0d);
        this.maxPrice = new PriceRange("Any");
        this.minPrice = new PriceRange("Any");
        this.maxRentSharePrice = new PriceRange("Any");
        this.minRentSharePrice = new PriceRange("Any");
        this.minBlockSize = new RangeSingleValue("Any");
        this.maxBlockSize = new RangeSingleValue("Any");
        this.minFloorArea = new RangeSingleValue("Any");
        this.maxFloorArea = new RangeSingleValue("Any");
        setNewListings(false);
        getNumBathrooms().clear();
        getNumBathrooms().add("Any");
        getNumBedrooms().clear();
        getNumBedrooms().add("Any");
        getNumParking().clear();
        getNumParking().add("Any");
        setOpenHouse(false);
        setSortOption(getDefaultSortOption());
        this.selectedPropertyTypesArray.clear();
        // A single Any entry is the no-restriction state shared by all five property-type lists.
        this.selectedPropertyTypesArray.add(new PropertyType("Any", "", "0"));
        this.selectedBusinessPropertyTypesArray.clear();
        this.selectedBusinessPropertyTypesArray.add(new PropertyType("Any", "", "0"));
        this.selectedCommercialPropertyTypesArray.clear();
        this.selectedCommercialPropertyTypesArray.add(new PropertyType("Any", "", "0"));
        this.selectedRentSharePropertyTypesArray.clear();
        this.selectedRentSharePropertyTypesArray.add(new PropertyType("Any", "", "0"));
        if (this.selectedNewHomePropertyTypesArray == null) {
            this.selectedNewHomePropertyTypesArray = new ArrayList<>();
        } else {
            this.selectedNewHomePropertyTypesArray.clear();
        }
        this.selectedNewHomePropertyTypesArray.add(new PropertyType("Any", "", "0"));
        this.filterOptions = new FilterOptions();
        this.featureOptions = new FeatureOptions();
        setBoundingBoxSearch(true);
        if (clearSavedLocations) {
            clearSelectedLocations();
        }
        this.availableAfter = null;
        this.availableBefore = null;
        this.drawCoordinates = null;
        this.visibleBounds = MapSearchFragment.Companion.getDefaultBounds();
    }

    /**
     * Empties the existing list in place, so any caller holding the list from getSelectedLocations
     * sees it empty; a null list stays null.
     */
    public void clearSelectedLocations() {
        ArrayList<LocationInfo> locations = this.savedLocations;
        if (locations != null) {
            locations.clear();
        }
    }

    /**
     * Removes the locations flagged as direct. Matches are gathered first and removed afterwards,
     * because removing from an ArrayList during a for-each over it throws
     * ConcurrentModificationException. savedLocations must be non-null.
     */
    public void clearDirectLocations() {
        List<LocationInfo> toRemove = new ArrayList<>();
        for (LocationInfo locationInfo : this.savedLocations) {
            if (locationInfo.isDirectLocation()) {
                toRemove.add(locationInfo);
            }
        }
        this.savedLocations.removeAll(toRemove);
    }

    /**
     * Builds a ToBuy search with every criterion at Any. The lists and filterOptions are created
     * before clearSearchSettings because that method clears the lists and calls filterOptions
     * setters. For ToBuy it also sets the sort to SortTypeUpcomingAuctions, replacing the SortType
     * default assigned above. drawCoordinates is recreated afterwards because clearSearchSettings
     * sets it to null.
     */
    public BaseSearchParameters() {
        SearchType searchType = SearchType.ToBuy;
        this.searchType = searchType;
        this.sortOption = SortType.getDefaultSortOption();
        this.savedLocations = null;
        this.numBathrooms = new ArrayList<>();
        this.numBedrooms = new ArrayList<>();
        this.numParking = new ArrayList<>();
        this.selectedPropertyTypesArray = new ArrayList<>();
        this.selectedBusinessPropertyTypesArray = new ArrayList<>();
        this.selectedCommercialPropertyTypesArray = new ArrayList<>();
        this.selectedRentSharePropertyTypesArray = new ArrayList<>();
        this.selectedNewHomePropertyTypesArray = new ArrayList<>();
        this.savedLocations = new ArrayList<>();
        this.filterOptions = new FilterOptions();
        this.featureOptions = new FeatureOptions();
        this.minBlockSize = new RangeSingleValue("Any");
        this.maxBlockSize = new RangeSingleValue("Any");
        this.minFloorArea = new RangeSingleValue("Any");
        this.maxFloorArea = new RangeSingleValue("Any");
        setSortOption(SortType.getDefaultSortOption());
        // Also fills searchURL, which isValid requires to be non-null.
        setSearchType(searchType);
        this.availableBefore = null;
        this.availableAfter = null;
        clearSearchSettings();
        this.drawCoordinates = new ArrayList<>();
        this.visibleBounds = MapSearchFragment.Companion.getDefaultBounds();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side without the other misreads every later value. An empty sort name becomes
     * a null sortOption, and a null searchType is replaced by ToBuy at the end.
     */
    private BaseSearchParameters(Parcel in) {
        this.searchType = SearchType.ToBuy;
        this.sortOption = SortType.getDefaultSortOption();
        this.savedLocations = null;
        ArrayList<LatLng> coordinates = new ArrayList<>();
        this.drawCoordinates = coordinates;
        in.readTypedList(coordinates, LatLng.CREATOR);
        this.searchURL = in.readString();
        this.browseByMap = in.readByte() == 1;
        String rawSearchType = in.readString();
        // Enum.valueOf throws for a name that is no longer a constant, so renaming a SearchType
        // constant breaks restoring parcels written under the old name.
        this.searchType = rawSearchType.length() == 0 ? null : SearchType.valueOf(rawSearchType);
        this.minPrice = (PriceRange) in.readParcelable(PriceRange.class.getClassLoader());
        this.maxPrice = (PriceRange) in.readParcelable(PriceRange.class.getClassLoader());
        this.minRentSharePrice = (PriceRange) in.readParcelable(PriceRange.class.getClassLoader());
        this.maxRentSharePrice = (PriceRange) in.readParcelable(PriceRange.class.getClassLoader());
        this.minBlockSize = (RangeSingleValue) in.readParcelable(RangeSingleValue.class.getClassLoader());
        this.maxBlockSize = (RangeSingleValue) in.readParcelable(RangeSingleValue.class.getClassLoader());
        this.minFloorArea = (RangeSingleValue) in.readParcelable(RangeSingleValue.class.getClassLoader());
        this.maxFloorArea = (RangeSingleValue) in.readParcelable(RangeSingleValue.class.getClassLoader());
        // The field initializers have left these lists null at this point, so each one is created
        // here before readStringList fills it.
        if (this.numBedrooms == null) {
            this.numBedrooms = new ArrayList<>();
        }
        in.readStringList(this.numBedrooms);
        if (this.numBathrooms == null) {
            this.numBathrooms = new ArrayList<>();
        }
        in.readStringList(this.numBathrooms);
        if (this.numParking == null) {
            this.numParking = new ArrayList<>();
        }
        in.readStringList(this.numParking);
        String rawSortOption = in.readString();
        this.sortOption = rawSortOption.length() == 0 ? null : SortType.valueOf(rawSortOption);
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        ArrayList<PropertyType> residentialTypes = new ArrayList<>();
        this.selectedPropertyTypesArray = residentialTypes;
        in.readTypedList(residentialTypes, PropertyType.CREATOR);
        ArrayList<PropertyType> commercialTypes = new ArrayList<>();
        this.selectedCommercialPropertyTypesArray = commercialTypes;
        in.readTypedList(commercialTypes, PropertyType.CREATOR);
        ArrayList<PropertyType> businessTypes = new ArrayList<>();
        this.selectedBusinessPropertyTypesArray = businessTypes;
        in.readTypedList(businessTypes, PropertyType.CREATOR);
        ArrayList<PropertyType> rentShareTypes = new ArrayList<>();
        this.selectedRentSharePropertyTypesArray = rentShareTypes;
        in.readTypedList(rentShareTypes, PropertyType.CREATOR);
        ArrayList<PropertyType> newHomeTypes = new ArrayList<>();
        this.selectedNewHomePropertyTypesArray = newHomeTypes;
        in.readTypedList(newHomeTypes, PropertyType.CREATOR);
        this.visibleBounds = (LatLngBounds) in.readParcelable(LatLngBounds.class.getClassLoader());
        this.zoomLevel = in.readFloat();
        // Dates go through writeSerializable and readSerializable, where a null date comes back as
        // null.
        this.availableBefore = (Date) in.readSerializable();
        this.availableAfter = (Date) in.readSerializable();
        this.filterOptions = (FilterOptions) in.readParcelable(FilterOptions.class.getClassLoader());
        this.featureOptions = (FeatureOptions) in.readParcelable(FeatureOptions.class.getClassLoader());
        ArrayList<LocationInfo> locations = new ArrayList<>();
        this.savedLocations = locations;
        in.readTypedList(locations, LocationInfo.CREATOR);
        if (this.searchType == null) {
            this.searchType = SearchType.ToBuy;
        }
    }

    /**
     * Copies a search by writing it to a pooled Parcel, rewinding to position 0 and reading it
     * back, so the copy gets its own lists and objects. The Parcel is recycled in finally even if
     * reading throws. writeToParcel may replace missing visibleBounds, so the source can change
     * during the copy.
     */
    public static BaseSearchParameters clone(BaseSearchParameters searchObject) {
        Parcel parcel = Parcel.obtain();
        try {
            searchObject.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    public static Parcelable.Creator<BaseSearchParameters> getCreator() {
        return CREATOR;
    }

    /**
     * The write order must match the Parcel constructor. A null searchType is written as ToBuy and
     * a null sortOption as an empty string. If visibleBounds or either corner is null, the field
     * itself is replaced with the map default before writing, so parceling mutates this object.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.drawCoordinates);
        dest.writeString(this.searchURL);
        dest.writeByte(this.browseByMap ? (byte) 1 : (byte) 0);
        SearchType searchType = this.searchType;
        if (searchType == null) {
            searchType = SearchType.ToBuy;
        }
        dest.writeString(searchType.name());
        dest.writeParcelable(this.minPrice, 0);
        dest.writeParcelable(this.maxPrice, 0);
        dest.writeParcelable(this.minRentSharePrice, 0);
        dest.writeParcelable(this.maxRentSharePrice, 0);
        dest.writeParcelable(this.minBlockSize, 0);
        dest.writeParcelable(this.maxBlockSize, 0);
        dest.writeParcelable(this.minFloorArea, 0);
        dest.writeParcelable(this.maxFloorArea, 0);
        dest.writeStringList(this.numBedrooms);
        dest.writeStringList(this.numBathrooms);
        dest.writeStringList(this.numParking);
        SortType sortType = this.sortOption;
        String name = sortType == null ? "" : sortType.name();
        dest.writeString(name);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeTypedList(this.selectedPropertyTypesArray);
        dest.writeTypedList(this.selectedCommercialPropertyTypesArray);
        dest.writeTypedList(this.selectedBusinessPropertyTypesArray);
        dest.writeTypedList(this.selectedRentSharePropertyTypesArray);
        dest.writeTypedList(this.selectedNewHomePropertyTypesArray);
        LatLngBounds latLngBounds = this.visibleBounds;
        if (latLngBounds == null || latLngBounds.southwest == null || this.visibleBounds.northeast == null) {
            this.visibleBounds = MapSearchFragment.Companion.getDefaultBounds();
        }
        dest.writeParcelable(this.visibleBounds, 0);
        dest.writeFloat(this.zoomLevel);
        dest.writeSerializable(this.availableBefore);
        dest.writeSerializable(this.availableAfter);
        dest.writeParcelable(this.filterOptions, 0);
        dest.writeParcelable(this.featureOptions, 0);
        dest.writeTypedList(this.savedLocations);
    }

    /**
     * Chooses the search-box hint. The default hint is used when the feature flag is off;
     * otherwise ToBuy and ToRent share one hint, NewHomes has its own, and every other type,
     * including null, gets the generic one.
     */
    public String getSearchHintString() {
        if (!FeatureFlags.Companion.isEnabled()) {
            return AppContext.getInstance().getString(StringResources.search_hint_default);
        }
        SearchType searchType = this.searchType;
        if (searchType == SearchType.ToBuy || searchType == SearchType.ToRent) {
            return AppContext.getInstance().getString(StringResources.search_hint_buy_rent);
        }
        if (searchType == SearchType.NewHomes) {
            return AppContext.getInstance().getString(StringResources.search_hint_new_homes);
        }
        return AppContext.getInstance().getString(StringResources.search_hint_other);
    }

    /**
     * Builds the summary line. With every count at Any, it starts "Any beds, Any baths, Any
     * parking". A specific count shows its pretty form, such as "2, 3 or 4 Bedrooms", without the
     * added suffix. Extra filters from getPrettyFilterString come next, then "Property type: "
     * with the selected names when that string is non-empty.
     */
    public String getSearchDescription() {
        String formattedBedroomString = getPrettyBedroomString();
        String formattedBathroomString = getPrettyBathroomString();
        String formattedParkingString = getPrettyParkingString();
        String numbers = formattedBedroomString.equalsIgnoreCase("Any") ? formattedBedroomString + BEDS : formattedBedroomString;
        String abbrNumbers = formattedBathroomString.equalsIgnoreCase("Any") ? formattedBathroomString + BATHS : formattedBathroomString;
        String formattedSearchDescription = ((numbers + FILTER_DELIMITER + abbrNumbers) + FILTER_DELIMITER) + (formattedParkingString.equalsIgnoreCase("Any") ? formattedParkingString + PARKING : formattedParkingString);
        String propertyTypeString = getPrettyPropertyTypeString();
        String additionalFilters = getPrettyFilterString(this);
        StringBuilder stringOutputBuilder = new StringBuilder(formattedSearchDescription);
        if (StringUtils.isNotEmpty(additionalFilters)) {
            stringOutputBuilder.append(FILTER_DELIMITER).append(additionalFilters);
        }
        if (StringUtils.isNotEmpty(propertyTypeString)) {
            stringOutputBuilder.append(FILTER_DELIMITER).append(PROPERTY_TYPE).append(propertyTypeString);
        }
        return stringOutputBuilder.toString();
    }

    public ArrayList<LatLng> getDrawCoordinates() {
        return this.drawCoordinates;
    }

    /**
     * Stores a copy, so later edits to the caller's list do not reach this search. Null is ignored
     * and the previous polygon is kept.
     */
    public void setDrawCoordinates(ArrayList<LatLng> drawCoordinates) {
        if (drawCoordinates == null) {
            return;
        }
        this.drawCoordinates = new ArrayList<>();
        this.drawCoordinates.addAll(drawCoordinates);
    }

    /**
     * Debug dump of the criteria with a label per field; null fields print as empty text.
     */
    @Override // java.lang.Object
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("searchURL ").append(this.searchURL != null ? this.searchURL : "").append("\n");
        b.append("browseByMap ").append(this.browseByMap).append("\n");
        b.append("searchType ").append(this.searchType != null ? this.searchType.name() : "").append("\n");
        b.append("minPrice ").append(this.minPrice != null ? this.minPrice.toString() : "").append("\n");
        b.append("maxPrice ").append(this.maxPrice != null ? this.maxPrice.toString() : "").append("\n");
        b.append("minRentSharePrice ").append(this.minRentSharePrice != null ? this.minRentSharePrice.toString() : "").append("\n");
        b.append("maxRentSharePrice ").append(this.maxRentSharePrice != null ? this.maxRentSharePrice.toString() : "").append("\n");
        b.append("numBedrooms ").append(this.numBedrooms != null ? this.numBedrooms.toString() : "").append("\n");
        b.append("numBathrooms ").append(this.numBathrooms != null ? this.numBathrooms.toString() : "").append("\n");
        b.append("numParking ").append(this.numParking != null ? this.numParking.toString() : "").append("\n");
        b.append("sortOption ").append(this.sortOption != null ? this.sortOption.name() : "").append("\n");
        b.append("latitude ").append(this.latitude).append("\n");
        b.append("longitude ").append(this.longitude).append("\n");
        b.append("selectedPropertyTypesArray ").append(this.selectedPropertyTypesArray != null ? this.selectedPropertyTypesArray.toString() : "").append("\n");
        b.append("selectedCommercialPropertyTypesArray ").append(this.selectedCommercialPropertyTypesArray != null ? this.selectedCommercialPropertyTypesArray.toString() : "").append("\n");
        b.append("selectedBusinessPropertyTypesArray ").append(this.selectedBusinessPropertyTypesArray != null ? this.selectedBusinessPropertyTypesArray.toString() : "").append("\n");
        b.append("selectedRentSharePropertyTypesArray ").append(this.selectedRentSharePropertyTypesArray != null ? this.selectedRentSharePropertyTypesArray.toString() : "").append("\n");
        b.append("selectedNewHomePropertyTypesArray ").append(this.selectedNewHomePropertyTypesArray != null ? this.selectedNewHomePropertyTypesArray.toString() : "").append("\n");
        b.append("selectedLocations ").append(this.savedLocations != null ? this.savedLocations.toString() : "").append("\n");
        b.append("minBlockSize ").append(this.minBlockSize != null ? this.minBlockSize.toString() : "");
        b.append("maxBlockSize ").append(this.maxBlockSize != null ? this.maxBlockSize.toString() : "").append("\n");
        b.append("minFloorArea ").append(this.minFloorArea != null ? this.minFloorArea.toString() : "");
        b.append("maxFloorArea ").append(this.maxFloorArea != null ? this.maxFloorArea.toString() : "").append("\n");
        if (this.visibleBounds != null) {
            if (this.visibleBounds.northeast != null) {
                b.append("North East ").append(this.visibleBounds.northeast.toString());
            }
            if (this.visibleBounds.southwest != null) {
                b.append("South West ").append(this.visibleBounds.southwest.toString());
            }
        }
        b.append("zoomLevel ").append(String.valueOf(this.zoomLevel)).append("\n");
        b.append("filterOptions").append(this.filterOptions != null ? this.filterOptions.toString() : "");
        b.append("userSelectedFeaturesStrings").append(this.featureOptions != null ? this.featureOptions.toString() : "");
        return b.toString();
    }

    public ArrayList<LocationInfo> getSelectedLocations() {
        return this.savedLocations;
    }

    /**
     * Skips null locations and locations without a name, so the result can be shorter than
     * getSelectedLocations. It is empty, never null, when nothing is selected.
     */
    public List<String> getSelectedLocationNames() {
        List<String> nameList = new ArrayList<>();
        if (savedLocations != null) {
            for (LocationInfo location : this.savedLocations) {
                if (!(location == null || location.getName() == null)) {
                    nameList.add(location.getName());
                }
            }
        }
        return nameList;
    }

    /**
     * Stores the caller's list itself, not a copy, and clears any drawn polygon when that list is
     * non-empty, so a location search and a drawn area do not coexist. The argument must be
     * non-null because isEmpty is called on it.
     */
    public void setSelectedLocations(ArrayList<LocationInfo> savedLocations) {
        this.savedLocations = savedLocations;
        if (!savedLocations.isEmpty() && this.drawCoordinates != null) {
            this.drawCoordinates.clear();
        }
    }

    /**
     * Names a saved search. The result is "Map search" for bounding-box searches or when no
     * location label is available. Otherwise it is the first location's browse label, with " +
     * others" appended when more than one location is selected, for example "Newtown + others".
     */
    public String getSearchName() {
        String location = "";
        if (!isBoundingBoxSearch() && !this.savedLocations.isEmpty()) {
            location = this.savedLocations.get(0).getBrowseCellLabel();
        }
        if (!location.isEmpty() && this.savedLocations.size() > 1) {
            location = location + " + others";
        }
        return location.isEmpty() ? "Map search" : location;
    }

    public Date getAvailableBefore() {
        return this.availableBefore;
    }

    public void setAvailableBefore(Date availableBefore) {
        this.availableBefore = availableBefore;
    }

    public Date getAvailableAfter() {
        return this.availableAfter;
    }

    public void setAvailableAfter(Date availableAfter) {
        this.availableAfter = availableAfter;
    }

    /**
     * Formats a count selection as one value, a first-last range or Any. ["3"] gives "3", and
     * ["2", "3", "6"] gives "2-5+" because only the last value's "6" is rewritten. An empty list
     * gives "Any", and a single "6" stays "6" here.
     */
    private String getFeatureString(ArrayList<String> values) {
        String description;
        if (values.size() == 1) {
            description = values.get(0);
        } else if (values.size() > 1) {
            String secondElement = values.get(values.size() - 1);
            if (secondElement.equals("6")) {
                secondElement = "5+";
            }
            description = values.get(0) + "-" + secondElement;
        } else {
            description = "Any";
        }
        return description;
    }

    public String getFormattedStringBedrooms() {
        return getFeatureString(this.numBedrooms);
    }

    public String getFormattedStringBathrooms() {
        return getFeatureString(this.numBathrooms);
    }

    public String getFormattedStringParking() {
        return getFeatureString(this.numParking);
    }

    public ArrayList<String> getNumParking() {
        return this.numParking;
    }

    public ArrayList<String> getNumBathrooms() {
        return this.numBathrooms;
    }

    public ArrayList<String> getNumBedrooms() {
        return this.numBedrooms;
    }

    public void setNumBathrooms(ArrayList<String> numBathrooms) {
        this.numBathrooms = numBathrooms;
    }

    public void setNumBedrooms(ArrayList<String> numBedrooms) {
        this.numBedrooms = numBedrooms;
    }

    public void setNumParking(ArrayList<String> numParking) {
        this.numParking = numParking;
    }

    private double getLatitude() {
        return this.latitude;
    }

    private double getLongitude() {
        return this.longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public LatLngBounds getVisibleBounds() {
        return this.visibleBounds;
    }

    /**
     * Centre of the stored bounds, or the search screen's default centre when the bounds or either
     * corner are missing.
     */
    public LatLng getVisibleBoundsCenter() {
        LatLngBounds latLngBounds = this.visibleBounds;
        if (latLngBounds != null && latLngBounds.southwest != null && latLngBounds.northeast != null) {
            return latLngBounds.getCenter();
        }
        return SearchFragment.Companion.getDefaultCenter();
    }

    public float getZoomLevel() {
        return this.zoomLevel;
    }

    public RangeSingleValue getMinBlockSize() {
        return this.minBlockSize;
    }

    public void setMinBlockSize(RangeSingleValue minBlockSize) {
        this.minBlockSize = minBlockSize;
    }

    public RangeSingleValue getMaxBlockSize() {
        return this.maxBlockSize;
    }

    public void setMaxBlockSize(RangeSingleValue maxBlockSize) {
        this.maxBlockSize = maxBlockSize;
    }

    public RangeSingleValue getMinFloorArea() {
        return this.minFloorArea;
    }

    public void setMinFloorArea(RangeSingleValue minFloorArea) {
        this.minFloorArea = minFloorArea;
    }

    public RangeSingleValue getMaxFloorArea() {
        return this.maxFloorArea;
    }

    public void setMaxFloorArea(RangeSingleValue maxFloorArea) {
        this.maxFloorArea = maxFloorArea;
    }

    /**
     * Routes to the list for the current type. Commercial buy and commercial rent share the
     * commercial list, rent and share share the rent/share list, and NewHomes has its own. ToBuy,
     * Sold, EarlyAccess or null use the residential list.
     */
    public ArrayList<PropertyType> getSelectedPropertyTypesArrayForType() {
        SearchType searchType = this.searchType;
        if (searchType == SearchType.ToBuyCommercial) {
            return this.selectedCommercialPropertyTypesArray;
        }
        if (searchType == SearchType.ToBuyBusiness) {
            return this.selectedBusinessPropertyTypesArray;
        }
        if (searchType == SearchType.ToRent) {
            return this.selectedRentSharePropertyTypesArray;
        }
        if (searchType == SearchType.ToRentCommercial) {
            return this.selectedCommercialPropertyTypesArray;
        }
        if (searchType == SearchType.ToShare) {
            return this.selectedRentSharePropertyTypesArray;
        }
        if (searchType == SearchType.NewHomes) {
            return this.selectedNewHomePropertyTypesArray;
        }
        return this.selectedPropertyTypesArray;
    }

    /**
     * Rent, commercial rent and share read the rent/share slot; every other type, including null,
     * reads the buy slot. getMinPriceForSearchType and both setters follow the same split, so a
     * price set under ToRent is not seen after switching to ToBuy.
     */
    public PriceRange getMaxPriceForSearchType() {
        SearchType searchType = this.searchType;
        if (searchType == SearchType.ToBuyCommercial) {
            return this.maxPrice;
        }
        if (searchType == SearchType.ToBuyBusiness) {
            return this.maxPrice;
        }
        if (searchType == SearchType.ToRent) {
            return this.maxRentSharePrice;
        }
        if (searchType == SearchType.ToRentCommercial) {
            return this.maxRentSharePrice;
        }
        if (searchType == SearchType.ToShare) {
            return this.maxRentSharePrice;
        }
        return this.maxPrice;
    }

    public PriceRange getMinPriceForSearchType() {
        SearchType searchType = this.searchType;
        if (searchType == SearchType.ToBuyCommercial) {
            return this.minPrice;
        }
        if (searchType == SearchType.ToBuyBusiness) {
            return this.minPrice;
        }
        if (searchType == SearchType.ToRent) {
            return this.minRentSharePrice;
        }
        if (searchType == SearchType.ToRentCommercial) {
            return this.minRentSharePrice;
        }
        if (searchType == SearchType.ToShare) {
            return this.minRentSharePrice;
        }
        return this.minPrice;
    }

    public void setMaxPriceForSearchType(PriceRange maxPrice) {
        SearchType searchType = this.searchType;
        if (searchType == SearchType.ToBuyCommercial) {
            this.maxPrice = maxPrice;
        } else if (searchType == SearchType.ToBuyBusiness) {
            this.maxPrice = maxPrice;
        } else if (searchType == SearchType.ToRent) {
            this.maxRentSharePrice = maxPrice;
        } else if (searchType == SearchType.ToRentCommercial) {
            this.maxRentSharePrice = maxPrice;
        } else if (searchType == SearchType.ToShare) {
            this.maxRentSharePrice = maxPrice;
        } else {
            this.maxPrice = maxPrice;
        }
    }

    public void setMinPriceForSearchType(PriceRange minPrice) {
        SearchType searchType = this.searchType;
        if (searchType == SearchType.ToBuyCommercial) {
            this.minPrice = minPrice;
        } else if (searchType == SearchType.ToBuyBusiness) {
            this.minPrice = minPrice;
        } else if (searchType == SearchType.ToRent) {
            this.minRentSharePrice = minPrice;
        } else if (searchType == SearchType.ToRentCommercial) {
            this.minRentSharePrice = minPrice;
        } else if (searchType == SearchType.ToShare) {
            this.minRentSharePrice = minPrice;
        } else {
            this.minPrice = minPrice;
        }
    }

    /**
     * Matches exactly the types whose prices live in the rent/share slots, which
     * setUpAnyMissingArrays relies on.
     */
    private boolean isRentOrShare() {
        return this.searchType == SearchType.ToRent || this.searchType == SearchType.ToRentCommercial || this.searchType == SearchType.ToShare;
    }

    /**
     * Repairs a search that may hold null fields. Each null property-type list becomes a single
     * Any entry, and a null price for the current type becomes Any; lists that are present, even
     * empty ones, are left as they are. getPrettyPriceString calls this first so its price reads
     * are not null.
     */
    public void setUpAnyMissingArrays() {
        if (this.selectedPropertyTypesArray == null) {
            this.selectedPropertyTypesArray = new ArrayList<>();
            this.selectedPropertyTypesArray.add(new PropertyType("Any", "", "0"));
        }
        if (this.selectedBusinessPropertyTypesArray == null) {
            this.selectedBusinessPropertyTypesArray = new ArrayList<>();
            this.selectedBusinessPropertyTypesArray.add(new PropertyType("Any", "", "0"));
        }
        if (this.selectedCommercialPropertyTypesArray == null) {
            this.selectedCommercialPropertyTypesArray = new ArrayList<>();
            this.selectedCommercialPropertyTypesArray.add(new PropertyType("Any", "", "0"));
        }
        if (this.selectedRentSharePropertyTypesArray == null) {
            this.selectedRentSharePropertyTypesArray = new ArrayList<>();
            this.selectedRentSharePropertyTypesArray.add(new PropertyType("Any", "", "0"));
        }
        if (this.selectedNewHomePropertyTypesArray == null) {
            this.selectedNewHomePropertyTypesArray = new ArrayList<>();
            this.selectedNewHomePropertyTypesArray.add(new PropertyType("Any", "", "0"));
        }
        // A price stored in the buy slot is moved to the rent/share slot when that one is missing
        if (getMinPriceForSearchType() == null) {
            if (isRentOrShare()) {
                // Example: in a ToRent search with minRentSharePrice null and minPrice set, that
                // PriceRange moves to minRentSharePrice and minPrice becomes null, so a later
                // switch to a buy type reads null until this method runs again.
                PriceRange savedMinPrice = this.minPrice;
                if (savedMinPrice != null) {
                    this.minRentSharePrice = savedMinPrice;
                    this.minPrice = null;
                } else {
                    this.minRentSharePrice = new PriceRange("Any");
                }
            } else {
                this.minPrice = new PriceRange("Any");
            }
        }
        if (getMaxPriceForSearchType() == null) {
            if (isRentOrShare()) {
                PriceRange savedMaxPrice = this.maxPrice;
                if (savedMaxPrice != null) {
                    this.maxRentSharePrice = savedMaxPrice;
                    this.maxPrice = null;
                } else {
                    this.maxRentSharePrice = new PriceRange("Any");
                }
            } else {
                this.maxPrice = new PriceRange("Any");
            }
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    private void setSearchURL(String searchURL) {
        this.searchURL = searchURL;
    }

    public boolean isBoundingBoxSearch() {
        return this.browseByMap;
    }

    public void setBoundingBoxSearch(boolean boundingBoxSearch) {
        this.browseByMap = boundingBoxSearch;
    }

    public void setBrowseByMap(boolean browseByMap) {
        this.browseByMap = browseByMap;
    }

    public void setVisibleBounds(LatLngBounds visibleBounds) {
        // Negative longitudes are clamped into the range the search accepts
        if (visibleBounds != null && visibleBounds.northeast != null && (visibleBounds.northeast.longitude < 0.0d || visibleBounds.southwest.longitude < 0.0d)) {
            // For a south-west longitude of -5 and a north-east longitude of 20, only the west
            // edge changes, to 0. For a north-east longitude of -30, the east edge becomes 179.99.
            // Latitudes are kept, and a new LatLngBounds is built from the adjusted corners.
            double northEastLatitude = visibleBounds.northeast.latitude;
            double southWestLongitude = visibleBounds.southwest.longitude;
            double southWestLatitude = visibleBounds.southwest.latitude;
            double northEastLongitude = visibleBounds.northeast.longitude;
            if (visibleBounds.northeast.longitude < 0.0d) {
                northEastLongitude = MAXIMUM_LONGITUDE_FOR_SEARCH;
            }
            if (southWestLongitude < 0.0d) {
                southWestLongitude = 0.0d;
            }
            visibleBounds = new LatLngBounds(new LatLng(southWestLatitude, southWestLongitude), new LatLng(northEastLatitude, northEastLongitude));
        }
        this.visibleBounds = visibleBounds;
    }

    public void setZoomLevel(float zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public FeatureOptions getFeatureOptions() {
        return this.featureOptions;
    }

    /**
     * Returns a fixed analytics prefix per search type, and an empty string for any other type,
     * such as EarlyAccess, or for null.
     */
    public String getTrackingPrefix() {
        SearchType searchType = this.searchType;
        if (searchType == SearchType.ToBuy) {
            return "ForSale";
        }
        if (searchType == SearchType.Sold) {
            return "Sold";
        }
        if (searchType == SearchType.ToBuyCommercial) {
            return "ForSaleCommercial";
        }
        if (searchType == SearchType.ToBuyBusiness) {
            return "ForSaleBusiness";
        }
        if (searchType == SearchType.ToRent) {
            return "Rent";
        }
        if (searchType == SearchType.ToRentCommercial) {
            return "RentCommercial";
        }
        if (searchType == SearchType.ToShare) {
            return "Share";
        }
        if (searchType == SearchType.NewHomes) {
            return "NewHomes";
        }
        return "";
    }

    public SearchType getSearchType() {
        return this.searchType;
    }

    /**
     * A null type becomes ToBuy, and searchURL is recomputed from the type on each call. The sort
     * is not adjusted here; verifySortOptionIsValid does that.
     */
    public void setSearchType(SearchType newSearchType) {
        this.searchType = newSearchType;
        if (this.searchType == null) {
            this.searchType = SearchType.ToBuy;
        }
        setSearchURL(SearchType.getElasticSearchApiSearch(this.searchType));
    }

    public SortType getSortOption() {
        return this.sortOption;
    }

    public boolean isAvailableDateSelected() {
        return this.availableAfter != null || this.availableBefore != null;
    }

    public void setSortOption(SortType newSortOption) {
        this.sortOption = newSortOption;
    }

    /**
     * Produces the long bedroom label. An Any entry or six or more values give "Any". One value
     * gives "1 Bedroom", or above 1 a plural such as "3 Bedrooms", with "6" shown as "5+". Several
     * values give a list such as "2, 3 or 4 Bedrooms".
     */
    private String getPrettyBedroomString() {
        if (this.numBedrooms.contains("Any") || this.numBedrooms.size() >= 6) {
            return "Any";
        }
        if (this.numBedrooms.size() == 1) {
            String bedroom = this.numBedrooms.get(0);
            if (Integer.parseInt(bedroom) > 1) {
                return convertMaxFeatureString(bedroom) + " Bedrooms";
            }
            return bedroom + " Bedroom";
        }
        return commaSeparateWithOr(this.numBedrooms) + " Bedrooms";
    }

    private String getPrettyBathroomString() {
        if (this.numBathrooms.contains("Any") || this.numBathrooms.size() >= 6) {
            return "Any";
        }
        if (this.numBathrooms.size() == 1) {
            String bathroom = this.numBathrooms.get(0);
            if (Integer.parseInt(bathroom) > 1) {
                return convertMaxFeatureString(bathroom) + " Bathrooms";
            }
            return bathroom + " Bathroom";
        }
        return commaSeparateWithOr(this.numBathrooms) + " Bathrooms";
    }

    /**
     * Parking has no singular form: ["1"] gives "1 Parking" and ["1", "2"] gives "1 or 2 Parking".
     */
    private String getPrettyParkingString() {
        if (this.numParking.contains("Any") || this.numParking.size() >= 6) {
            return "Any";
        }
        return commaSeparateWithOr(this.numParking) + " Parking";
    }

    /**
     * Joins the active quick filters that apply to the search type, each followed by ", ". It
     * returns null, not an empty string, when none apply, and getSearchDescription checks for that
     * with isNotEmpty. The final substring cuts two characters to match the length of
     * FILTER_DELIMITER, so changing the delimiter needs a matching change there.
     */
    public static String getPrettyFilterString(BaseSearchParameters searchParameters) {
        StringBuilder strBuilder = new StringBuilder();
        if (searchParameters.isNewListings()) {
            strBuilder.append("New listings only");
            strBuilder.append(FILTER_DELIMITER);
        }
        if (SearchType.isOpenHouseFilterApplicable(searchParameters.getSearchType()) && searchParameters.isOpenHouse()) {
            strBuilder.append("Open house only");
            strBuilder.append(FILTER_DELIMITER);
        }
        if (SearchType.isExcludeAuctionOfferNegotiationFilterApplicable(searchParameters.getSearchType()) && searchParameters.isExcludeAuction()) {
            strBuilder.append("Exclude auctions");
            strBuilder.append(FILTER_DELIMITER);
        }
        if (SearchType.isExcludeAuctionOfferNegotiationFilterApplicable(searchParameters.getSearchType()) && searchParameters.isExcludeUnderOffer()) {
            strBuilder.append("Exclude under offer");
            strBuilder.append(FILTER_DELIMITER);
        }
        if (SearchType.isUnderApplicationFilterVisible(searchParameters.getSearchType()) && searchParameters.isExcludeUnderOffer()) {
            strBuilder.append("Exclude under application");
            strBuilder.append(FILTER_DELIMITER);
        }
        if (SearchType.isExcludeAuctionOfferNegotiationFilterApplicable(searchParameters.getSearchType()) && searchParameters.getShowOptionsWithPriceOnlyRequested()) {
            strBuilder.append("Only with price");
            strBuilder.append(FILTER_DELIMITER);
        }
        // Drops the trailing delimiter
        if (StringUtils.isNotEmpty(strBuilder.toString())) {
            return strBuilder.toString().substring(0, strBuilder.toString().length() - 2);
        }
        return null;
    }

    /**
     * Only the exact top count "6" is relabelled as "5+"; every other value passes through
     * unchanged.
     */
    private String convertMaxFeatureString(String input) {
        if (input.equalsIgnoreCase("6")) {
            return "5+";
        }
        return input;
    }

    /**
     * Joins values with commas and puts " or " before the last one. Trace for ["2", "3", "6"]:
     * extended starts as "2"; at j=1 it becomes "2, 3"; at j=2, the last index, it becomes "2, 3
     * or 5+"; at j=3 the loop copies that into joined and stops. One value returns just that
     * value, and an empty list returns "".
     */
    private String commaSeparateWithOr(ArrayList<String> arr) {
        String joined;
        int arrayLength = arr.size();
        if (arrayLength > 0) {
            String extended = convertMaxFeatureString(arr.get(0));
            int j = 1;
            while (true) {
                joined = extended;
                if (j >= arrayLength) {
                    break;
                }
                if (j + 1 == arrayLength) {
                    extended = joined + " or " + convertMaxFeatureString(arr.get(j));
                } else {
                    extended = joined + FILTER_DELIMITER + convertMaxFeatureString(arr.get(j));
                }
                j++;
            }
            return joined;
        }
        return "";
    }

    /**
     * Joins the first and last values with a dash, so ["2", "3", "6"] gives "2-5+"; fewer than two
     * values give "".
     */
    private String dashSeparated(ArrayList<String> arr) {
        int arrayLength = arr.size();
        return arrayLength > 1 ? convertMaxFeatureString(arr.get(0)) + "-" + convertMaxFeatureString(arr.get(arrayLength - 1)) : "";
    }

    /**
     * Compact bedroom label: "" when unrestricted, "3 bed" for one value and "2-4 bed" for
     * several. The greater-than-1 test only decides whether "6" is rewritten to "5+".
     */
    public String getShortBedroom() {
        if (this.numBedrooms.contains("Any") || this.numBedrooms.size() >= 6) {
            return "";
        }
        if (this.numBedrooms.size() == 1) {
            String bedroom = this.numBedrooms.get(0);
            if (Integer.parseInt(bedroom) > 1) {
                return convertMaxFeatureString(bedroom) + " bed";
            }
            return bedroom + " bed";
        }
        return dashSeparated(this.numBedrooms) + " bed";
    }

    public String getShortBath() {
        if (this.numBathrooms.contains("Any") || this.numBathrooms.size() >= 6) {
            return "";
        }
        if (this.numBathrooms.size() == 1) {
            String bath = this.numBathrooms.get(0);
            if (Integer.parseInt(bath) > 1) {
                return convertMaxFeatureString(bath) + " bath";
            }
            return bath + " bath";
        }
        return dashSeparated(this.numBathrooms) + " bath";
    }

    public String getShortCar() {
        if (this.numParking.contains("Any") || this.numParking.size() >= 6) {
            return "";
        }
        if (this.numParking.size() == 1) {
            String car = this.numParking.get(0);
            if (Integer.parseInt(car) > 1) {
                return convertMaxFeatureString(car) + " car";
            }
            return car + " car";
        }
        return dashSeparated(this.numParking) + " car";
    }

    /**
     * True only when every field read by the request builders and display code is non-null, with
     * prices and property types checked in the slot chosen by searchType.
     */
    public boolean isValid() {
        return (this.searchType == null || getMaxPriceForSearchType() == null || getMinPriceForSearchType() == null || this.numBathrooms == null || this.numBedrooms == null || this.numParking == null || this.minBlockSize == null || this.maxBlockSize == null || this.minFloorArea == null || this.maxFloorArea == null || getSelectedPropertyTypesArrayForType() == null || this.savedLocations == null || this.sortOption == null || this.searchURL == null) ? false : true;
    }

    /**
     * Names of the selected types for the current search type, joined with ", "; a missing or
     * empty list gives "".
     */
    public String getPrettyPropertyTypeString() {
        ArrayList<PropertyType> propertyTypes = getSelectedPropertyTypesArrayForType();
        if (propertyTypes == null) {
            return "";
        }
        String selectedString = "";
        for (PropertyType type : propertyTypes) {
            if (selectedString.length() > 0) {
                selectedString = selectedString + FILTER_DELIMITER + type.getName();
            } else {
                selectedString = type.getName();
            }
        }
        if (selectedString.length() > 0) {
            return selectedString;
        }
        return "";
    }

    /**
     * Converts a count selection into the min and max numbers sent to the search service, where 0
     * means no bound. ["Any"] gives 0 and 0, ["1", "3"] gives 1 and 3, and ["2", "3", "4", "5"]
     * gives 2 and 0 because 5 is open-ended. An empty list gives 0 and 0. Only the first and last
     * entries are read, and a non-numeric entry other than Any throws NumberFormatException
     * uncaught.
     */
    private JsonObject getMinMaxPair(ArrayList<String> minMaxStrings) {
        Integer minValue = 0;
        Integer maxValue = minValue.intValue();
        if (!minMaxStrings.isEmpty()) {
            String minStringValue = minMaxStrings.get(0);
            String maxStringValue = minMaxStrings.get(minMaxStrings.size() - 1);
            if (minStringValue.equalsIgnoreCase("Any")) {
                minStringValue = ZERO_STRING;
            }
            if (maxStringValue.equalsIgnoreCase("Any")) {
                maxStringValue = ZERO_STRING;
            }
            // An upper bound of 5 means "5 or more", so it is sent without a maximum
            String maxValueText = maxStringValue.equalsIgnoreCase("5") ? ZERO_STRING : maxStringValue;
            minValue = Integer.valueOf(Integer.parseInt(minStringValue));
            maxValue = Integer.valueOf(Integer.parseInt(maxValueText));
        }
        JsonObject targetObject = new JsonObject();
        targetObject.addProperty("min", minValue);
        targetObject.addProperty("max", maxValue);
        return targetObject;
    }

    public String getObdaVikNumberOfBedrooms() {
        return getPrettyObdaVikString(this.numBedrooms);
    }

    public String getObdaVikNumberOfBathrooms() {
        return getPrettyObdaVikString(this.numBathrooms);
    }

    public String getObdaVikNumberOfParkings() {
        return getPrettyObdaVikString(this.numParking);
    }

    /**
     * Same rules as the short labels, without a unit: "" when unrestricted, the single value with
     * "6" shown as "5+", or a dashed range.
     */
    private String getPrettyObdaVikString(ArrayList<String> arr) {
        if (!arr.contains("Any") && arr.size() < 6) {
            if (arr.size() == 1) {
                String bath = arr.get(0);
                return Integer.parseInt(bath) > 1 ? convertMaxFeatureString(bath) : bath;
            }
            return dashSeparated(arr);
        }
        return "";
    }

    /**
     * Short summary: the type's short name, the " ・ " separator, then "Map area" for bounding-box
     * searches or getSearchName otherwise.
     */
    public String getObdaVikFilterString() {
        StringBuilder outputBuilder = new StringBuilder(SearchType.getShortName(this.searchType, AppContext.getInstance()));
        outputBuilder.append(SPACE_DOT);
        if (isBoundingBoxSearch()) {
            outputBuilder.append("Map area");
        } else {
            outputBuilder.append(getSearchName());
        }
        return outputBuilder.toString();
    }

    /**
     * Builds the price label from the slot for the current type: "Up to X" when only the max is
     * set, "From X" when only the min is set, "Any" when neither is set, else "X - Y" from each
     * range's display label. setUpAnyMissingArrays runs first, so a missing price becomes Any; as
     * a result this getter can modify the object.
     */
    public String getPrettyPriceString() {
        setUpAnyMissingArrays();
        PriceRange minPrice = getMinPriceForSearchType();
        PriceRange maxPrice = getMaxPriceForSearchType();
        if (minPrice.isAnyPrice() && !maxPrice.isAnyPrice()) {
            return UP_TO + maxPrice.getDisplayLabel();
        }
        if (!minPrice.isAnyPrice() && maxPrice.isAnyPrice()) {
            return FROM + minPrice.getDisplayLabel();
        }
        if (minPrice.isAnyPrice() && maxPrice.isAnyPrice()) {
            return "Any";
        }
        return minPrice.getDisplayLabel() + " - " + maxPrice.getDisplayLabel();
    }

    /**
     * Compares two searches by their criteria. The bed, bath and parking lists of both objects are
     * sorted in place first, so selection order does not matter, but calling equals reorders their
     * stored lists. Bounds are compared through ParcelMapUtils.roundBounds with 3. Bounds are
     * ignored when this search has selected locations, or when both drawn polygons are equal and
     * non-empty. Prices and property types are compared in the slot chosen by searchType.
     */
    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (!(o instanceof BaseSearchParameters)) {
            return false;
        }
        BaseSearchParameters baseSearchParameters = (BaseSearchParameters) o;
        ArrayList<String> numBedrooms = getNumBedrooms();
        ArrayList<String> numBedroomsFromCompare = baseSearchParameters.getNumBedrooms();
        Collections.sort(numBedrooms);
        Collections.sort(numBedroomsFromCompare);
        ArrayList<String> numBathrooms = getNumBathrooms();
        ArrayList<String> numBathroomsFromCompare = baseSearchParameters.getNumBathrooms();
        Collections.sort(numBathrooms);
        Collections.sort(numBathroomsFromCompare);
        ArrayList<String> numParking = getNumParking();
        ArrayList<String> numParkingFromCompare = baseSearchParameters.getNumParking();
        Collections.sort(numParking);
        Collections.sort(numParkingFromCompare);
        boolean visibleBoundsAreEqual = Objects.equals(ParcelMapUtils.roundBounds(this.visibleBounds, 3), ParcelMapUtils.roundBounds(baseSearchParameters.visibleBounds, 3));
        if (hasAnySelectedLocations()) {
            visibleBoundsAreEqual = true;
        }
        return (checkDrawCoordinatesAreEqual(this.drawCoordinates, baseSearchParameters.drawCoordinates) ? true : visibleBoundsAreEqual) && Boolean.valueOf(isBoundingBoxSearch()).equals(Boolean.valueOf(baseSearchParameters.isBoundingBoxSearch())) && Objects.equals(baseSearchParameters.searchType, this.searchType) && Objects.equals(numBedrooms, baseSearchParameters.numBedrooms) && Objects.equals(numBathrooms, baseSearchParameters.numBathrooms) && Objects.equals(numParking, numParkingFromCompare) && Objects.equals(baseSearchParameters.getMaxPriceForSearchType(), getMaxPriceForSearchType()) && Objects.equals(baseSearchParameters.getMinPriceForSearchType(), getMinPriceForSearchType()) && Objects.equals(baseSearchParameters.minBlockSize, this.minBlockSize) && Objects.equals(baseSearchParameters.maxBlockSize, this.maxBlockSize) && Objects.equals(baseSearchParameters.minFloorArea, this.minFloorArea) && Objects.equals(baseSearchParameters.maxFloorArea, this.maxFloorArea) && Objects.equals(baseSearchParameters.getSortOption(), getSortOption()) && Objects.equals(getFeatureOptions(), baseSearchParameters.getFeatureOptions()) && Objects.equals(baseSearchParameters.getFeatureOptions().getFeatureKeywords(), getFeatureOptions().getFeatureKeywords()) && Objects.equals(baseSearchParameters.getAvailableBefore(), getAvailableBefore()) && Objects.equals(baseSearchParameters.getAvailableAfter(), getAvailableAfter()) && Objects.equals(getFilterOptions(), baseSearchParameters.getFilterOptions()) && Objects.equals(getSelectedPropertyTypesArrayForType(), baseSearchParameters.getSelectedPropertyTypesArrayForType()) && Objects.equals(getSelectedLocations(), baseSearchParameters.getSelectedLocations());
    }

    /**
     * Hashes the same type-routed price and property-type slots that equals compares, plus the
     * count lists in their current order.
     */
    @Override // java.lang.Object
    public int hashCode() {
        return Objects.hash(Boolean.valueOf(isBoundingBoxSearch()), this.searchType, getNumBedrooms(), getNumBathrooms(), getNumParking(), getMinPriceForSearchType(), getMaxPriceForSearchType(), this.minBlockSize, this.maxBlockSize, this.minFloorArea, this.maxFloorArea, getSortOption(), getFeatureOptions(), getAvailableBefore(), getAvailableAfter(), getFeatureOptions(), getSelectedPropertyTypesArrayForType(), getSelectedLocations());
    }

    /**
     * True when any non-null saved location has a type contained in searchTypes; false when no
     * location matches or none are saved.
     */
    public boolean containsAnyType(ArrayList<LocalityType> searchTypes) {
        for (LocationInfo searchInfo : this.savedLocations) {
            if (!(searchInfo == null || !searchTypes.contains(searchInfo.getLocationType()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Static single-type check over any list; its entries must be non-null because getLocationType
     * is called on each.
     */
    public static boolean hasLocationOfType(ArrayList<LocationInfo> savedLocations, LocalityType type) {
        for (LocationInfo info : savedLocations) {
            if (info.getLocationType() == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Orders tag-view locations by type: divisions, then districts, regions, streets, postcodes
     * and, when includeSchools is true, schools. Locations of any other type are left out, and
     * each group keeps its input order.
     */
    public static List<LocationInfo> getLocationsForTagView(ArrayList<LocationInfo> savedLocations, boolean includeSchools) {
        List<LocationInfo> locationInfo = new ArrayList<>();
        locationInfo.addAll(getLocationsArrayOfType(savedLocations, LocalityType.DIVISION));
        locationInfo.addAll(getLocationsArrayOfType(savedLocations, LocalityType.DISTRICT));
        locationInfo.addAll(getLocationsArrayOfType(savedLocations, LocalityType.REGION));
        locationInfo.addAll(getLocationsArrayOfType(savedLocations, LocalityType.STREET));
        locationInfo.addAll(getLocationsArrayOfType(savedLocations, LocalityType.POSTCODE));
        if (includeSchools) {
            locationInfo.addAll(getLocationsArrayOfType(savedLocations, LocalityType.SCHOOL));
        }
        return locationInfo;
    }

    public boolean hasAnySelectedLocations() {
        ArrayList<LocationInfo> locations = this.savedLocations;
        return locations != null && !locations.isEmpty();
    }

    public boolean hasAnyDirectLocation() {
        for (LocationInfo location : this.savedLocations) {
            if (location != null && location.isDirectLocation()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the cluster level for location searches from the broadest location present: 6 if any
     * region is selected, else 7 if any district is, else 8.
     */
    public int getElasticSearchLocationZoomLevel() {
        ArrayList<LocalityType> searchTypes = new ArrayList<>();
        searchTypes.add(LocalityType.REGION);
        if (containsAnyType(searchTypes)) {
            return 6;
        }
        searchTypes.clear();
        searchTypes.add(LocalityType.DISTRICT);
        if (containsAnyType(searchTypes)) {
            return 7;
        }
        return 8;
    }

    /**
     * Returns 8 without any type checks when no locations are selected.
     */
    private int getElasticLocationZoomLevel() {
        ArrayList<LocationInfo> locations = this.savedLocations;
        if (locations != null && !locations.isEmpty()) {
            return getElasticSearchLocationZoomLevel();
        }
        return 8;
    }

    /**
     * ToBuy defaults to upcoming auctions; every other type, including null, defaults to ascending
     * price. clearSearchSettings and setParametersFrom use this, unlike the SortType default used
     * in the constructor and getElasticSearchSortObject.
     */
    private SortType getDefaultSortOption() {
        if (this.searchType == SearchType.ToBuy) {
            return SortType.SortTypeUpcomingAuctions;
        }
        return SortType.SortTypePriceAscending;
    }

    /**
     * Names of selected locations, in selection order, except developments, addresses, agents,
     * agencies and null entries.
     */
    public List<String> getEligibleLocationNames() {
        List<String> locationInfo = new ArrayList<>();
        for (LocationInfo searchInfo : this.savedLocations) {
            if (!(searchInfo == null || searchInfo.getLocationType() == LocalityType.DEVELOPMENT || searchInfo.getLocationType() == LocalityType.ADDRESS || searchInfo.getLocationType() == LocalityType.AGENT || searchInfo.getLocationType() == LocalityType.AGENCY)) {
                locationInfo.add(searchInfo.getName());
            }
        }
        return locationInfo;
    }

    /**
     * False as soon as any location has no type or is a development or an address. True otherwise,
     * including when nothing is selected. Each entry must be non-null.
     */
    public boolean eligibleForElasticSearch() {
        for (LocationInfo searchInfo : this.savedLocations) {
            if (searchInfo.getLocationType() != null && searchInfo.getLocationType() != LocalityType.DEVELOPMENT && searchInfo.getLocationType() != LocalityType.ADDRESS) {
                continue;
            }
            return false;
        }
        return true;
    }

    public JsonObject getElasticSearchApiSearch() {
        return getElasticSearchForElasticSearchAndObdaVik(false, false);
    }

    /**
     * Builds the body with filters, pageSize, sort and results. Bounding-box searches filter by
     * visibleBounds, add the drawn polygon only when addTypeSpecificInformation is true, and
     * cluster by getElasticSearchZoomLevel. Location searches filter by localities and cluster by
     * getElasticLocationZoomLevel. results.type is added only with addTypeSpecificInformation:
     * "MAP" when listPage is true, otherwise "LIST". getElasticSearchApiSearch passes false for
     * both flags.
     */
    public JsonObject getElasticSearchForElasticSearchAndObdaVik(boolean addTypeSpecificInformation, boolean listPage) {
        JsonObject jsonObject = new JsonObject();
        JsonObject results = new JsonObject();
        if (isBoundingBoxSearch()) {
            ArrayList<LatLng> drawLocations = null;
            if (addTypeSpecificInformation) {
                drawLocations = this.drawCoordinates;
            }
            jsonObject.add("filters", getElasticBoundingBoxSearchJson(drawLocations));
            results.addProperty("clusters", Integer.valueOf(getElasticSearchZoomLevel()));
        } else {
            jsonObject.add("filters", getElasticLocalitySearch());
            results.addProperty("clusters", Integer.valueOf(getElasticLocationZoomLevel()));
        }
        if (addTypeSpecificInformation) {
            results.addProperty("type", listPage ? "MAP" : "LIST");
        }
        jsonObject.addProperty("pageSize", MAX_NUMBER_RESULTS_TO_RETURN);
        jsonObject.add("sort", getElasticSearchSortObject());
        jsonObject.add("results", results);
        return jsonObject;
    }

    /**
     * Builds a locality-based body whatever isBoundingBoxSearch says, with the same page size,
     * sort and cluster rules as the location branch above.
     */
    public JsonObject locationSearchJSON() {
        JsonObject jsonObject = new JsonObject();
        JsonObject results = new JsonObject();
        jsonObject.add("filters", getElasticLocalitySearch());
        results.addProperty("clusters", Integer.valueOf(getElasticLocationZoomLevel()));
        jsonObject.addProperty("pageSize", MAX_NUMBER_RESULTS_TO_RETURN);
        jsonObject.add("sort", getElasticSearchSortObject());
        jsonObject.add("results", results);
        return jsonObject;
    }

    private JsonObject getElasticLocalitySearch() {
        JsonObject filterObject = new JsonObject();
        filterObject.add("localities", getSearchLocationsElasticSearchDictionary());
        setCommonElasticSearchParams(filterObject);
        return filterObject;
    }

    /**
     * Buckets map zoom into cluster levels using strict greater-than thresholds. Above 17 gives 9,
     * above 14 gives 8, above 11 gives 7, above 8 gives 6, above 4 gives 5, and anything else
     * gives 4. A zoom of exactly 14 therefore yields 7, and getZoomLevelFromElasticSearch(7) maps
     * back to 11.
     */
    public int getElasticSearchZoomLevel() {
        float zoom = this.zoomLevel;
        if (zoom > 17.0f) {
            return 9;
        }
        if (zoom > 14.0f) {
            return 8;
        }
        if (zoom > 11.0f) {
            return 7;
        }
        if (zoom > 8.0f) {
            return 6;
        }
        return zoom > 4.0f ? 5 : 4;
    }

    /**
     * Sends the bounds as two corners. "from" is the north-west corner: north-east latitude with
     * south-west longitude. "to" is the south-east corner: south-west latitude with north-east
     * longitude. For bounds from (-34, 150) to (-33, 151), from is lat -33, lon 150 and to is lat
     * -34, lon 151. Bounds are omitted when missing. The area array is added for any non-null
     * polygon, even an empty one, and the shared criteria are appended last.
     */
    public JsonObject getElasticBoundingBoxSearchJson(ArrayList<LatLng> drawCoordinates) {
        JsonObject topFilter = new JsonObject();
        JsonObject filter = new JsonObject();
        LatLngBounds latLngBounds = this.visibleBounds;
        if (latLngBounds != null && latLngBounds.northeast != null && this.visibleBounds.southwest != null) {
            JsonObject fromObject = new JsonObject();
            JsonObject toObject = new JsonObject();
            double from_longitude = this.visibleBounds.southwest.longitude;
            double to_longitude = this.visibleBounds.northeast.longitude;
            double to_latitude = this.visibleBounds.northeast.latitude;
            double from_latitude = this.visibleBounds.southwest.latitude;
            fromObject.addProperty("lat", Double.valueOf(to_latitude));
            fromObject.addProperty("lon", Double.valueOf(from_longitude));
            toObject.addProperty("lat", Double.valueOf(from_latitude));
            toObject.addProperty("lon", Double.valueOf(to_longitude));
            filter.add("to", toObject);
            filter.add("from", fromObject);
            topFilter.add("bounds", filter);
        }
        if (drawCoordinates != null) {
            JsonArray areaObject = new JsonArray();
            for (LatLng latLng : drawCoordinates) {
                JsonObject singleObject = new JsonObject();
                singleObject.addProperty("lat", Double.valueOf(latLng.latitude));
                singleObject.addProperty("lon", Double.valueOf(latLng.longitude));
                areaObject.add(singleObject);
            }
            topFilter.add("area", areaObject);
        }
        setCommonElasticSearchParams(topFilter);
        return topFilter;
    }

    /**
     * Fills in SortType's default when no sort is set, then builds the sort parameters from
     * latitude and longitude, which clearSearchSettings resets to 0.
     */
    public JsonObject getElasticSearchSortObject() {
        if (this.sortOption == null) {
            setSortOption(SortType.getDefaultSortOption());
        }
        return SortType.getSortParams(this.sortOption, this.latitude, this.longitude);
    }

    /**
     * One dictionary per non-null saved location, in selection order.
     */
    public JsonArray getSearchLocationsElasticSearchDictionary() {
        JsonArray filterArray = new JsonArray();
        for (LocationInfo searchInfo : this.savedLocations) {
            if (searchInfo != null) {
                filterArray.add(searchInfo.getElasticSearchDictionary());
            }
        }
        return filterArray;
    }

    /**
     * Analytics value for a count selection: "Any" when the list is empty or starts with Any,
     * otherwise the values joined by commas, such as "2,3,4".
     */
    private String getCustomDimensionValue(ArrayList<String> rangeValues) {
        if (rangeValues.isEmpty() || Objects.equals(rangeValues.get(0), "Any")) {
            return "Any";
        }
        return String.join(",", rangeValues);
    }

    /**
     * Adds the criteria shared by both request forms. Prices come from the type's slot. If parsing
     * the minimum fails, the maximum is never parsed; the error is logged and unparsed values go
     * out as 0, meaning no bound. Beds, baths and parking are sent only for residential types
     * other than share. Property types are sent only when at least one has a non-empty elastic
     * title. Sale methods, status and price-only depend on the type group. filterOptions and
     * featureOptions must be non-null.
     */
    private void setCommonElasticSearchParams(JsonObject filterObject) {
        JsonObject priceObject = new JsonObject();
        String minPriceRaw = getMinPriceForSearchType().getPriceValue();
        String maxPriceRaw = getMaxPriceForSearchType().getPriceValue();
        int minPrice = 0;
        int maxPrice = 0;
        try {
            minPrice = Integer.parseInt(minPriceRaw);
            maxPrice = Integer.parseInt(maxPriceRaw);
        } catch (NumberFormatException e) {
            ErrorLogger.logError(e);
        }
        priceObject.addProperty("min", minPrice);
        priceObject.addProperty("max", maxPrice);
        if (SearchType.isResidential(this.searchType) && this.searchType != SearchType.ToShare) {
            JsonObject bedsObject = new JsonObject();
            JsonObject beds = getMinMaxPair(this.numBedrooms);
            Integer maxBeds = Integer.valueOf(beds.get("max").getAsInt());
            bedsObject.addProperty("max", maxBeds);
            Integer minBeds = Integer.valueOf(beds.get("min").getAsInt());
            bedsObject.addProperty("min", minBeds);
            JsonObject bathsObject = new JsonObject();
            JsonObject baths = getMinMaxPair(this.numBathrooms);
            Integer maxBaths = Integer.valueOf(baths.get("max").getAsInt());
            bathsObject.addProperty("max", maxBaths);
            Integer minBaths = Integer.valueOf(baths.get("min").getAsInt());
            bathsObject.addProperty("min", minBaths);
            JsonObject parkingsObject = new JsonObject();
            JsonObject parkings = getMinMaxPair(this.numParking);
            Integer maxParkings = Integer.valueOf(parkings.get("max").getAsInt());
            parkingsObject.addProperty("max", maxParkings);
            Integer minParkings = Integer.valueOf(parkings.get("min").getAsInt());
            parkingsObject.addProperty("min", minParkings);
            filterObject.add("beds", bedsObject);
            filterObject.add("baths", bathsObject);
            filterObject.add("parking", parkingsObject);
        }
        JsonArray propertyTypesObject = new JsonArray();
        List<PropertyType> printList = getSelectedPropertyTypesArrayForType();
        for (PropertyType propertyType : printList) {
            if (propertyType.getElasticTitle() != null && !propertyType.getElasticTitle().isEmpty()) {
                propertyTypesObject.add(propertyType.getElasticTitle());
            }
        }
        if (propertyTypesObject.size() > 0) {
            filterObject.add("propertyTypes", propertyTypesObject);
        }
        // onlyWithEvents is sent only for ToBuy and NewHomes and carries the open-homes choice.
        if (this.searchType == SearchType.ToBuy || this.searchType == SearchType.NewHomes) {
            filterObject.add("onlyWithEvents", new JsonPrimitive(Boolean.valueOf(this.filterOptions.isOpenHomesSelected())));
        }
        if (isBuySearchType(this.searchType)) {
            filterObject.add("saleMethods", this.filterOptions.getSelectedSaleMethodPrefs(this.searchType));
            filterObject.add("propertyStatus", this.filterOptions.getSelectedStatusPrefs(this.searchType));
            filterObject.addProperty("onlyWithPrice", Boolean.valueOf(this.filterOptions.isShowWithPriceOnly()));
        } else if (this.searchType == SearchType.ToRent) {
            filterObject.add("saleMethods", this.filterOptions.getSelectedSaleMethodPrefs(this.searchType));
            filterObject.add("propertyStatus", this.filterOptions.getSelectedStatusPrefs(this.searchType));
            filterObject.add("listedPropertyTypes", this.filterOptions.toPrefArray());
        } else if (this.searchType == SearchType.ToRentCommercial) {
            filterObject.add("saleMethods", this.filterOptions.getSelectedSaleMethodPrefs(this.searchType));
            filterObject.add("propertyStatus", this.filterOptions.getSelectedStatusPrefs(this.searchType));
        }
        // keywords are omitted when empty, but listingFeatures is sent on every call.
        if (!this.featureOptions.getKeywordsForSearchType(this.searchType).isEmpty()) {
            filterObject.addProperty("keywords", this.featureOptions.getKeywordsForSearchType(this.searchType));
        }
        filterObject.add("listingFeatures", this.featureOptions.featuresForSearchTypePostValue(this.searchType));
        // Sold searches never send the new badge; for other types the badges array is added only
        // when it is non-empty.
        if (this.searchType != SearchType.Sold) {
            JsonArray badgesObject = new JsonArray();
            if (this.filterOptions.isNewListingsSelected()) {
                badgesObject.add("new");
            }
            if (badgesObject.size() > 0) {
                filterObject.add("badges", badgesObject);
            }
        }
        filterObject.add("price", priceObject);
        addRange(this.minBlockSize, this.maxBlockSize, "blockSize", filterObject);
        addRange(this.minFloorArea, this.maxFloorArea, "floorArea", filterObject);
        // Availability is sent only for rent and share types. When both dates are set, only
        // availableBefore is sent, as the max.
        if ((isRentSearchType(this.searchType) || this.searchType == SearchType.ToShare) && isAvailableDateSelected()) {
            JsonObject availability = new JsonObject();
            if (this.availableBefore != null) {
                availability.addProperty("max", AVAILABLE_DATE_FORMAT_FEED_FORMAT.format(this.availableBefore));
            } else if (this.availableAfter != null) {
                availability.addProperty("min", AVAILABLE_DATE_FORMAT_FEED_FORMAT.format(this.availableAfter));
            }
            filterObject.add("availability", availability);
        }
    }

    /**
     * Adds a min/max object under key for the bounds that are not Any, and leaves the key out when
     * both are Any; for example, min "200" with max Any gives {"min":200}. Values that fail to
     * parse are logged and sent as 0. The parse runs before the null checks, so both arguments
     * must be non-null.
     */
    private void addRange(RangeSingleValue minSize, RangeSingleValue maxSize, String key, JsonObject parent) {
        boolean hasRange = true;
        boolean added = false;
        JsonObject range = new JsonObject();
        int minSizeValue = 0;
        int maxSizeValue = 0;
        try {
            minSizeValue = Integer.parseInt(minSize.getValue());
            maxSizeValue = Integer.parseInt(maxSize.getValue());
        } catch (NumberFormatException e) {
            ErrorLogger.logError(e);
        }
        if (minSize != null && !minSize.isAny()) {
            range.addProperty("min", Integer.valueOf(minSizeValue));
            added = true;
        }
        if (maxSize == null || maxSize.isAny()) {
            hasRange = added;
        } else {
            range.addProperty("max", Integer.valueOf(maxSizeValue));
        }
        if (hasRange) {
            parent.add(key, range);
        }
    }

    /**
     * Rebuilds the criteria from a search Uri: sort, counts and price first, then the search type.
     * The type must be set before the property types are stored, because
     * setSelectedPropertyTypesArrayForType routes by type. Property types come from the
     * comma-separated propertytypes parameter, or else from the third path segment, and
     * unparseable tokens are dropped. Filter options are reset, then each status, methods or
     * listingtypes parameter that is present clears its own group and sets only the tokens it
     * recognises. searchURL and locations are left unchanged.
     */
    public void setParametersFrom(Uri data) {
        SortType uriOptionsFornow = SortType.getSortTypeFromUrl(data);
        if (uriOptionsFornow != null) {
            this.sortOption = uriOptionsFornow;
        } else {
            this.sortOption = getDefaultSortOption();
        }
        this.numBedrooms = parseBedBathParkingFrom(data, "beds");
        this.numBathrooms = parseBedBathParkingFrom(data, "baths");
        this.numParking = parseBedBathParkingFrom(data, "parking");
        parsePriceFrom(data);
        // A Uri without a recognised type falls back to ToBuy.
        SearchType rawSearchType = SearchType.getSearchTypeFromUrl(data);
        this.searchType = rawSearchType == null ? SearchType.ToBuy : rawSearchType;
        String preRaw = data.getQueryParameter("propertytypes");
        if (preRaw != null) {
            ArrayList<PropertyType> types = new ArrayList<>();
            if (preRaw.contains(",")) {
                String[] typesArrayRaw = preRaw.split(",");
                for (String s : typesArrayRaw) {
                    PropertyType type = PropertyTypes.parse(s);
                    if (type != null) {
                        types.add(type);
                    }
                }
            } else {
                PropertyType type = PropertyTypes.parse(preRaw);
                if (type != null) {
                    types.add(type);
                }
            }
            setSelectedPropertyTypesArrayForType(types);
        } else {
            ArrayList<PropertyType> types2 = new ArrayList<>();
            List<String> pathSegments = data.getPathSegments();
            if (pathSegments.size() >= 3) {
                String propertyAlias = pathSegments.get(2);
                if (propertyAlias == null) {
                    propertyAlias = "Any";
                }
                PropertyType type2 = PropertyTypes.parse(propertyAlias);
                if (type2 != null) {
                    types2.add(type2);
                }
            }
            setSelectedPropertyTypesArrayForType(types2);
        }
        this.filterOptions.resetToDefaults();
        String statusRaw = data.getQueryParameter("status");
        // Unknown status tokens are ignored, so a status value with no recognised token leaves all
        // six status flags off.
        if (statusRaw != null) {
            this.filterOptions.setFeatureValue(FilterOptions.MoreFeature.FOR_SALE, false);
            this.filterOptions.setFeatureValue(FilterOptions.MoreFeature.UNDER_OFFER, false);
            this.filterOptions.setFeatureValue(FilterOptions.MoreFeature.SOLD, false);
            this.filterOptions.setFeatureValue(FilterOptions.MoreFeature.FOR_RENT, false);
            this.filterOptions.setFeatureValue(FilterOptions.MoreFeature.UNDER_APPLICATION, false);
            this.filterOptions.setFeatureValue(FilterOptions.MoreFeature.RENTED, false);
            if (statusRaw.contains(",")) {
                String[] statusRawArray = statusRaw.split(",");
                for (String status : statusRawArray) {
                    FilterOptions.MoreFeature feature = FilterOptions.CREATOR.parseFeature(status);
                    if (feature != null) {
                        this.filterOptions.setFeatureValue(feature, true);
                    }
                }
            } else {
                FilterOptions.MoreFeature feature2 = FilterOptions.CREATOR.parseFeature(statusRaw);
                if (feature2 != null) {
                    this.filterOptions.setFeatureValue(feature2, true);
                }
            }
        }
        String methodsRaw = data.getQueryParameter("methods");
        if (methodsRaw != null) {
            this.filterOptions.setFeatureValue(FilterOptions.MoreFeature.PRIVATE_TREATY, false);
            this.filterOptions.setFeatureValue(FilterOptions.MoreFeature.EXPRESSION_OF_INTEREST, false);
            this.filterOptions.setFeatureValue(FilterOptions.MoreFeature.AUCTION, false);
            this.filterOptions.setFeatureValue(FilterOptions.MoreFeature.TENDERS, false);
            if (methodsRaw.contains(",")) {
                String[] methodsRawArray = methodsRaw.split(",");
                for (String method : methodsRawArray) {
                    FilterOptions.MoreFeature feature3 = FilterOptions.CREATOR.parseFeature(method);
                    if (feature3 != null) {
                        this.filterOptions.setFeatureValue(feature3, true);
                    }
                }
            } else {
                FilterOptions.MoreFeature feature4 = FilterOptions.CREATOR.parseFeature(methodsRaw);
                if (feature4 != null) {
                    this.filterOptions.setFeatureValue(feature4, true);
                }
            }
        }
        String listingTypesRaw = data.getQueryParameter("listingtypes");
        if (listingTypesRaw != null) {
            this.filterOptions.setFeatureValue(FilterOptions.MoreFeature.RESIDENTIAL_RENTAL, false);
            this.filterOptions.setFeatureValue(FilterOptions.MoreFeature.HOLIDAY_RENTAL, false);
            if (listingTypesRaw.contains(",")) {
                for (String listingType : listingTypesRaw.split(",")) {
                    FilterOptions.MoreFeature feature5 = FilterOptions.CREATOR.parseFeature(listingType);
                    if (feature5 != null) {
                        this.filterOptions.setFeatureValue(feature5, true);
                    }
                }
            } else {
                FilterOptions.MoreFeature feature6 = FilterOptions.CREATOR.parseFeature(listingTypesRaw);
                if (feature6 != null) {
                    this.filterOptions.setFeatureValue(feature6, true);
                }
            }
        }
        // Boolean.parseBoolean treats anything other than a case-insensitive "true" as false.
        String withPriceOnly = data.getQueryParameter("withprice");
        if (withPriceOnly != null) {
            this.filterOptions.setFeatureValue(FilterOptions.MoreFeature.SHOW_WITH_PRICE_ONLY, Boolean.parseBoolean(withPriceOnly));
        }
    }

    /**
     * Stores the list itself into the slot for the current type, using the same routing as
     * getSelectedPropertyTypesArrayForType.
     */
    public void setSelectedPropertyTypesArrayForType(ArrayList<PropertyType> types) {
        SearchType searchType = this.searchType;
        if (searchType == SearchType.ToBuyCommercial) {
            this.selectedCommercialPropertyTypesArray = types;
        } else if (searchType == SearchType.ToBuyBusiness) {
            this.selectedBusinessPropertyTypesArray = types;
        } else if (searchType == SearchType.ToRent) {
            this.selectedRentSharePropertyTypesArray = types;
        } else if (searchType == SearchType.ToRentCommercial) {
            this.selectedCommercialPropertyTypesArray = types;
        } else if (searchType == SearchType.ToShare) {
            this.selectedRentSharePropertyTypesArray = types;
        } else if (searchType == SearchType.NewHomes) {
            this.selectedNewHomePropertyTypesArray = types;
        } else {
            this.selectedPropertyTypesArray = types;
        }
    }

    /**
     * Expands a min/max pair back into a count list. 0 and 0 give ["Any"], and 2 and 0 give 2
     * through 5. 2 and 4 give ["2", "3", "4"], and 0 and 3 give 0 through 3. A maximum below the
     * minimum, such as 5 and 2, gives an empty list.
     */
    public static ArrayList<String> getMinMaxArrayListFromMinMaxInt(int minValue, int maxValue) {
        ArrayList<String> minMaxArray = new ArrayList<>();
        int current = minValue;
        int upper = maxValue;
        if (current == 0 && upper == 0) {
            minMaxArray.add("Any");
        } else {
            // A missing upper bound defaults to 5
            if (upper == 0 && current > 0) {
                upper = 5;
            }
            if (upper >= current) {
                while (current <= upper) {
                    minMaxArray.add(String.valueOf(current));
                    current++;
                }
            }
        }
        return minMaxArray;
    }

    /**
     * Filters by exact type and keeps input order; entries must be non-null.
     */
    public static List<LocationInfo> getLocationsArrayOfType(ArrayList<LocationInfo> locations, LocalityType type) {
        List<LocationInfo> locationInfo = new ArrayList<>();
        for (LocationInfo location : locations) {
            if (location.getLocationType() == type) {
                locationInfo.add(location);
            }
        }
        return locationInfo;
    }

    /**
     * A null criteria or order gives past-sales price ascending; otherwise SortType resolves the
     * pair.
     */
    public static SortType getSortTypeFromCriteriaAndOrder(String criteria, String order) {
        if (criteria == null || order == null) {
            return SortType.SortTypePastSalesPriceAscending;
        }
        return SortType.getSortTypeFromCriteriaOrder(criteria, order);
    }

    /**
     * Formats the availability text. The before date wins when both dates are set, dates are shown
     * as day, month and two-digit year, and "" is returned when neither is set. isCompactForm
     * picks the shorter string resource.
     */
    public String getAvailableDateSearchString(Context context, boolean isCompactForm) {
        if (this.availableBefore != null) {
            return String.format(context.getResources().getString(isCompactForm ? StringResources.available_before_compact : StringResources.available_before), AVAILABLE_DATE_FORMAT_REFINE_SCREEN.format(this.availableBefore));
        } else if (this.availableAfter != null) {
            return String.format(context.getResources().getString(isCompactForm ? StringResources.available_after_compact : StringResources.available_after), AVAILABLE_DATE_FORMAT_REFINE_SCREEN.format(this.availableAfter));
        } else {
            return "";
        }
    }

    /**
     * Maps a cluster level back to the map zoom at the lower threshold of its bucket: 9 or more
     * gives 17, 8 gives 14, 7 gives 11, 6 gives 8, and anything lower gives 4.
     */
    public static float getZoomLevelFromElasticSearch(int zoomLevel) {
        if (zoomLevel >= 9) {
            return 17.0f;
        }
        if (zoomLevel >= 8) {
            return 14.0f;
        }
        if (zoomLevel >= 7) {
            return 11.0f;
        }
        if (zoomLevel >= 6) {
            return 8.0f;
        }
        return 4.0f;
    }

    /**
     * Types whose bed, bath and parking choices count toward the filter badge; ToShare and the
     * commercial and business types are left out.
     */
    private boolean hasBedroomsBathroomsParkingSelections() {
        SearchType searchType = this.searchType;
        return searchType == SearchType.ToBuy || searchType == SearchType.Sold || searchType == SearchType.ToRent || searchType == SearchType.NewHomes;
    }

    /**
     * Counts active filters: one each for price, block size, floor area and property type, and,
     * for the types above, one each for beds, baths and parking. To that it adds the filterOptions
     * and featureOptions counts, one for keywords and, for rent and share, one per set date. A
     * ToBuy search with only a maximum price and ["3"] bedrooms gives 2 plus the two option
     * counts. Totals above 9 give "9+", and zero or a null type give null.
     */
    public String getFilterNumberString() {
        if (this.searchType == null) {
            return null;
        }
        PriceRange maxPrice = getMaxPriceForSearchType();
        PriceRange minPrice = getMinPriceForSearchType();
        int totalFilterCount = 0;
        if (!(maxPrice.isAnyPrice() && minPrice.isAnyPrice())) {
            totalFilterCount = 0 + 1;
        }
        RangeSingleValue minBlockSize2 = getMinBlockSize();
        RangeSingleValue maxBlockSize2 = getMaxBlockSize();
        if (!minBlockSize2.isAny() || !maxBlockSize2.isAny()) {
            totalFilterCount++;
        }
        RangeSingleValue minFloorArea2 = getMinFloorArea();
        RangeSingleValue maxFloorArea2 = getMaxFloorArea();
        if (!minFloorArea2.isAny() || !maxFloorArea2.isAny()) {
            totalFilterCount++;
        }
        List<String> selectedPropertyTypes = getPropertyTypesNamesFromSelectedPropertyTypes();
        // The property type counts unless some selected name is Any, so an empty list also counts
        // as one filter.
        if (!selectedPropertyTypes.contains("Any")) {
            totalFilterCount++;
        }
        if (hasBedroomsBathroomsParkingSelections()) {
            if (!getNumBedrooms().contains("Any")) {
                totalFilterCount++;
            }
            if (!getNumBathrooms().contains("Any")) {
                totalFilterCount++;
            }
            if (!getNumParking().contains("Any")) {
                totalFilterCount++;
            }
        }
        int totalFilterCount2 = totalFilterCount + this.filterOptions.countSelectedFeatures(this.searchType) + this.featureOptions.getFeaturedCount(this.searchType) + (this.featureOptions.getKeywordsForSearchType(this.searchType).isEmpty() ? 0 : 1);
        if (isRentSearchType(this.searchType) || this.searchType == SearchType.ToShare) {
            totalFilterCount2 = totalFilterCount2 + (this.availableAfter == null ? 0 : 1) + (this.availableBefore == null ? 0 : 1);
        }
        return totalFilterCount2 > 9 ? "9+" : totalFilterCount2 > 0 ? String.valueOf(totalFilterCount2) : null;
    }

    /**
     * Requires a non-null list for the current type, since it is iterated directly.
     */
    private List<String> getPropertyTypesNamesFromSelectedPropertyTypes() {
        ArrayList<PropertyType> propertyTypes = getSelectedPropertyTypesArrayForType();
        List<String> propertyTypeNames = new ArrayList<>();
        for (PropertyType propertyType : propertyTypes) {
            propertyTypeNames.add(propertyType.getName());
        }
        return propertyTypeNames;
    }

    public boolean isNewListings() {
        return this.filterOptions.isNewListingsSelected();
    }

    public void setNewListings(boolean newListings) {
        this.filterOptions.setFeature(FilterOptions.MoreFeature.NEW_LISTINGS, newListings);
    }

    /**
     * The buy group includes Sold, NewHomes and EarlyAccess. In requests it decides which
     * sale-method, status and price-only filters are sent.
     */
    public static boolean isBuySearchType(SearchType searchType) {
        return searchType == SearchType.ToBuy || searchType == SearchType.ToBuyCommercial || searchType == SearchType.ToBuyBusiness || searchType == SearchType.NewHomes || searchType == SearchType.Sold || searchType == SearchType.EarlyAccess;
    }

    public static boolean isRentSearchType(SearchType searchType) {
        return searchType == SearchType.ToRent || searchType == SearchType.ToRentCommercial;
    }

    public static boolean isShareSearchType(SearchType searchType) {
        return searchType == SearchType.ToShare;
    }

    /**
     * Includes ToShare; isResidentialExceptShare is the same set without it.
     */
    public static boolean isResidential(SearchType searchType) {
        return searchType == SearchType.ToBuy || searchType == SearchType.Sold || searchType == SearchType.ToRent || searchType == SearchType.ToShare || searchType == SearchType.NewHomes;
    }

    public static boolean isResidentialExceptShare(SearchType searchType) {
        return searchType == SearchType.ToBuy || searchType == SearchType.Sold || searchType == SearchType.ToRent || searchType == SearchType.NewHomes;
    }

    public boolean isExcludeAuction() {
        return this.filterOptions.isAuctionDisabled();
    }

    public boolean isOpenHouse() {
        return this.filterOptions.isOpenHomesSelected();
    }

    public boolean isExcludeUnderOffer() {
        return this.filterOptions.isUnderOfferHidden();
    }

    /**
     * Stored inverted: excluding auctions turns the AUCTION feature off, and isExcludeAuction
     * reads the state back through filterOptions.
     */
    public void setExcludeAuction(boolean excludeAuction) {
        this.filterOptions.setFeature(FilterOptions.MoreFeature.AUCTION, !excludeAuction);
    }

    public void setOpenHouse(boolean openHouse) {
        this.filterOptions.setFeature(FilterOptions.MoreFeature.OPEN_HOMES, openHouse);
    }

    private boolean getShowOptionsWithPriceOnlyRequested() {
        return this.filterOptions.isShowWithPriceOnly();
    }

    /**
     * Also inverted: excluding under-offer listings turns the UNDER_OFFER feature off.
     */
    public void setExcludeUnderOffer(boolean excludeUnderOffer) {
        this.filterOptions.setFeature(FilterOptions.MoreFeature.UNDER_OFFER, !excludeUnderOffer);
    }

    public FilterOptions getFilterOptions() {
        return this.filterOptions;
    }

    public void setFilterOptions(FilterOptions filterOptions) {
        this.filterOptions = filterOptions;
    }

    /**
     * Replaces the sort with the first allowed one when the current sort is not allowed for the
     * type. An empty allowed list leaves the sort unchanged. Call this after changing searchType.
     */
    public void verifySortOptionIsValid() {
        List<SortType> sortTypes = SortType.getSortTypeArrayForSearchType(this.searchType);
        if (!sortTypes.isEmpty() && !sortTypes.contains(this.sortOption) && sortTypes.get(0) != null) {
            this.sortOption = sortTypes.get(0);
        }
    }

    @Override // analytics.EventPropertiesSource
    public HashMap<String, Object> mixPanelEventProperties() {
        HashMap<String, Object> eventProperties = new HashMap<>();
        if (hasAnySelectedLocations()) {
            List<String> locationNames = getSelectedLocationNames();
            // Location names are joined with a pipe, while the looked-up lists below are joined
            // with commas.
            eventProperties.put("searchTerm", String.join("|", locationNames));
            List<String> selectedPC = new ArrayList<>();
            List<String> selectedStates = new ArrayList<>();
            List<String> selectedAreas = new ArrayList<>();
            List<String> selectedRegions = new ArrayList<>();
            if (getSelectedLocations() != null) {
                for (LocationInfo locationInfo : getSelectedLocations()) {
                    if (locationInfo.getLocationType() != null) {
                        switch (locationInfo.getLocationType()) {
                            case REGION:
                                LocationInfo regionNameObject = PreloadedDao.getInstance(AppContext.getInstance()).findRegionByIdentifier(locationInfo.getIdentifier());
                                if (regionNameObject != null) {
                                    selectedRegions.add(regionNameObject.getName());
                                    selectedStates.add(regionNameObject.getStateAbbreviation());
                                    break;
                                } else {
                                    break;
                                }
                            case DISTRICT:
                                LocationInfo districtNameObject = PreloadedDao.getInstance(AppContext.getInstance()).findDistrictByIdentifier(locationInfo.getIdentifier());
                                if (districtNameObject != null) {
                                    selectedAreas.add(districtNameObject.getName());
                                    selectedStates.add(districtNameObject.getStateAbbreviation());
                                    break;
                                } else {
                                    break;
                                }
                            case DIVISION:
                                LocationInfo divisionLocationInfo = PreloadedDao.getInstance(AppContext.getInstance()).findDivisionByIdentifier(locationInfo.getIdentifier());
                                if (divisionLocationInfo != null) {
                                    List<BrowseLocation> searchLocationList = PreloadedDao.getInstance(AppContext.getInstance()).listDistrictsInDivision(divisionLocationInfo);
                                    if (!searchLocationList.isEmpty()) {
                                        for (BrowseLocation childLocation : searchLocationList) {
                                            selectedAreas.add(childLocation.getName());
                                        }
                                    }
                                    List<Region> regions = PreloadedDao.getInstance(AppContext.getInstance()).listRegionsForLocation(divisionLocationInfo);
                                    if (!regions.isEmpty()) {
                                        for (Region singleRegion : regions) {
                                            selectedRegions.add(singleRegion.getName());
                                        }
                                    }
                                    if (divisionLocationInfo.getPostCode() != null) {
                                        selectedPC.add(divisionLocationInfo.getPostCode());
                                    }
                                    selectedStates.add(divisionLocationInfo.getStateAbbreviation());
                                    break;
                                } else {
                                    break;
                                }
                            default:
                                break;
                        }
                    }
                }
            }
            eventProperties.put("searchArea", String.join(",", selectedAreas));
            eventProperties.put("postcode", String.join(",", selectedPC));
            eventProperties.put("state", String.join(",", selectedStates));
            eventProperties.put("searchRegion", String.join(",", selectedRegions));
        } else {
            eventProperties.put("searchLocationCat", "Bounding Box");
        }
        eventProperties.put("bedrooms", getCustomDimensionValue(this.numBedrooms));
        eventProperties.put("bathrooms", getCustomDimensionValue(this.numBathrooms));
        eventProperties.put("carSpaces", getCustomDimensionValue(this.numParking));
        // Size bounds are recorded only when set; a set bound whose value is null is recorded as
        // an empty string.
        if (!this.minBlockSize.isAny()) {
            eventProperties.put("blockSizeFrom", this.minBlockSize.getValue() == null ? "" : this.minBlockSize.getValue());
        }
        if (!this.maxBlockSize.isAny()) {
            eventProperties.put("blockSizeTo", this.maxBlockSize.getValue() == null ? "" : this.maxBlockSize.getValue());
        }
        if (!this.minFloorArea.isAny()) {
            eventProperties.put("dwellingSizeFrom", this.minFloorArea.getValue() == null ? "" : this.minFloorArea.getValue());
        }
        if (!this.maxFloorArea.isAny()) {
            eventProperties.put("dwellingSizeTo", this.maxFloorArea.getValue() == null ? "" : this.maxFloorArea.getValue());
        }
        // Reads the residential list whatever the searchType. It keeps names of types whose
        // elastic title is non-empty and not Any, then always appends Any: three chosen types give
        // "A,B,C,Any", and none gives "Any".
        List<String> selectedPropertyTypeArray = new ArrayList<>();
        ArrayList<PropertyType> propertyTypes = this.selectedPropertyTypesArray;
        if (propertyTypes != null && !propertyTypes.isEmpty()) {
            for (PropertyType pt : this.selectedPropertyTypesArray) {
                if (!(pt.getElasticTitle() == null || pt.getElasticTitle().isEmpty() || pt.getElasticTitle().equals("Any"))) {
                    selectedPropertyTypeArray.add(pt.getName());
                }
            }
        }
        selectedPropertyTypeArray.add("Any");
        eventProperties.put("propertyType", String.join(",", selectedPropertyTypeArray));
        switch (this.searchType) {
            case Sold:
                eventProperties.put("includeSold", Boolean.TRUE);
                eventProperties.put("includePrivateTreaty", this.filterOptions.getFeatureText(FilterOptions.MoreFeature.PRIVATE_TREATY));
                eventProperties.put("includeEOI", this.filterOptions.getFeatureText(FilterOptions.MoreFeature.EXPRESSION_OF_INTEREST));
                eventProperties.put("includeAuctions", this.filterOptions.getFeatureText(FilterOptions.MoreFeature.AUCTION));
                eventProperties.put("includeTenders", this.filterOptions.getFeatureText(FilterOptions.MoreFeature.TENDERS));
                eventProperties.put("showPriceOnly", this.filterOptions.getFeatureText(FilterOptions.MoreFeature.SHOW_WITH_PRICE_ONLY));
                break;
            case ToBuy:
            case NewHomes:
                eventProperties.put("includeSold", this.filterOptions.getFeatureValueString(FilterOptions.MoreFeature.SOLD));
                eventProperties.put("includePrivateTreaty", this.filterOptions.getFeatureValueString(FilterOptions.MoreFeature.PRIVATE_TREATY));
                eventProperties.put("includeEOI", this.filterOptions.getFeatureValueString(FilterOptions.MoreFeature.EXPRESSION_OF_INTEREST));
                eventProperties.put("includeAuctions", this.filterOptions.getFeatureValueString(FilterOptions.MoreFeature.AUCTION));
                eventProperties.put("includeTenders", this.filterOptions.getFeatureValueString(FilterOptions.MoreFeature.TENDERS));
                eventProperties.put("showPriceOnly", this.filterOptions.getFeatureValueString(FilterOptions.MoreFeature.SHOW_WITH_PRICE_ONLY));
                break;
            default:
                break;
        }
        eventProperties.put("subCategory2", SearchType.isCommercial(this.searchType) ? "Commercial" : "Residential");
        if (!this.featureOptions.getKeywordsForSearchType(this.searchType).isEmpty()) {
            eventProperties.put("keywords", this.featureOptions.getFeatureKeywords());
        } else {
            // The literal string "null" is sent when no keywords apply to the type.
            eventProperties.put("keywords", "null");
        }
        // Uses the sort's short label from resources when its resource id is not negative,
        // otherwise the enum constant name.
        eventProperties.put("sortBy", this.sortOption.getShortAliasNameResource() > -1 ? AppContext.getInstance().getString(this.sortOption.getShortAliasNameResource()) : this.sortOption.name());
        return eventProperties;
    }

    /**
     * Page name for analytics. With exactly one selected location that is a division, the part of
     * its name before the first comma is combined with " Real Estate ", the type's title flavour
     * and a fixed site suffix. Otherwise the type's own page name is used. savedLocations and
     * searchType must be non-null.
     */
    public String pageName() {
        if (getSelectedLocations().size() == 1) {
            LocationInfo locationInfo = getSelectedLocations().get(0);
            if (locationInfo.getLocationType() == LocalityType.DIVISION) {
                SearchType searchType = this.searchType;
                return locationInfo.getName().split(",")[0] + " Real Estate " + searchType.titleFlavour(searchType) + " | examplerealty";
            }
        }
        SearchType searchType = this.searchType;
        return searchType.mixPanelPageName(searchType);
    }

    @Override // analytics.EventPropertiesSource
    public HashMap<String, Object> ga4EventProperties() {
        return new HashMap<>();
    }
}
