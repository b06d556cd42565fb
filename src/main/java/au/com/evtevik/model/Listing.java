/*
 * Holds one property listing and builds it from four sources: a graph detail object (getListing),
 * a search-feed JsonObject (listing fields first, then agency and address), a deep-link Uri, and
 * an Android Parcel. The @SerializedName keys let Gson fill fields from server JSON, and
 * postProcessServerData then sets the search type and detail URL, swaps null counts for 0, derives
 * both thumbnails and the location accuracy, and prunes open house events. Badge flags are kept in
 * badgeAnnotations and answer the is/getIs queries. writeToParcel and makeListingFromParcel share
 * one field order, and mixPanelEventProperties and getAhAnalyticsPayload turn the listing into
 * analytics data.
 */
package au.com.evtevik.model;

import analytics.EventPropertiesSource;
import analytics.LocationOrdering;
import analytics.UrlUtils;

import android.app.Activity;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import au.com.evtevik.DrawableIds;
import au.com.evtevik.StringResources;
import au.com.evtevik.model.findanagent.BrandingLevel;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class Listing implements Parcelable, Cloneable, EventPropertiesSource {
    /**
     * Matched case-sensitively against the price text by isAuction, so "AUCTION" or "auction" does
     * not count.
     */
    private static final String AUCTION = "Auction";

    /**
     * First path segments of a deep-link Uri that listingFromUri maps to a SearchType, alongside
     * the longer substrings it looks for anywhere in the Uri text.
     */
    private static final String RENT_LISTING_FROM_URI_PATTERN = "rent";
    private static final String SALE_LISTING_FROM_URI_PATTERN = "sale";
    private static final String COMMERCIAL_BUSINESS_LISTING_FROM_URI_PATTERN = "commercial-business";
    private static final String SHARE_LISTING_FROM_URI_PATTERN = "share";
    public static final String NEW_HOMES_LISTING_FROM_URI_PATTERN = "new-homes";
    private static final String COMMERCIAL_LEASE_LISTING_FROM_URI_PATTERN = "commercial-lease";
    private static final String COMMERCIAL_SALE_LISTING_FROM_URI_PATTERN = "commercial-sale";

    /**
     * Regex whose group 1 captures the digits after the last hyphen at the end of the text; for
     * example "some-street-suburb-12345" yields "12345".
     */
    public static final String NEW_DEEP_LINKING_URI_PATTERN = ".*\\-(\\d+)$";

    /**
     * Service path prefixes; getDetailUrlFromSearchTypeAndListing appends the listing id to one of
     * them to form detailURL.
     */
    public static final String SVC_LISTING_DETAIL_SALE = "/svc/listing/detail/sale/";
    public static final String SVC_LISTING_DETAIL_RENT = "/svc/listing/detail/rent/";

    private static final String SVC_LISTING_DETAIL_SHARE = "/svc/listing/detail/share/";

    public static final String TWO_NEW_LINES = "\n\n";

    /**
     * Gson fills these fields from the JSON key named in each annotation, so the key and the field
     * name can differ, as with fullAddress into address and division into suburb.
     */
    @SerializedName("listingId")
    protected String listingId = "";
    @SerializedName("fullAddress")
    protected String address = "";
    @SerializedName("street")
    private String street = "";
    @SerializedName("division")
    private String suburb = "";
    @SerializedName("thumbnailFullUrl")
    private String largeThumbnailURL = "";
    @SerializedName("lat")
    protected Double latitude = 0.0;
    @SerializedName("lng")
    protected Double longitude = 0.0;

    /**
     * Set to -1 by the search-feed path when the agency has no id, and left at 0 when a graph
     * agency id is blank.
     */
    @SerializedName("agencyId")
    private int agencyId;

    @SerializedName("postcode")
    private String postcode;

    /**
     * Boxed counts; postProcessServerData and writeToParcel turn null into 0, but getters such as
     * getNumBedrooms return the stored value as it is.
     */
    @SerializedName("numberBathrooms")
    private Integer numBathrooms = 0;
    @SerializedName("numberBedrooms")
    private Integer numBedrooms = 0;
    @SerializedName("carportSpaces")
    private Integer numCarPorts = 0;
    @SerializedName("numberEnsuites")
    private Integer numEnsuites = 0;
    @SerializedName("garageSpaces")
    private Integer numGarages = 0;
    @SerializedName("allocatedCarSpaces")
    private Integer numAllocatedCarSpaces = 0;
    @SerializedName("title")
    private String title;
    @SerializedName("photoCount")
    private Integer photoCount = 0;
    @SerializedName("videoCount")
    private Integer videoCount = 0;
    @SerializedName("price")
    protected String price = "";
    @SerializedName("priceGuide")
    protected String priceGuide = null;
    @SerializedName("status")
    private String status = "";
    /**
     * Holds a formatted date text; the search-feed path writes it with DATE_FORMAT.
     */
    @SerializedName("dateFirstVisible")
    private String dateString = "";

    @SerializedName("agentName")
    protected String agentName = "";
    @SerializedName("parentListingId")
    private String parentListingId = "";

    @SerializedName("agents")
    private ArrayList<Agent> agents = new ArrayList<Agent>();

    /**
     * Raw accuracy code from the server; postProcessServerData converts it into
     * locationAccuracyValue, which is the field hasLocationData actually checks.
     */
    @SerializedName("locationAccuracy")
    private Integer locAccInt = 0;

    @SerializedName("isActive")
    private boolean isActive;

    /**
     * No annotation, so Gson would only fill it from a "smallThumbnailUrl" key; the usual source
     * is postProcessServerData or the feed builders.
     */
    private String smallThumbnailUrl;
    protected String url = "";

    /**
     * Has no initialiser here; the constructor and makeListingFromParcel both give it a fresh
     * list, which postProcessServerData and the feed path depend on.
     */
    @SerializedName("exhibitions")
    private List<OpenHouseEvent> openHouseEvents;

    @SerializedName("hasVirtualTour")
    private boolean hasVirtualTour;
    /**
     * Set to null by the search-feed path when the key is missing, even though the constructor
     * starts it at 0.
     */
    private Integer numPeopleWanted;
    private Integer numRoomsAvailable;
    @SerializedName("propertyType")
    private Integer propertyTypeId;
    /**
     * Carried through the parcel and exposed through its getter and setter; nothing else in this
     * class reads it.
     */
    private String sortingDateKey = "";
    private AgencyLogoUrls agencyLogoUrls;
    private PropertyOfWeekContext propertyOfTheWeekContext;
    /**
     * Public and initialised here so that the feed path can append to it and makeListingFromParcel
     * can read into it.
     */
    public ArrayList<GraphMediaItem> mediaItems = new ArrayList<GraphMediaItem>();
    /**
     * Defaults to PropertyAccurate, so a listing that never goes through postProcessServerData or
     * a parcel passes the accuracy test in hasLocationData.
     */
    private LocationAccuracy locationAccuracyValue = LocationAccuracy.PropertyAccurate;

    @SerializedName("state")
    private String state;

    private String geoHash;
    private String detailURL = "";
    /**
     * Address suppression flag kept as an Integer; any value above zero means suppressed, and the
     * constructor starts it at 0.
     */
    private Integer suppress;
    public String propertyTypeName;
    protected ListingDevelopmentInfo developmentInfo = null;

    protected ListingInclusions listingInclusions = null;

    protected SearchType searchType;

    /**
     * Only the graph and search-feed builders set this; it is passed through parcels and otherwise
     * left as null.
     */
    public String agencyLogoBackgroundColor = null;
    public List<BadgeAnnotation> badgeAnnotations = new ArrayList<>();
    /**
     * Lower bound of the feed's priceRange; null when the range or its gte key is absent.
     */
    public Integer parsablePrice = null;
    private GraphPropertyType propertyType;
    private Double eer;

    /**
     * Any value above zero means the address is suppressed.
     */
    public void setAddressSuppressed(int isAddressSuppressed) {
        this.suppress = isAddressSuppressed;
    }

    /**
     * Maps true to 1 and false to 0, so the int overload and isAddressSuppressed see the same
     * rule.
     */
    public void setAddressSuppressed(boolean isAddressSuppressed) {
        setAddressSuppressed(isAddressSuppressed ? 1 : 0);
    }

    /**
     * Day/month/year with a 12-hour clock and an AM/PM marker, using English month and marker text
     * whatever the device locale is.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            "dd/MM/yyyy hh:mm:ss a", Locale.ENGLISH);
    
    /**
     * Field initialisers run before this body, so the lists that makeListingFromParcel reads into
     * already exist.
     */
    private Listing(Parcel in) {
        makeListingFromParcel(in);
    }

    public boolean isAddressSuppressed() {
        // Any positive value counts as suppressed; setAddressSuppressed(true) stores 1 and false
        // stores 0.
        return suppress > 0;
    }
    
    public Listing() {
        defaultListingValues();
    }

    /**
     * Puts every count at 0, both coordinates at 0, isActive at true, status and url at empty and
     * open house events at an empty list; title, postcode, state and propertyTypeId keep their
     * null start.
     */
    private void defaultListingValues() {
        numBathrooms = numBedrooms = numCarPorts = numEnsuites = numGarages =
        numAllocatedCarSpaces = photoCount = videoCount = 0;
        latitude = longitude = 0d;
        suppress = 0;
        isActive = true;
        numPeopleWanted = numRoomsAvailable = 0;
        openHouseEvents = new ArrayList<OpenHouseEvent>();
        status = "";
        numRoomsAvailable = 0;
        numPeopleWanted = 0;
        url = "";
    }

    /**
     * Compares enum ordinals, which for one enum type gives the same result as comparing the
     * constants; the is/getIs badge queries all rely on this scan.
     */
    private boolean doesContain(Badge thingToCheck) {
        for (BadgeAnnotation annotation : this.badgeAnnotations) {
            if (annotation.getBadge().ordinal() == thingToCheck.ordinal()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the text as the calendar resource string, a blank line, the listing url, a blank
     * line, and then the price.
     */
    public static String getCalendarItemDescription(Activity activity, Listing property) {
        return activity.getResources().getString(StringResources.calendarItemDescription)
                + Listing.TWO_NEW_LINES + property.getUrl()
                + Listing.TWO_NEW_LINES + property.getPrice();
    }

    /**
     * Buy types are tested before rent types and ToShare last, and any other type gives an empty
     * string; for example ToShare with id "42" gives "/svc/listing/detail/share/42".
     */
    public static String getDetailUrlFromSearchTypeAndListing(SearchType searchType, String listingId) {
        if (BaseSearchParameters.isBuySearchType(searchType)) {
            return SVC_LISTING_DETAIL_SALE + listingId;
        } else if (BaseSearchParameters.isRentSearchType(searchType)) {
            return SVC_LISTING_DETAIL_RENT + listingId;
        } else if (searchType == SearchType.ToShare) {
            return SVC_LISTING_DETAIL_SHARE + listingId;
        } else {
            return "";
        }
    }

    /**
     * Returns null when the detail has no listing id, so callers must check for null. Only the
     * first media item sets the thumbnails and only the first agency sets the agency fields.
     */
    public static Listing getListing(PropertyDetail graphDetail) {
        Listing listing = new Listing();
        if (graphDetail.getListingId() != null && !graphDetail.getListingId().isEmpty()) {
            listing.listingId = graphDetail.getListingId();
            listing.searchType = graphDetail.getSearchType();
            if (graphDetail.getAddress() != null) {
                listing.address = graphDetail.getAddress().getFormattedFull();
                listing.street = graphDetail.getAddress().getLine1();
                listing.suburb = graphDetail.getAddress().getSuburb();
                listing.state = graphDetail.getAddress().getState();
                listing.postcode = graphDetail.getAddress().getPostcode();

                listing.latitude = graphDetail.getAddress().getLatitude();
                listing.longitude = graphDetail.getAddress().getLongitude();

                // A detail without location data is marked suppressed (1) and one with location
                // data is left unsuppressed (0).
                listing.setAddressSuppressed(graphDetail.getAddress().getHasLocationData()?0:1);
            }

            listing.price = graphDetail.getPrice();

            if (graphDetail.getGraphPropertyFeatures() != null) {
                GraphPropertyFeatures features = graphDetail.getGraphPropertyFeatures();
                listing.numBedrooms = features.getBedrooms();
                listing.numBathrooms = features.getBathrooms();
                listing.numEnsuites = features.getEnsuites();
                listing.numGarages = features.getGarages();
                listing.numCarPorts = features.getCarports();
                listing.numAllocatedCarSpaces = features.getOtherParking();
                // These values are copied as they are, so a null from the features object stays
                // null in the listing.
                listing.eer = features.getEer();

                if (features.getPropertyType() != null) {
                    listing.propertyTypeName = features.getPropertyType().getDisplayName();
                } else {
                    // When features exist but carry no property type, the OTHER display name is
                    // used; when there are no features at all, propertyTypeName stays null.
                    listing.propertyTypeName = GraphPropertyType.OTHER.getDisplayName();
                }
            }

            if (!graphDetail.getMediaItems().isEmpty() && graphDetail.getMediaItems().size() > 0) {
                listing.mediaItems = graphDetail.getMediaItems();
                GraphMediaItem singleItem = graphDetail.getMediaItems().get(0);
                if (singleItem.getImageURL() != null) {
                    // Both thumbnails come from the first image: small gets the "_m" suffix and
                    // large gets "_pl" through UrlUtils.replaceSizeSuffix.
                    listing.smallThumbnailUrl = UrlUtils.replaceSizeSuffix(singleItem.getImageURL().toString(), "_m");
                    listing.largeThumbnailURL = UrlUtils.replaceSizeSuffix(singleItem.getImageURL().toString(), "_pl");
                }
            }

            if (!graphDetail.getAgencies().isEmpty() && graphDetail.getAgencies().size() > 0) {
                Agency singleAgency = graphDetail.getAgencies().get(0);

                if (singleAgency.getAgencyId() != null && !singleAgency.getAgencyId().isEmpty()) {
                    // parseInt throws NumberFormatException if the agency id is not a plain
                    // integer.
                    listing.agencyId = Integer.parseInt(singleAgency.getAgencyId());
                }
                listing.agentName = singleAgency.getName();
                if (singleAgency.getTinyLogo() != null) {
                    listing.agencyLogoUrls = new AgencyLogoUrls(singleAgency.getTinyLogo().toString());
                }
                listing.agencyLogoBackgroundColor = singleAgency.getLogoBackgroundColor();
            }

            // Takes over the detail's list instead of copying it, so later changes to either list
            // show in the other.
            listing.badgeAnnotations = graphDetail.getBadgeAnnotations();

            return listing;
        } else {
            return null;
        }
    }

    /**
     * Listing fields are filled first and agency and address second; both helpers write into the
     * same new Listing, which starts from the constructor defaults.
     */
    public static Listing getListingFromElasticSearchFeed(JsonObject json) {
        Listing listing = new Listing();
        setListingOrDevListingFromElasticSearch(json, listing);
        Listing.setAgencyAndAddressToListing(json, listing);

        return listing;
    }

    /**
     * Null or empty counts as standard, and so do "for sale", "available for rent" and "0" in any
     * letter case; postProcessServerData clears a standard status to "".
     */
    public static boolean isStandardStatus(String status) {
        if (util.StringUtils.isNullOrEmpty(status)) {
            return true;
        }
        return status.equalsIgnoreCase("for sale")
                || status.equalsIgnoreCase("available for rent")
                || status.equalsIgnoreCase("0");
    }

    /**
     * The first branch that matches decides the type, and a Uri that matches none gives null. For
     * example path "/rent/some-street-987" has segments ["rent", "some-street-987"], so "rent"
     * gives ToRent.
     */
    public static Listing listingFromUri(Uri uri, String listingId) {
        Listing listing = new Listing();
        listing.listingId = listingId;
        SearchType searchType;
        String uriString = uri.toString();
        List<String> segments = uri.getPathSegments();
        String searchTypeSegString = "";
        // The first segment is only used when there are at least two segments, so a single-segment
        // path depends on the substring checks alone.
        if (segments.size() > 1) {
            searchTypeSegString = segments.get(0);
        }
        if (uriString.contains("sale-residential")
                || searchTypeSegString.equalsIgnoreCase(SALE_LISTING_FROM_URI_PATTERN)) {
            searchType = SearchType.ToBuy;
        } else if (uriString.contains("rent-residential") ||
                searchTypeSegString.equalsIgnoreCase(RENT_LISTING_FROM_URI_PATTERN)) {
            searchType = SearchType.ToRent;
        } else if (uriString.contains("sale-business")
                || searchTypeSegString.equalsIgnoreCase(COMMERCIAL_BUSINESS_LISTING_FROM_URI_PATTERN)) {
            searchType = SearchType.ToBuyBusiness;
        } else if (uriString.contains("share-residential")
                || searchTypeSegString.equalsIgnoreCase(SHARE_LISTING_FROM_URI_PATTERN)) {
            searchType = SearchType.ToShare;
        } else if ((uriString.contains("sale-commercial")
                || searchTypeSegString.equalsIgnoreCase(COMMERCIAL_SALE_LISTING_FROM_URI_PATTERN))) {
            searchType = SearchType.ToBuyCommercial;
        } else if ((uriString.contains("rent-commercial")
                || searchTypeSegString.equalsIgnoreCase(COMMERCIAL_LEASE_LISTING_FROM_URI_PATTERN))) {
            searchType = SearchType.ToRentCommercial;
        } else {
            return null;
        }
        // listingId was set above, so postProcessServerData can build the detail URL from it.
        listing.postProcessServerData(searchType);
        return listing;
    }

    /**
     * Returns null for a null or empty id; otherwise the id is added as the lid query value.
     */
    public static String makeTrackingUrl(final String listingId) {
        if (!util.StringUtils.isNullOrEmpty(listingId)) {
            return "/ah/ahkwul?lid=" + listingId;
        }

        return null;
    }

    /**
     * Expects "agency" and "address" objects in the feed; agency fields that are missing fall back
     * to "", -1 or null, and each entry in the agents array becomes an Agent with a name and a
     * photo Uri.
     */
    public static void setAgencyAndAddressToListing(JsonObject listingFeed, Listing listing) {
        //Agent information
        JsonObject agencyJson = listingFeed.get("agency") != null ? listingFeed.get("agency").getAsJsonObject() : null;
        listing.agentName = agencyJson.get("name") != null ? agencyJson.get("name").getAsString() : "";
        listing.agencyLogoUrls = new AgencyLogoUrls(agencyJson.get("logo") != null ? agencyJson.get("logo").getAsString() : "");
        listing.agencyId = agencyJson.get("id") != null ? agencyJson.get("id").getAsInt() : -1;
        listing.agencyLogoBackgroundColor = agencyJson.get("logoBackground") != null ? agencyJson.get("logoBackground").getAsString() : null;
        //Agents, 0...n
        if (agencyJson.get("agents") != null) {
            JsonArray agentsJsonArray = agencyJson.get("agents").getAsJsonArray();
            ArrayList<Agent> agents = new ArrayList<>();
            for (JsonElement elements : agentsJsonArray) {
                if (elements != null) {
                    JsonObject agentJson = elements.getAsJsonObject();
                    Agent agent = new Agent();
                    agent.setName(agentJson.get("name") != null ? agentJson.get("name").getAsString() : "");
                    agent.setPhotoUrl(Uri.parse(agentJson.get("image") != null ? agentJson.get("image").getAsString() : ""));
                    agents.add(agent);
                }
            }
            // Appends to the existing agents list instead of replacing it, so calling this twice
            // on one listing adds the agents twice.
            listing.agents.addAll(agents);
        }
        //Address
        JsonObject addressJson = listingFeed.getAsJsonObject("address");
        listing.street = addressJson.get("street") != null ? addressJson.get("street").getAsString() : "";
        listing.suburb = addressJson.get("division") != null ? addressJson.get("division").getAsString() : "";
        listing.state = addressJson.get("state") != null ? addressJson.get("state").getAsString() : "";
        listing.postcode = addressJson.get("postcode") != null ? addressJson.get("postcode").getAsString() : "";
        // Joins the parts with fixed separators, so missing parts leave gaps; street "1 Main St",
        // suburb "Town", state "ST" and postcode "1234" give "1 Main St, Town ST 1234", and with
        // no street it begins with ", Town".
        listing.address = listing.street + ", " + listing.suburb + " " + listing.state + " " + listing.postcode;
        //Check for suppressed listing
        if (addressJson.get("suppression") == null) {
            listing.suppress = 0;
            listing.geoHash = addressJson.get("hash") != null ? addressJson.get("hash").getAsString() : "";
            // When coordinates are present, they must hold both "lat" and "lon" numbers.
            listing.latitude = addressJson.get("coordinates") != null ? addressJson.get("coordinates").getAsJsonObject().get("lat").getAsDouble() : null;
            listing.longitude = addressJson.get("coordinates") != null ? addressJson.get("coordinates").getAsJsonObject().get("lon").getAsDouble() : null;
        } else {
            listing.suppress = 1;
            listing.geoHash = "";
            listing.latitude = 0d;
            listing.longitude = 0d;
        }
        listing.suppress = addressJson.get("suppression") == null ? 0 : 1;
    }

    /**
     * Needs "listing" and "property" objects, a listing "id" and a "has3dTour" boolean; most other
     * keys fall back to defaults when absent.
     */
    public static void setListingOrDevListingFromElasticSearch(JsonObject listingFeed, Listing listing) {
        //Listing behaviour
        JsonObject listingJson = listingFeed.get("listing").getAsJsonObject();
        listing.listingId = listingJson.get("id").getAsString();
        String firstImage = listingJson.get("firstImage") != null ? listingJson.get("firstImage").getAsString() : "";
        // The large thumbnail and the first media item use the "_pl" form of the first image and
        // the small thumbnail uses the "_m" form, each passed through UrlUtils.toWebp.
        String thumbnailNormal = UrlUtils.replaceSizeSuffix(firstImage, "_pl");

        listing.setLargeThumbnailURL(UrlUtils.toWebp(thumbnailNormal));
        listing.setSmallThumbnailUrl(UrlUtils.toWebp(UrlUtils.replaceSizeSuffix(firstImage, "_m")));

        GraphMediaItem mediaItem = new GraphMediaItem();
        mediaItem.setImageURL(Uri.parse(UrlUtils.toWebp(thumbnailNormal)));
        // The first media item is added even when firstImage is absent, in which case it is built
        // from an empty string.
        listing.mediaItems.add(mediaItem);
        // The instanceof test rejects both a missing key (null) and a value that is not an array.
        if (listingJson.get("additionalImages") instanceof JsonArray) {
            JsonArray additionalImages = listingJson.get("additionalImages").getAsJsonArray();
            for (JsonElement element : additionalImages) {
                mediaItem = new GraphMediaItem();
                if (element != null) {
                    String url = element.getAsString();
                    if (url != null) {
                        mediaItem.setImageURL(Uri.parse(
                                UrlUtils.toWebp(UrlUtils.replaceSizeSuffix(url, "_pl"))
                        ));
                        listing.mediaItems.add(mediaItem);
                    }
                }
            }
        }
        //Feature
        JsonObject propertyJson = listingFeed.get("property").getAsJsonObject();
        listing.numBedrooms = propertyJson.get("beds") != null ? propertyJson.get("beds").getAsInt() : 0;
        listing.numBathrooms = propertyJson.get("baths") != null ? propertyJson.get("baths").getAsInt() : 0;
        listing.numAllocatedCarSpaces = propertyJson.get("cars") != null ? propertyJson.get("cars").getAsInt() : 0;
        listing.eer = propertyJson.get("eer") != null ? propertyJson.get("eer").getAsDouble() : null;
        listing.price = listingJson.get("priceLabel") != null ? listingJson.get("priceLabel").getAsString() : "";

        // for numerical sorting
        if (listingJson.has("priceRange")) {
            JsonObject priceRangeJson = listingJson.get("priceRange").getAsJsonObject();

            // gte is read as a string and parsed, so a non-integer value such as a decimal makes
            // parseInt throw.
            listing.parsablePrice = priceRangeJson.get("gte") != null ? Integer.parseInt(priceRangeJson.get("gte").getAsString()) : null;
        }

        //Price guide
        listing.priceGuide = listingJson.get("priceGuide") != null ? listingJson.get("priceGuide").getAsString() : null;

        List<BadgeAnnotation> annotations = new ArrayList<>();

        // An "annotations" array is used in preference to a "badges" object; when the feed has
        // neither, the listing ends up with an empty badge list.
        if (listingJson.get("annotations") instanceof JsonArray) {
            JsonArray annotationsArray = listingJson.get("annotations").getAsJsonArray();
            for (JsonElement element : annotationsArray) {
                if (element != null) {
                    JsonObject jsonObject = element.getAsJsonObject();
                    // badge and label are read without a presence check, so each annotation entry
                    // must carry both; badge names that Badge.getBadgesForString does not know are
                    // skipped.
                    String badgeString = jsonObject.get("badge").getAsString();
                    String label = jsonObject.get("label").getAsString();
                    String tinyLabel = jsonObject.get("tinyLabel") != null ? jsonObject.get("tinyLabel").getAsString() : null;
                    String shortLabel = jsonObject.get("shortLabel") != null ? jsonObject.get("shortLabel").getAsString() : null;

                    Badge badge = Badge.getBadgesForString(badgeString);

                    if (badge != null) {
                        annotations.add(new BadgeAnnotation(badge, label, tinyLabel, shortLabel));
                    }
                }
            }
        } else if (listingJson.get("badges") instanceof JsonObject) {
            JsonObject annotationsObject = listingJson.get("badges").getAsJsonObject();
            
            // Each flag adds a badge only when it is present and true; the only labels set are
            // "New" for isNew and "Promoted" for refreshed.
            if (annotationsObject.get("priceReduced") != null && annotationsObject.get("priceReduced").getAsBoolean()) {
                annotations.add(new BadgeAnnotation(Badge.priceReduced, null));
            }
            if (annotationsObject.get("overFiftyFiveEnabled") != null && annotationsObject.get("overFiftyFiveEnabled").getAsBoolean()) {
                annotations.add(new BadgeAnnotation(Badge.overFiftyFiveEnabled, null));
            }
            if (annotationsObject.get("overSixtyEnabled") != null && annotationsObject.get("overSixtyEnabled").getAsBoolean()) {
                annotations.add(new BadgeAnnotation(Badge.overSixtyEnabled, null));
            }
            if (annotationsObject.get("topSpot") != null && annotationsObject.get("topSpot").getAsBoolean()) {
                annotations.add(new BadgeAnnotation(Badge.topSpot, null));
            }
            if (annotationsObject.get("underOffer") != null && annotationsObject.get("underOffer").getAsBoolean()) {
                annotations.add(new BadgeAnnotation(Badge.underOffer, null));
            }
            if (annotationsObject.get("sold") != null && annotationsObject.get("sold").getAsBoolean()) {
                annotations.add(new BadgeAnnotation(Badge.sold, null));
            }
            if (annotationsObject.get("underApplication") != null && annotationsObject.get("underApplication").getAsBoolean()) {
                annotations.add(new BadgeAnnotation(Badge.underApplication, null));
            }
            if (annotationsObject.get("fullyFurnished") != null && annotationsObject.get("fullyFurnished").getAsBoolean()) {
                annotations.add(new BadgeAnnotation(Badge.fullyFurnished, null));
            }
            if (annotationsObject.get("displayHome") != null && annotationsObject.get("displayHome").getAsBoolean()) {
                annotations.add(new BadgeAnnotation(Badge.displayHome, null));
            }
            if (annotationsObject.get("dreamHome") != null && annotationsObject.get("dreamHome").getAsBoolean()) {
                annotations.add(new BadgeAnnotation(Badge.dreamHome, null));
            }
            if (annotationsObject.get("rented") != null && annotationsObject.get("rented").getAsBoolean()) {
                annotations.add(new BadgeAnnotation(Badge.rented, null));
            }
            if (annotationsObject.get("propertyOfTheWeek") != null && annotationsObject.get("propertyOfTheWeek").getAsBoolean()) {
                annotations.add(new BadgeAnnotation(Badge.propertyOfTheWeek, null));
            }
            if (annotationsObject.get("featuredProperty") != null && annotationsObject.get("featuredProperty").getAsBoolean()) {
                annotations.add(new BadgeAnnotation(Badge.featuredProperty, null));
            }
            if (annotationsObject.get("development") != null && annotationsObject.get("development").getAsBoolean()) {
                annotations.add(new BadgeAnnotation(Badge.development, null));
            }
            if (annotationsObject.get("new") != null && annotationsObject.get("new").getAsBoolean()) {
                annotations.add(new BadgeAnnotation(Badge.isNew, "New"));
            }
            if (annotationsObject.get("newLand") != null && annotationsObject.get("newLand").getAsBoolean()) {
                annotations.add(new BadgeAnnotation(Badge.newLand, null));
            }
            if (annotationsObject.get("refreshed") != null && annotationsObject.get("refreshed").getAsBoolean()) {
                annotations.add(new BadgeAnnotation(Badge.refreshed, "Promoted"));
            }
        }
        // Replaces any earlier badge list; the badge queries below read only this list.
        listing.badgeAnnotations = annotations;

        //Development behaviour
        if (listingFeed.has("development")) {
            JsonObject devListingJson = listingFeed.get("development").getAsJsonObject();
            if (devListingJson != null) {
                // The whole development object is mapped by Gson onto ListingDevelopmentInfo, so
                // its JSON keys must match that class's field names.
                ListingDevelopmentInfo devListingInfo = new Gson().fromJson(devListingJson, ListingDevelopmentInfo.class);

                //Set development behaviour
                listing.setDevelopmentInfo(devListingInfo);
            }
        }

        //Inclusions
        if (listingJson.has("inclusions")) {
            JsonObject inclusionsJson = listingJson.get("inclusions").getAsJsonObject();
            if (inclusionsJson != null) {
                ListingInclusions listingInclusions = new Gson().fromJson(inclusionsJson, ListingInclusions.class);
                listing.setListingInclusions(listingInclusions);
            }
        }

        //Cross type behaviour
        listing.photoCount = listingJson.get("numPhotos") != null ?
                listingJson.get("numPhotos").getAsInt() : 0;
        // The feed only reports whether a video exists, so the count is either 1 or 0.
        listing.videoCount = listingJson.get("hasVideo") != null &&
                listingJson.get("hasVideo").getAsBoolean() ? 1 : 0;
        listing.isActive = true;
        // publicVisibleDate is read as epoch milliseconds; a missing value becomes 0 and formats
        // as the epoch instant in the device time zone.
        listing.dateString = DATE_FORMAT.format(new Date(
                listingJson.get("publicVisibleDate") != null ?listingJson.get("publicVisibleDate").getAsLong() : 0));

        if (listingJson.get("events") != null) {
            JsonArray eventsArray = listingJson.get("events").getAsJsonArray();
            List<OpenHouseEvent> openHouseEvents = new ArrayList<OpenHouseEvent>();
            for (JsonElement element : eventsArray) {
                if (element != null) {
                    JsonObject json = element.getAsJsonObject();
                    OpenHouseEvent openHouseEvent = OpenHouseEvent.getOpenHouseEventFromElasticSearch(json);
                    if (openHouseEvent != null) {
                        openHouseEvents.add(openHouseEvent);
                    }
                }
            }
            listing.setOpenHouseEvents(openHouseEvents);
        }

        listing.hasVirtualTour =  listingJson.get("has3dTour").getAsBoolean();

        //Rent behaviour
        listing.numPeopleWanted = listingJson.get("peopleWanted") != null ?
                listingJson.get("peopleWanted").getAsInt() : null;
        listing.numRoomsAvailable = listingJson.get("roomsAvailable") != null ?
                listingJson.get("roomsAvailable").getAsInt() : null;

        //Title
        listing.title = listingJson.get("title") != null ? listingJson.get("title").getAsString() : "";

        //Search type and property types
        listing.setDetailUrlFromSearchType(listing.searchType = SearchType.getSearchTypeFromString(
                listingJson.get("type") != null ? listingJson.get("type").getAsString() : ""));
        JsonArray propertyTypeArray = propertyJson.get("types") != null ? propertyJson.get("types").getAsJsonArray() : new JsonArray();

        //Property type and property type ID
        if (propertyTypeArray.size() > 0) {
            String propertyTypeName = propertyTypeArray.get(0).getAsString();
            listing.propertyType = GraphPropertyType.Companion.getGraphPropertyTypeFromName(propertyTypeName);
            listing.propertyTypeId = Integer.valueOf(PropertyTypes.getPropertyTypeIDFrom(propertyTypeName));
            listing.propertyTypeName = propertyTypeName;
        }

        //Listing Url
        listing.url = listingJson.get("url") != null ? listingJson.get("url").getAsString() : "";

        //Listing open house event
        JsonObject openHouseJson = listingFeed.get("event") != null ?
                listingFeed.get("event").getAsJsonObject() : null;
        if (openHouseJson != null) {
            OpenHouseEvent openHouseEvent = OpenHouseEvent.getOpenHouseEventFromElasticSearch(openHouseJson);
            if (openHouseEvent != null) {
                listing.openHouseEvents.add(openHouseEvent);
            }
        }
    }

    /**
     * Same test as isAddressSuppressed; hasLocationData uses this one.
     */
    public boolean addressIsSuppressed() {
        return suppress > 0;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the clone shares the lists, agents and badge
        // annotations of the original.
        return super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public HashMap<String, Object> ga4EventProperties() {
        // Returns a new, empty map each time.
        return new HashMap<>();
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAgencyId() {
        return agencyId;
    }

    /**
     * Prefers the tiny logo URL and falls back to the normal one; without any AgencyLogoUrls it
     * returns "".
     */
    public String getAgencyLogoUrl() {
        if (agencyLogoUrls != null) {
            String tinyUrl = agencyLogoUrls.getTiny();
            if (tinyUrl == null) {
                return agencyLogoUrls.getNormal();
            } else {
                return tinyUrl;
            }
        } else {
            return "";
        }
    }

    public AgencyLogoUrls getAgencyLogoUrls() {
        return agencyLogoUrls;
    }

    public String getAgentName() {
        return agentName;
    }

    public ArrayList<Agent> getAgents() {
        return agents;
    }

    public JsonObject getAhAnalyticsPayload() {
        JsonObject returnObject = new JsonObject();

        returnObject.addProperty("listingId", this.listingId);
        // referrer is always sent as an empty string, and listingId and url come from the current
        // fields.
        returnObject.addProperty("referrer", "");
        returnObject.addProperty("url", this.url);

        return returnObject;
    }

    /**
     * Garages take priority over carports; for example 1 garage and 2 carports gives the garage
     * icon, and none of either gives the generic car icon.
     */
    public int getAppropriateCarDrawableId() {
        if (numGarages > 0) {
            return DrawableIds.garageIcon;
        } else if (numCarPorts > 0) {
            return DrawableIds.carportIcon;
        } else {
            return DrawableIds.carIcon;
        }
    }

    /**
     * Adds ensuites to bathrooms, so 2 bathrooms and 1 ensuite give 3; both counts must be
     * non-null.
     */
    public Integer getCombinedBathrooms() {
        return numBathrooms + numEnsuites;
    }

    public String getDateString() {
        return dateString;
    }

    public String getDetailURL() {
        return detailURL;
    }

    public ListingDevelopmentInfo getDevelopmentInfo() {
        return developmentInfo;
    }

    public Double getEer() {
        return eer;
    }

    public String getHash() {
        return geoHash;
    }

    /**
     * Uses only the first event in list order, formatted with OpenHouseEvent.DATE_TIME_FORMAT, and
     * returns "" when there is none.
     */
    public String getInspectionListingString() {
        if (openHouseEvents != null && openHouseEvents.size() > 0) {
            OpenHouseEvent event = openHouseEvents.get(0);
            if (event != null) {
                return OpenHouseEvent.DATE_TIME_FORMAT.format(event.getStartDate());
            }
        }
        return "";
    }

    /**
     * Same first-event rule as getInspectionListingString, but returns the event's abbreviated
     * details instead of its start date.
     */
    public String getInspectionOpenHouseString() {
        if (openHouseEvents != null && openHouseEvents.size() > 0) {
            OpenHouseEvent event = openHouseEvents.get(0);
            if (event != null) {
                return event.getAbbreviatedOpenHouseDetails();
            }
        }
        return "";
    }

    public boolean getIsDisplayHome() {
        return doesContain(Badge.displayHome);
    }

    public boolean getIsFurnished() {
        return doesContain(Badge.fullyFurnished);
    }

    public boolean getIsNewLand() {
        return doesContain(Badge.newLand);
    }

    public boolean getIsNewListing() {
        return doesContain(Badge.isNew);
    }

    public boolean getIsRented() {
        return doesContain(Badge.rented);
    }

    public String getLargeThumbnailURL() {
        return largeThumbnailURL;
    }

    public Double getLatitude() {
        // Maps a null latitude to 0; getLongitude does the same for longitude.
        return latitude != null ? latitude : 0;
    }

    public String getListingId() {
        return listingId;
    }

    public ListingInclusions getListingInclusions() {
        return listingInclusions;
    }

    public Double getLongitude() {
        return longitude != null ? longitude : 0;
    }

    public Integer getNumAllocatedCarSpaces() {
        return numAllocatedCarSpaces;
    }

    public Integer getNumBathrooms() {
        return numBathrooms;
    }

    public Integer getNumBedrooms() {
        return numBedrooms;
    }

    public Integer getNumCarPorts() {
        return numCarPorts;
    }

    public Integer getNumEnsuites() {
        return numEnsuites;
    }

    public Integer getNumGarages() {
        return numGarages;
    }

    public Integer getNumPeopleWanted() {
        return numPeopleWanted;
    }

    public Integer getNumRoomsAvailable() {
        return numRoomsAvailable;
    }

    public List<OpenHouseEvent> getOpenHouseEvents() {
        return openHouseEvents;
    }

    /**
     * Unlike the other count getters, this one maps null to 0.
     */
    public Integer getPhotoCount() {
        return photoCount == null ? 0 : photoCount;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceGuide() {
        return priceGuide;
    }

    /**
     * Falls back to (0, 0) when either coordinate is null.
     */
    public LatLng getPropertyLocation() {
        if (latitude != null && longitude != null) {
            return new LatLng(latitude, longitude);
        } else {
            return new LatLng(0, 0);
        }
    }

    public GraphPropertyType getPropertyType() {
        return propertyType;
    }

    public Integer getPropertyTypeId() {
        return propertyTypeId;
    }

    public String getPropertyTypeName() {
        return propertyTypeName;
    }

    public SearchType getSearchType() {
        return searchType;
    }

    public String getSmallThumbnailUrl() {
        return smallThumbnailUrl;
    }

    public String getSortingDateKey() {
        return sortingDateKey;
    }

    public String getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }

    public String getStreet() {
        return street;
    }

    public String getSuburb() {
        return suburb;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Sum of carports, garages and allocated spaces; for example 1 + 1 + 2 gives 4.
     */
    public Integer getTotalCarSpots() {
        return numCarPorts + numGarages + numAllocatedCarSpaces;
    }

    /**
     * Same sum as getTotalCarSpots, returned as text for analytics, for example "4".
     */
    public String getTotalParking() {
        int total = numAllocatedCarSpaces + numCarPorts + numGarages;
        return Integer.toString(total);
    }

    public String getTrackingURL() {
        return makeTrackingUrl(this.getListingId());
    }

    public String getUrl() {
        return url;
    }

    public Integer getVideoCount() {
        return videoCount;
    }

    /**
     * True when any of carports, garages, ensuites, bathrooms, bedrooms or eer is above zero;
     * allocated car spaces are not part of this test.
     */
    public boolean hasFeatures() {
        return (numCarPorts != null && numCarPorts > 0) || (numGarages != null && numGarages > 0) || (numEnsuites != null && numEnsuites > 0) || (numBathrooms != null && numBathrooms > 0) || (numBedrooms != null && numBedrooms > 0) || (eer != null && eer > 0);
    }

    /**
     * Requires an unsuppressed address, non-null and non-zero coordinates, and property or street
     * accuracy; for example latitude 0 with a valid longitude gives false.
     */
    public boolean hasLocationData() {
        return !addressIsSuppressed() &&
                LocationOrdering.areNotNull(latitude, longitude)
                && latitude != 0 && longitude != 0 &&
                (this.locationAccuracyValue == LocationAccuracy.PropertyAccurate || this.locationAccuracyValue == LocationAccuracy.StreetAccurate);
    }

    public boolean hasVirtualTour() {
        return hasVirtualTour;
    }

    /**
     * Answers false in this class.
     */
    public boolean isADevListing() {
        return false;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isAuction() {
        return price != null && price.contains(AUCTION);
    }

    /**
     * The price text is lowercased with the default locale and checked for negotiation-style
     * phrases, or a leading "eoi"; for example "By Negotiation" matches "negotiation".
     */
    public boolean isByNegotiation() {
        String lowercaseStatus = price.toLowerCase(Locale.getDefault());
        return lowercaseStatus.contains("negotiation")
                || lowercaseStatus.contains("make an offer")
                || lowercaseStatus.contains("new to market")
                || lowercaseStatus.contains("contact agent")
                || lowercaseStatus.contains("price upon application")
                || lowercaseStatus.contains("expressions of interest")
                || lowercaseStatus.contains("by neg")
                || lowercaseStatus.contains("negotiable")
                || lowercaseStatus.startsWith("eoi");
    }

    public boolean isDevelopment() {
        return doesContain(Badge.development);
    }

    public boolean isFeaturedProperty() {
        // Same kind of badge check as doesContain, written as a stream match on the enum constant.
        return badgeAnnotations.stream().anyMatch(a -> a.getBadge() == Badge.featuredProperty);
    }

    public boolean isLandType() {
        // 5 is the property type id of land
        return propertyTypeId != null && propertyTypeId == 5;
    }

    public boolean isNewPrice() {
        return doesContain(Badge.priceReduced);
    }

    public boolean isOver55s() {
        return doesContain(Badge.overFiftyFiveEnabled);
    }

    public boolean isOver60s() {
        return doesContain(Badge.overSixtyEnabled);
    }

    public boolean isPlatinumListing() {
        if(this.listingInclusions == null) {
            return false;
        }
        // Without inclusions the listing is never platinum.
        return this.listingInclusions.getLevel() == BrandingLevel.PLATINUM;
    }

    public boolean isPromoted() {
        return badgeAnnotations.stream().anyMatch(a -> a.getBadge() == Badge.refreshed);
    }

    public boolean isPropertyOfTheWeek() {
        return badgeAnnotations.stream().anyMatch(a -> a.getBadge() == Badge.propertyOfTheWeek);
    }

    public boolean isSold() {
        return doesContain(Badge.sold);
    }

    public boolean isTopSpot() {
        return doesContain(Badge.topSpot);
    }

    public boolean isUnderApplication() {
        return doesContain(Badge.underApplication);
    }

    public boolean isUnderOffer() {
        return doesContain(Badge.underOffer);
    }

    /**
     * Must read values in exactly the order and with the same kinds that writeToParcel writes
     * them. An empty enum name becomes null, while an unknown name makes valueOf throw.
     */
    protected void makeListingFromParcel(Parcel in) {
        this.listingId = in.readString();
        this.address = in.readString();
        this.price = in.readString();
        this.priceGuide = in.readString();
        this.detailURL = in.readString();
        String encodedLocalAccuracy = in.readString();
        this.locationAccuracyValue =
                encodedLocalAccuracy == null || encodedLocalAccuracy.length() == 0 ? null : LocationAccuracy.valueOf(encodedLocalAccuracy);
        String encodedSearchType = in.readString();
        this.searchType = encodedSearchType == null || encodedSearchType.length() == 0 ? null : SearchType.valueOf(encodedSearchType);
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.numAllocatedCarSpaces = in.readInt();
        this.numBathrooms = in.readInt();
        this.numBedrooms = in.readInt();
        this.numCarPorts = in.readInt();
        this.numEnsuites = in.readInt();
        this.numGarages = in.readInt();
        this.suppress = in.readInt();
        this.photoCount = in.readInt();
        this.videoCount = in.readInt();
        this.largeThumbnailURL = in.readString();
        this.status = in.readString();
        this.agentName = in.readString();
        this.parentListingId = in.readString();
        this.sortingDateKey = in.readString();
        byte boolToReadFromParcel = in.readByte();
        this.isActive = boolToReadFromParcel == (byte)1 ? true : false;
        // openHouseEvents has no field initialiser, so it is created here; the other typed lists
        // read below go into the lists made by their initialisers.
        this.openHouseEvents = new ArrayList<OpenHouseEvent>();
        in.readTypedList(this.openHouseEvents, OpenHouseEvent.CREATOR);
        this.agencyLogoUrls = in.readParcelable(AgencyLogoUrls.class.getClassLoader());
        this.propertyOfTheWeekContext = (PropertyOfWeekContext) in.readValue(PropertyOfWeekContext.class.getClassLoader());
        byte virtualTourByte = in.readByte();
        this.hasVirtualTour = virtualTourByte == (byte) 1;
        numPeopleWanted = in.readInt();
        numRoomsAvailable = in.readInt();
        propertyTypeId = in.readInt();
        smallThumbnailUrl = in.readString();
        url = in.readString();
        agencyId = in.readInt();
        title = in.readString();
        in.readTypedList(badgeAnnotations, BadgeAnnotation.CREATOR);
        propertyTypeName = in.readString();
        state = in.readString();
        postcode = in.readString();
        suburb = in.readString();
        street = in.readString();
        dateString = in.readString();
        in.readTypedList(mediaItems, GraphMediaItem.CREATOR);
        // Read as a value, so a null written by writeToParcel comes back as null instead of 0.
        parsablePrice = (Integer) in.readValue(Integer.class.getClassLoader());
        this.agencyLogoBackgroundColor = in.readString();
        in.readTypedList(this.agents, Agent.CREATOR);
        this.developmentInfo = in.readParcelable(DevListing.class.getClassLoader());
        this.listingInclusions = in.readParcelable(ListingInclusions.Companion.getClass().getClassLoader());
    }

    @Override
    public HashMap<String, Object> mixPanelEventProperties() {
        // Uses getTotalParking for parking and turns the badge flags into "true"/"false" strings;
        // the property status is always "On-Market".
        HashMap<String, Object> properties = new HashMap<String, Object>();

        properties.put("listingID", listingId);
        properties.put("address", address);
        properties.put("agency", this.agentName);
        properties.put("agencyId", this.agencyId);
        properties.put("state", state);
        // Any search type that SearchType.isResidential rejects is reported as "Commercial".
        properties.put("subCategory2", SearchType.isResidential(searchType) ? "Residential" : "Commercial");
        properties.put("suburb", suburb);
        properties.put("videoCount", videoCount);
        properties.put("bedrooms", numBedrooms);
        properties.put("bathrooms", numBathrooms);
        properties.put("photoCount", photoCount);
        properties.put("parking", getTotalParking());
        properties.put("isFeaturedProperty", String.valueOf(this.isFeaturedProperty()));
        properties.put("isTopSpot", String.valueOf(this.isTopSpot()));
        properties.put("isPropertyOfTheWeek", String.valueOf(this.isPropertyOfTheWeek()));
        properties.put("postcode", postcode);
        properties.put("price", price);
        // Calls name() on the search type, so the listing must have one before this method runs.
        properties.put("primaryCategory", this.getSearchType().name());
        properties.put("propertyStatus", "On-Market");

        if (this.getPropertyTypeName() != null) {
            // Capitalises only the first letter and lowercases the rest, so "HOUSE" gives "House";
            // the name must not be empty.
            String niceFormatPropertyType = this.getPropertyTypeName().substring(0, 1).toUpperCase() + this.getPropertyTypeName().substring(1).toLowerCase();
            properties.put("propertyType", niceFormatPropertyType);
        }
        properties.put("issueDate", dateString);
        if (this.listingInclusions != null) {
            properties.put("brandingLevel", this.listingInclusions.getLevel().getAnalyticsName());
        }
        int tourCount = hasVirtualTour ? 1 : 0;
        properties.put("3DTourCount", tourCount);

        return properties;
    }

    /**
     * Android calls createFromParcel to rebuild a Listing from the data writeToParcel produced.
     */
    public static final Parcelable.Creator<Listing> CREATOR = new Parcelable.Creator<Listing>() {
        @Override
        public Listing createFromParcel(Parcel source) {
            return new Listing(source);
        }

        @Override
        public Listing[] newArray(int size) {
            return new Listing[size];
        }
    };

    /**
     * Sets the search type and detail URL first, then replaces null counts with 0, derives the
     * thumbnails and location accuracy, removes invalid open house events, and finally normalises
     * the status.
     */
    public void postProcessServerData(SearchType searchType) {
        this.searchType = searchType;
        this.setDetailUrlFromSearchType(searchType);

        //Validate Listing integer values
        if (numBathrooms == null) numBathrooms = 0;
        if (numBedrooms == null) numBedrooms = 0;
        if (numCarPorts == null) numCarPorts = 0;
        if (numEnsuites == null) numEnsuites = 0;
        if (numGarages == null) numGarages = 0;
        if (numAllocatedCarSpaces == null) numAllocatedCarSpaces = 0;
        if (photoCount == null) photoCount = 0;
        if (videoCount == null) videoCount = 0;
        if (numPeopleWanted == null) numPeopleWanted = 0;
        if (numRoomsAvailable == null) numRoomsAvailable = 0;

        //Set small thumbnail
        smallThumbnailUrl = largeThumbnailURL;
        smallThumbnailUrl = UrlUtils.replaceSizeSuffix(smallThumbnailUrl, "_m");
        largeThumbnailURL = UrlUtils.replaceSizeSuffix(largeThumbnailURL, "_pl");

        //Location accuracy
        if (locAccInt != null) {
            // locAccInt starts at 0, so the UnknownAccuracy branch runs only when the server sent
            // an explicit null.
            locationAccuracyValue = LocationAccuracy.fromInteger(locAccInt);
        } else {
            locationAccuracyValue = LocationAccuracy.UnknownAccuracy;
        }

        if (latitude == null) {
            latitude = 0d;
        }
        if (longitude == null) {
            longitude = 0d;
        }

        // Removing through the iterator lets the list be changed in place without a
        // ConcurrentModificationException; openHouseEvents must be non-null here.
        Iterator<OpenHouseEvent> iterator = openHouseEvents.iterator();
        while (iterator.hasNext()) {
            OpenHouseEvent event = iterator.next();
            if (!event.isValidOpenHouseEvent()) {
                iterator.remove();
            }
        }

        // A standard status becomes "", and only "withdrawn" (in any letter case) marks the
        // listing inactive; other statuses keep isActive as it is.
        if (isStandardStatus(status)) status = "";
        if (status.equalsIgnoreCase("withdrawn")) isActive = false;
    }

    public void setAgencyId(int agencyId) {
        this.agencyId = agencyId;
    }

    /**
     * Wraps the single URL in a new AgencyLogoUrls, replacing any earlier logo set.
     */
    public void setAgencyLogoUrl(String agencyLogoUrl) {
        this.agencyLogoUrls = new AgencyLogoUrls(agencyLogoUrl);
    }

    public void setDetailURL(String detailURL) {
        this.detailURL = detailURL;
    }

    /**
     * Uses the current listingId, so the id must be set before this is called.
     */
    protected void setDetailUrlFromSearchType(SearchType searchType) {
        this.setDetailURL(getDetailUrlFromSearchTypeAndListing(searchType, this.getListingId()));
    }

    public void setDevelopmentInfo(ListingDevelopmentInfo developmentInfo) {
        this.developmentInfo = developmentInfo;
    }

    public void setEer(Double eer) {
        this.eer = eer;
    }

    public void setHasVirtualTour(boolean hasVirtualTour) {
        this.hasVirtualTour = hasVirtualTour;
    }

    public void setLargeThumbnailURL(String largeThumbnailURL) {
        this.largeThumbnailURL = largeThumbnailURL;
    }

    public void setListingId(String listingId) {
        this.listingId = listingId;
    }

    public void setListingInclusions(ListingInclusions listingInclusions) {
        this.listingInclusions = listingInclusions;
    }

    public void setNumBathrooms(int value) {
        numBathrooms = value;
    }

    public void setNumBedrooms(int value) {
        numBedrooms = value;
    }

    public void setNumCarPorts(int value) {
        numCarPorts = value;
    }

    public void setNumEnsuites(int value) {
        numEnsuites = value;
    }

    public void setNumGarages(int value) {
        numGarages = value;
    }

    public void setOpenHouseEvents(List<OpenHouseEvent> openHouseEvents) {
        this.openHouseEvents = openHouseEvents;
    }

    public void setPhotoCount(int value) {
        photoCount = value;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    /**
     * Stores only the context object; isPropertyOfTheWeek reads the badge list, not this context.
     */
    public void setPropertyOfTheWeek(boolean propertyOfTheWeek, boolean isGalleryPictureUrl) {
        propertyOfTheWeekContext = new PropertyOfWeekContext(propertyOfTheWeek, isGalleryPictureUrl);
    }

    public void setPropertyType(GraphPropertyType propertyType) {
        this.propertyType = propertyType;
    }

    public void setPropertyTypeId(int propertyTypeId) {
        this.propertyTypeId = propertyTypeId;
    }

    public void setSmallThumbnailUrl(String url) {
        this.smallThumbnailUrl = url;
    }

    public void setSortingDateKey(String key) {
        sortingDateKey = key;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setSuburb(String suburb) {
        this.suburb = suburb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Writes only numAllocatedCarSpaces; getTotalCarSpots still adds carports and garages to it.
     */
    public void setTotalCarSpots(int value) {
        numAllocatedCarSpaces = value;
    }

    public void setVideoCount(int value) {
        videoCount = value;
    }

    /**
     * EER is shown only for residential search types and only when a value exists.
     */
    public boolean showEER() {
        return eer != null && SearchType.isResidential(searchType);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(listingId);
        dest.writeString(address);
        dest.writeString(price);
        dest.writeString(priceGuide);
        dest.writeString(detailURL);
        // Enums are written by name, with "" for null, which makeListingFromParcel reads back as
        // null.
        dest.writeString(locationAccuracyValue == null ? "" : locationAccuracyValue.name());
        dest.writeString(searchType == null ? "" : searchType.name());
        dest.writeDouble(latitude == null ? 0 : latitude);
        dest.writeDouble(longitude == null ? 0 : longitude);
        // Null counts are written as 0, so they come back from a parcel as 0 rather than null.
        dest.writeInt(numAllocatedCarSpaces == null ? 0 : numAllocatedCarSpaces);
        dest.writeInt(numBathrooms == null ? 0 : numBathrooms);
        dest.writeInt(numBedrooms == null ? 0 : numBedrooms);
        dest.writeInt(numCarPorts == null ? 0 : numCarPorts);
        dest.writeInt(numEnsuites == null ? 0 : numEnsuites);
        dest.writeInt(numGarages == null ? 0 : numGarages);
        dest.writeInt(suppress == null ? 0 : suppress);
        dest.writeInt(photoCount == null ? 0 : photoCount);
        dest.writeInt(videoCount == null ? 0 : videoCount);
        dest.writeString(largeThumbnailURL);
        dest.writeString(status);
        dest.writeString(agentName);
        dest.writeString(parentListingId);
        dest.writeString(sortingDateKey);
        dest.writeInt(isActive ? 1 : 0);
        dest.writeTypedList(openHouseEvents);
        dest.writeParcelable(agencyLogoUrls, flags);
        dest.writeValue(propertyOfTheWeekContext);
        dest.writeInt(hasVirtualTour ? 1 : 0);
        dest.writeInt(numPeopleWanted == null ? 0 : numPeopleWanted);
        dest.writeInt(numRoomsAvailable == null ? 0 : numRoomsAvailable);
        dest.writeInt(propertyTypeId == null ? 0 : propertyTypeId);
        // Writes "" when LocationOrdering.hasValue rejects the small thumbnail URL.
        dest.writeString(LocationOrdering.hasValue(smallThumbnailUrl) ? smallThumbnailUrl : "");
        dest.writeString(url);
        dest.writeInt(agencyId);
        dest.writeString(title);
        dest.writeTypedList(badgeAnnotations);
        dest.writeString(propertyTypeName);
        dest.writeString(state);
        dest.writeString(postcode);
        dest.writeString(suburb);
        dest.writeString(street);
        dest.writeString(dateString);
        dest.writeTypedList(mediaItems);
        // writeValue keeps a null price, unlike the writeInt calls used for the counts.
        dest.writeValue(parsablePrice);
        dest.writeString(this.agencyLogoBackgroundColor);
        dest.writeTypedList(agents);
        dest.writeParcelable(developmentInfo, flags);
        dest.writeParcelable(listingInclusions, flags);
    }
}
