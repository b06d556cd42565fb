/*
 * Models a saved search alert that can be built from a server JSON feed and passed between Android
 * components as a Parcelable. Parsing starts in fromJsonArray or fromJson. The JsonObject
 * constructor first sets id, name, frequency and listing type, then fromJson walks the nested
 * query object. It writes every sort, filter, bounds, locality and result setting into both the
 * BaseSearchParameters and the SearchParameters held by the alert, keeping the two in step.
 * Localities that the preloaded database cannot resolve go to a shared LocalitySearcher, whose
 * callback appends the found locations to that same alert. The Parcel constructor and
 * writeToParcel must keep their fields in the same order.
 */
package app.obdavik

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.database.PreloadedDao
import app.logging.ErrorLogger
import au.com.evtevik.activity.morefilters.FilterOptions
import au.com.evtevik.activity.search.AvailableDateType
import au.com.evtevik.activity.search.SearchParameters
import au.com.evtevik.model.BaseSearchParameters
import au.com.evtevik.model.FeatureOptions
import au.com.evtevik.model.GraphPropertyType
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.PriceRange
import au.com.evtevik.model.PropertyType
import au.com.evtevik.model.PropertyTypes
import au.com.evtevik.model.RangeSingleValue
import au.com.evtevik.model.SearchType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.annotations.SerializedName
import locality.LocalitySearcher
import locality.LocationResultCallback
import java.text.ParseException

/**
 * Each field carries a Gson SerializedName, so reflective Gson mapping uses those keys; note that
 * showMap is bound to the key "type", not "showMap". All fields have defaults, which is what lets
 * the secondary constructors delegate to this() and then overwrite individual fields.
 */
class ObdaVikAlert(
    @SerializedName("id") var id: Int = -1,
    @SerializedName("name") var name: String = "",
    @SerializedName("frequency") var frequency: ObdaVikFrequency = ObdaVikFrequency.DAILY,
    @SerializedName("baseSearchParameters") var baseSearchParameters: BaseSearchParameters = BaseSearchParameters(),
    @SerializedName("searchParameters") var searchParameters: SearchParameters = SearchParameters(),
    @SerializedName("type") var showMap: Boolean = false
) : Parcelable {

    /**
     * Fills only id, name, frequency and search type from the top-level object; every other
     * setting keeps its default until fromJson layers the query onto it. A missing id becomes -1
     * and a missing name becomes empty.
     */
    constructor(jsonObject: JsonObject) : this() {
        id = if (jsonObject.get("id") == null) -1 else jsonObject.get("id").asInt
        name = if (jsonObject.get("name") == null) "" else jsonObject.get("name").asString

        val frequencyString = jsonObject.get("frequency")?.asString ?: ""
        // Enum valueOf needs the exact constant name, so any other string, including the empty
        // fallback used when the key is absent, makes it throw IllegalArgumentException.
        frequency = ObdaVikFrequency.valueOf(frequencyString)

        baseSearchParameters = BaseSearchParameters()
        // An absent listingType falls back to "SALES_RESIDENTIAL", and the same resolved type goes
        // to both parameter objects. fromJson relies on this, because it passes
        // baseSearchParameters.searchType to methods on searchParameters as well.
        baseSearchParameters.searchType = SearchType.getSearchTypeFromString(
            if (jsonObject.get("listingType") == null) "SALES_RESIDENTIAL" else jsonObject.get("listingType").asString)

        searchParameters = SearchParameters()
        searchParameters.searchType = (
            SearchType.getSearchTypeFromString(
                if (jsonObject.get("listingType") == null) "SALES_RESIDENTIAL" else jsonObject.get("listingType").asString))
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, string, serializable, parcelable,
     * parcelable, byte. Changing one side without the other shifts every later read.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        name = parcel.readString().orEmpty()
        frequency = parcel.readSerializable() as ObdaVikFrequency
        baseSearchParameters =
                parcel.readParcelable(BaseSearchParameters::class.java.classLoader) ?: BaseSearchParameters()
        searchParameters =
                parcel.readParcelable(SearchParameters::class.java.classLoader) ?: SearchParameters()
        // The flag travels as a single byte; only the value 1 reads back as true.
        showMap = parcel.readByte().toInt() == 1
    }

    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeSerializable(frequency)
        parcel.writeParcelable(baseSearchParameters, 0)
        parcel.writeParcelable(searchParameters, 0)
        parcel.writeByte((if (showMap) 1 else 0).toByte())
    }

    /**
     * Parcelable requires a static CREATOR field, and naming the companion object CREATOR supplies
     * it. The same object also hosts the JSON factory methods and the shared locality searcher.
     */
    companion object CREATOR : Parcelable.Creator<ObdaVikAlert> {

        /**
         * Created once when the companion is initialised and shared by every fromJson call, so all
         * unresolved-locality searches go through this one LocalitySearcher.
         */
        private val DEFAULT_INSTANCE = LocalitySearcher()

        val defaultInstance: LocalitySearcher
            get() = DEFAULT_INSTANCE

        override fun createFromParcel(parcel: Parcel): ObdaVikAlert {
            return ObdaVikAlert(parcel)
        }

        override fun newArray(size: Int): Array<ObdaVikAlert?> {
            return arrayOfNulls(size)
        }

        /**
         * Keeps a reference to the alert it was created for and, whenever the searcher calls back,
         * appends the found locations to both parameter sets. Locations can therefore be added to
         * an alert that fromJson has already returned.
         */
        private class LocationsCallback(private val alert: ObdaVikAlert) : LocationResultCallback {
            override fun onLocationsFound(locationInfos: ArrayList<LocationInfo>) {
                alert.baseSearchParameters.selectedLocations.addAll(locationInfos)
                alert.searchParameters.selectedLocations.addAll(locationInfos)
            }
        }

        /**
         * Builds an alert from one feed entry. The "query" key must be present and must be an
         * object. Each block below follows a pattern: check that the key exists and is not JSON
         * null, read it, then set the same value on baseSearchParameters and searchParameters.
         * Context is used only for PreloadedDao lookups of regions, divisions and districts.
         */
        @Suppress("MagicNumber")
        fun fromJson(next: JsonObject, context: Context): ObdaVikAlert {

            val rtn = ObdaVikAlert(next)

            val query = next.get("query").asJsonObject

            // Criteria and order can each be null when absent, and are passed through as null for
            // BaseSearchParameters to resolve into one sort type.
            if (query.get("sort") != null && query.get("sort").isJsonNull.not()) {
                val sort = query.get("sort").asJsonObject
                val criteria = sort.get("criteria")?.asString
                val orderBy = sort.get("order")?.asString
                val sortType = BaseSearchParameters.getSortTypeFromCriteriaAndOrder(criteria, orderBy)
                rtn.baseSearchParameters.sortOption = sortType
                rtn.searchParameters.setSortType(sortType)
            }

            if (query.get("filters") != null) {
                val filters = query.get("filters").asJsonObject

                // A missing or null bound becomes 0 before PriceRange mapping. For example,
                // {"min":500000} gives min 500000 and max 0. The base parameters store the
                // PriceRange objects, while SearchParameters receives only their display labels.
                if (filters.get("price") != null && filters.get("price").isJsonNull.not()) {
                    val price = filters.get("price").asJsonObject
                    val min = if (price.get("min") == null || price.get("min").isJsonNull) 0 else price.get("min").asInt
                    val max = if (price.get("max") == null || price.get("max").isJsonNull) 0 else price.get("max").asInt
                    val minPrice = PriceRange.getPriceRangeForObdaVik(min)
                    val maxPrice = PriceRange.getPriceRangeForObdaVik(max)
                    rtn.baseSearchParameters.setMinPriceForSearchType(minPrice)
                    rtn.baseSearchParameters.setMaxPriceForSearchType(maxPrice)
                    rtn.searchParameters.setMinPrice(minPrice.displayLabel)
                    rtn.searchParameters.setMaxPrice(maxPrice.displayLabel)
                }

                // Missing ends default to 0, so {"min":2} gives min 2 and max 0. The base
                // parameters keep both ends as a list, but SearchParameters stores only the
                // minimum. Baths and parking below follow the same rule.
                if (filters.get("beds") != null && filters.get("beds").isJsonNull.not()) {
                    val beds = filters.get("beds").asJsonObject
                    val min = if (beds.get("min") == null || beds.get("min").isJsonNull) 0 else beds.get("min").asInt
                    val max = if (beds.get("max") == null || beds.get("max").isJsonNull) 0 else beds.get("max").asInt
                    rtn.baseSearchParameters.numBedrooms = BaseSearchParameters.getMinMaxArrayListFromMinMaxInt(min, max)
                    rtn.searchParameters.setMinimumBeds(min)
                }

                if (filters.get("baths") != null && filters.get("baths").isJsonNull.not()) {
                    val baths = filters.get("baths").asJsonObject
                    val min = if (baths.get("min") == null || baths.get("min").isJsonNull) 0 else baths.get("min").asInt
                    val max = if (baths.get("max") == null || baths.get("max").isJsonNull) 0 else baths.get("max").asInt
                    rtn.baseSearchParameters.numBathrooms = BaseSearchParameters.getMinMaxArrayListFromMinMaxInt(min, max)
                    rtn.searchParameters.setMinimumBaths(min)
                }

                if (filters.get("parking") != null && filters.get("parking").isJsonNull.not()) {
                    val parking = filters.get("parking").asJsonObject
                    val min = if (parking.get("min") == null || parking.get("min").isJsonNull) 0 else parking.get("min").asInt
                    val max = if (parking.get("max") == null || parking.get("max").isJsonNull) 0 else parking.get("max").asInt
                    rtn.baseSearchParameters.numParking = BaseSearchParameters.getMinMaxArrayListFromMinMaxInt(min, max)
                    rtn.searchParameters.setMinimumParking(min)
                }

                // Sale methods are reset to the defaults for the search type on every alert,
                // before the optional list is applied. If the list is absent, the alert keeps
                // those defaults.
                rtn.baseSearchParameters.filterOptions.resetSaleMethods(
                    rtn.baseSearchParameters.searchType
                )
                rtn.searchParameters.filterOptions.resetSaleMethods(
                    rtn.baseSearchParameters.searchType
                )

                // When a list is present, every sale method is disabled first and only the listed
                // ones are switched back on. Strings that fromPrefString does not recognise return
                // null and are skipped, and an empty array leaves all sale methods disabled.
                if (filters.get("saleMethods") != null && filters.get("saleMethods").isJsonNull.not()) {
                    val saleMethods = filters.get("saleMethods").asJsonArray
                    rtn.baseSearchParameters.filterOptions.disableSaleMethods(
                        rtn.baseSearchParameters.searchType
                    )
                    rtn.searchParameters.filterOptions.disableSaleMethods(
                        rtn.baseSearchParameters.searchType
                    )
                    val saleMethodsToAdd = HashMap<FilterOptions.MoreFeature, Boolean>()
                    for (saleMethod in saleMethods) {
                        val filterOption = FilterOptions.CREATOR.fromPrefString(saleMethod.asString)
                        if (filterOption != null) {
                            saleMethodsToAdd[filterOption] = true
                        }
                    }
                    rtn.baseSearchParameters.filterOptions.putAllFeatures(saleMethodsToAdd)
                    rtn.searchParameters.filterOptions.putAllFeatures(saleMethodsToAdd)
                }

                // The safe calls make this false when the key is absent or JSON null. It is true
                // only for an explicit true value.
                val onlyWithPrice = filters.get("onlyWithPrice")?.isJsonNull?.not() == true && filters.get("onlyWithPrice").asBoolean
                rtn.baseSearchParameters.filterOptions.setFeature(FilterOptions.MoreFeature.SHOW_WITH_PRICE_ONLY, onlyWithPrice)
                rtn.searchParameters.filterOptions.setFeature(FilterOptions.MoreFeature.SHOW_WITH_PRICE_ONLY, onlyWithPrice)

                // Same reset, disable and enable sequence as sale methods, applied to property
                // status features.
                rtn.baseSearchParameters.filterOptions.resetStatusFeatures(
                    rtn.baseSearchParameters.searchType
                )
                rtn.searchParameters.filterOptions.resetStatusFeatures(
                    rtn.baseSearchParameters.searchType
                )

                if (filters.get("propertyStatus") != null && filters.get("propertyStatus").isJsonNull.not()) {
                    val status = filters.get("propertyStatus").asJsonArray
                    rtn.baseSearchParameters.filterOptions.disableStatusFeatures(
                        rtn.baseSearchParameters.searchType
                    )
                    rtn.searchParameters.filterOptions.disableStatusFeatures(
                        rtn.baseSearchParameters.searchType
                    )
                    val statusToAdd = HashMap<FilterOptions.MoreFeature, Boolean>()
                    for (statusObj in status) {
                        val filterOption = FilterOptions.CREATOR.fromPrefString(statusObj.asString)
                                ?: continue
                        statusToAdd[filterOption] = true
                    }
                    rtn.baseSearchParameters.filterOptions.putAllFeatures(statusToAdd)
                    rtn.searchParameters.filterOptions.putAllFeatures(statusToAdd)
                }

                // The feed flag onlyWithEvents maps to the OPEN_HOMES feature. It is false unless
                // the key is present and set to true.
                val onlyWithEvents = filters.get("onlyWithEvents") != null && filters.get("onlyWithEvents").isJsonNull.not() && filters.get("onlyWithEvents").asBoolean
                rtn.baseSearchParameters.filterOptions.setFeature(FilterOptions.MoreFeature.OPEN_HOMES, onlyWithEvents)
                rtn.searchParameters.filterOptions.setFeature(FilterOptions.MoreFeature.OPEN_HOMES, onlyWithEvents)

                // Bounds are applied only when both corners exist and all four coordinates are
                // non-null; otherwise visibleBounds keeps its previous value. Each LatLng pairs a
                // latitude from one corner with a longitude from the other. LatLngBounds treats
                // its first argument as the south-west corner and its second as the north-east
                // corner.
                if (filters.get("bounds") != null && filters.get("bounds").isJsonNull.not()) {
                    val bounds = filters.get("bounds").asJsonObject
                    val to = if (bounds.get("to") == null || bounds.get("to").isJsonNull) null else bounds.get("to").asJsonObject
                    val from = if (bounds.get("from") == null || bounds.get("from").isJsonNull) null else bounds.get("from").asJsonObject
                    if (to != null && from != null) {
                        val toLat = if (to.get("lat") == null || to.get("lat").isJsonNull) null else to.get("lat").asDouble
                        val toLon = if (to.get("lon") == null || to.get("lon").isJsonNull) null else to.get("lon").asDouble
                        val fromLat = if (from.get("lat") == null || from.get("lat").isJsonNull) null else from.get("lat").asDouble
                        val fromLon = if (from.get("lon") == null || from.get("lon").isJsonNull) null else from.get("lon").asDouble
                        if (toLat != null && toLon != null && fromLat != null && fromLon != null) {
                            val bottomRight = LatLng(toLat, fromLon)
                            val topLeft = LatLng(fromLat, toLon)
                            val bounds = LatLngBounds(bottomRight, topLeft)
                            rtn.baseSearchParameters.visibleBounds = bounds
                            rtn.searchParameters.visibleBounds = bounds
                        }
                    }
                }

                // Replaces rather than merges any existing drawn area. The array is parsed once
                // per parameter set, so each list gets its own LatLng entries.
                if (filters.get("area") != null && filters.get("area").isJsonNull.not()) {
                    val area = filters.get("area").asJsonArray
                    rtn.baseSearchParameters.drawCoordinates.clear()
                    rtn.baseSearchParameters.drawCoordinates.addAll(parseDrawCoordinates(area))
                    rtn.searchParameters.drawCoordinates.clear()
                    rtn.searchParameters.drawCoordinates.addAll(parseDrawCoordinates(area))
                }

                // Rental features are always reset. Unlike the blocks above, this reset and the
                // disable below take no search type.
                rtn.baseSearchParameters.filterOptions.resetRentalFeatures()
                rtn.searchParameters.filterOptions.resetRentalFeatures()

                if (filters.get("listedPropertyTypes") != null && filters.get("listedPropertyTypes").isJsonNull.not()) {
                    val propertyTypes = filters.get("listedPropertyTypes").asJsonArray
                    rtn.baseSearchParameters.filterOptions.disableRentalFeatures()
                    rtn.searchParameters.filterOptions.disableRentalFeatures()
                    for (propertyType in propertyTypes) {
                        val filterOption = FilterOptions.CREATOR.fromPrefString(propertyType.asString)?: continue
                        rtn.baseSearchParameters.filterOptions.setFeature(filterOption, true)
                        rtn.searchParameters.filterOptions.setFeature(filterOption, true)
                    }
                }

                // Names that PropertyTypes cannot resolve are skipped entirely, so neither
                // parameter set hears about them. For the names it does resolve, SearchParameters
                // is toggled with a GraphPropertyType looked up from the same raw string, and the
                // base parameters get the whole collected list at the end.
                if (filters.get("propertyTypes") != null && filters.get("propertyTypes").isJsonNull.not()) {
                    val propertyTypes = filters.get("propertyTypes").asJsonArray
                    val typesToAdd = mutableListOf<PropertyType>()
                    for (propertyTypeObj in propertyTypes) {
                        val propertyType = PropertyTypes.INSTANCE.getPropertyTypeForString(propertyTypeObj.asString) ?: continue
                        typesToAdd.add(propertyType)
                        rtn.searchParameters.toggle (GraphPropertyType.getGraphPropertyTypeFromName(propertyTypeObj.asString))
                    }
                    rtn.baseSearchParameters.setSelectedPropertyTypesArrayForType(ArrayList(typesToAdd))
                }

                if (filters.get("keywords") != null && filters.get("keywords").isJsonNull.not()) {
                    val keywords = filters.get("keywords").asString
                    rtn.baseSearchParameters.featureOptions.featureKeywords = keywords
                    rtn.searchParameters.keywords = keywords
                }

                // Only strings that FeatureOptions recognises are kept. The base parameters store
                // the raw strings, while SearchParameters is toggled with the resolved feature.
                if (filters.get("listingFeatures") != null && filters.get("listingFeatures").isJsonNull.not()) {
                    val listingFeatures = filters.get("listingFeatures").asJsonArray
                    val featuresToAdd = mutableListOf<String>()
                    for (featureObj in listingFeatures) {
                        val feature = FeatureOptions.CREATOR.getFeatureFromString(featureObj.asString) ?: continue
                        featuresToAdd.add(featureObj.asString)
                        rtn.searchParameters.toggle(feature)
                    }
                    rtn.baseSearchParameters.featureOptions.userSelectedFeaturesStrings = ArrayList(featuresToAdd)
                }

                if (filters.get("availability") != null && filters.get("availability").isJsonNull.not()) {
                    val availability = filters.get("availability").asJsonObject
                    val min = if (availability.get("min") == null || availability.get("min").isJsonNull) null else availability.get("min").asString
                    val max = if (availability.get("max") == null || availability.get("max").isJsonNull) null else availability.get("max").asString
                    // Both dates share one try block, so a min that fails to parse also prevents
                    // max from being read. When both parse, the base parameters keep both dates.
                    // SearchParameters holds a single date and type, so the max value is written
                    // last and wins: it ends with the max date and type BEFORE.
                    try {
                        if (min != null && min.isNotEmpty()) {
                            val date = BaseSearchParameters.AVAILABLE_DATE_FORMAT_FEED_FORMAT.parse(min)
                            rtn.baseSearchParameters.availableAfter = date
                            rtn.searchParameters.availableDate = date
                            rtn.searchParameters.availableDateType = AvailableDateType.AFTER
                        }
                        if (max != null && max.isNotEmpty()) {
                            val date = BaseSearchParameters.AVAILABLE_DATE_FORMAT_FEED_FORMAT.parse(max)
                            rtn.baseSearchParameters.availableBefore = date
                            rtn.searchParameters.availableDate = date
                            rtn.searchParameters.availableDateType = AvailableDateType.BEFORE
                        }
                    } catch (e: ParseException) {
                        // A parse failure is logged, not rethrown, so the alert is still returned
                        // without availability dates.
                        ErrorLogger.logMessage(e.message)
                    }
                }

                // Floor area and block size keep the feed strings as given, wrapped in
                // RangeSingleValue. Empty strings are ignored just like missing ones.
                if (filters.get("floorArea") != null && filters.get("floorArea").isJsonNull.not()) {
                    val floorArea = filters.get("floorArea").asJsonObject
                    val min = if (floorArea.get("min") == null || floorArea.get("min").isJsonNull) null else floorArea.get("min").asString
                    val max = if (floorArea.get("max") == null || floorArea.get("max").isJsonNull) null else floorArea.get("max").asString

                    if (min != null && min.isNotEmpty()) {
                        rtn.baseSearchParameters.minFloorArea = RangeSingleValue(min)
                        rtn.searchParameters.minFloorArea = RangeSingleValue(min)
                    }
                    if (max != null && max.isNotEmpty()) {
                        rtn.baseSearchParameters.maxFloorArea = RangeSingleValue(max)
                        rtn.searchParameters.maxFloorArea = RangeSingleValue(max)
                    }
                }

                if (filters.get("blockSize") != null && filters.get("blockSize").isJsonNull.not()) {
                    val blockSize = filters.get("blockSize").asJsonObject
                    val min = if (blockSize.get("min") == null || blockSize.get("min").isJsonNull) null else blockSize.get("min").asString
                    val max = if (blockSize.get("max") == null || blockSize.get("max").isJsonNull) null else blockSize.get("max").asString

                    if (min != null && min.isNotEmpty()) {
                        rtn.baseSearchParameters.minBlockSize = RangeSingleValue(min)
                        rtn.searchParameters.minBlockSize = RangeSingleValue(min)
                    }
                    if (max != null && max.isNotEmpty()) {
                        rtn.baseSearchParameters.maxBlockSize = RangeSingleValue(max)
                        rtn.searchParameters.maxBlockSize = RangeSingleValue(max)
                    }
                }

                if (filters.get("localities") != null && filters.get("localities").isJsonNull.not()) {
                    val localities = filters.get("localities").asJsonArray

                    // An empty localities array switches the base parameters to browse-by-map and
                    // clears the locations in SearchParameters. A non-empty array leaves
                    // browse-by-map false.
                    rtn.baseSearchParameters.setBrowseByMap(localities.size() == 0)
                    if (localities.size() == 0) rtn.searchParameters.clearLocations()

                    // Localities not found locally are looked up afterwards
                    val unknownLocations = JsonArray()
                    for (localityObj in localities) {
                        val locality = localityObj as JsonObject
                        val id = if (locality.get("id") != null) locality.get("id").asString else null
                        val type = if (locality.get("type") != null) locality.get("type").asString else ""
                        val slug = if (locality.get("slug") != null) locality.get("slug").asString else ""

                        // Entries without an id or a type are dropped silently. A missing slug
                        // only affects the log message below.
                        if (id == null || type.isEmpty()) continue

                        // Unknown type strings are logged and skipped here. That guarantees the
                        // LocalityType.valueOf call below receives a valid constant.
                        if (!LocalityType.contains(type)) {
                            ErrorLogger.logException(Throwable("Locality type scanned $type with id: $id and slug $slug"))
                            continue
                        }

                        // Schools are built straight from their id without any lookup. Region,
                        // division and district are looked up in the preloaded database and added
                        // immediately when found. Any other valid type is ignored.
                        when (LocalityType.valueOf(type)) {
                            LocalityType.POSTCODE,
                            LocalityType.STREET -> unknownLocations.add(locality)
                            LocalityType.SCHOOL -> {
                                val schoolId = locality.get("id") ?: continue
                                val locationInfo = LocationInfo()
                                locationInfo.locationType = LocalityType.SCHOOL
                                locationInfo.identifier = schoolId.asString
                                rtn.baseSearchParameters.selectedLocations.add(locationInfo)
                                rtn.searchParameters.selectedLocations.add(locationInfo)
                            }
                            LocalityType.REGION -> {
                                val region = PreloadedDao.getInstance(context).findRegionByIdentifier(id)
                                if (region == null) unknownLocations.add(locality) else {
                                    rtn.baseSearchParameters.selectedLocations.add(region)
                                    rtn.searchParameters.selectedLocations.add(region)
                                }
                            }
                            LocalityType.DIVISION -> {
                                val division = PreloadedDao.getInstance(context).findDivisionByIdentifier(id)
                                if (division == null) unknownLocations.add(locality) else {
                                    rtn.baseSearchParameters.selectedLocations.add(division)
                                    rtn.searchParameters.selectedLocations.add(division)
                                }
                            }
                            LocalityType.DISTRICT -> {
                                val district = PreloadedDao.getInstance(context).findDistrictByIdentifier(id)
                                if (district == null) unknownLocations.add(locality) else {
                                    rtn.baseSearchParameters.selectedLocations.add(district)
                                    rtn.searchParameters.selectedLocations.add(district)
                                }
                            }
                            else -> { }
                        }

                    }

                    val locationResultCallback = LocationsCallback(rtn)
                    // The searcher is called only when something is left unresolved. Its results
                    // arrive through LocationsCallback and are added after the locally resolved
                    // locations.
                    if (unknownLocations.size() > 0) defaultInstance.search(unknownLocations, locationResultCallback)
                }

                // This block sits inside the filters branch, so results are read only when
                // "filters" exists, even though they come from the query object. An absent
                // "clusters" value defaults to 11 before zoom conversion.
                val results = query.get("results")
                if (results != null && results.isJsonNull.not()) {
                    val res = query.get("results").asJsonObject
                    val clusters = if (res == null || res.get("clusters") == null) 11 else res.get("clusters").asInt
                    rtn.baseSearchParameters.zoomLevel = BaseSearchParameters.getZoomLevelFromElasticSearch(clusters)
                    rtn.searchParameters.zoomLevel = BaseSearchParameters.getZoomLevelFromElasticSearch(clusters)
                    // An absent result type counts as "MAP". The comparison ignores case, so "map"
                    // gives true and "LIST" gives false.
                    rtn.showMap = (if (res == null || res.get("type") == null) "MAP" else res.get("type").asString).equals("MAP", ignoreCase = true)
                }

                // Only the "new" badge is checked. NEW_LISTINGS is set to true when it is present
                // and is left untouched when it is absent.
                val badges: JsonArray? = if(filters.get("badges")?.isJsonNull?.not() == true) filters.get("badges").asJsonArray else null

                if (badges != null) {
                    val isNew = badges.contains(JsonPrimitive("new"))
                    if (isNew) {
                        rtn.baseSearchParameters.filterOptions.setFeature(FilterOptions.MoreFeature.NEW_LISTINGS, isNew)
                        rtn.searchParameters.filterOptions.setFeature(FilterOptions.MoreFeature.NEW_LISTINGS, isNew)
                    }
                }
            }

            return rtn
        }

        /**
         * A null array gives an empty list. Every element must be an object with numeric lat and
         * lon values; otherwise the cast or a get call throws.
         */
        private fun parseDrawCoordinates(coords: JsonArray?): ArrayList<LatLng> {
            val rtnList = ArrayList<LatLng>()
            if (coords == null) return rtnList
            for (coord in coords) {
                val coordObj = coord as JsonObject
                val lat = coordObj.get("lat").asDouble
                val lon = coordObj.get("lon").asDouble
                rtnList.add(LatLng(lat, lon))
            }
            return rtnList
        }

        /**
         * Converts each element with fromJson and keeps the feed order. Every element must be a
         * JSON object, and one bad entry throws and aborts the whole list.
         */
        fun fromJsonArray(jsonArray: JsonArray, context: Context): ArrayList<ObdaVikAlert> {
            val rtnList = ArrayList<ObdaVikAlert>()
            for (element in jsonArray) {
                val obdaVik = element as JsonObject
                rtnList.add(fromJson(obdaVik, context))
            }
            return rtnList
        }
    }
}
