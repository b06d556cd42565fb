/*
 * Holds everything shown for one property listing. It is built either from a Gson JsonObject or
 * from an Android Parcel, and it is turned back into a Parcel or into analytics event maps. The
 * JsonObject constructor walks the development, history, rentalHistory, address, derived,
 * integrations, features, listing, agencies and similar-listings sections, filling the mutable
 * fields, and last of all it looks up the favourite flag in the local database. The Parcel
 * constructor and writeToParcel must read and write fields in exactly the same order and with the
 * same kinds, so a new field has to be added to both in step. Getters such as badges, photoCount,
 * blockSize and pageName are recomputed from the stored lists on every access, and the two
 * analytics methods read those getters.
 */
package au.com.evtevik.model

import analytics.AnalyticsLogger
import analytics.DateUtils
import analytics.EventPropertiesSource
import analytics.UiUtils
import analytics.UrlUtils
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidext.getJsonArray
import androidext.getString
import app.data.FeatureFlags
import app.editorial.Article
import app.logging.ErrorLogger
import au.com.evtevik.AppContext
import au.com.evtevik.StringResources
import au.com.evtevik.model.findanagent.BrandingLevel
import analytics2.InfoCategoryEvent
import app.database.EvteVikDao
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.json.JSONException
import java.time.temporal.ChronoUnit
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * Parcelable lets the listing travel between Android components, and EventPropertiesSource
 * supplies the GA4 and Mixpanel property maps built further down.
 */
class PropertyDetail : Parcelable, EventPropertiesSource {

    /**
     * Holds photos, floor plans, videos and virtual tours in source order. photoCount, videoCount,
     * hasVirtualTour, walkThroughURL and videoURL all scan this list again on each access.
     */
    var mediaItems: ArrayList<GraphMediaItem> = ArrayList()

    /**
     * Starts at a fixed site address rather than null, so the url in ahAnalyticsPayload and the
     * first line of calendarItemDescription always have text. JSON listing.url replaces it, and so
     * does a non-null parcelled value.
     */
    var detailsPublicURL: Uri? = Uri.parse("https://www.listings.example/")

    /**
     * Stays ToBuy when the JSON has no listing.type. It picks the Residential or Commercial label
     * in both analytics maps and the type word in pageName.
     */
    var searchType: SearchType = SearchType.ToBuy

    var inspections: ArrayList<GraphOpenHouseEvent> = ArrayList()

    /**
     * Only the first entry is consulted, by checkIfPropertyHasOnlineAuction.
     */
    var auctions: ArrayList<GraphOpenHouseEvent> = ArrayList()

    var featureList: ArrayList<String> = ArrayList()

    var keyDetails: ArrayList<KeyDetail> = ArrayList()

    var pointOfInterests: ArrayList<GraphPointOfInterest> = ArrayList()

    /**
     * Holds only annotations whose badge text maps to a known Badge. isFeatured, isTopSpot, isPOTW
     * and badges all derive from this list.
     */
    var badgeAnnotations: ArrayList<BadgeAnnotation> = ArrayList()

    constructor()

    /**
     * Rebuilds a listing from a Parcel. Each read here pairs with the write at the same position
     * in writeToParcel, so both lists must keep the same order and the same read/write kind, or
     * every later field is misread.
     */
    constructor(parcel: Parcel) : this() {
        // blockMapURL is written first in writeToParcel, so it must be read first here.
        blockMapURL = parcel.readParcelable(Uri::class.java.classLoader)
        // A null string leaves legalDescription at its empty default, because that field is
        // non-null.
        parcel.readString()?.let { legalDescription = it }
        address = parcel.readParcelable(Address::class.java.classLoader)
        listingId = parcel.readString()
        bookInspectionURL = parcel.readParcelable(Uri::class.java.classLoader)
        // A null written Uri falls back to the same default address that the field initialiser
        // uses.
        detailsPublicURL = parcel.readParcelable(Uri::class.java.classLoader) ?: Uri.parse("https://www.listings.example/")
        applyOnlineURL = parcel.readParcelable(Uri::class.java.classLoader)
        graphPropertyFeatures = parcel.readParcelable(GraphPropertyFeatures::class.java.classLoader)
        price = parcel.readString()
        fullPrice = parcel.readString()
        // A parsedPrice of 0 means there is no numeric price. calculatorPrice relies on that
        // meaning when it chooses a fallback.
        parsedPrice = parcel.readInt()
        pageViews = parcel.readInt()
        // Booleans travel as a single byte, 1 for true and 0 for false, matching the writeByte
        // calls in writeToParcel.
        isFavorite = parcel.readByte().toInt() != 0
        isAvailableNow = parcel.readByte().toInt() != 0
        propertyDescription = parcel.readString()
        propertyTitle = parcel.readString()
        // readTypedList fills the already-initialised lists in place. The CREATOR used here must
        // be for the element type written at the same position.
        parcel.readTypedList(inspections, GraphOpenHouseEvent.CREATOR)
        parcel.readStringList(featureList)
        parcel.readTypedList(mediaItems, GraphMediaItem.CREATOR)
        parcel.readTypedList(pointOfInterests, GraphPointOfInterest.CREATOR)
        parcel.readTypedList(keyDetails, KeyDetail.CREATOR)
        parcel.readTypedList(agencies, Agency.CREATOR)
        parcel.readTypedList(auctions, GraphOpenHouseEvent.CREATOR)
        // Dates and enums go through Java serialization. A null written on the other side comes
        // back as null, which is why these casts are nullable.
        availabilityDateFrom = parcel.readSerializable() as Date?
        peopleWanted = parcel.readInt()
        currentOccupants = parcel.readInt()
        roomsAvailable = parcel.readInt()
        parcel.readStringList(suitableApplications)
        // searchType is never null when written, so the non-null cast holds for parcels produced
        // by writeToParcel.
        searchType = parcel.readSerializable() as SearchType
        dateFirstVisible = parcel.readSerializable() as Date?
        editDate = parcel.readSerializable() as Date?
        pageViews = parcel.readSerializable() as Int
        development = parcel.readParcelable(GraphDevelopmentChild::class.java.classLoader)
        soi = parcel.readParcelable(GraphSOI::class.java.classLoader)
        bookInspectionProvider = parcel.readString()
        applyOnlineProvider = parcel.readString()
        parcel.readTypedList(salesHistoryEvents, SalesHistoryEvent.CREATOR)
        parcel.readTypedList(rentalHistoryEvents, RentalHistoryEvent.CREATOR)
        status = parcel.readSerializable() as GraphListingStatus?
        saleMethod = parcel.readSerializable() as GraphSalesMethodType?
        isDreamHome = parcel.readByte().toInt() == 1
        scheduledMarketDate = parcel.readSerializable() as Date?
        agentMessage = parcel.readString()
        parcel.readTypedList(badgeAnnotations, BadgeAnnotation.CREATOR)
        notificationTitle = parcel.readString()
        // featuredArticle, nearBySalesResults and divisionStatistics are nullable Parcelables.
        // Each read uses its own class's loader so the right CREATOR is found.
        featuredArticle = parcel.readParcelable(Article::class.java.classLoader)
        nearBySalesResults = parcel.readParcelable(NearBySalesResults::class.java.classLoader)
        divisionStatistics = parcel.readParcelable(LocalityStatistics::class.java.classLoader)
        priceGuide = parcel.readString()
        parcel.readTypedList(primaryFeatures, PrimaryFeature.CREATOR)
        parcel.readStringList(secondaryFeatures)
        // On API 33 (TIRAMISU) and later, the typed readParcelable overload is used. Older
        // versions read an untyped Parcelable and cast it with as?, which gives null when the
        // stored object is of another type. The next three fields repeat the same pattern.
        deepLinkUrl = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(Uri::class.java.classLoader, Uri::class.java)
        } else {
            parcel.readParcelable<Parcelable>(Uri::class.java.classLoader) as? Uri
        }

        listingInclusions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(ListingInclusions::class.java.classLoader, ListingInclusions::class.java)
        } else {
            parcel.readParcelable<Parcelable>(ListingInclusions::class.java.classLoader) as? ListingInclusions
        }

        similarSaleResults = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(
                ListingCrossPromotionResults::class.java.classLoader,
                ListingCrossPromotionResults::class.java
            )
        } else {
            parcel.readParcelable<Parcelable>(ListingCrossPromotionResults::class.java.classLoader) as? ListingCrossPromotionResults
        }

        similarRentResults = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(
                ListingCrossPromotionResults::class.java.classLoader,
                ListingCrossPromotionResults::class.java
            )
        } else {
            parcel.readParcelable<Parcelable>(ListingCrossPromotionResults::class.java.classLoader) as? ListingCrossPromotionResults
        }
    }

    /**
     * A null listingId makes analytics report Off-Market, makes ahAnalyticsPayload return null,
     * and skips the favourite lookup and the My Notes line.
     */
    var listingId: String? = null

    var bookInspectionURL: Uri? = null

    var applyOnlineURL: Uri? = null

    var graphPropertyFeatures: GraphPropertyFeatures? = null

    var price: String? = null

    var fullPrice: String? = null

    /**
     * Taken from listing.priceUpper. listing.priceLower is used only when the priceUpper key is
     * absent, and the value stays 0 when neither key is present.
     */
    var parsedPrice: Int = 0

    var pageViews: Int = 0

    /**
     * On the JSON path this comes from the local database, not from the JSON.
     */
    var isFavorite: Boolean = false

    var isAvailableNow: Boolean = false

    var propertyDescription: String? = null

    var propertyTitle: String? = null

    var availabilityDateFrom: Date? = null

    var peopleWanted: Int = 0

    var currentOccupants: Int = 0

    var roomsAvailable: Int = 0

    /**
     * Only the first agency feeds the analytics maps and returnFirstLogoUrl.
     */
    val agencies: ArrayList<Agency> = ArrayList()

    val suitableApplications: ArrayList<String> = ArrayList()

    var dateFirstVisible: Date? = null

    var editDate: Date? = null

    var development: Development? = null

    var soi: GraphSOI? = null

    var bookInspectionProvider: String? = null

    var applyOnlineProvider: String? = null

    /**
     * Holds at most 15 entries from the JSON history array.
     */
    var salesHistoryEvents: ArrayList<SalesHistoryEvent> = ArrayList()

    var rentalHistoryEvents: ArrayList<RentalHistoryEvent> = ArrayList()

    var primaryFeatures: ArrayList<PrimaryFeature> = ArrayList()

    val secondaryFeatures: ArrayList<String> = ArrayList()

    var status: GraphListingStatus? = null

    var saleMethod: GraphSalesMethodType? = null

    var isDreamHome: Boolean = false

    var scheduledMarketDate: Date? = null

    var agentMessage: String? = null

    /**
     * True only when the feature flag is on, the listing has no development and its branding level
     * is PLATINUM. isPlatinumListing makes the same branding check without the first two
     * conditions.
     */
    val shouldShowStickyBanner: Boolean
        get() = FeatureFlags.isStickyBannerEnabled() &&
            development == null &&
            listingInclusions?.level == BrandingLevel.PLATINUM

    /**
     * These three flags test the parsed annotations for one specific Badge each, through
     * doesContain.
     */
    val isFeatured: Boolean
        get() = doesContain(Badge.featuredProperty)

    val isTopSpot: Boolean
        get() = doesContain(Badge.topSpot)

    val isPOTW: Boolean
        get() = doesContain(Badge.propertyOfTheWeek)

    /**
     * Compares the development type with the exact, case-sensitive string RENTAL, and gives false
     * when there is no development.
     */
    val isBuildToRent: Boolean
        get() = development?.type == "RENTAL"

    var notificationTitle: String? = null
    var featuredArticle: Article? = null

    var nearBySalesResults: NearBySalesResults? = null

    var divisionStatistics: LocalityStatistics? = null

    /**
     * Non-null with an empty default. It is set from address.cadastralParcel.legalDescription when
     * that value is present and not JSON null.
     */
    var legalDescription: String = ""
    var blockMapURL: Uri? = null

    var address: Address? = null

    var priceGuide: String? = null

    var deepLinkUrl: Uri? = null

    var listingInclusions: ListingInclusions? = null

    var similarSaleResults: ListingCrossPromotionResults? = null
    var similarRentResults: ListingCrossPromotionResults? = null

    /**
     * Fills the fields from a listing JsonObject. Absent keys and JSON nulls are mostly skipped,
     * so the fields keep their defaults. Several sections call asJsonObject or asString without a
     * type check, so those sections expect elements of that shape.
     */
    constructor(jsonObject: JsonObject) : this() {
        if (jsonObject.get("development")?.isJsonObject == true) {
            development = Development(jsonObject.get("development").asJsonObject)
        }

        salesHistoryEvents.clear()

        if (jsonObject.get("history")?.isJsonArray == true) {
            val jsonArray = jsonObject.get("history").asJsonArray
            // Keeps only the first 15 history entries and tells each one whether more existed. For
            // example, 20 entries give 15 SalesHistoryEvent objects built with hasExtra true,
            // while exactly 15 give hasExtra false. Entries that are not objects are skipped but
            // still count toward the 15.
            val hasExtra = jsonArray.size() > 15

            for (jsonElement in jsonArray.take(15)) {
                if (jsonElement.isJsonObject) {
                    salesHistoryEvents.add(
                        SalesHistoryEvent(
                            jsonElement.asJsonObject,
                            hasExtra
                        )
                    )
                }
            }
        }

        rentalHistoryEvents.clear()

        // Rental history has no cap, and every rental event is built with hasExtra false.
        if (jsonObject.has("rentalHistory")) {
            if (jsonObject.get("rentalHistory")?.isJsonArray == true) {
                val jsonArray = jsonObject.get("rentalHistory").asJsonArray
                for (jsonElement in jsonArray) {
                    if (jsonElement.isJsonObject) {
                        rentalHistoryEvents.add(RentalHistoryEvent(jsonElement.asJsonObject, false))
                    }
                }
            }
        }

        if (jsonObject.get("address")?.isJsonObject == true) {
            val addressJsonObject = jsonObject.get("address").asJsonObject

            // cadastralParcel supplies the block map image and the legal description. The image
            // URL is passed through UrlUtils.normalizeUrl before parsing, unlike the other URLs in
            // this constructor.
            addressJsonObject.get("cadastralParcel")?.let {
                if (it.isJsonObject) {
                    it.asJsonObject.get("blockMapImageUrl")?.let { urlElement ->
                        if (!urlElement.isJsonNull) {
                            blockMapURL = Uri.parse(UrlUtils.normalizeUrl(urlElement.asString))
                        }
                    }
                    it.asJsonObject.get("legalDescription")?.let { description ->
                        if (!description.isJsonNull) {
                            legalDescription = description.asString
                        }
                    }
                }
            }

            // Every nearbyPOIs element is turned into a GraphPointOfInterest as an object.
            addressJsonObject.get("nearbyPOIs")?.let {
                if (it.isJsonArray) {
                    for (jsonElement in it.asJsonArray) {
                        pointOfInterests.add(GraphPointOfInterest(jsonElement.asJsonObject))
                    }
                }
            }

            // Gson maps the nearbySales object onto NearBySalesResults. Then the id of each
            // non-null node's listing is appended to result.listingIDs, so every non-null node
            // needs a listing.id.
            addressJsonObject.get("nearbySales")?.let { nearbySales ->
                if (!nearbySales.isJsonNull && nearbySales.isJsonObject) {
                    val nearBySalesResultsJsonObject = nearbySales.asJsonObject
                    val result = Gson().fromJson(nearBySalesResultsJsonObject, NearBySalesResults::class.java)
                    if (!nearBySalesResultsJsonObject.isJsonNull) {
                        nearBySalesResultsJsonObject.get("nodes")?.let { nodes ->
                            if (!nodes.isJsonNull && nodes.isJsonArray) {
                                nodes.asJsonArray.filterNot { node -> node.isJsonNull }.forEach { node ->
                                    node.asJsonObject.get("listing").asJsonObject.get("id").asString?.let { id ->
                                        result.listingIDs.add(id)
                                    }
                                }
                            }
                        }
                    }
                    nearBySalesResults = result
                }
            }

            // Only the statistics are kept from division, and a non-null division is read as an
            // object.
            addressJsonObject.get("division")?.let {
                if (!it.isJsonNull) {
                    val divisionJsonObject = it.asJsonObject
                    divisionJsonObject.get("statistics")?.let { statistics ->
                        if (!statistics.isJsonNull) {
                            val statisticsJsonObject = divisionJsonObject.get("statistics").asJsonObject
                            divisionStatistics = LocalityStatistics(statisticsJsonObject)
                        }
                    }
                }
            }

            // Address is built from the whole address object after its nested parts above have
            // been copied into this class's own fields.
            address = Address(addressJsonObject)
        }

        // derived.keyDetails entries become KeyDetail objects. blockSize, houseSize and
        // unimprovedValue later search this list by label.
        jsonObject.get("derived")?.let {
            if (it.isJsonObject) {
                it.asJsonObject.get("keyDetails")?.let { keyDetailsJsonArray ->
                    keyDetailsJsonArray.asJsonArray.forEach { jsonElement ->
                        jsonElement.asJsonObject?.let { jsonObject1 ->
                            keyDetails.add(KeyDetail(jsonObject1))
                        }
                    }
                }
            }
        }

        // Each integration contributes a URL and a provider name. bookInspectionProvider later
        // drives isHomePass.
        jsonObject.get("integrations")?.let {
            if (it.isJsonObject) {
                val integrationsJsonObject = it.asJsonObject
                integrationsJsonObject.get("bookInspection")?.let { bookInspectionElement ->
                    if (!bookInspectionElement.isJsonNull) {
                        bookInspectionElement.asJsonObject?.let { bookInspectionJsonObject ->
                            if (!bookInspectionJsonObject.isJsonNull) {
                                bookInspectionJsonObject.get("url")?.let { url ->
                                    if (!url.isJsonNull) {
                                        bookInspectionURL = Uri.parse(url.asString)
                                    }
                                }

                                bookInspectionJsonObject.get("provider")?.let { provider ->
                                    if (!provider.isJsonNull) {
                                        bookInspectionProvider = provider.asString
                                    }
                                }
                            }
                        }
                    }
                }

                integrationsJsonObject.get("applyOnline")?.let { applyOnlineJsonElement ->
                    if (applyOnlineJsonElement.isJsonObject) {
                        applyOnlineJsonElement.asJsonObject?.let { applyOnlineJsonObject ->
                            if (!applyOnlineJsonObject.isJsonNull) {
                                applyOnlineJsonObject.get("url")?.let { url ->
                                    if (!url.isJsonNull) {
                                        applyOnlineURL = Uri.parse(url.asString)
                                    }
                                }

                                applyOnlineJsonObject.get("provider")?.let { provider ->
                                    if (!provider.isJsonNull) {
                                        applyOnlineProvider = provider.asString
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        jsonObject.get("features")?.let {
            if (it.isJsonObject) {
                graphPropertyFeatures =
                    GraphPropertyFeatures(it.asJsonObject)
            }
        }

        // Most listing-level fields come from this nested listing object rather than from the top
        // level.
        jsonObject.get("listing")?.let {
            if (it.isJsonObject) {
                val jsonObject1 = it.asJsonObject

                jsonObject1.get("id")?.let { string ->
                    if (!string.isJsonNull) {
                        listingId = string.asString
                    }
                }

                jsonObject1.get("url")?.let { string ->
                    if (!string.isJsonNull) {
                        detailsPublicURL = Uri.parse(string.asString)
                    }
                }

                jsonObject1.get("type")?.let { string ->
                    if (!string.isJsonNull) {
                        val searchTypeString = string.asString
                        // The type string is mapped through SearchType.getSearchTypeFromString,
                        // and the result replaces the ToBuy default.
                        searchType = SearchType.getSearchTypeFromString(searchTypeString)
                    }
                }

                jsonObject1.get("price")?.let { string ->
                    if (!string.isJsonNull) {
                        price = string.asString
                    }
                }
                jsonObject1.get("fullPrice")?.let { string ->
                    if (!string.isJsonNull) {
                        fullPrice = string.asString
                    }
                }

                // The let block yields Unit whenever priceUpper is present, so priceLower is read
                // only when the priceUpper key is missing. For example, {priceUpper: 650000,
                // priceLower: 600000} gives 650000, {priceLower: 600000} gives 600000, and
                // {priceUpper: null, priceLower: 600000} leaves 0.
                jsonObject1.get("priceUpper")?.let {
                    if (!it.isJsonNull) {
                        parsedPrice = it.asInt
                    }
                } ?: kotlin.run {
                    jsonObject1.get("priceLower")?.let {
                        if (!it.isJsonNull) {
                            parsedPrice = it.asInt
                        }
                    }
                }

                priceGuide = jsonObject1.getString("priceGuide")

                jsonObject1.get("features")?.let {
                    if (it.isJsonArray) {
                        for (jsonElement in it.asJsonArray) {
                            // Each features element is read as a string in order and appended to
                            // featureList. Mixpanel later joins them with comma and space.
                            featureList.add(jsonElement.asString)
                        }
                    }
                }

                jsonObject1.get("status")?.let { jsonElement ->
                    if (!jsonElement.isJsonNull) {
                        val string = jsonElement.asString
                        status = GraphListingStatus.getListingStatusFromString(string)
                    }
                }

                // publicVisibleDate and editDate are parsed with DateUtils.isoFormat, while
                // availableFrom and scheduledMarketDate below use AnalyticsLogger.isoFormat.
                jsonObject1.get("publicVisibleDate")?.let { jsonElement ->
                    if (!jsonElement.isJsonNull) {
                        dateFirstVisible = DateUtils.isoFormat.parse(jsonElement.asString)
                    }
                }

                jsonObject1.get("editDate")?.let { jsonElement ->
                    if (!jsonElement.isJsonNull) {
                        editDate = DateUtils.isoFormat.parse(jsonElement.asString)
                    }
                }

                jsonObject1.get("pageViews")?.let { jsonElement ->
                    if (!jsonElement.isJsonNull) {
                        pageViews = jsonElement.asInt
                    }
                }

                jsonObject1.get("availableNow")?.let { jsonElement ->
                    if (!jsonElement.isJsonNull) {
                        isAvailableNow = jsonElement.asBoolean
                    }
                }

                jsonObject1.get("availableFrom")?.let { jsonElement ->
                    if (!jsonElement.isJsonNull) {
                        availabilityDateFrom =
                            AnalyticsLogger.isoFormat.parse(jsonElement.asString)
                    }
                }

                jsonObject1.get("featuredArticle")?.let { jsonElement ->
                    if (!jsonElement.isJsonNull) {
                        featuredArticle = Article(jsonElement.asJsonObject)
                    }
                }

                // Only object entries of media.items become GraphMediaItem, and their order is
                // kept.
                jsonObject1.get("media")?.let { jsonElement ->
                    if (jsonElement.isJsonObject) {
                        jsonElement.asJsonObject.get("items")?.let {
                            if (it.isJsonArray) {
                                for (jsonElement2 in it.asJsonArray) {
                                    if (jsonElement2.isJsonObject) {
                                        mediaItems.add(GraphMediaItem(jsonElement2.asJsonObject))
                                    }
                                }
                            }
                        }
                    }
                }

                jsonObject1.get("description")?.let { jsonElement ->
                    if (!jsonElement.isJsonNull) {
                        propertyDescription = jsonElement.asString
                    }
                }

                jsonObject1.get("title")?.let { jsonElement ->
                    if (!jsonElement.isJsonNull) {
                        propertyTitle = jsonElement.asString
                    }
                }

                // A missing or null badge becomes an empty string before the lookup, and a missing
                // label becomes an empty string. An annotation is kept only when
                // Badge.getBadgesForString returns a Badge.
                jsonObject1.get("annotations")?.let { jsonElement ->
                    if (jsonElement.isJsonArray) {
                        for (jsonElement2 in jsonElement.asJsonArray) {
                            if (jsonElement2.isJsonObject) {
                                val jsonObject3 = jsonElement2.asJsonObject
                                val badgeAnnotationText =
                                    jsonObject3.get("badge")?.takeUnless { it.isJsonNull }?.asString
                                        ?: ""
                                val badgeAnnotationLabel =
                                    jsonObject3.get("label")?.asString
                                        ?: ""
                                val badge = Badge.getBadgesForString(badgeAnnotationText)
                                if (badge != null) {
                                    badgeAnnotations.add(
                                        BadgeAnnotation(
                                            badge,
                                            badgeAnnotationLabel
                                        )
                                    )
                                }
                            }
                        }
                    }
                }

                jsonObject1.get("soi")?.let { jsonElement ->
                    if (!jsonElement.isJsonNull) {
                        soi = GraphSOI(jsonElement.asJsonObject)
                    }
                }

                // Inspections and auctions both use GraphOpenHouseEvent, and each array element is
                // read as an object.
                jsonObject1.get("inspections")?.let { jsonElement ->
                    if (jsonElement.isJsonArray) {
                        for (jsonElement2 in jsonElement.asJsonArray) {
                            inspections.add(GraphOpenHouseEvent(jsonElement2.asJsonObject))
                        }
                    }
                }

                jsonObject1.get("auctions")?.let { jsonElement ->
                    if (jsonElement.isJsonArray) {
                        for (jsonElement2 in jsonElement.asJsonArray) {
                            auctions.add(GraphOpenHouseEvent(jsonElement2.asJsonObject))
                        }
                    }
                }

                jsonObject1.get("peopleWanted")?.let { jsonElement ->
                    if (!jsonElement.isJsonNull) {
                        peopleWanted = jsonElement.asInt
                    }
                }

                jsonObject1.get("currentOccupants")?.let { jsonElement ->
                    if (!jsonElement.isJsonNull) {
                        currentOccupants = jsonElement.asInt
                    }
                }

                jsonObject1.get("roomsAvailable")?.let { jsonElement ->
                    if (!jsonElement.isJsonNull) {
                        roomsAvailable = jsonElement.asInt
                    }
                }

                // JSON null entries are skipped, and the remaining entries are read as strings.
                jsonObject1.get("suitableApplicants")?.let { jsonElement ->
                    if (jsonElement.isJsonArray) {
                        for (jsonElement2 in jsonElement.asJsonArray) {
                            if (!jsonElement2.isJsonNull) {
                                suitableApplications.add(jsonElement2.asString)
                            }
                        }
                    }
                }

                // Only primitive values are parsed. Objects, arrays and JSON null leave saleMethod
                // null.
                jsonObject1.get("saleMethod")?.let { jsonElement ->
                    if (jsonElement.isJsonPrimitive) {
                        saleMethod = GraphSalesMethodType.getSalesMethodFromString(
                            jsonElement.asString
                        )
                    }
                }

                // dreamHome is read from the nested depth object, and only a primitive value sets
                // isDreamHome.
                jsonObject1.get("depth")?.let { jsonElement ->
                    if (jsonElement.isJsonObject) {
                        jsonObject1.get("depth").asJsonObject.get("dreamHome")?.let { jsonElement1 ->
                            if (jsonElement1.isJsonPrimitive) {
                                isDreamHome = jsonElement1.asBoolean
                            }
                        }
                    }
                }

                jsonObject1.get("scheduledMarketDate")?.let { jsonElement ->
                    if (jsonElement.isJsonPrimitive) {
                        scheduledMarketDate = AnalyticsLogger.isoFormat
                            .parse(jsonElement.asString)
                    }
                }

                jsonObject1.get("agentMessage")?.let { jsonElement ->
                    if (jsonElement.isJsonPrimitive) {
                        agentMessage = jsonElement.asString
                    }
                }

                // The list is cleared before it is refilled, and JSON null entries are skipped.
                jsonObject1.getJsonArray("primaryFeatures")?.let { jsonElement ->
                    primaryFeatures.clear()
                    jsonElement.filterNot { it.isJsonNull }.forEach { jsonElement2 ->
                        primaryFeatures.add(
                            PrimaryFeature(jsonElement2.asJsonObject)
                        )
                    }
                }

                jsonObject1.getJsonArray("secondaryFeatures")?.let { jsonElement ->
                    jsonElement.filterNot { it.isJsonNull }.forEach { jsonElement2 ->
                        jsonElement2.asString?.let { secondaryFeatureString ->
                            secondaryFeatures.add(secondaryFeatureString)
                        }
                    }
                }

                // Gson returns null for a JSON null element, and in that case listingInclusions
                // keeps its previous value.
                jsonObject1.get("inclusions")?.let { jsonElement ->
                    val inclusions = Gson().fromJson(jsonElement, ListingInclusions::class.java)
                    if (inclusions != null) {
                        listingInclusions = inclusions
                    }
                }
            }
        }

        // Each agencies element is read as an object.
        jsonObject.get("agencies")?.let { jsonEkement ->
            if (jsonEkement.isJsonArray) {
                for (jsonElement in jsonEkement.asJsonArray) {
                    agencies.add(Agency(jsonElement.asJsonObject))
                }
            }
        }

        // Similar sale and rent listings are parsed with the fixed search types ToBuy and ToRent,
        // whatever this listing's own searchType is.
        jsonObject.get("similarSaleListings")?.let {
            if (it.isJsonObject) {
                val listingJsonObject = it.asJsonObject
                similarSaleResults = ListingCrossPromotionResults.fromJson(listingJsonObject, SearchType.ToBuy)
            }
        }

        jsonObject.get("similarRentListings")?.let {
            if (it.isJsonObject) {
                val listingJsonObject = it.asJsonObject
                similarRentResults = ListingCrossPromotionResults.fromJson(listingJsonObject, SearchType.ToRent)
            }
        }

        // Runs last because it needs the listingId read in the listing section. It is false when
        // there is no app context or no id. Otherwise it is the answer of a synchronous call into
        // EvteVikDao.
        isFavorite = AppContext.instance?.let { context ->
            listingId?.let { id ->
                context.let { instance ->
                    EvteVikDao.getInstance(instance).isFavorite(id)
                }
            }
        } ?: false
    }

    /**
     * Compares enum ordinals, which for values of one enum type is the same as comparing the
     * values.
     */
    private fun doesContain(badge: Badge): Boolean = badgeAnnotations.any { it.badge.ordinal == badge.ordinal }

    /**
     * Starts from a fresh ahAnalyticsPayload, adds the agency id under agentId and pageType
     * listing, and returns null when the listing has no id.
     */
    fun analyticsPayloadForAgency(agency: Agency): JsonObject? {
        val jsonObject = ahAnalyticsPayload ?: return null

        try {
            jsonObject.addProperty("agentId", agency.agencyId)
            jsonObject.addProperty("pageType", "listing")
            return jsonObject
        } catch (e: JSONException) {
            ErrorLogger.logException(e)
            e.printStackTrace()
            return jsonObject
        }
    }

    /**
     * agentId carries the agent's agency id, or an empty string when that is null, and
     * agentstaffId carries the agent's own id.
     */
    fun analyticsPayloadForAgent(agent: Agent): JsonObject? {
        val jsonObject = ahAnalyticsPayload ?: return null

        try {
            jsonObject.addProperty("agentId", agent.agencyId ?: "")
            jsonObject.addProperty("agentstaffId", agent.agentId)
            jsonObject.addProperty("pageType", "listing")
            return jsonObject
        } catch (e: JSONException) {
            ErrorLogger.logException(e)
            e.printStackTrace()
            return jsonObject
        }
    }

    /**
     * Looks only at the first auction, and an empty list gives false.
     */
    fun checkIfPropertyHasOnlineAuction(): Boolean {
        if (auctions.isNotEmpty()) {
            return auctions[0].hasOnlineAuction
        }
        return false
    }

    override fun describeContents(): Int = 0

    /**
     * The order of these writes is the format read back by the Parcel constructor. A new field
     * must go at the same position in both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(blockMapURL, flags)
        dest.writeString(legalDescription)
        dest.writeParcelable(address, flags)
        dest.writeString(listingId)
        dest.writeParcelable(bookInspectionURL, flags)
        dest.writeParcelable(detailsPublicURL, flags)
        dest.writeParcelable(applyOnlineURL, flags)
        dest.writeParcelable(graphPropertyFeatures, flags)
        dest.writeString(price)
        dest.writeString(fullPrice)
        dest.writeInt(parsedPrice)
        dest.writeInt(pageViews)
        dest.writeByte(
            (if (isFavorite) {
                1
            } else {
                0
            }).toByte()
        )
        dest.writeByte(
            (if (isAvailableNow) {
                1
            } else {
                0
            }).toByte()
        )
        dest.writeString(propertyDescription)
        dest.writeString(propertyTitle)
        dest.writeTypedList(inspections)
        dest.writeStringList(featureList)
        dest.writeTypedList(mediaItems)
        dest.writeTypedList(pointOfInterests)
        dest.writeTypedList(keyDetails)
        dest.writeTypedList(agencies)
        dest.writeTypedList(auctions)
        dest.writeSerializable(availabilityDateFrom)
        dest.writeInt(peopleWanted)
        dest.writeInt(currentOccupants)
        dest.writeInt(roomsAvailable)
        dest.writeStringList(suitableApplications)
        dest.writeSerializable(searchType)
        dest.writeSerializable(dateFirstVisible)
        dest.writeSerializable(editDate)
        // pageViews is written again here as a boxed Serializable, and the Parcel constructor
        // reads it back at this same position.
        dest.writeSerializable(pageViews)
        dest.writeParcelable(development, flags)
        dest.writeParcelable(soi, flags)
        dest.writeString(bookInspectionProvider)
        dest.writeString(applyOnlineProvider)
        dest.writeTypedList(salesHistoryEvents)
        dest.writeTypedList(rentalHistoryEvents)
        dest.writeSerializable(status)
        dest.writeSerializable(saleMethod)
        dest.writeByte(
            (if (isDreamHome) {
                1
            } else {
                0
            }).toByte()
        )
        dest.writeSerializable(scheduledMarketDate)
        dest.writeString(agentMessage)
        dest.writeTypedList(badgeAnnotations)
        dest.writeString(notificationTitle)
        dest.writeParcelable(featuredArticle, flags)
        dest.writeParcelable(nearBySalesResults, flags)
        dest.writeParcelable(divisionStatistics, flags)
        dest.writeString(priceGuide)
        dest.writeTypedList(primaryFeatures)
        dest.writeStringList(secondaryFeatures)
        // These last four values are read back with API-specific readParcelable calls in the
        // Parcel constructor.
        dest.writeParcelable(deepLinkUrl, flags)
        dest.writeParcelable(listingInclusions, flags)
        dest.writeParcelable(similarSaleResults, flags)
        dest.writeParcelable(similarRentResults, flags)
    }

    /**
     * Starts from the InfoCategoryEvent properties for a Listing / Property Details page, then
     * adds listing, property, location and agency keys. Counts are stored as strings, while
     * listing_has_virtual_tour is a Boolean.
     */
    override fun ga4EventProperties(): HashMap<String, Any> {
        val params = HashMap<String, Any>()

        params.putAll(
            InfoCategoryEvent(
                null,
                null,
                "Listing",
                SearchType.getSearchTypeString(searchType),
                "Property Details",
                if (SearchType.isResidential(searchType)) "Residential" else "Commercial",
                pageName = pageName,
                listingId = listingId ?: ""
            ).ga4EventProperties()
        )

        params["listing_id"] = listingId ?: ""
        params["listing_price"] = price ?: ""
        // listing_photo_count includes floor plans. A listing with 10 photos and 2 floor plans
        // reports 12 here and 2 in listing_floorplan_count.
        params["listing_photo_count"] = photoCount.toString()
        params["listing_video_count"] = videoCount.toString()
        params["listing_floorplan_count"] = mediaItems.filter { it.isFloorPlan }.size.toString()
        params["listing_has_virtual_tour"] = hasVirtualTour

        params["listing_status"] = status?.displayTitle ?: ""

        // On-Market or Off-Market is decided only by whether listingId is set.
        params["propertyStatus"] = if (listingId != null) "On-Market" else "Off-Market"

        graphPropertyFeatures?.let {
            params["property_bathrooms"] = it.bathrooms.toString()
            params["property_bedrooms"] = it.bedrooms.toString()
            params["property_parking"] = it.totalParking.toString()
            params["property_type"] = it.propertyType?.displayName ?: "Unknown"
            params["property_size_building"] = it.floorArea.toString()
            // Land size comes from the Block Size key detail's display value, yet it is written
            // only when graphPropertyFeatures exists.
            params["property_size_land"] = blockSize?.displayValue ?: ""
        }

        address?.let {
            params["property_loc_address"] = it.formattedFull
            params["property_loc_postcode"] = it.postcode
            params["property_loc_state"] = it.state
            params["property_loc_suburb"] = it.suburb
            params["property_loc_suburb_id"] = it.suburbID

            it.district?.let { district ->
                params["property_loc_area"] = district.cellLabel
            }
        }

        var agentNamesList = listOf<String?>()
        var agentIdList = listOf<String?>()

        // Only the first agency contributes. Agent names and ids are joined with comma and space,
        // so agents A and B give "A, B". Both agent keys are always written, and they are empty
        // when there is no agency or no agents.
        agencies.firstOrNull()?.let {
            agentNamesList = it.agents.map { agent -> agent.name }
            agentIdList = it.agents.map { agent -> agent.agentId }

            params["agency_id"] = it.agencyId ?: ""
            params["agency_name"] = it.name
            params["agency_phone"] = it.phone ?: ""
        }

        if (agentNamesList.isNotEmpty()) {
            params["agency_agent_name"] = agentNamesList.joinToString(", ")
        } else {
            params["agency_agent_name"] = ""
        }

        if (agentIdList.isNotEmpty()) {
            params["agency_agent_id"] = agentIdList.joinToString(", ")
        } else {
            params["agency_agent_id"] = ""
        }

        return params
    }

    /**
     * Builds the Mixpanel map with camelCase keys. It writes the text null for missing bedroom,
     * bathroom and parking counts. It leaves out agency, agencyId, dwellingSize, propertyFeatures,
     * listingStatus, 3DTourType and brandingLevel when their source is absent.
     */
    override fun mixPanelEventProperties(): HashMap<String, Any> {
        val eventProperties = HashMap<String, Any>()

        eventProperties["listingID"] = listingId ?: ""

        eventProperties["address"] = address?.formattedFull ?: ""

        if (agencies.isNotEmpty()) {
            eventProperties["agency"] = agencies[0].name ?: ""
            eventProperties["agencyId"] = agencies[0].agencyId ?: ""
        }
        eventProperties["blockSize"] = blockSize?.value ?: ""
        eventProperties["developmentName"] = development?.name ?: ""

        // dwellingSize is added only for a floor area above 0.0. Its value is the floorArea string
        // getter, not the raw number.
        graphPropertyFeatures?.floorArea?.let {
            if (it > 0.0) {
                eventProperties["dwellingSize"] = floorArea
            }
        }

        eventProperties["region"] = address?.region?.name ?: ""

        eventProperties["state"] = address?.state ?: ""

        eventProperties["subCategory2"] = if (SearchType.isResidential(searchType)) "Residential" else "Commercial"

        eventProperties["suburb"] = address?.suburb ?: ""

        eventProperties["suburbId"] = address?.suburbID ?: ""
        // videoCount and 3DTourCount are stored as Ints, while most other counts in this map are
        // strings.
        eventProperties["videoCount"] = mediaItems.count { it.isVideo }

        eventProperties["area"] = address?.district?.name ?: ""

        eventProperties["propertyAdType"] = "standard"

        eventProperties["bedrooms"] = graphPropertyFeatures?.bedrooms?.toString() ?: "null"

        eventProperties["bathrooms"] = graphPropertyFeatures?.bathrooms?.toString() ?: "null"

        eventProperties["photoCount"] = mediaItems.count { it.isPhoto || it.isFloorPlan }.toString()

        eventProperties["parking"] = graphPropertyFeatures?.totalParking?.toString() ?: "null"

        eventProperties["isDreamHomes"] = isDreamHome.toString()

        eventProperties["isFeaturedProperty"] = badges.contains(Badge.featuredProperty).toString()
        eventProperties["isTopSpot"] = badges.contains(Badge.topSpot).toString()
        eventProperties["isPropertyOfTheWeek"] = badges.contains(Badge.propertyOfTheWeek).toString()

        eventProperties["postcode"] = address?.postcode ?: ""

        eventProperties["price"] = price ?: ""
        eventProperties["primaryCategory"] = SearchType.getWatchlistSearchTypeString(searchType)

        if (featureList.isNotEmpty()) {
            eventProperties["propertyFeatures"] = featureList.joinToString(", ")
        }

        eventProperties["propertyStatus"] = if (listingId != null) "On-Market" else "Off-Market"

        eventProperties["propertyType"] = graphPropertyFeatures?.propertyType?.displayName ?: ""

        // Dates use Date.toString, the JVM default text form, not an ISO string.
        eventProperties["effectiveDate"] = editDate?.toString() ?: ""

        eventProperties["issueDate"] = dateFirstVisible?.toString() ?: ""

        status?.let {
            eventProperties["listingStatus"] = it.toString()
        }

        eventProperties["agentNames"] = ""

        if (agencies.isNotEmpty()) {
            val agentNames = agencies.first().agents.map { it.name }
            if (agentNames.isNotEmpty()) {
                eventProperties["agentNames"] = agentNames.joinToString(", ")
            }
        }

        eventProperties["floorPlansCount"] = mediaItems.count { it.isFloorPlan }.toString()

        // 3DTourCount counts every item flagged isVirtualTour, while 3DTourType depends on
        // hasVirtualTour, which also needs a non-null URL. The type label is the analyticsLabel of
        // the first tour with isMatterPort set, or 3D Tour.
        val virtualTours = mediaItems.filter { it.isVirtualTour }

        if (hasVirtualTour) {
            eventProperties["3DTourType"] = virtualTours.firstOrNull { it.isMatterPort }?.analyticsLabel ?: "3D Tour"
        }

        eventProperties["3DTourCount"] = virtualTours.size

        listingInclusions?.let {
            eventProperties["brandingLevel"] = it.level?.analyticsName ?: ""
        }

        return eventProperties
    }

    /**
     * Both ids must be non-null and equal, so two listings without ids never count as the same
     * listing.
     */
    fun isSameListingFromListingId(listId: String?): Boolean {
        if (listId == null) {
            return false
        }
        if (listingId == null) {
            return false
        }
        return listId == listingId
    }

    /**
     * Matches against the address identifier, and gives false when either the argument or the
     * address is missing.
     */
    fun isSameListingStreetAddressId(streetAddressId: String?): Boolean {
        if (streetAddressId == null) {
            return false
        }

        address?.let {
            return it.identifier == streetAddressId
        } ?: return false
    }

    /**
     * Returns the first agency's tinyLogo, or null when there are no agencies.
     */
    fun returnFirstLogoUrl(): Uri? {
        if (agencies.isEmpty()) {
            return null
        }
        return agencies[0].tinyLogo ?: null
    }

    /**
     * Share-house details show when any of the three counts is positive, and all three default to
     * 0.
     */
    fun showShareHouseDetails(): Boolean = currentOccupants > 0 || roomsAvailable > 0 || peopleWanted > 0

    /**
     * Produces multi-line debug text. Media items are listed one per line, and featureList appears
     * under two labels.
     */
    override fun toString(): String {
        return """
        listingId: ${this.listingId}
        address: ${this.address}
        MediaItems: ${this.mediaItems.size}
        ${this.mediaItems.map { "$it\n" }} 
        bookInspectionURL: ${this.bookInspectionURL?.toString() ?: ""}
        detailsPublicURL: ${this.detailsPublicURL.toString()}
        applyOnlineURL: ${this.applyOnlineURL?.toString() ?: ""}
        searchType: ${this.searchType}
        saleMethod: ${this.saleMethod?.toString() ?: ""}
        featureList: ${this.featureList}
        price: ${this.price}
        status: ${this.status?.toString() ?: ""}
        dateFirstVisible: ${this.dateFirstVisible?.toString() ?: ""}
        editDate: ${this.editDate?.toString() ?: ""}
        pageViews: ${this.pageViews.toString()}
        isFavorite: ${this.isFavorite}
        isAvailableNow: ${this.isAvailableNow}
        availabilityDateFrom: ${this.availabilityDateFrom?.toString() ?: ""}
        graphPropertyFeatures: ${this.graphPropertyFeatures?.toString() ?: ""}
        inspections: ${this.inspections}
        featuresList: ${this.featureList}
        auctions:${this.auctions}
        scheduledMarketDate:$scheduledMarketDate
        agentMessage:$agentMessage
            """.trimIndent()
    }

    /**
     * Built anew on each access, so callers can add properties to the returned object without
     * affecting later calls. utmMetadata is included only when utmMetaData finds query parameters,
     * and referrer is always empty.
     */
    val ahAnalyticsPayload: JsonObject?
        get() {
            if (listingId == null) {
                return null
            }

            val jsonObject = JsonObject()
            return try {
                val jsonObjectUTMMetadata = this.utmMetaData()
                if (jsonObjectUTMMetadata != null) {
                    jsonObject.add("utmMetadata", jsonObjectUTMMetadata)
                }
                jsonObject.addProperty("listingId", this.listingId)
                jsonObject.addProperty("referrer", "")
                jsonObject.addProperty("url", detailsPublicURL.toString())
                jsonObject
            } catch (e: JSONException) {
                ErrorLogger.logException(e)
                jsonObject
            }
        }

    /**
     * Turns the query parameters of deepLinkUrl into a JSON object mapping names to values. It
     * returns null when there is no deep link or it has no parameters. With isGroupStats, each key
     * is split at every character that is not a letter, digit or space and rejoined through
     * formatSegment. So utm_campaign=x becomes {UTMCampaign: x} and ref_code=y becomes {RefCode:
     * y}. Otherwise the original names are kept.
     */
    fun utmMetaData(isGroupStats: Boolean = false): JsonObject? {
        val deepLinkUrl = deepLinkUrl ?: return null
        val queryParameterNames = deepLinkUrl.queryParameterNames ?: return null
        if (queryParameterNames.isEmpty()) {
            return null
        }

        val filters = HashMap<String, String?>()

        queryParameterNames.forEach { key ->
            if (isGroupStats) {
                // Null keys are skipped only in group mode.
                if (key != null) {
                    val formattedKey = key
                        .split(Regex("[^A-Za-z0-9 ]"))
                        .joinToString("") { formatSegment(it) }

                    // Parameters without a value are left out. If two keys format to the same
                    // name, one overwrites the other in the map.
                    deepLinkUrl.getQueryParameter(key)?.let { value ->
                        filters[formattedKey] = value
                    }
                }
            } else {
                queryParameterNames.forEach { name ->
                    deepLinkUrl.getQueryParameter(name)?.let { value ->
                        filters[name] = value
                    }
                }
            }
        }

        // Gson serialises the map into a JsonObject. Every entry holds a non-null string, because
        // null values are never put in.
        return Gson().toJsonTree(filters).asJsonObject
    }

    /**
     * Called once per piece produced by the split in utmMetaData. Adjacent separators produce
     * empty pieces, which pass through unchanged and add nothing to the joined key.
     */
    private fun formatSegment(string: String): String {
        return when {
            string.startsWith("utm", ignoreCase = true) ->
                // Make utm segments be all uppercase e.g.
                // "utmcampaign" to "UTMCAMPAIGN" | "utmCampaign" to "UTMCAMPAIGN"
                string.uppercase()

            string.isNotEmpty() ->
                // Make the first character of each segment uppercase e.g.
                // "source" to "Source"
                string[0].toString()
                    .uppercase() + string.substring(1)

            else ->
                // Don't change empty segments e.g. ""
                string
        }
    }

    /**
     * Returns the first VIRTUAL_TOUR item that has a URL. It selects by the type field rather than
     * by isVirtualTour.
     */
    val walkThroughURL: Uri?
        get() = mediaItems.firstOrNull { it.type == GraphMediaItemType.VIRTUAL_TOUR && it.mediaURL != null }?.mediaURL

    /**
     * Joins the lowercased search type, listing id, address line1 and address line2 with " - ".
     * Missing parts become empty, so with no id and no address it yields "property details -
     * <type> -  -  - ".
     */
    val pageName: String
        get() {
            val lowerCaseSearchType = SearchType.getSearchTypeString(searchType).lowercase(Locale.ROOT)
            val currentListingId = "${listingId ?: ""}"
            val mainAddress = address?.line1 ?: ""

            val streetAddress = address?.line2 ?: ""

            return "property details - $lowerCaseSearchType - ${currentListingId} - ${mainAddress} - ${streetAddress}"
        }

    val hasVirtualTour: Boolean
        get() = mediaItems.any { it.type == GraphMediaItemType.VIRTUAL_TOUR && it.mediaURL != null }

    /**
     * Returns the text of the first inspection only, or null when there are none.
     */
    fun inspectionString(): String? {
        if (inspections.size > 0) {
            val firstOpenHouse = inspections.firstOrNull()
            if (firstOpenHouse != null) {
                return firstOpenHouse.inspectionString()
            }
        }
        return null
    }

    val actionBarTitle: String
        get() {
            graphPropertyFeatures?.let {
                // The business title is used only for BUSINESS listings whose full address
                // contains the literal "no street name provided". Every other listing shows
                // shortAddress, or an empty string without an address.
                if (it.additionalTypes.filter { types -> types == GraphPropertyType.BUSINESS }.isNotEmpty()) {
                    val streetString =
                        address?.formattedFull
                    if (streetString?.contains("no street name provided") == true) {
                        return AppContext.instance.getString(StringResources.business_listing_title)
                    }
                }
            }
            return address?.shortAddress ?: ""
        }

    val shortSubAddress: String
        get() = address?.shortSubAddress ?: ""

    val videoURL: Uri?
        get() = mediaItems.firstOrNull { it.type == GraphMediaItemType.VIDEO && it.mediaURL != null }?.mediaURL

    /**
     * Returns the string form of the features' floor area, and is empty only when
     * graphPropertyFeatures is null.
     */
    val floorArea: String
        get() {
            graphPropertyFeatures?.let {
                return it.floorArea.toString()
            } ?: return ""
        }

    /**
     * Matches both the area type and the exact label "Block Size", and gives null when no key
     * detail matches. houseSize works the same way with "House Size".
     */
    val blockSize: KeyDetail?
        get() = keyDetails.find { it.type == GraphKeyDetailType.area && it.label == "Block Size" }

    val houseSize: KeyDetail?
        get() = keyDetails.find { it.type == GraphKeyDetailType.area && it.label == "House Size" }

    /**
     * Matches on the label alone, with no type check.
     */
    val unimprovedValue: KeyDetail?
        get() = keyDetails.find { it.label == "Unimproved Value" }

    /**
     * Counts floor plans as photos, the same as listing_photo_count and photoCount in the
     * analytics maps.
     */
    val photoCount: Int
        get() = mediaItems.count { it.isPhoto || it.isFloorPlan }

    /**
     * Keeps annotation order and keeps duplicates, and returns a new list on each call.
     */
    val badges: ArrayList<Badge>
        get() {
            val badgeList = ArrayList<Badge>()

            for (badgeAnnotation in badgeAnnotations) {
                badgeList.add(badgeAnnotation.badge)
            }

            return badgeList
        }

    val hasDevelopment: Boolean
        get() {
            return development != null
        }

    val isPlatinumListing: Boolean
        get() {
            return listingInclusions?.level == BrandingLevel.PLATINUM
        }

    /**
     * A listing is the development parent when its own id equals the development's id. With
     * development id "abc", listing "abc" is the parent, while listing "xyz" is a child according
     * to isDevChild.
     */
    val isDevParent: Boolean
        get() {
            return listingId != null && development?.id == listingId
        }

    val isDevChild: Boolean
        get() {
            return hasDevelopment && !isDevParent
        }

    /**
     * True as soon as any sales or rental event has media including a photo or floor plan.
     */
    fun historyEventHasPhoto(): Boolean {
        for (historyEvent in getCombinedHistoryEvents()) {
            if (historyEvent.mediaItems.isNotEmpty() && historyEvent.hasPhotoOrFloorPlan())
                return true
        }

        return false
    }

    /**
     * Appends sales, then rentals, and sorts newest first by date. The sort is stable, so events
     * with equal dates keep sales ahead of rentals. A new list is returned on each call.
     */
    fun getCombinedHistoryEvents(): ArrayList<HistoryEvent> {
        val combinedHistoryEvents = ArrayList<HistoryEvent>()

        combinedHistoryEvents.addAll(salesHistoryEvents)
        combinedHistoryEvents.addAll(rentalHistoryEvents)

        val newEvents = combinedHistoryEvents.sortedByDescending { it.date }

        return ArrayList(newEvents)
    }

    val videoCount: Int
        get() = mediaItems.count { it.isVideo }

    /**
     * Counts whole 24-hour periods between dateFirstVisible and now. Under one day gives today, 30
     * hours gives "First listed 1 day ago (dd/MM/yyyy)" with the real date, and 80 hours gives 3
     * days. It returns null when dateFirstVisible is unset.
     */
    fun getFirstListingDateString(): String? {
        val dateStart = dateFirstVisible ?: return null
        val dateStartDisplay = UiUtils.createDateFormat("dd/MM/yyyy").format(dateStart)
        val daysSinceFirstListed = ChronoUnit.DAYS.between(dateStart.toInstant(), Date().toInstant())

        when (daysSinceFirstListed) {
            0L -> return "First listed today"
            1L -> return "First listed 1 day ago ($dateStartDisplay)"
            else -> {
                return "First listed $daysSinceFirstListed days ago ($dateStartDisplay)"
            }
        }
    }

    /**
     * Android finds the Parcelable creator through the CREATOR name, and createFromParcel defers
     * to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<PropertyDetail> {
        const val STRING_FORMAT = "%1\$s"
        private const val TWO_NEW_LINES = "\n\n"
        private const val HOMEPASS = "HOMEPASS"

        override fun createFromParcel(parcel: Parcel): PropertyDetail {
            return PropertyDetail(parcel)
        }

        override fun newArray(size: Int): Array<PropertyDetail?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Gives the public URL, a blank line, then price, bedrooms, bathrooms (totalBaths) and
     * parking, with null values printed as the text null. A My Notes line is appended when
     * listingId is set and the database holds a favourite value for it.
     */
    val calendarItemDescription: String
        get() = "$detailsPublicURL" + TWO_NEW_LINES +
            "Price: $price\nBedrooms: ${graphPropertyFeatures?.bedrooms}\nBathrooms: " +
            "${graphPropertyFeatures?.totalBaths}\nParking: ${graphPropertyFeatures?.totalParking}${
                (listingId?.let {
                    EvteVikDao.getInstance(AppContext.instance).getFavoriteValue(it)
                })?.let {
                    "\nMy Notes: $it"
                } ?: ""
            }"

    /**
     * Uses parsedPrice when it is non-zero. Otherwise it uses the division's latest median sale
     * price, unit or non-unit as address.isUnit decides, or 500000 when no median is available.
     * The result is truncated to an Int, so a unit with no divisionProfile yields 500000.
     */
    val calculatorPrice: Int
        get() {
            if (parsedPrice != 0) {
                return parsedPrice
            }

            val divisionProfile = address?.divisionProfile

            return if (address?.isUnit == true) {
                (divisionProfile?.medianSalePrices?.latestUnitMedianPrice(5) ?: 500000).toDouble()
            } else {
                (divisionProfile?.medianSalePrices?.latestNonUnitMedianPrice(5) ?: 500000).toDouble()
            }.toInt()
        }

    /**
     * Makes an exact, case-sensitive comparison with HOMEPASS, and gives false when there is no
     * provider.
     */
    val isHomePass: Boolean
        get() = bookInspectionProvider?.equals(HOMEPASS) ?: false
}
