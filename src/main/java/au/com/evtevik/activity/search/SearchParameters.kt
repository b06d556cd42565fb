/*
 * Holds every filter, sort, location and map-view choice of a property search, and turns them into
 * JSON query bodies, analytics properties and display strings. Prices, sort types and property
 * type lists are kept in separate copies per search group. The current searchType picks which copy
 * each getter and setter touches, so it must be set before the sort or type setters run. State
 * comes in three ways: setup() reads a query JSON, setParametersFrom() reads a deep-link Uri, and
 * the Parcel constructor reads what writeToParcel wrote. The companion object stores one copy in
 * app preferences as Gson JSON through load() and save().
 */
package au.com.evtevik.activity.search

import analytics.AppPreferences
import analytics.DateTextUtils
import analytics.EventPropertiesSource
import analytics.PreferenceKey
import analytics.UiUtils
import analytics2.AnalyticsLogger
import analytics2.AnalyticsProvider
import analytics2.HitType
import androidext.DescribableParcelable
import androidext.getBoolean
import androidext.getInt
import androidext.getString
import androidext.readBoolean
import androidext.writeBoolean
import androidext.writeEnum
import app.database.PreloadedDao
import app.logging.ErrorLogger
import au.com.evtevik.AppContext
import au.com.evtevik.activity.morefilters.FilterOptions
import au.com.evtevik.model.Coordinate
import au.com.evtevik.model.FeatureOptions
import au.com.evtevik.model.GraphPropertyType
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.PriceRange
import au.com.evtevik.model.RangeSingleValue
import au.com.evtevik.model.SearchType
import au.com.evtevik.model.SortType
import au.com.evtevik.model.research.SearchViewMode
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import java.text.DateFormat
import java.util.Date

/**
 * Search parameters encapsulation class. Used to store and pass the parameters used to query search results.
 */
class SearchParameters() : DescribableParcelable, EventPropertiesSource {
    /**
     * Passed to the analytics logger in mixPanelEventProperties and put in front of logged bounds
     * errors.
     */
    private val TAG = SearchParameters::class.java.simpleName
    /**
     * Picks which price pair, sort slot and property type list the accessors below use; a fresh
     * instance starts at ToBuy.
     */
    @SerializedName("searchType")
    var searchType = SearchType.ToBuy
    /**
     * Sort kept while searchType is exactly ToBuy; otherSortTypes below holds the sort for every
     * other search type, and sortType reads whichever slot matches. Each slot has its own default,
     * which defaultSortType repeats.
     */
    @SerializedName("buySortTypes")
    private var buySortTypes = SortType.SortTypeUpcomingAuctions
    @SerializedName("otherSortTypes")
    private var otherSortTypes = SortType.SortTypePriceAscending
    /**
     * Buy-side price bounds, used when searchType.isBuy() is true; the rent/share pair below is
     * used otherwise. "Any" is the unset label that resetSearchFilters and the parcel reader fall
     * back to.
     */
    @SerializedName("minPrice")
    var minPrice: PriceRange = PriceRange("Any")
    @SerializedName("maxPrice")
    var maxPrice: PriceRange = PriceRange("Any")
    @SerializedName("minRentSharePrice")
    var minRentSharePrice: PriceRange = PriceRange("Any")
    @SerializedName("maxRentSharePrice")
    var maxRentSharePrice: PriceRange = PriceRange("Any")
    /**
     * Size bounds; a bound left at "Any" reports isAnySize(), and a size filter is sent, counted
     * or tracked only when at least one bound of its pair is set.
     */
    @SerializedName("minBlockSize")
    var minBlockSize = RangeSingleValue("Any")
    @SerializedName("maxBlockSize")
    var maxBlockSize = RangeSingleValue("Any")
    @SerializedName("minFloorArea")
    var minFloorArea = RangeSingleValue("Any")
    @SerializedName("maxFloorArea")
    var maxFloorArea = RangeSingleValue("Any")
    /**
     * Room counts are kept as display strings: either ["Any"] or a run of consecutive counts that
     * may end in "5+", as stringArray and minimumBedBathPark build them. getElasticMinMaxDic and
     * the min/max getters read only the first and last entry.
     */
    @SerializedName("numBedrooms")
    var numBedrooms: ArrayList<String>

    @SerializedName("numBathrooms")
    var numBathrooms: ArrayList<String>
    @SerializedName("numParking")
    var numParking: ArrayList<String>
    /**
     * One property type list per search group; selectedPropertyTypesBasedOnSearchType and
     * updateSelectedPropertyTypes map searchType to the list. Each starts as [ANY], and toggle
     * removes ANY once a concrete type is picked.
     */
    @SerializedName("buyPropertyTypes")
    var buyPropertyTypes: ArrayList<GraphPropertyType>
    @SerializedName("rentSharePropertyTypes")
    var rentSharePropertyTypes: ArrayList<GraphPropertyType>
    @SerializedName("newHomesPropertyTypes")
    var newHomesPropertyTypes: ArrayList<GraphPropertyType>
    @SerializedName("commercialPropertyTypes")
    var commercialPropertyTypes: ArrayList<GraphPropertyType>
    @SerializedName("businessPropertyTypes")
    var businessPropertyTypes: ArrayList<GraphPropertyType>
    /**
     * Says whether availableDate is an upper bound (BEFORE) or a lower bound (AFTER).
     * getElasticDictionary sends the date as "max" for BEFORE and as "min" otherwise, and only for
     * ToRent and ToShare.
     */
    @SerializedName("availableDateType")
    var availableDateType: AvailableDateType
    @SerializedName("availableDate")
    var availableDate: Date? = null
    /**
     * Selected features across all search types; selectedFeaturesFor narrows them to the ones
     * valid for a given type before they are counted, sent or tracked.
     */
    @SerializedName("features")
    var features: ArrayList<FeatureOptions.Feature>
    /**
     * Free text; an empty string means no keyword filter, and the keyword is sent and counted only
     * when it is not empty.
     */
    @SerializedName("keywords")
    var keywords: String
    /**
     * Further on/off filters such as listing status, sale methods and open homes.
     * resetSearchFilters and setParametersFrom return them to defaults through resetToDefaults.
     */
    @SerializedName("filterOptions")
    var filterOptions: FilterOptions
    /**
     * An empty list makes the search a viewport or drawn-area search (see isBoundingBoxSearch and
     * obdaVikQueryJSON).
     */
    @SerializedName("selectedLocations")
    var selectedLocations: ArrayList<LocationInfo>
    /**
     * Points of a drawn area. When no location is selected and this is not empty, obdaVikQueryJSON
     * filters by this polygon instead of visibleBounds.
     */
    @SerializedName("drawCoordinates")
    var drawCoordinates: ArrayList<LatLng>
    /**
     * Map viewport, set together with zoomLevel through setBoundingBox. bounds turns the viewport
     * into the JSON box, and elasticSearchZoomLevel turns the zoom into a cluster level.
     */
    @SerializedName("visibleBounds")
    var visibleBounds: LatLngBounds
    @SerializedName("zoomLevel")
    var zoomLevel = 0f
    /**
     * Assigned only by setup(), when the incoming sort is by distance. Every query builder passes
     * its latitude and longitude to SortType.getSortParams, as nulls while it is unset.
     */
    @SerializedName("userCoordinate")
    var userCoordinate: Coordinate? = null
    /**
     * Cleared by resetSearchFilters and carried through the parcel.
     */
    @SerializedName("show3dTour")
    var show3dTour = false

    /**
     * Rebuilds an instance from a parcel. It first runs the primary constructor, so the init block
     * sets every default, then reads fields in exactly the order writeToParcel writes them;
     * reordering either side breaks unparceling. Property type lists, features, availability,
     * drawn coordinates and userCoordinate are not in the parcel, so they keep their init
     * defaults.
     */
    private constructor(`in`: Parcel) : this() {
        val sType = `in`.readString()
        // A missing string falls back to ToBuy; a name that is not a SearchType makes valueOf
        // throw.
        searchType = (if (sType != null) SearchType.valueOf(sType) else null) ?: SearchType.ToBuy
        selectedLocations = ArrayList()

        // readTypedList fills the list passed in, so the list is created first.
        `in`.readTypedList(selectedLocations, LocationInfo.CREATOR)
        // From Android 13 (TIRAMISU) the typed readParcelable overload is used; older versions
        // read untyped and cast. Either way a null result falls back to an "Any" range, and the
        // same pattern repeats for each parcelable field below.
        minPrice = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            `in`.readParcelable(PriceRange::class.java.classLoader, PriceRange::class.java)
        else
            `in`.readParcelable<Parcelable>(PriceRange::class.java.classLoader) as? PriceRange) ?: PriceRange("Any")
        maxPrice = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            `in`.readParcelable(PriceRange::class.java.classLoader, PriceRange::class.java)
        else
            `in`.readParcelable<Parcelable>(PriceRange::class.java.classLoader) as? PriceRange) ?: PriceRange("Any")
        minRentSharePrice = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            `in`.readParcelable(PriceRange::class.java.classLoader, PriceRange::class.java)
        else
            `in`.readParcelable<Parcelable>(PriceRange::class.java.classLoader) as? PriceRange) ?: PriceRange("Any")
        maxRentSharePrice = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            `in`.readParcelable(PriceRange::class.java.classLoader, PriceRange::class.java)
        else
            `in`.readParcelable<Parcelable>(PriceRange::class.java.classLoader) as? PriceRange) ?: PriceRange("Any")
        minBlockSize = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            `in`.readParcelable(RangeSingleValue::class.java.classLoader, RangeSingleValue::class.java)
        else
            `in`.readParcelable<Parcelable>(RangeSingleValue::class.java.classLoader) as? RangeSingleValue) ?: RangeSingleValue("Any")
        maxBlockSize = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            `in`.readParcelable(RangeSingleValue::class.java.classLoader, RangeSingleValue::class.java)
        else
            `in`.readParcelable<Parcelable>(RangeSingleValue::class.java.classLoader) as? RangeSingleValue) ?: RangeSingleValue("Any")
        minFloorArea = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            `in`.readParcelable(RangeSingleValue::class.java.classLoader, RangeSingleValue::class.java)
        else
            `in`.readParcelable<Parcelable>(RangeSingleValue::class.java.classLoader) as? RangeSingleValue) ?: RangeSingleValue("Any")
        maxFloorArea = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            `in`.readParcelable(RangeSingleValue::class.java.classLoader, RangeSingleValue::class.java)
        else
            `in`.readParcelable<Parcelable>(RangeSingleValue::class.java.classLoader) as? RangeSingleValue) ?: RangeSingleValue("Any")
        keywords = `in`.readString() ?: ""
        filterOptions = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            `in`.readParcelable(FilterOptions::class.java.classLoader, FilterOptions::class.java)
        else
            `in`.readParcelable<Parcelable>(FilterOptions::class.java.classLoader) as? FilterOptions) ?: FilterOptions()
        // Falls back to the default viewport from the companion object.
        visibleBounds = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            `in`.readParcelable(LatLngBounds::class.java.classLoader, LatLngBounds::class.java)
        else
            `in`.readParcelable<Parcelable>(LatLngBounds::class.java.classLoader) as? LatLngBounds) ?: CANBERRA_LAT_LONG_BOUNDS
        zoomLevel = `in`.readFloat()
        numBathrooms = ArrayList()
        // Lists are read in the order bathrooms, bedrooms, parking, which is the order
        // writeToParcel uses, not the order the fields are declared.
        `in`.readStringList(numBathrooms)
        numBedrooms = ArrayList()
        `in`.readStringList(numBedrooms)
        numParking = ArrayList()
        `in`.readStringList(numParking)
        val sortType1 = `in`.readString()
        // Sort slots are stored by SortType.name; a null string falls back to that slot's default.
        buySortTypes = sortType1?.let { SortType.valueOf(it) } ?: SortType.SortTypeUpcomingAuctions
        val sortType2 = `in`.readString()
        otherSortTypes = sortType2?.let { SortType.valueOf(it) } ?: SortType.SortTypePriceAscending
        show3dTour = `in`.readBoolean()
    }


    /**
     * Switches one property type on or off in the list for the current search type. Choosing ANY
     * resets the list to [ANY]. Otherwise the type is removed if present or appended if absent; an
     * emptied list becomes [ANY], and a non-empty list loses ANY. Example: [ANY] toggled with T
     * becomes [ANY, T], then ANY is removed, leaving [T]; toggling T again leaves [], which
     * becomes [ANY]. For EarlyAccess and OffMarket the getter returns a fresh list and the update
     * ignores it, so the toggle has no lasting effect.
     */
    fun toggle(propertyType: GraphPropertyType) {
        if (propertyType.isAny()) {
            updateSelectedPropertyTypes(arrayListOf(GraphPropertyType.ANY))
        } else {
            // For mapped search types this is the stored list itself, so the edits below change
            // state even before updateSelectedPropertyTypes stores it again.
            val selectedPropertyTypes: ArrayList<GraphPropertyType> = selectedPropertyTypesBasedOnSearchType
            val propertyTypeIndex: Int = selectedPropertyTypes.indexOf(propertyType)
            if (propertyTypeIndex != -1) {
                selectedPropertyTypes.removeAt(propertyTypeIndex)
            } else {
                selectedPropertyTypes.add(propertyType)
            }

            if (selectedPropertyTypes.isEmpty()) {
                updateSelectedPropertyTypes(arrayListOf(GraphPropertyType.ANY))
            } else {
                // indexOf finds only the first ANY, so only that one is removed.
                val anyTypeIndex: Int = selectedPropertyTypes.indexOf(GraphPropertyType.ANY)
                if (anyTypeIndex != -1) {
                    selectedPropertyTypes.removeAt(anyTypeIndex)
                }

                updateSelectedPropertyTypes(selectedPropertyTypes)
            }
        }
    }

    /**
     * Writes the buy pair when searchType.isBuy() is true, else the rent/share pair. The getters
     * below use the same split, so a value set under one group is not seen under the other.
     */
    fun setMinPrice(displayString: String) {
        if (searchType.isBuy()) {
            minPrice = PriceRange(displayString)
        } else {
            minRentSharePrice = PriceRange(displayString)
        }
    }

    fun setMaxPrice(displayString: String) {
        if (searchType.isBuy()) {
            maxPrice = PriceRange(displayString)
        } else {
            maxRentSharePrice = PriceRange(displayString)
        }
    }

    fun getPriceMinString(): String {
        return if (searchType.isBuy()) {
            minPrice.getDisplayLabel()
        } else {
            minRentSharePrice.getDisplayLabel()
        }
    }

    fun getPriceMaxString(): String {
        return if (searchType.isBuy()) {
            maxPrice.getDisplayLabel()
        } else {
            maxRentSharePrice.getDisplayLabel()
        }
    }

    /**
     * Returns the stored PriceRange object itself. This lets resetSearchFilters reset it in place
     * through this getter.
     */
    fun getMinPriceRangeBasedOnSearchType(): PriceRange {
        return if (searchType.isBuy()) {
            minPrice
        } else {
            minRentSharePrice
        }
    }

    fun getMaxPriceRangeBasedOnSearchType(): PriceRange {
        return if (searchType.isBuy()) {
            maxPrice
        } else {
            maxRentSharePrice
        }
    }

    /**
     * Removes the feature if it is present, otherwise appends it, so toggling never adds a
     * duplicate; removal takes the first match.
     */
    fun toggle(feature: FeatureOptions.Feature) {
        if (features.contains(feature)) {
            val index: Int = features.indexOf(feature)
            if (index != -1) {
                features.removeAt(index)
            }
        } else {
            features.add(feature)
        }
    }

    /**
     * Returns filters to their defaults but keeps the search type, selected locations, drawn area,
     * viewport and zoom. Only the price pair for the current search type is reset, in place. The
     * commercial and business property type lists are not touched. setSortType(defaultSortType)
     * writes the default into the slot of whichever searchType is current at call time. The date
     * type becomes ANY_DATE, while a fresh instance starts at BEFORE.
     */
    fun resetSearchFilters() {
        getMinPriceRangeBasedOnSearchType().reset("Any")
        getMaxPriceRangeBasedOnSearchType().reset("Any")
        buyPropertyTypes = arrayListOf(GraphPropertyType.ANY)
        rentSharePropertyTypes = arrayListOf(GraphPropertyType.ANY)
        newHomesPropertyTypes = arrayListOf(GraphPropertyType.ANY)
        setSortType(defaultSortType)
        numParking = arrayListOf("Any")
        numBedrooms = arrayListOf("Any")
        numBathrooms = arrayListOf("Any")
        minBlockSize = RangeSingleValue("Any")
        maxBlockSize = RangeSingleValue("Any")
        minFloorArea = RangeSingleValue("Any")
        maxFloorArea = RangeSingleValue("Any")
        availableDate = null
        availableDateType = AvailableDateType.ANY_DATE
        filterOptions.resetToDefaults()
        features = ArrayList()
        keywords = ""
        show3dTour = false
    }

    val hasLocationSelected: Boolean
        get() = selectedLocations.isNotEmpty()

    /**
     * Compares by identity, which for enum values means equality; returns false for an empty list.
     */
    fun hasLocationTypeOf(type: LocalityType): Boolean {
        if (selectedLocations.isNotEmpty()) {
            for (currentLocationInfo in selectedLocations) {
                if (currentLocationInfo.locationType === type) {
                    return true
                }
            }
        }
        return false
    }


    /**
     * One name per selected location, in selection order.
     */
    val locationNameList: List<String?>
        get() {
            val houseLocationNames: MutableList<String?> = ArrayList()
            if (selectedLocations.isNotEmpty()) {
                for (currentLocationInfo in selectedLocations) {
                    houseLocationNames.add(currentLocationInfo.name)
                }
            }
            return houseLocationNames
        }
    /**
     * Same as locationNameList, but skips entries of type DEVELOPMENT, ADDRESS, AGENT and AGENCY.
     */
    val eligibleLocationNames: List<String?>
        get() {
            val eligibleLocationNames: MutableList<String?> = ArrayList()
            if (selectedLocations.isNotEmpty()) {
                for (currentLocationInfo in selectedLocations) {
                    if (currentLocationInfo.locationType !== LocalityType.DEVELOPMENT && currentLocationInfo.locationType !== LocalityType.ADDRESS && currentLocationInfo.locationType !== LocalityType.AGENT && currentLocationInfo.locationType !== LocalityType.AGENCY) {
                        eligibleLocationNames.add(currentLocationInfo.name)
                    }
                }
            }
            return eligibleLocationNames
        }

    /**
     * Only a search with exactly one location gets a place-based title, and only when that
     * location is a DIVISION whose name contains a comma. The title is the text before the first
     * comma, then " Real Estate ", the search type's title flavour and a fixed suffix. Example:
     * "Alpha, Beta" becomes "Alpha Real Estate " followed by the flavour. Every other case uses
     * searchType.mixPanelPageName.
     */
    val pageName: String
        get() {
            if (selectedLocations.size == 1) {
                var divisionLocationInfo: LocationInfo? = null
                for (currentLocationInfo in selectedLocations) {
                    if (currentLocationInfo.locationType === LocalityType.DIVISION) {
                        divisionLocationInfo = currentLocationInfo
                        break
                    }
                }
                if (divisionLocationInfo != null && divisionLocationInfo.name.contains(",")) {
                    val locationNameSegments = divisionLocationInfo.name.split(",")
                    return locationNameSegments[0] + " Real Estate " + searchType.titleFlavour(searchType) + "| nestfinder"
                }
            }
            return searchType.mixPanelPageName(searchType)
        }

    /**
     * Rebuilds the parameters from a query JSON holding a sort object and a filters object. Every
     * filter is first reset, then each key present in filters overwrites its field; keys that are
     * absent keep the reset value. Selected locations are cleared whenever a filters object
     * exists. The drawn area is replaced only when an "area" key is present, so an earlier drawing
     * otherwise stays.
     */
    fun setup(queryDic: JsonObject, searchType: SearchType) {
        // Reset to defaults
        resetSearchFilters()
        // resetSearchFilters above ran under the previous search type, so its price reset and
        // default sort went to the old type's slots. The sort for the new type is set right below,
        // after this assignment, so it lands in the right slot.
        this.searchType = searchType

        // Set sort
        val sort = queryDic.getAsJsonObject("sort")
        setSortType(SortType.sortTypeFrom(sort))

        // Set sort distance
        if (sortType == SortType.SortTypeDistance) {
            // A distance sort carries the user's position inside the sort object; a missing
            // latitude or longitude becomes 0.0.
            val userLatNumber: JsonElement? = sort.get("latitude")
            val userLonNumber: JsonElement? = sort.get("longitude")
            val userLat: Double = if (userLatNumber != null) userLatNumber.asDouble else 0.0
            val userLon: Double = if (userLonNumber != null) userLonNumber.asDouble else 0.0
            userCoordinate = Coordinate(userLat, userLon)
        }

        // Filters
        val filters: JsonObject? = queryDic.getAsJsonObject("filters")
        if (filters != null) {
            // Property Types
            val propertyTypeList: JsonArray? = filters.getAsJsonArray("propertyTypes")
            if (propertyTypeList != null) {
                val propertyTypes = ArrayList<GraphPropertyType>()
                for (e in propertyTypeList) {
                    e.asString?.let {
                        propertyTypes.add(
                            GraphPropertyType.getGraphPropertyTypeFromName(
                                it
                            )
                        )
                    }
                }
                // The parsed list replaces the list for the new search type, even when it is
                // empty.
                updateSelectedPropertyTypes(propertyTypes)
            }

            // Price
            val priceDic: JsonObject? = filters.getAsJsonObject("price")
            if (priceDic != null) {
                // A missing min or max is passed on as 0 to getPriceRangeForObdaVik. Here the buy
                // pair is chosen only when the type is exactly ToBuy; every other type writes the
                // rent/share pair.
                val minPriceValue: Int = priceDic.get("min")?.asInt ?: 0
                val maxPriceValue: Int = priceDic.get("max")?.asInt ?: 0
                if (searchType === SearchType.ToBuy) {
                    minPrice = PriceRange.getPriceRangeForObdaVik(minPriceValue)
                } else {
                    minRentSharePrice = PriceRange.getPriceRangeForObdaVik(minPriceValue)
                }
                if (searchType === SearchType.ToBuy) {
                    maxPrice = PriceRange.getPriceRangeForObdaVik(maxPriceValue)
                } else {
                    maxRentSharePrice = PriceRange.getPriceRangeForObdaVik(maxPriceValue)
                }
            }

            // Location
            val locations: JsonArray? = filters.getAsJsonArray("localities")
            // Cleared before the loop, so the JSON list replaces the current selection instead of
            // adding to it; an absent "localities" key leaves no locations.
            selectedLocations.clear()
            if (locations != null) {
                for (location in locations) {
                    val locationObject: JsonObject? = location.asJsonObject
                    if (locationObject != null) {
                        val locationId: String? = getString(locationObject, "id")
                        val context = AppContext.getInstance()
                        val locationType: LocalityType? = LocalityType.getLocationTypeFromString(getString(locationObject, "type"))
                        // When both an id and a recognised type are present, the location is built
                        // by LocationInfo.CREATOR.locationObject with the app context, which must
                        // be non-null here. Otherwise it is parsed from the JSON object itself. A
                        // null result on either path is skipped.
                        if (locationType != null && locationId != null) {
                            val locationInfo = LocationInfo.CREATOR.locationObject(context!!, locationId, locationType)
                            locationInfo?.let {
                                selectedLocations.add(
                                    it
                                )
                            }
                        } else {
                            val locationInfo = LocationInfo.CREATOR.getLocationInfoFrom(locationObject)
                            locationInfo?.let {
                                selectedLocations.add(
                                    it
                                )
                            }
                        }
                    }
                }
            }

            // Beds
            val bedsDic: JsonObject? = filters.getAsJsonObject("beds")
            if (bedsDic != null) {
                val minBedroom = getInt(bedsDic, "min", 0)
                val maxBedroom = getInt(bedsDic, "max", 0)
                // Min and max become a count list through stringArray; for example min 2 with max
                // 0 gives [2, 3, 4, 5+], and 0/0 gives [Any].
                numBedrooms = stringArray(minBedroom, maxBedroom)
            }

            // Baths
            val bathsDic: JsonObject? = filters.getAsJsonObject("baths")
            if (bathsDic != null) {
                val minBathroom = getInt(bathsDic, "min", 0)
                val maxBathroom = getInt(bathsDic, "max", 0)
                numBathrooms = stringArray(minBathroom, maxBathroom)
            }

            // Parking
            val parkingDic: JsonObject? = filters.getAsJsonObject("parking")
            if (parkingDic != null) {
                val minParking = getInt(parkingDic, "min", 0)
                val maxParking = getInt(parkingDic, "max", 0)
                numParking = stringArray(minParking, maxParking)
            }

            // Block Size
            val blockSizeDic: JsonObject? = filters.getAsJsonObject("blockSize")
            if (blockSizeDic != null) {
                val minBlockSize = getInt(blockSizeDic, "min", 0)
                val maxBlockSize = getInt(blockSizeDic, "max", 0)
                // Raw integers go straight into RangeSingleValue; a missing bound is read as 0.
                this.minBlockSize = RangeSingleValue(minBlockSize)
                this.maxBlockSize = RangeSingleValue(maxBlockSize)
            }

            // Floor Area
            val floorAreaDic: JsonObject? = filters.getAsJsonObject("floorArea")
            if (floorAreaDic != null) {
                val minFloorArea = getInt(floorAreaDic, "min", 0)
                val maxFloorArea = getInt(floorAreaDic, "max", 0)
                this.minFloorArea = RangeSingleValue(minFloorArea)
                this.maxFloorArea = RangeSingleValue(maxFloorArea)
            }

            // Features
            val featureList: JsonArray? = filters.getAsJsonArray("features")
            // Built fresh and assigned even when the array is absent, so a query without features
            // leaves the list empty.
            val features = ArrayList<FeatureOptions.Feature>()
            if (featureList != null) {
                for (feature in featureList) {
                    feature?.asString?.let {
                        val featureRef = FeatureOptions.Feature.getFeatureForName(it)
                        features.add(featureRef)
                    }
                }
            }
            this.features = features

            // Keywords
            keywords = getString(filters, "keywords") ?: ""

            // Availability
            val availability: JsonObject? = filters.getAsJsonObject("availability")
            val dateFormat: DateFormat = UiUtils.createDateFormat("yyyy-MM-dd")

            if (availability != null) {
                // "max" is applied before "min", so when both are present the later write wins:
                // availableDate holds the min date and the type is AFTER. Dates use yyyy-MM-dd,
                // and DateFormat.parse throws a ParseException on text it cannot read.
                getString(availability, "max")?.let {
                    val date = dateFormat.parse(it)
                    if (date != null) {
                        availableDate = date
                        availableDateType = AvailableDateType.BEFORE
                    }
                }
                getString(availability, "min")?.let {
                    val date = dateFormat.parse(it)
                    if (date != null) {
                        availableDate = date
                        availableDateType = AvailableDateType.AFTER
                    }
                }
            }

            // New Listings
            val listingBadges: JsonArray? = filters.getAsJsonArray("badges")
            // This only switches NEW_LISTINGS on. A badge list without "new", or no list at all,
            // leaves the value set by resetSearchFilters.
            listingBadges?.let { badges ->
                if (badges.any { el -> el.asString.equals("new", ignoreCase = true) }) {
                    this.filterOptions.setFeatureValue(FilterOptions.MoreFeature.NEW_LISTINGS, true)
                }
            }

            // Open Homes
            if (filters.has("onlyWithEvents")) {
                val onlyWithEvents = getBoolean(filters, "onlyWithEvents", false)
                this.filterOptions.setFeatureValue(FilterOptions.MoreFeature.OPEN_HOMES, onlyWithEvents)

            }

            // Sale Methods
            if (filters.has("saleMethods")) {
                val saleMethodList: JsonArray? = filters.getAsJsonArray("saleMethods")
                // Each sale method flag is set from membership in the list, so methods missing
                // from the list are switched off. "TENDER" in the JSON sets the TENDERS flag.
                val methods = saleMethodList?.let { list ->
                    list.map {
                        it.asString
                    }
                } ?: emptyList<String>()

                val saleMethodsFilterOptions = this.filterOptions
                with(saleMethodsFilterOptions) {
                    setFeatureValue(FilterOptions.MoreFeature.PRIVATE_TREATY, methods.contains("PRIVATE_TREATY"))
                    setFeatureValue(FilterOptions.MoreFeature.EXPRESSION_OF_INTEREST, methods.contains("EXPRESSION_OF_INTEREST"))
                    setFeatureValue(FilterOptions.MoreFeature.TENDERS, methods.contains("TENDER"))
                    setFeatureValue(FilterOptions.MoreFeature.AUCTION, methods.contains("AUCTION"))
                }

            }

            // Property Status
            if (filters.has("propertyStatus")) {
                val statusList: JsonArray? = filters.getAsJsonArray("propertyStatus")
                val statuses = statusList?.let { list ->
                    list.map {
                        it.asString.uppercase()
                    }
                } ?: emptyList<String>()

                val propertyStatusFilterOptions = this.filterOptions
                with(propertyStatusFilterOptions) {
                    // Statuses are upper-cased before matching. Buy types set the three
                    // sale-status flags and rent types set the three rent-status flags; other
                    // types leave all six unchanged.
                    if (searchType.isBuy()) {
                        setFeatureValue(FilterOptions.MoreFeature.FOR_SALE, statuses.contains("FOR_SALE"))
                        setFeatureValue(FilterOptions.MoreFeature.UNDER_OFFER, statuses.contains("UNDER_OFFER"))
                        setFeatureValue(FilterOptions.MoreFeature.SOLD, statuses.contains("SOLD"))
                    } else if (searchType.isRent()) {
                        setFeatureValue(FilterOptions.MoreFeature.FOR_RENT, statuses.contains("AVAILABLE_FOR_RENT"))
                        setFeatureValue(FilterOptions.MoreFeature.UNDER_APPLICATION, statuses.contains("UNDER_APPLICATION"))
                        setFeatureValue(FilterOptions.MoreFeature.RENTED, statuses.contains("RENTED"))
                    }
                }
            }

            // With Pricing
            if (filters.has("onlyWithPrice")) {
                // A missing or JSON-null value sets the flag to false.
                val withPricingFilterOptions = this.filterOptions
                withPricingFilterOptions.setFeatureValue(
                    FilterOptions.MoreFeature.SHOW_WITH_PRICE_ONLY,
                    filters.get("onlyWithPrice")?.asBoolean ?: false
                )
            }

            // Listed Property Types
            if (filters.has("listedPropertyTypes")) {
                val typeList: JsonArray? = filters.getAsJsonArray("listedPropertyTypes")
                val types: List<String> =
                    typeList?.let { list ->
                        list.map {
                            it.asString.uppercase()
                        }
                    } ?: emptyList<String>()

                // Each rental listing type is switched on only if it is named in the list, and off
                // otherwise.
                this.filterOptions.setFeatureValue(
                    FilterOptions.MoreFeature.RESIDENTIAL_RENTAL,
                    types.contains("RESIDENTIAL")
                )
                this.filterOptions.setFeatureValue(
                    FilterOptions.MoreFeature.HOLIDAY_RENTAL,
                    types.contains("HOLIDAY_RENTALS")
                )
            }

            // Draw Coords
            if (filters.has("area")) {
                val coordArray: JsonArray? = filters.getAsJsonArray("area")
                // Replaces the drawn area; points lacking lat or lon are skipped.
                this.drawCoordinates = ArrayList()
                if (coordArray != null) {
                    for (coordinate in coordArray) {
                        val coord = coordinate.asJsonObject
                        val lat: Double? = coord.get("lat")?.asDouble
                        val lon: Double? = coord.get("lon")?.asDouble
                        if (lat != null && lon != null) {
                            drawCoordinates.add(LatLng(lat, lon))
                        }
                    }
                }
            }
        }
    }

    /**
     * ToBuy writes the buy slot; all other search types share the second slot.
     */
    fun setSortType(value: SortType) {
        if (searchType === SearchType.ToBuy) {
            buySortTypes = value
        } else {
            otherSortTypes = value
        }
    }

    val sortType: SortType
        get() = if (searchType === SearchType.ToBuy) {
            buySortTypes
        } else {
            otherSortTypes
        }

    /**
     * The valid options come from the argument, while the value checked and the slot replaced
     * follow the searchType field. When the current sort is not among the options, it is replaced
     * by the field's default.
     */
    fun verifySortOptionIsValid(searchType: SearchType) {
        val sortOptions = SortType.getSortTypeArrayForSearchType(searchType)
        if (!sortOptions.contains(sortType)) {
            setSortType(defaultSortType)
        }
    }

    /**
     * Default for the current slot: upcoming auctions for ToBuy, price ascending otherwise,
     * matching the field initialisers.
     */
    private val defaultSortType: SortType
        private get() = if (searchType === SearchType.ToBuy) {
            SortType.SortTypeUpcomingAuctions
        } else {
            SortType.SortTypePriceAscending
        }

    /**
     * Maps searchType to its stored list and returns that list itself, so callers that edit it
     * change state. EarlyAccess, OffMarket and any unmapped type get a new empty list that is not
     * stored.
     */
    val selectedPropertyTypesBasedOnSearchType: ArrayList<GraphPropertyType>
        get() {
            val propertyTypes: ArrayList<GraphPropertyType>
            propertyTypes = when (searchType) {
                SearchType.ToBuy, SearchType.Sold -> buyPropertyTypes
                SearchType.ToRent, SearchType.Rented, SearchType.ToShare -> rentSharePropertyTypes
                SearchType.NewHomes -> newHomesPropertyTypes
                SearchType.ToBuyCommercial, SearchType.ToRentCommercial -> commercialPropertyTypes
                SearchType.ToBuyBusiness -> businessPropertyTypes
                SearchType.EarlyAccess, SearchType.OffMarket -> ArrayList()
                else -> ArrayList()
            }
            return propertyTypes
        }

    /**
     * Stores the list by reference for the mapped search types; for any other type the call is
     * ignored.
     */
    fun updateSelectedPropertyTypes(types: ArrayList<GraphPropertyType>) {
        when (searchType) {
            SearchType.NewHomes -> newHomesPropertyTypes = types
            SearchType.ToBuy, SearchType.Sold -> buyPropertyTypes = types
            SearchType.ToRent, SearchType.Rented, SearchType.ToShare -> rentSharePropertyTypes =
                types

            SearchType.ToBuyCommercial, SearchType.ToRentCommercial -> commercialPropertyTypes =
                types

            SearchType.ToBuyBusiness -> businessPropertyTypes = types
            else -> {}
        }
    }

    /**
     * Badge text counting active filter groups. It adds one each for price, floor area, block size
     * and any concrete property type, and one per valid feature. It adds one each for bedrooms,
     * bathrooms and parking, except on ToShare, and one for keywords. Then comes filterOptions'
     * own count, plus one for an availability date on ToRent or ToShare. Example: a set price, two
     * features and keywords give "4"; ten or more give "9+"; zero gives null.
     */
    val searchFilterCountString: String?
        get() {
            var filterCount = 0

            //PRICE
            if (!(getMinPriceRangeBasedOnSearchType().isAnyPrice && getMaxPriceRangeBasedOnSearchType().isAnyPrice)) {
                filterCount++
            }

            //FLOOR AREA
            if (!minFloorArea.isAnySize() || !maxFloorArea.isAnySize()) {
                filterCount++
            }

            //BLOCK SIZE
            if (!minBlockSize.isAnySize() || !maxBlockSize.isAnySize()) {
                filterCount++
            }

            // Counts once, however many concrete types are chosen.
            if (selectedPropertyTypesBasedOnSearchType
                    .filter { graphPropertyType -> graphPropertyType !== GraphPropertyType.ANY }.toList()
                    .isNotEmpty()
            ) {
                filterCount++
            }

            filterCount += selectedFeaturesFor(searchType).size
            if (searchType !== SearchType.ToShare) {
                // For a count list containing "Any", the string passed here is empty.
                if (DateTextUtils.isValidInput(getPrettyBedroomFeatureString(false))) {
                    filterCount++
                }
                if (DateTextUtils.isValidInput(getPrettyBathroomFeatureString(false))) {
                    filterCount++
                }
                if (DateTextUtils.isValidInput(getPrettyParkingFeatureString(false))) {
                    filterCount++
                }
            }
            if (keywords.isNotEmpty()) {
                filterCount++
            }
            filterCount += filterOptions.countSelectedFeatures(searchType)
            if (availableDate != null && arrayListOf(SearchType.ToShare, SearchType.ToRent).contains(searchType)) {
                filterCount += 1
            }
            return when {
                filterCount > 9 -> {
                    "9+"
                }
                filterCount > 0 -> {
                    filterCount.toString()
                }
                else -> {
                    null
                }
            }
        }

    /**
     * Returns the selected features that apply to the given search type.
     * @param searchType
     * @return the selected features valid for the given search type
     */
    fun selectedFeaturesFor(searchType: SearchType): ArrayList<FeatureOptions.Feature> {
        val selectedFeatures = ArrayList<FeatureOptions.Feature>()
        val validFeatures = FeatureOptions.CREATOR.getFeaturesForSearchType(searchType)
        for (feat in features) {
            if (validFeatures.contains(feat)) {
                selectedFeatures.add(feat)
            }
        }
        return selectedFeatures
    }

    /**
     * True with no selected locations; obdaVikQueryJSON then falls back to the drawn area or the
     * viewport.
     */
    val isBoundingBoxSearch: Boolean
        get() = selectedLocations.isEmpty()

    /**
     * Gives the first location's name, adding " + others" when more than one is selected. Falls
     * back to "Map search" when that text is empty, including when nothing is selected. Example:
     * [A, B, C] gives "A + others".
     */
    val locationSearchName: String
        get() {
            val searchName: String =
                if (!isBoundingBoxSearch) selectedLocations.firstOrNull()?.name
                    ?: "" else ""
            var boxSearchName = searchName
            if (selectedLocations.size > 1) {
                boxSearchName += " + others"
            }
            return if (boxSearchName.isNotEmpty()) boxSearchName else "Map search"
        }

    /**
     * Sorting by label makes the analytics category text the same whatever order the locations
     * were chosen in.
     */
    private fun allSortedLocations(): List<LocationInfo> {
        return selectedLocations.sortedBy { it.getLabel() }
    }

    private fun allSortedLocationNames(): String {
        val locations: List<LocationInfo> = allSortedLocations()
        val locationNames = locations.map { it.getLabel() }

        return locationNames.joinToString(", ")

    }

    /**
     * Query body for a location search. The filters are the localities array plus everything
     * getElasticDictionary adds, followed by the sort and a page size of 300. The results object
     * gets a cluster level from the broadest selected locality.
     */
    val locationSearchJSON: JsonObject
        get() {
            var urlDic = JsonObject()
            val resultsDic = JsonObject()
            val filterDic = JsonObject()

            // Filter object
            run {
                filterDic.add("localities", selectedLocationsDic)
                urlDic.add("filters", getElasticDictionary(filterDic))
            }

            // Sort object
            val sortType: SortType = sortType
            val lat = userCoordinate?.latitude
            val lon = userCoordinate?.longitude

            urlDic.add("sort", SortType.getSortParams(sortType, lat, lon))

            // Results object
            run {
                resultsDic.addProperty("clusters", locationsClusterLevel)
                urlDic.add("results", resultsDic)
                urlDic.addProperty("pageSize", 300)
            }
            Log.d("locationSearchJSON_Dic", urlDic.toString())
            return urlDic
        }
    /**
     * Same body as locationSearchJSON, but with cluster level 1 and a page size of 1.
     */
    val countLocationSearchJSON: JsonObject
        get() {
            var urlDic = JsonObject()
            val resultsDic = JsonObject()
            val filterDic = JsonObject()

            // Filter object
            run {
                run { // Location
                    filterDic.add("localities", selectedLocationsDic)
                }
                urlDic.add("filters", getElasticDictionary(filterDic))
            }

            // Sort object
            val sortType: SortType = sortType
            val lat = userCoordinate?.latitude
            val lon = userCoordinate?.longitude

            urlDic.add("sort", SortType.getSortParams(sortType, lat, lon))

            // Results object
            run {
                resultsDic.addProperty("clusters", 1)
                urlDic.add("results", resultsDic)
                urlDic.addProperty("pageSize", 1)
            }
            Log.d("countLocationSearchJSON_Dic", urlDic.toString())
            return urlDic
        }

    /**
     * Viewport search: the filters object starts as the bounds box and getElasticDictionary adds
     * the other filters into it; the cluster level follows the map zoom.
     */
    val boundingBoxSearchJSON: JsonObject
        get() {
            var urlDic = JsonObject()
            val resultsDic = JsonObject()
            var filterDic = JsonObject()

            // Filter object
            run {
                getElasticDictionary(bounds).also { filterDic = it }
                urlDic.add("filters", filterDic)
            }

            // Sort object
            val sortType: SortType = sortType
            val lat = userCoordinate?.latitude
            val lon = userCoordinate?.longitude

            urlDic.add("sort", SortType.getSortParams(sortType, lat, lon))

            // Results object
            run {
                resultsDic.addProperty("clusters", elasticSearchZoomLevel)
                urlDic.add("results", resultsDic)
                urlDic.addProperty("pageSize", 300)
            }
            Log.d("Bound Box JSON:", urlDic.toString())
            return urlDic
        }

    /**
     * Same as boundingBoxSearchJSON, but with cluster level 1 and a page size of 1.
     */
    val countBoundingBoxSearchJSON: JsonObject
        get() {
            var urlDic = JsonObject()
            val resultsDic = JsonObject()
            var filterDic = JsonObject()

            // Filter object
            run {
                getElasticDictionary(bounds).also { filterDic = it }
                urlDic.add("filters", filterDic)
            }

            // Sort object
            val sortType: SortType = sortType
            val lat = userCoordinate?.latitude
            val lon = userCoordinate?.longitude

            urlDic.add("sort", SortType.getSortParams(sortType, lat, lon))


            // Results object
            run {
                resultsDic.addProperty("clusters", 1)
                urlDic.add("results", resultsDic)
                urlDic.addProperty("pageSize", 1)
            }
            Log.d("Bound Box JSON:", urlDic.toString())
            return urlDic
        }

    /**
     * Builds the query for the given view mode. With locations it reuses locationSearchJSON.
     * Otherwise the filters are the viewport box plus all other filters. When a drawn area exists,
     * the filters instead hold only that area, without price, type or the other filters. A
     * non-null elasticTitle replaces any results object (for location searches, the cluster one)
     * with one holding just the type. Without it, the non-location body has no results key.
     */
    fun obdaVikQueryJSON(searchViewMode: SearchViewMode): JsonObject {
        var urlDic = JsonObject()
        if (hasLocationSelected) {
            urlDic = this.locationSearchJSON
        }

        // Without locations, filter by the drawn area if there is one, else by the map bounds
        else {
            var filterDic: JsonObject = getElasticDictionary(bounds)
            if (drawCoordinates.isNotEmpty()) {
                filterDic = JsonObject()
                filterDic.add("area", drawCoordinateJson)
            }
            urlDic.add("filters", filterDic)
            val sortType: SortType = sortType
            val lat = userCoordinate?.latitude
            val lon = userCoordinate?.longitude

            urlDic.add("sort", SortType.getSortParams(sortType, lat, lon))
            urlDic.addProperty("pageSize", 300)
        }

        searchViewMode.elasticTitle?.let {
            val resultDic = JsonObject()
            resultDic.addProperty("type", it)
            urlDic.add("results", resultDic)
        }
        Log.d("obdaVikQueryJSON_Dic", urlDic.toString())
        return urlDic;
    }

    /**
     * Drawn points as an array of lat/lon objects, in drawing order.
     */
    val drawCoordinateJson: JsonArray
        get() {
            val geoShapeJson = JsonArray()
            for (coordinate in drawCoordinates) {
                val geoShapeLocation = JsonObject()
                geoShapeLocation.addProperty("lat", coordinate.latitude)
                geoShapeLocation.addProperty("lon", coordinate.longitude)
                geoShapeJson.add(geoShapeLocation)
            }
            return geoShapeJson
        }

    /**
     * Adds every non-location filter to the given object and returns that same object, so callers
     * pass in the localities or bounds they already hold. Property types (without ANY) and
     * features are added only when not empty, and price is always added. Room counts go in only
     * for residential types other than ToShare, availability only for ToRent and ToShare, and
     * sizes only when a bound is set. The sale method, status and listing type keys depend on the
     * search type branch at the end.
     */
    fun getElasticDictionary(filterObject: JsonObject): JsonObject {
        // Property Type
        val propertyTypes: ArrayList<GraphPropertyType> = selectedPropertyTypesBasedOnSearchType
        val propertyTypesDic = JsonArray()
        for (currentPropertyType in propertyTypes) {
            if (!currentPropertyType.isAny()) {
                propertyTypesDic.add(currentPropertyType.name)
            }
        }
        if (propertyTypesDic.size() > 0) {
            filterObject.add("propertyTypes", propertyTypesDic)
        }

        // Price
        val pricesArray: ArrayList<String> = ArrayList()
        // Price labels go through getElasticMinMaxDic, which takes the first entry as min and the
        // last as max.
        pricesArray.add(getMinPriceRangeBasedOnSearchType().priceValue)
        pricesArray.add(getMaxPriceRangeBasedOnSearchType().priceValue)
        val pricesDic: JsonObject = getElasticMinMaxDic(pricesArray)
        filterObject.add("price", pricesDic)

        // Search type specific dictionaries
        if (!SearchType.isResidential(searchType) || searchType === SearchType.ToShare) {
            //in case of Commercial or Business area there is no bedroom, bathroom and parking  filters
        } else {
            // Example: numBedrooms [2, 3, 4, 5+] is sent as min 2, max 0.
            filterObject.add("beds", getElasticMinMaxDic(numBedrooms))
            filterObject.add("baths", getElasticMinMaxDic(numBathrooms))
            filterObject.add("parking", getElasticMinMaxDic(numParking))
        }

        // Availability
        if (availableDate != null && arrayListOf(SearchType.ToRent, SearchType.ToShare)
                .contains(searchType)
        ) {
            val resultDateString: String? = UiUtils.createDateFormat("yyyy-MM-dd").format(availableDate)
            // BEFORE sends the date as the upper bound "max"; any other type, including ANY_DATE,
            // sends it as "min".
            val dictionaryKey = if (availableDateType === AvailableDateType.BEFORE) "max" else "min"
            val availabilityDic = JsonObject()
            availabilityDic.addProperty(dictionaryKey, resultDateString)
            filterObject.add("availability", availabilityDic)
        }

        // Block Size
        if (!minBlockSize.isAnySize() || !maxBlockSize.isAnySize()) {
            // Both bounds are sent together even if only one is set; the unset one sends whatever
            // getSizeValue returns for "Any".
            val blockSizeDic = JsonObject()
            blockSizeDic.addProperty("min", minBlockSize.getSizeValue())
            blockSizeDic.addProperty("max", maxBlockSize.getSizeValue())
            filterObject.add("blockSize", blockSizeDic)
        }

        // Floor Area
        if (!minFloorArea.isAnySize() || !maxFloorArea.isAnySize()) {
            val floorAreaDic = JsonObject()
            floorAreaDic.addProperty("min", minFloorArea.getSizeValue())
            floorAreaDic.addProperty("max", maxFloorArea.getSizeValue())
            filterObject.add("floorArea", floorAreaDic)
        }

        // New Listings
        if (searchType !== SearchType.Sold) {
            // Sold searches never carry the new-listing badge.
            val listingBadges = JsonArray()
            if (filterOptions.isNewListingsEnabled()) {
                listingBadges.add("new")
            }
            if (listingBadges.size() > 0) {
                filterObject.add("badges", listingBadges)
            }
        }

        // Open Homes
        filterObject.addProperty("onlyWithEvents", filterOptions.isOpenHomesEnabled())

        // Features
        val features = selectedFeaturesFor(searchType)
        val listingFeatures = JsonArray()
        for (feature in features) {
            // Features are sent by postValue here, while mixPanelEventProperties tracks them by
            // name.
            listingFeatures.add(feature.postValue)
        }
        if (listingFeatures.size() > 0) {
            filterObject.add("listingFeatures", listingFeatures)
        }

        // Keywords
        if (keywords.isNotEmpty()) {
            filterObject.addProperty("keywords", keywords)
        }
        // isBuy() is tested first, so a type it accepts never reaches the Sold, Rented, ToRent or
        // ToRentCommercial branches below.
        if (searchType.isBuy()) {
            filterObject.add("saleMethods", filterOptions.getSelectedSaleMethodPrefs(searchType))
            filterObject.add("propertyStatus", filterOptions.getSelectedStatusPrefs(searchType))

            // Show with pricing only
            filterObject.addProperty("onlyWithPrice", filterOptions.isShowWithPriceOnly())

        } else if (searchType === SearchType.Sold) {
            filterObject.add("saleMethods", filterOptions.getSelectedSaleMethodPrefs(searchType))
            filterObject.add("propertyStatus", filterOptions.getSelectedSaleMethodPrefs(searchType))

            // Show with pricing only
            filterObject.addProperty("onlyWithPrice", filterOptions.isShowWithPriceOnly())

        } else if (searchType === SearchType.Rented) {
            filterObject.add("propertyStatus", filterOptions.getSelectedSaleMethodPrefs(searchType))

            // Listed property types
            val types = JsonArray()
            // Rented always asks for both listing types, whatever filterOptions holds.
            types.add("RESIDENTIAL")
            types.add("HOLIDAY_RENTALS")
            filterObject.add("listedPropertyTypes", types)
        } else if (searchType === SearchType.ToRent) {
            filterObject.add("saleMethods", filterOptions.getSelectedSaleMethodPrefs(searchType))
            filterObject.add("propertyStatus", filterOptions.getSelectedStatusPrefs(searchType))

            // Listed property types
            filterObject.add("listedPropertyTypes", filterOptions.toPrefArray())
        } else if (searchType === SearchType.ToRentCommercial) {
            filterObject.add("saleMethods", filterOptions.getSelectedSaleMethodPrefs(searchType))
            filterObject.add("propertyStatus", filterOptions.getSelectedStatusPrefs(searchType))
        }
        return filterObject
    }

    /**
     * Examples: [2, 3, 4, 5+] gives min 2, max 0; [5+] gives min 5, max 0; [Any] gives 0 and 0
     * because non-numeric text becomes 0; an empty list also gives 0 and 0.
     */
    fun getElasticMinMaxDic(items: ArrayList<String>): JsonObject {
        val minString = items.firstOrNull() ?: "0"
        val maxString = items.lastOrNull() ?: "0"
        // "5+" means at least five as a minimum and no upper limit as a maximum
        val minValue = minString.replace("5+", "5")
        val maxValue = maxString.replace("5+", "0")
        val minMaxDic = JsonObject()
        minMaxDic.addProperty("min", minValue.toIntOrNull() ?: 0)
        minMaxDic.addProperty("max", maxValue.toIntOrNull() ?: 0)
        return minMaxDic
    }

    /**
     * [2, 3] gives "2,3"; a list that is empty or starts with "Any" gives "Any".
     */
    private fun getCustomDimensionValue(itemsArray: ArrayList<String>): String {
        return if (itemsArray.isNotEmpty() && itemsArray[0] != "Any") {
            itemsArray.joinToString(",")
        } else {
            "Any"
        }
    }

    /**
     * Numeric bounds read from the first and last count; see maxBedBathParking and
     * minBedBathParking for how "5+" and "Any" are read.
     */
    val maxBeds: Int
        get() = maxBedBathParking(numBedrooms)
    val maxParking: Int
        get() = maxBedBathParking(numParking)
    val maxBaths: Int
        get() = maxBedBathParking(numBathrooms)
    val minBeds: Int
        get() = minBedBathParking(numBedrooms)
    val minParking: Int
        get() = minBedBathParking(numParking)
    val minBaths: Int
        get() = minBedBathParking(numBathrooms)

    fun getPrettyBedroomFeatureString(withEndString: Boolean): String {
        return getPrettyFeatureString(withEndString, numBedrooms, "Bedroom", "Bedrooms")
    }

    fun getPrettyBathroomFeatureString(withEndString: Boolean): String {
        return getPrettyFeatureString(withEndString, numBathrooms, "Bathroom", "Bathrooms")
    }

    fun getPrettyParkingFeatureString(withEndString: Boolean): String {
        return getPrettyFeatureString(withEndString, numParking, "Parking", "Parking")
    }

    /**
     * Formats a count list as text. One entry gives that count; several give "first-last", or
     * "first+" when the last is "5+". The plural word is used when the text has a dash or plus, or
     * its number is above 1. Examples: [1] gives "1 Bedroom", [3] gives "3 Bedrooms", [2, 3] gives
     * "2-3 Bedrooms", and [2, 3, 4, 5+] gives "2+ Bedrooms".
     */
    fun getPrettyFeatureString(withEndString: Boolean, array: ArrayList<String>, single: String, plural: String): String {
        // Any list containing "Any", not only [Any], gives the empty string, with no word even
        // when withEndString is true.
        if (array.contains("Any")) {
            return ""
        }
        var featureString = array.firstOrNull() ?: ""
        var featureNameLocal = single

        if (array.size > 1) {
            featureString = (array.firstOrNull()
                ?: "") + "-" + (array.lastOrNull() ?: "")

            if (array.lastOrNull() == "5+") {
                featureString = (array.firstOrNull() ?: "") + "+"
            }
        }

        if (featureString.contains("-") || featureString.contains("+") || (featureString.toIntOrNull() ?: 0) > 1) {
            featureNameLocal = plural
        }

        return if (withEndString) "$featureString $featureNameLocal" else featureString
    }

    /**
     * ToRent, Rented and ToShare get a per-week label; every other type gets a range label.
     */
    val priceLabel: String
        get() {
            val priceLabel: String
            val rentListTypes = arrayListOf(SearchType.ToRent, SearchType.Rented, SearchType.ToShare)
            priceLabel = if (rentListTypes.contains(searchType)) {
                "Price per week"
            } else {
                "Price range"
            }
            return priceLabel
        }

    /**
     * Reads the last entry as a number; "5+", "Any", other non-numeric text and an empty list all
     * give 6.
     */
    private fun maxBedBathParking(propertyCountArray: ArrayList<String>): Int {
        val maxBedString = propertyCountArray.lastOrNull()
        return if (maxBedString == "5+") {
            6
        } else maxBedString?.toIntOrNull() ?: 6
    }

    /**
     * Reads the first entry as a number; "5+" gives 5, while "Any", other non-numeric text and an
     * empty list give 0.
     */
    private fun minBedBathParking(propertyCountArray: ArrayList<String>): Int {
        val minBedString = propertyCountArray.firstOrNull()
        return if (minBedString == "5+") {
            5
        } else minBedString?.toIntOrNull() ?: 0
    }

    /**
     * Sets a minimum with no upper limit; see minimumBedBathPark.
     */
    fun setMinimumParking(number: Int) {
        numParking = minimumBedBathPark(number)
    }

    fun setMinimumBeds(number: Int) {
        numBedrooms = minimumBedBathPark(number)
    }

    fun setMinimumBaths(number: Int) {
        numBathrooms = minimumBedBathPark(number)
    }

    /**
     * Builds the list from a minimum up to "5+". For example 3 gives [3, 4, 5+], 0 gives [Any],
     * and 5 or more gives [5+] because the loop up to 4 is then empty.
     */
    private fun minimumBedBathPark(min: Int): ArrayList<String> {
        if (min == 0) {
            return arrayListOf("Any")
        }
        val bedrooms = ArrayList<String>()
        for (i in min..4) {
            bedrooms.add(i.toString())
        }
        bedrooms.add("5+")
        return bedrooms
    }

    /**
     * Cluster level for a location search: 7 when any selected location is a REGION, else 8 when
     * any is a DISTRICT, else 9, which includes an empty selection. A REGION wins over a DISTRICT
     * whatever their order.
     */
    val locationsClusterLevel: Int
        get() {
            var region: LocationInfo? = null
            for (currentLocationInfo in selectedLocations) {
                if (currentLocationInfo.locationType === LocalityType.REGION) {
                    region = currentLocationInfo
                    break
                }
            }
            if (region != null) {
                return 7
            }
            var district: LocationInfo? = null
            for (currentLocationInfo in selectedLocations) {
                if (currentLocationInfo.locationType === LocalityType.DISTRICT) {
                    district = currentLocationInfo
                    break
                }
            }
            return if (district != null) {
                8
            } else {
                9
            }
        }

    /**
     * Maps map zoom to a cluster level by strict thresholds. Above 16 gives 10, above 12 gives 9,
     * above 10 gives 8, above 7 gives 7, above 3 gives 6, and anything else gives 5. Example: the
     * default zoom 11 gives 8, and exactly 12 also gives 8.
     */
    val elasticSearchZoomLevel: Int
        get() = if (zoomLevel > 16f) {
            10
        } else if (zoomLevel > 12f) {
            9
        } else if (zoomLevel > 10f) {
            8
        } else if (zoomLevel > 7f) {
            7
        } else if (zoomLevel > 3f) {
            6
        } else {
            5
        }

    /**
     * One search dictionary per selected location, in selection order; an empty array when none
     * are selected.
     */
    private val selectedLocationsDic: JsonArray
        private get() {
            val locationArray = JsonArray()
            if (selectedLocations.isNotEmpty()) {
                for (currentLocationInfo in selectedLocations) {
                    locationArray.add(currentLocationInfo.getElasticSearchDictionary())
                }
            }
            return locationArray
        }

    /**
     * Expands a min/max pair into the count-list form the room fields hold. 0/0 gives [Any], and a
     * positive min with max 0 runs on to 5. Each step adds the number, written "5+" when it is 5.
     * Examples: (2, 4) gives [2, 3, 4]; (2, 0) gives [2, 3, 4, 5+]; (0, 2) gives [0, 1, 2]; (3, 3)
     * gives [3]. A min above the max, such as (6, 0), gives an empty list.
     */
    fun stringArray(min: Int, max: Int): ArrayList<String> {
        var min = min
        var max = max
        if (min == 0 && max == 0) {
            return arrayListOf("Any")
        }
        if (min > 0 && max == 0) {
            max = 5
        }
        val stringArray = ArrayList<String>()
        while (min <= max) {
            val value: String = if (min == 5) {
                min.toString() + "+"
            } else {
                min.toString()
            }
            stringArray.add(value)
            min += 1
        }
        return stringArray
    }

    /**
     * Viewport and zoom are set together because bounds writes both into the same query object.
     */
    fun setBoundingBox(bounds: LatLngBounds, zoomLevel: Float) {
        this.visibleBounds = bounds
        this.zoomLevel = zoomLevel
    }

    /**
     * Converts the viewport into a box. Its "from" corner is top-left (north-east latitude,
     * south-west longitude), its "to" corner is bottom-right (south-west latitude, north-east
     * longitude), and the zoom is added. Any exception is logged, and the result then has no
     * "bounds" key. Callers hand the result to getElasticDictionary, which adds more keys, so each
     * call builds a fresh object.
     */
    val bounds: JsonObject
        get() {
            val boundsBox = JsonObject()
            try {
                if (visibleBounds.northeast != null && visibleBounds.southwest != null) {
                    val topLeft = JsonObject()
                    val southwest: LatLng = visibleBounds.southwest
                    val northeast: LatLng = visibleBounds.northeast
                    val lngSW: Double = southwest.longitude
                    val lngNE: Double = northeast.longitude
                    val latNE: Double = northeast.latitude
                    val latSW: Double = southwest.latitude
                    topLeft.addProperty("lat", latNE)
                    topLeft.addProperty("lon", lngSW)
                    val bottomRight = JsonObject()
                    bottomRight.addProperty("lat", latSW)
                    bottomRight.addProperty("lon", lngNE)
                    val toTopLeft = JsonObject()
                    toTopLeft.add("to", bottomRight)
                    toTopLeft.add("from", topLeft)
                    toTopLeft.addProperty("zoomLevel", zoomLevel)
                    boundsBox.add("bounds", toTopLeft)
                }
            } catch (e: Exception) {
                ErrorLogger.logMessage("$TAG: bounds JsonObject failed: " + e.message)
            }
            return boundsBox
        }
    /**
     * Same box as bounds, without the zoomLevel key.
     */
    val boundsWithoutZoomLevel: JsonObject
        get() {
            val boundsBoxWithoutZoomLevel = JsonObject()
            try {
                if (visibleBounds.northeast != null && visibleBounds.southwest != null) {
                    val topLeft = JsonObject()
                    val southwest: LatLng = visibleBounds.southwest
                    val northeast: LatLng = visibleBounds.northeast
                    val lngSW: Double = southwest.longitude
                    val lngNE: Double = northeast.longitude
                    val latNE: Double = northeast.latitude
                    val latSW: Double = southwest.latitude
                    topLeft.addProperty("lat", latNE)
                    topLeft.addProperty("lon", lngSW)
                    val bottomRight = JsonObject()
                    bottomRight.addProperty("lat", latSW)
                    bottomRight.addProperty("lon", lngNE)
                    val toTopLeft = JsonObject()
                    toTopLeft.add("to", bottomRight)
                    toTopLeft.add("from", topLeft)
                    boundsBoxWithoutZoomLevel.add("bounds", toTopLeft)
                }
            } catch (e: Exception) {
                ErrorLogger.logMessage("$TAG: bounds JsonObject failed: " + e.message)
            }
            return boundsBoxWithoutZoomLevel
        }

    /**
     * Tracking prefix per search type; unlisted types such as EarlyAccess and OffMarket get an
     * empty string.
     */
    fun getTrackingPrefix(): String {
        var trackingPrefix = ""

        when (searchType) {
            SearchType.ToBuy -> {
                trackingPrefix = "ForSale"
            }
            SearchType.Sold -> {
                trackingPrefix = "Sold"
            }
            SearchType.ToRent -> {
                trackingPrefix = "Rent"
            }
            SearchType.Rented -> {
                trackingPrefix = "Rented"
            }
            SearchType.ToShare -> {
                trackingPrefix = "Share"
            }
            SearchType.NewHomes -> {
                trackingPrefix = "NewHomes"
            }
            SearchType.ToBuyCommercial -> {
                trackingPrefix = "ForSaleCommercial"
            }
            SearchType.ToRentCommercial -> {
                trackingPrefix = "RentCommercial"
            }
            SearchType.ToBuyBusiness -> {
                trackingPrefix = "ForSaleBusiness"
            }
            else -> {
                /* Intentionally blank */
            }
        }
        return trackingPrefix
    }

    /**
     * Empties the list in place, so any other holder of the same list sees it cleared.
     */
    fun clearDrawCoordinates() {
        if (drawCoordinates.isNotEmpty()) {
            drawCoordinates.clear()
        }
    }

    /**
     * Swaps in a new list instead of clearing it, so a list obtained earlier keeps its old
     * content.
     */
    fun clearLocations(){
        selectedLocations = ArrayList<LocationInfo>()
    }

    /**
     * Writes fields in the order the Parcel constructor reads them, so a new field must go at the
     * same position on both sides. The two sort slots are written by enum name, and searchType
     * goes through writeEnum.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeEnum(dest, searchType)
        dest.writeTypedList(selectedLocations)
        dest.writeParcelable(minPrice, flags)
        dest.writeParcelable(maxPrice, flags)
        dest.writeParcelable(minRentSharePrice, flags)
        dest.writeParcelable(maxRentSharePrice, flags)
        dest.writeParcelable(minBlockSize, flags)
        dest.writeParcelable(maxBlockSize, flags)
        dest.writeParcelable(minFloorArea, flags)
        dest.writeParcelable(maxFloorArea, flags)
        dest.writeString(keywords)
        dest.writeParcelable(filterOptions, flags)
        dest.writeParcelable(visibleBounds, flags)
        dest.writeFloat(zoomLevel)
        dest.writeStringList(numBathrooms)
        dest.writeStringList(numBedrooms)
        dest.writeStringList(numParking)
        dest.writeString(buySortTypes.name)
        dest.writeString(otherSortTypes.name)
        writeBoolean(dest, show3dTour)
    }

    /**
     * Builds analytics properties for the current search, logs them as an analytics event when the
     * app context exists, and returns the map. With locations it adds the search term, the sorted
     * category, and the names, postcodes and states found in the preloaded data for each division,
     * region or district. Without locations the category is "Bounding Box". Filter values,
     * per-type sale flags, category, keywords and sort follow in both cases.
     */
    override fun mixPanelEventProperties(): HashMap<String, Any> {
        val propertiesMap = HashMap<String, Any>()
        if (hasLocationSelected) {
            // Names joined with "|" in selection order, while searchLocationCat uses labels sorted
            // and joined with ", ".
            propertiesMap["searchTerm"] = locationNameList.joinToString(separator = "|")
            propertiesMap["searchLocationCat"] = allSortedLocationNames()
            val searchLocationPostCode: MutableList<String> = ArrayList()
            val searchLocationState: MutableList<String?> = ArrayList()
            val searchLocationRegion: MutableList<String> = ArrayList()
            val subRegionNameList: MutableList<String> = ArrayList()
            for (currentLocationInfo in selectedLocations) {
                if (currentLocationInfo.locationType != null) when (currentLocationInfo.locationType) {
                    // A division adds its districts, its regions, its postcode (only when
                    // isValidInput accepts it) and its state. A lookup that finds nothing adds
                    // nothing.
                    LocalityType.DIVISION -> {
                        val division = PreloadedDao.getInstance(AppContext.getInstance())
                            .findDivisionByIdentifier(currentLocationInfo.identifier)
                        if (division != null) {
                            val suburbs = PreloadedDao.getInstance(AppContext.getInstance()).listDistrictsInDivision(division)
                            if (suburbs.isNotEmpty()) {
                                for (currentSuburb in suburbs) {
                                    subRegionNameList.add(currentSuburb.name)
                                }
                            }
                            val regions = PreloadedDao.getInstance(AppContext.getInstance()).listRegionsForLocation(division)
                            if (regions.isNotEmpty()) {
                                for (currentRegion in regions) {
                                    searchLocationRegion.add(currentRegion.name)
                                }
                            }
                            val postcode = division.postCode
                            if (postcode != null && DateTextUtils.isValidInput(postcode)) {
                                searchLocationPostCode.add(postcode)
                            }
                            searchLocationState.add(division.stateAbbreviation)
                        }
                    }
                    LocalityType.REGION -> {
                        val region = PreloadedDao.getInstance(AppContext.getInstance())
                            .findRegionByIdentifier(currentLocationInfo.identifier)
                        if (region != null) {
                            searchLocationRegion.add(region.name)
                            searchLocationState.add(region.stateAbbreviation)
                        }
                    }
                    LocalityType.DISTRICT -> {
                        val district = PreloadedDao.getInstance(AppContext.getInstance())
                            .findDistrictByIdentifier(currentLocationInfo.identifier)
                        if (district != null) {
                            subRegionNameList.add(district.name)
                            searchLocationState.add(district.stateAbbreviation)
                        }
                    }
                    else -> {
                    }
                }
            }
            // These lists may repeat values; for example, two districts in the same state add that
            // state twice.
            propertiesMap["searchArea"] = subRegionNameList.joinToString(separator = ",")
            propertiesMap["postcode"] = searchLocationPostCode.joinToString(separator = ",")
            propertiesMap["state"] = searchLocationState.joinToString(separator = ",")
            propertiesMap["searchRegion"] = searchLocationRegion.joinToString(separator = ",")
        } else {
            propertiesMap["searchLocationCat"] = "Bounding Box"
        }

        // Filter Objects
        propertiesMap["bedrooms"] = getCustomDimensionValue(numBedrooms)
        propertiesMap["bathrooms"] = getCustomDimensionValue(numBathrooms)
        propertiesMap["carSpaces"] = getCustomDimensionValue(numParking)
        if (!minBlockSize.isAnySize()) {
            propertiesMap["blockSizeFrom"] = minBlockSize.getSizeValue()
        }
        if (!maxBlockSize.isAnySize()) {
            propertiesMap["blockSizeTo"] = maxBlockSize.getSizeValue()
        }
        if (!minFloorArea.isAnySize()) {
            propertiesMap["dwellingSizeFrom"] = minFloorArea.getSizeValue()
        }
        if (!maxFloorArea.isAnySize()) {
            propertiesMap["dwellingSizeTo"] = maxFloorArea.getSizeValue()
        }
        val selectedPropertyTypes = selectedPropertyTypesBasedOnSearchType
        val selectedPropertyNamesList: MutableList<String> = ArrayList()
        for (currentType in selectedPropertyTypes) {
            selectedPropertyNamesList.add(
                currentType.displayName
            )
        }
        val selectedListingStatuses: String = selectedPropertyNamesList.joinToString(",")
        // When the joined display names are exactly "Any", the key is left out.
        if (selectedListingStatuses != "Any") {
            propertiesMap["propertyType"] = selectedListingStatuses
        }
        val selectedPropertyFeatures = selectedFeaturesFor(searchType)
        if (selectedPropertyFeatures.isNotEmpty()) {
            val selectedPropertyFeaturesList: MutableList<String?> = ArrayList()
            for (currentFeature in selectedPropertyFeatures) {
                selectedPropertyFeaturesList.add(
                    currentFeature.name
                )
            }
            propertiesMap["propertyFeatures"] = selectedPropertyFeaturesList.joinToString(",")
        }

        // ToRent and ToShare send no sale flags, and Sold fixes includeSold to "true". ToBuy,
        // NewHomes and every other type read all six flags from filterOptions.
        when (searchType) {
            SearchType.ToBuy, SearchType.NewHomes -> {
                propertiesMap["includeSold"] =
                    filterOptions.getFeatureText(FilterOptions.MoreFeature.SOLD)
                propertiesMap["includePrivateTreaty"] =
                    filterOptions.getFeatureText(FilterOptions.MoreFeature.PRIVATE_TREATY)
                propertiesMap["includeEOI"] =
                    filterOptions.getFeatureText(FilterOptions.MoreFeature.EXPRESSION_OF_INTEREST)
                propertiesMap["includeAuctions"] =
                    filterOptions.getFeatureText(FilterOptions.MoreFeature.AUCTION)
                propertiesMap["includeTenders"] =
                    filterOptions.getFeatureText(FilterOptions.MoreFeature.TENDERS)
                propertiesMap["showPriceOnly"] =
                    filterOptions.getFeatureText(FilterOptions.MoreFeature.SHOW_WITH_PRICE_ONLY)
            }
            SearchType.ToRent -> {}
            SearchType.Sold -> {
                run {
                    propertiesMap["includeSold"] = "true"
                    propertiesMap["includePrivateTreaty"] =
                        filterOptions.getFeatureText(FilterOptions.MoreFeature.PRIVATE_TREATY)
                    propertiesMap["includeEOI"] =
                        filterOptions.getFeatureText(FilterOptions.MoreFeature.EXPRESSION_OF_INTEREST)
                    propertiesMap["includeAuctions"] =
                        filterOptions.getFeatureText(FilterOptions.MoreFeature.AUCTION)
                    propertiesMap["includeTenders"] =
                        filterOptions.getFeatureText(FilterOptions.MoreFeature.TENDERS)
                    propertiesMap["showPriceOnly"] =
                        filterOptions.getFeatureText(FilterOptions.MoreFeature.SHOW_WITH_PRICE_ONLY)
                }
            }
            SearchType.ToShare -> {}
            else -> {
                propertiesMap["includeSold"] =
                    filterOptions.getFeatureText(FilterOptions.MoreFeature.SOLD)
                propertiesMap["includePrivateTreaty"] =
                    filterOptions.getFeatureText(FilterOptions.MoreFeature.PRIVATE_TREATY)
                propertiesMap["includeEOI"] =
                    filterOptions.getFeatureText(FilterOptions.MoreFeature.EXPRESSION_OF_INTEREST)
                propertiesMap["includeAuctions"] =
                    filterOptions.getFeatureText(FilterOptions.MoreFeature.AUCTION)
                propertiesMap["includeTenders"] =
                    filterOptions.getFeatureText(FilterOptions.MoreFeature.TENDERS)
                propertiesMap["showPriceOnly"] =
                    filterOptions.getFeatureText(FilterOptions.MoreFeature.SHOW_WITH_PRICE_ONLY)
            }
        }
        propertiesMap["subCategory2"] =
            if (SearchType.isCommercial(searchType)) "Commercial" else "Residential"
        // An empty keyword is sent as the text "null".
        propertiesMap["keywords"] = if (keywords.isEmpty()) "null" else keywords
        propertiesMap["sortBy"] = sortType.getCriteria()

        val context = AppContext.getInstance()
        if (context != null) {
            AnalyticsLogger(context).logEvent(
                AnalyticsProvider.MIXPANEL,
                HitType.EVENT,
                TAG,
                propertiesMap
            )
        }
        return propertiesMap
    }

    /**
     * Fills the parameters from a deep-link Uri. Room counts and prices are read first; prices go
     * into both the buy and rent/share pairs, so their order relative to searchType does not
     * matter. searchType must be set before setSortType and updateSelectedPropertyTypes, which
     * write the slot of the current type; ToBuy is used when none is found. filterOptions is then
     * reset. For each group (status, methods, listing types) present in the query, that group's
     * flags are cleared and only the listed values are switched on.
     */
    fun setParametersFrom(uri: Uri) {
        numBedrooms = parseBedBathParkingFrom(uri, "beds")
        numBathrooms = parseBedBathParkingFrom(uri, "baths")
        numParking = parseBedBathParkingFrom(uri, "parking")

        // Price From
        parsePriceFrom(uri)

        // Determine Search Type
        val searchTypes: SearchType? = SearchType.getSearchTypeFromUrl(uri)
        searchType = searchTypes ?: SearchType.ToBuy
        val sortTypes: SortType? = SortType.getSortTypeFromUrl(uri)
        // A missing sort falls back to the default for the search type just set.
        setSortType(sortTypes ?: defaultSortType)

        // Update property type based on Search Type
        val propertyTypes = parsePropertyTypesFrom(uri)
        updateSelectedPropertyTypes(propertyTypes)

        //reset filter options
        filterOptions.resetToDefaults()
        // Example: status=a,b clears the six status flags, then switches on each value
        // featureFromQueryValue recognises; unrecognised values are ignored.
        val status: String ? = uri.getQueryParameter("status")
        if(status != null){
            //reset all status features
            filterOptions.setFeatureValue(FilterOptions.MoreFeature.FOR_SALE, false)
            filterOptions.setFeatureValue(FilterOptions.MoreFeature.UNDER_OFFER, false)
            filterOptions.setFeatureValue(FilterOptions.MoreFeature.SOLD, false)
            filterOptions.setFeatureValue(FilterOptions.MoreFeature.FOR_RENT, false)
            filterOptions.setFeatureValue(FilterOptions.MoreFeature.UNDER_APPLICATION, false)
            filterOptions.setFeatureValue(FilterOptions.MoreFeature.RENTED, false)

            if(status.contains(",")){
                status.split(",").forEach{
                    val feature = FilterOptions.CREATOR.featureFromQueryValue(it)
                    feature?.let { itFeat -> filterOptions.setFeatureValue(itFeat, true) }
                }
            } else {
                val feature = FilterOptions.CREATOR.featureFromQueryValue(status)
                feature?.let { itFeat -> filterOptions.setFeatureValue(itFeat, true) }
            }
        }
        val method : String ? = uri.getQueryParameter("methods")
        if(method != null){
            //reset all methods
            filterOptions.setFeatureValue(FilterOptions.MoreFeature.PRIVATE_TREATY, false)
            filterOptions.setFeatureValue(FilterOptions.MoreFeature.EXPRESSION_OF_INTEREST, false)
            filterOptions.setFeatureValue(FilterOptions.MoreFeature.AUCTION, false)
            filterOptions.setFeatureValue(FilterOptions.MoreFeature.TENDERS, false)

            if(method.contains(",")){
                method.split(",").forEach{
                    val feature = FilterOptions.CREATOR.featureFromQueryValue(it)
                    feature?.let { itFeat -> filterOptions.setFeatureValue(itFeat, true) }
                }
            } else {
                val feature = FilterOptions.CREATOR.featureFromQueryValue(method)
                feature?.let { itFeat -> filterOptions.setFeatureValue(itFeat, true) }
            }
        }
        val listing : String ? = uri.getQueryParameter("listingtypes")
        if(listing != null){
            //reset all listingTypes
            filterOptions.setFeatureValue(FilterOptions.MoreFeature.RESIDENTIAL_RENTAL, false)
            filterOptions.setFeatureValue(FilterOptions.MoreFeature.HOLIDAY_RENTAL, false)

            if(listing.contains(",")){
                listing.split(",").forEach{
                    val feature = FilterOptions.CREATOR.featureFromQueryValue(it)
                    feature?.let { itFeat -> filterOptions.setFeatureValue(itFeat, true) }
                }
            } else {
                val feature = FilterOptions.CREATOR.featureFromQueryValue(listing)
                feature?.let { itFeat -> filterOptions.setFeatureValue(itFeat, true) }
            }
        }
        val withPrice : String ? = uri.getQueryParameter("withprice")
        if(withPrice != null)
            // toBoolean is true only for "true", ignoring case, so any other value switches the
            // flag off.
            filterOptions.setFeatureValue(FilterOptions.MoreFeature.SHOW_WITH_PRICE_ONLY, withPrice.toBoolean())

    }

    /**
     * Uses a comma-separated "propertytypes" value only when it contains a comma, keeping the
     * names GraphPropertyType.parse accepts, which may be none. A value without a comma is not
     * used. Instead the third path segment is parsed, and a missing or unparsable segment gives
     * [ANY].
     */
    private fun parsePropertyTypesFrom(uri: Uri): ArrayList<GraphPropertyType> {
        val propertyTypeString = uri.getQueryParameter("propertytypes")
        if (propertyTypeString != null) {
            val selectedTypes: ArrayList<GraphPropertyType> = ArrayList<GraphPropertyType>()
            if (propertyTypeString.contains(",")) {
                val segments = propertyTypeString.split(",")
                for (segment in segments) {
                    val type: GraphPropertyType? = GraphPropertyType.parse(segment)
                    if (type != null) {
                        selectedTypes.add(type)
                    }
                }
                return selectedTypes
            }
        }

        // Otherwise take the property type from the third path segment
        val segments = uri.pathSegments

        if (segments != null && segments.size >= 3) {
            // Index 2 is the third path segment; ANY is used when parse returns null.
            val propertyTypeSegment = segments[2] ?: GraphPropertyType.ANY.title1
            val type: GraphPropertyType? = GraphPropertyType.parse(propertyTypeSegment)
            return arrayListOf(type ?: GraphPropertyType.ANY)

        } else {
            return arrayListOf(GraphPropertyType.ANY)
        }
    }

    /**
     * Reads "price" as "min-max" into both price pairs. A value without a dash resets all four
     * bounds to "Any", and a missing parameter leaves them unchanged. Example: "500000-750000"
     * sets min 500000 and max 750000 for buy and rent alike.
     */
    private fun parsePriceFrom(uri: Uri) {
        val priceString = uri.getQueryParameter("price")
        if (priceString != null) {
            if (priceString.contains("-")) {
                val segments = priceString.split("-")
                val minimum = segments.firstOrNull() ?: "Any"
                val maximum = segments.lastOrNull() ?: "Any"
                minPrice = PriceRange(minimum)
                maxPrice = PriceRange(maximum)
                minRentSharePrice = PriceRange(minimum)
                maxRentSharePrice = PriceRange(maximum)
            } else {
                minPrice = PriceRange("Any")
                maxPrice = PriceRange("Any")
                minRentSharePrice = PriceRange("Any")
                maxRentSharePrice = PriceRange("Any")
            }
        }
    }

    /**
     * Reads a count range from the query through stringArray: "2-4" gives [2, 3, 4] and "2-" gives
     * [2, 3, 4, 5+], with non-numeric ends read as 0. For "beds" only, whenever the value has no
     * dash (even when it is missing), a Uri with four path segments whose last segment contains
     * "-bedrooms" takes its count from the text before that suffix. For example "3-bedrooms" gives
     * [3]; a non-numeric prefix gives [Any].
     */
    private fun parseBedBathParkingFrom(uri: Uri, query: String): ArrayList<String> {
        val query_value = uri.getQueryParameter(query) ?: "Any"
        if (query_value.contains("-")) {
            val segments = query_value.split("-")
            val minimum = segments.firstOrNull()?.toIntOrNull() ?: 0
            val maximum: Int = segments.lastOrNull()?.toIntOrNull() ?: 0
            return stringArray(minimum, maximum)
        } else if (query == "beds") {
            val pathSegments = uri.pathSegments

            // Check deep link page url
            if (pathSegments.size == 4) {
                val lastPathSegment = uri.lastPathSegment?.lowercase()

                // Search for search string "-bedrooms"
                if (lastPathSegment != null && lastPathSegment.contains("-bedrooms")) {

                    // Take the bedroom count in front of the suffix
                    val bedroomCount = lastPathSegment.removeSuffix("-bedrooms").toIntOrNull() ?: 0
                    return stringArray(bedroomCount, bedroomCount)
                }
            }
        }
        // A value without a dash is kept as one entry (beds=3 stores [3]), and a missing one as
        // [Any].
        return arrayListOf(query_value)
    }

    companion object {
        /**
         * Default viewport, set by init and used when a parcel holds no bounds.
         */
        private val CANBERRA_LAT_LONG_BOUNDS = LatLngBounds(LatLng(-35.393762, 149.026727), LatLng(-35.196584, 149.188150))

        /**
         * Fresh parameters with every default, not read from what is stored.
         */
        fun defaultParameters(): SearchParameters = SearchParameters()

        /** The stored parameters, as load() gives them. */
        fun current(): SearchParameters = load()

        /**
         * Same as current(): each call reads and parses the stored JSON again, so two calls give
         * two separate objects, and edits persist only through save().
         */
        fun getInstance(): SearchParameters = load()

        /**
         * Returns the stored parameters, or fresh defaults when there is no context, nothing is
         * stored, Gson returns null or parsing throws. In every case except the missing context,
         * the defaults are then saved over the stored value.
         */
        fun load(): SearchParameters {
            val context = AppContext.getInstance()
            // save() does nothing without a context, so these defaults are not stored.
            if (context == null) {
                val searchParameters = SearchParameters()
                save(searchParameters)
                return searchParameters
            }
            val jsonString = AppPreferences.getInstance(context).getString(PreferenceKey.SAVED_SEARCH_PARAMETERS_KEY)
            if (jsonString.isNullOrEmpty()) {
                val searchParameters = SearchParameters()
                save(searchParameters)
                return searchParameters
            }
            try {
                val gson = Gson()
                // Gson builds the object through the no-argument constructor, so fields missing
                // from the stored JSON keep their init defaults.
                val searchParameters = gson.fromJson(jsonString, SearchParameters::class.java)
                // fromJson gives null for input such as a stored JSON null.
                if (searchParameters == null) {
                    val defaultSearchParameters = SearchParameters()
                    save(defaultSearchParameters)
                    return defaultSearchParameters
                } else {
                    return searchParameters
                }
            } catch (exception: Exception) {
                ErrorLogger.logException(exception)
                val defaultSearchParameters = SearchParameters()
                save(defaultSearchParameters)
                return defaultSearchParameters
            }
        }

        /**
         * Serialises the whole object with Gson under one preference key; nothing is written
         * without a context.
         */
        fun save(searchParameters: SearchParameters) {
            val context = AppContext.getInstance()
            if (context != null) {
                val gson = Gson()
                val json = gson.toJson(searchParameters)
                AppPreferences.getInstance(context)
                    .putString(PreferenceKey.SAVED_SEARCH_PARAMETERS_KEY, json)
            }
        }

        /**
         * Parcelable creator; createFromParcel goes through the private Parcel constructor.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SearchParameters> = object : Parcelable.Creator<SearchParameters> {
            override fun createFromParcel(`in`: Parcel): SearchParameters {
                return SearchParameters(`in`)
            }

            override fun newArray(size: Int): Array<SearchParameters?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Gives the fields declared without initialisers their defaults. It runs as part of the
     * primary constructor, which both the Parcel constructor and Gson go through. Note
     * availableDateType starts at BEFORE here but becomes ANY_DATE after resetSearchFilters.
     */
    init {
        numBedrooms = arrayListOf("Any")
        numBathrooms = arrayListOf("Any")
        numParking = arrayListOf("Any")
        buyPropertyTypes = arrayListOf(GraphPropertyType.ANY)
        rentSharePropertyTypes = arrayListOf(GraphPropertyType.ANY)
        newHomesPropertyTypes = arrayListOf(GraphPropertyType.ANY)
        commercialPropertyTypes = arrayListOf(GraphPropertyType.ANY)
        businessPropertyTypes = arrayListOf(GraphPropertyType.ANY)
        availableDateType = AvailableDateType.BEFORE
        features = ArrayList()
        keywords = ""
        filterOptions = FilterOptions()
        selectedLocations = ArrayList()
        drawCoordinates = ArrayList()
        visibleBounds = CANBERRA_LAT_LONG_BOUNDS
        // The default zoom 11 maps to cluster level 8 in elasticSearchZoomLevel.
        zoomLevel = 11f
    }
}
