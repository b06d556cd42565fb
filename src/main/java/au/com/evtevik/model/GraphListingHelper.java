/*
 * Turns two shapes of Gson-parsed listing JSON into new Listing objects, using two static methods
 * on the nested Companion class. getListingFromFeatured reads a featured record: the core data
 * sits under "listing", and price, features, agent or agency, address and image sit beside it. It
 * fills most fields with a default when a key is missing or has the wrong JSON kind, and it
 * returns null when the listing object or its id is missing. getListingFromGraphJsonObject reads a
 * record with listing, features, address and agencies sections. It sets only the fields it finds
 * and always returns a Listing. The two methods share no state, only the key constants of the
 * outer class.
 */
package au.com.evtevik.model;

import analytics.UrlUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

/**
 * Holds only key constants and the Companion. Every key constant is read by
 * getListingFromGraphJsonObject, and ADDRESS is also read by getListingFromFeatured, which uses
 * string literals for all its other keys.
 */
public final class GraphListingHelper {
    /**
     * Single shared instance. Both methods are static, so a call through this field and a call
     * through the class name run the same code.
     */
    public static final Companion Companion = new Companion();
    private static final String ADDRESS = "address";
    private static final String FORMATTED = "formattedFull";
    /**
     * The graph address object gives the street under "line1" and the full text under
     * "formattedFull".
     */
    private static final String STREET_ADDRESS = "line1";
    private static final String POST_CODE = "postcode";
    /**
     * In the graph address, "division" is an object, and the suburb text is its SUBURB_NAME
     * member.
     */
    private static final String SUBURB = "division";

    private static final String SUBURB_NAME = "name";

    /**
     * The graph address state is an object, and only its abbreviation member is read into the
     * listing's state.
     */
    private static final String STATE = "state";
    private static final String STATE_ABBREVIATION = "abbreviation";
    /**
     * The same string names both the outer features member and the count inside it, as in
     * {"bathrooms":{"bathrooms":2,"ensuites":1}}, so these two constants must stay equal to match
     * that shape.
     */
    private static final String FEATURES_BATHROOMS_BATHROOMS = "bathrooms";
    private static final String FEATURES_BATHROOMS_ENSUITES = "ensuites";
    private static final String FEATURES_BATHROOMS = "bathrooms";
    private static final String FEATURES_BATHROOMS_BEDROOMS = "bedrooms";
    private static final String FEATURES_EER = "eer";
    /**
     * Under features, "parking" is an object holding the garages, carports and total counts.
     */
    private static final String FEATURES_PARKING = "parking";
    private static final String FEATURES_GARAGE = "garages";
    private static final String FEATURES_CARPORT = "carports";
    private static final String FEATURES_TOTAL = "total";
    private static final String FEATURES_PROPERTY_TYPE ="propertyType";
    private static final String LISTING_TITLE = "title";


    /**
     * Media items are read from the array at media.items inside the graph listing object.
     */
    private static final String MEDIA_ITEMS = "items";
    /**
     * Each element of the graph annotations array is an object whose badge string picks the Badge
     * and whose label text is kept with it.
     */
    private static final String ANNOTATION_BADGE = "badge";
    private static final String ANNOTATION_LABEL = "label";
    private static final String ANNOTATIONS = "annotations";
    private static final String MEDIA = "media";

    /**
     * The private constructor makes the outer Companion field the only instance.
     */
    public static final class Companion {
        private Companion() {
        }





        /**
         * Builds a Listing from a featured record and tags it with the given searchType. It
         * returns null when "listing" is absent or its id is missing or not a primitive. Past that
         * point it always returns the listing, with a default filled in for each missing value.
         * For example, {"listing":{"id":123},"formattedPrice":"$500k"} gives listingId "123",
         * price "$500k", zero counts, no badges and an address of three spaces.
         */
        public static Listing getListingFromFeatured(JsonObject jsonObject, SearchType searchType){

            Listing listing =  new Listing();

            JsonElement listing1 = jsonObject.get("listing");
            JsonObject listingJsonObject  = null;

            if (listing1 == null){
                return  null;
            }

            // The cast throws ClassCastException for any value that is not an object, including a
            // JSON null, so the check below never sees a null reference here.
            listingJsonObject = (JsonObject) listing1;

            if (listingJsonObject == null) {
                return null;
            }

            // The id is read as text, so a numeric 123 becomes "123". A JSON null id is not a
            // primitive, so it also ends the parse with null.
            JsonElement id = listingJsonObject.get("id");
            String listingId = null;

            if (id == null){
                return  null;
            }
            else if (!id.isJsonPrimitive()) {
                return null;
            }else {
                listingId = id.getAsString();
            }

            if (listingId == null){
                return null;
            }
            // From here on every path reaches the final return, so the id and the caller's
            // searchType are always set on a returned listing.
            listing.listingId = listingId;
            listing.searchType = searchType;
            // The url comes from the top-level record, not from the nested listing. It has three
            // outcomes: null when the key is absent, its text when it is a primitive, and "" when
            // it is an object or array.
            JsonElement urlObject = jsonObject.get("url");
            String url = null;

            if (urlObject == null) {
                url = null;
            } else if (urlObject.isJsonPrimitive()) {
                url = urlObject.getAsString();
            } else {
                url = "";
            }

            listing.url = url;

            // Photo and video counts are read from the nested listing and fall back to 0. getAsInt
            // parses a string primitive, so "4" gives 4, while a non-numeric string throws
            // NumberFormatException.
            JsonElement photoCountObject = listingJsonObject.get("photoCount");
            int photoCount = 0;
            if (photoCountObject == null || !photoCountObject.isJsonPrimitive()) {
                photoCount = 0;
            } else {

                photoCount = photoCountObject.getAsInt();
            }

            JsonElement videoCountObject = listingJsonObject.get("videoCount");
            int videoCount = 0;
            if (videoCountObject == null || !videoCountObject.isJsonPrimitive()) {
                videoCount = 0;
            } else {

                videoCount = videoCountObject.getAsInt();
            }

            listing.setVideoCount(videoCount);

            listing.setPhotoCount(photoCount);

            // The property type is normalised to "" in every non-text case, so
            // PropertyTypes.getPropertyTypeIDFrom never receives null.
            JsonElement propertyTypeObject = listingJsonObject.get("propertyType");
            String propertyType = null;
            if (propertyTypeObject != null) {
                if (propertyTypeObject.isJsonPrimitive()) {
                    propertyType = propertyTypeObject.getAsString();
                } else {
                    propertyType = "";
                }
                if (propertyType == null){
                    propertyType = "";
                }
            } else {
                propertyType = "";
            }


            Integer propertyTypeID = Integer.valueOf(PropertyTypes.getPropertyTypeIDFrom(propertyType));
            listing.setPropertyTypeId(propertyTypeID.intValue());


            // Features are read from the top-level record. When the value is absent or not an
            // object, featureMapObject stays null and beds, baths and parking all stay 0.
            // {"beds":3,"baths":2,"parking":1} gives 3 bedrooms, 2 bathrooms and 3 is never mixed
            // up with the 1 car spot.
            JsonElement featureObject = jsonObject.get("features");
            JsonObject featureMapObject = null;
            if (featureObject == null) {
                featureMapObject = null;

            } else if (featureObject.isJsonObject()) {

                featureMapObject = featureObject.getAsJsonObject();

            }
            int numbedrooms = 0;

            if (featureMapObject != null) {

                JsonElement bedroomsK = featureMapObject.get("beds");
                if (bedroomsK == null) {
                    numbedrooms = 0;
                } else if (bedroomsK.isJsonPrimitive()) {
                    numbedrooms = bedroomsK.getAsInt();
                } else {
                    numbedrooms = 0;
                }

            }

            listing.setNumBedrooms(numbedrooms);

            int numBathRooms = 0;

            if (featureMapObject != null) {

                JsonElement numBathRoomsK = featureMapObject.get("baths");
                if (numBathRoomsK == null) {
                    numBathRooms = 0;
                } else if (numBathRoomsK.isJsonPrimitive()) {
                    numBathRooms = numBathRoomsK.getAsInt();
                } else {
                    numBathRooms = 0;
                }

            }

            listing.setNumBathrooms(numBathRooms);

            int numCarSpots = 0;

            if (featureMapObject != null) {

                JsonElement numCarSpotsK = featureMapObject.get("parking");
                if (numCarSpotsK == null) {
                    numCarSpots = 0;
                } else if (numCarSpotsK.isJsonPrimitive()) {
                    numCarSpots = numCarSpotsK.getAsInt();
                } else {
                    numCarSpots = 0;
                }

            }
            listing.setTotalCarSpots(numCarSpots);

            // The price comes from top-level "formattedPrice", not "price", and becomes "" when it
            // is absent or not text.
            JsonElement priceObject = jsonObject.get("formattedPrice");
            String price = null;
            if (priceObject == null) {
                price = "";
            } else if (priceObject.isJsonPrimitive()) {
                price = priceObject.getAsString();
            } else {
                price = "";
            }
            if (price == null) {
                price = "";
            }
            listing.price = price;


            // hasVirtualTour is true whenever virtualTourUrl is present as a primitive, whatever
            // its text, and false when it is absent or is an object, array or JSON null.
            JsonElement hasVirtualTourK = listingJsonObject.get("virtualTourUrl");
            Boolean hasVirtualTour = false;

            if (hasVirtualTourK != null && hasVirtualTourK.isJsonPrimitive()){
                hasVirtualTour = Boolean.valueOf(hasVirtualTourK.isJsonPrimitive());
            }


            listing.setHasVirtualTour(hasVirtualTour);

            // When listingBadges is absent or not an object, the object stays null. Each flag
            // lookup below then yields null and no badge is added.
            JsonElement listingBadgesObject = listingJsonObject.get("listingBadges");
            JsonObject listingBadgesNJsonObject = null;

            if (listingBadgesObject == null){
                listingBadgesNJsonObject = null;
            }
            else if (listingBadgesObject.isJsonObject()){
                listingBadgesNJsonObject =  listingBadgesObject.getAsJsonObject();
            }

            // The badge list follows the fixed order of the checks below, not the JSON order, and
            // each BadgeAnnotation gets a null label. For {"sold":true,"new":true} the list is
            // [isNew, sold]. getAsBoolean parses string primitives, so "true" counts, but the
            // number 1 reads as false.
            ArrayList<BadgeAnnotation> newGraphBadgeAnnotations = new ArrayList<>();
            boolean isNew = false;

            JsonElement isNewK = listingBadgesNJsonObject == null ? null : listingBadgesNJsonObject.get("new");

            // A non-primitive value such as an object skips both branches, leaving the flag false.
            // Each of the fifteen flag checks that follow uses this same pattern.
            if (isNewK == null)
            {
                isNew =  false;
            }
            else if (isNewK.isJsonPrimitive())
            {
                isNew = isNewK.getAsBoolean();
            }

            if (isNew){
                BadgeAnnotation graphBadgeAnnotation = new BadgeAnnotation(Badge.isNew, null);
                newGraphBadgeAnnotations.add(graphBadgeAnnotation);
            }
            boolean development = false;

            JsonElement developmentK = listingBadgesNJsonObject == null ? null : listingBadgesNJsonObject.get("development");

            if (developmentK == null){
                development =  false;
            }
            else if (developmentK.isJsonPrimitive()){
                development = developmentK.getAsBoolean();
            }

            if (development)
            {

                BadgeAnnotation graphBadgeAnnotation = new BadgeAnnotation(Badge.development, null);
                newGraphBadgeAnnotations.add(graphBadgeAnnotation);
            }
            boolean newLand = false;

            JsonElement newLandK = listingBadgesNJsonObject == null ? null : listingBadgesNJsonObject.get("newLand");

            if (newLandK == null){
                newLand =  false;
            }
            else if (newLandK.isJsonPrimitive()){
                newLand = newLandK.getAsBoolean();
            }

            if (newLand){

                BadgeAnnotation graphBadgeAnnotation = new BadgeAnnotation(Badge.newLand, null);
                newGraphBadgeAnnotations.add(graphBadgeAnnotation);
            }
            boolean priceReduced = false;

            JsonElement priceReducedK = listingBadgesNJsonObject == null ? null : listingBadgesNJsonObject.get("priceReduced");

            if (priceReducedK == null){
                priceReduced =  false;
            }
            else if (priceReducedK.isJsonPrimitive()){
                priceReduced = priceReducedK.getAsBoolean();
            }

            if (priceReduced){

                BadgeAnnotation graphBadgeAnnotation = new BadgeAnnotation(Badge.priceReduced, null);
                newGraphBadgeAnnotations.add(graphBadgeAnnotation);
            }
            boolean underOffer = false;
            JsonElement underOfferK = listingBadgesNJsonObject == null ? null : listingBadgesNJsonObject.get("underOffer");

            if (underOfferK == null){
                underOffer =  false;
            }
            else if (underOfferK.isJsonPrimitive()){
                underOffer = underOfferK.getAsBoolean();
            }

            if (underOffer){

                BadgeAnnotation graphBadgeAnnotation = new BadgeAnnotation(Badge.underOffer, null);
                newGraphBadgeAnnotations.add(graphBadgeAnnotation);
            }
            boolean underApplication = false;
            JsonElement underApplicationK = listingBadgesNJsonObject == null ? null : listingBadgesNJsonObject.get("underApplication");

            if (underApplicationK == null){
                underApplication =  false;
            }
            else if (underApplicationK.isJsonPrimitive()){
                underApplication = underApplicationK.getAsBoolean();
            }

            if (underApplication){

                BadgeAnnotation graphBadgeAnnotation = new BadgeAnnotation(Badge.underApplication, null);
                newGraphBadgeAnnotations.add(graphBadgeAnnotation);
            }

            boolean sold = false;
            JsonElement soldK = listingBadgesNJsonObject == null ? null : listingBadgesNJsonObject.get("sold");

            if (soldK == null){
                sold =  false;
            }
            else if (soldK.isJsonPrimitive()){
                sold = soldK.getAsBoolean();
            }

            if (sold){

                BadgeAnnotation graphBadgeAnnotation = new BadgeAnnotation(Badge.sold, null);
                newGraphBadgeAnnotations.add(graphBadgeAnnotation);
            }
            boolean rented = false;

            JsonElement rentedK = listingBadgesNJsonObject == null ? null : listingBadgesNJsonObject.get("rented");

            if (rentedK == null){
                rented =  false;
            }
            else if (rentedK.isJsonPrimitive()){
                rented = rentedK.getAsBoolean();
            }

            if (rented){

                BadgeAnnotation graphBadgeAnnotation = new BadgeAnnotation(Badge.rented, null);
                newGraphBadgeAnnotations.add(graphBadgeAnnotation);
            }
            boolean overFiftyFiveEnabled = false;

            JsonElement overFiftyFiveEnabledK = listingBadgesNJsonObject == null ? null : listingBadgesNJsonObject.get("overFiftyFiveEnabled");

            if (overFiftyFiveEnabledK == null){
                overFiftyFiveEnabled =  false;
            }
            else if (overFiftyFiveEnabledK.isJsonPrimitive()){
                overFiftyFiveEnabled = overFiftyFiveEnabledK.getAsBoolean();
            }

            if (overFiftyFiveEnabled){

                BadgeAnnotation graphBadgeAnnotation = new BadgeAnnotation(Badge.overFiftyFiveEnabled, null);
                newGraphBadgeAnnotations.add(graphBadgeAnnotation);
            }
            boolean overSixtyEnabled = false;

            JsonElement overSixtyEnabledK = listingBadgesNJsonObject == null ? null : listingBadgesNJsonObject.get("overSixtyEnabled");

            if (overSixtyEnabledK == null){
                overSixtyEnabled =  false;
            }
            else if (overSixtyEnabledK.isJsonPrimitive()){
                overSixtyEnabled = overSixtyEnabledK.getAsBoolean();
            }

            if (overSixtyEnabled){

                BadgeAnnotation graphBadgeAnnotation = new BadgeAnnotation(Badge.overSixtyEnabled, null);
                newGraphBadgeAnnotations.add(graphBadgeAnnotation);
            }
            boolean featuredProperty = false;
            JsonElement featuredPropertyK = listingBadgesNJsonObject == null ? null : listingBadgesNJsonObject.get("featuredProperty");

            if (featuredPropertyK == null){
                featuredProperty =  false;
            }
            else if (featuredPropertyK.isJsonPrimitive()){
                featuredProperty = featuredPropertyK.getAsBoolean();
            }

            if (featuredProperty){

                BadgeAnnotation graphBadgeAnnotation = new BadgeAnnotation(Badge.featuredProperty, null);
                newGraphBadgeAnnotations.add(graphBadgeAnnotation);
            }
            boolean propertyOfTheWeek = false;
            JsonElement propertyOfTheWeekK = listingBadgesNJsonObject == null ? null : listingBadgesNJsonObject.get("propertyOfTheWeek");

            if (propertyOfTheWeekK == null){
                propertyOfTheWeek =  false;
            }
            else if (propertyOfTheWeekK.isJsonPrimitive()){
                propertyOfTheWeek = propertyOfTheWeekK.getAsBoolean();
            }

            if (propertyOfTheWeek){

                BadgeAnnotation graphBadgeAnnotation = new BadgeAnnotation(Badge.propertyOfTheWeek, null);
                newGraphBadgeAnnotations.add(graphBadgeAnnotation);
            }
            boolean fullyFurnished = false;

            JsonElement fullyFurnishedK = listingBadgesNJsonObject == null ? null : listingBadgesNJsonObject.get("fullyFurnished");

            if (fullyFurnishedK == null){
                fullyFurnished =  false;
            }
            else if (fullyFurnishedK.isJsonPrimitive()){
                fullyFurnished = fullyFurnishedK.getAsBoolean();
            }

            if (fullyFurnished){

                BadgeAnnotation graphBadgeAnnotation = new BadgeAnnotation(Badge.fullyFurnished, null);
                newGraphBadgeAnnotations.add(graphBadgeAnnotation);
            }
            boolean displayHome = false;

            JsonElement displayHomeK = listingBadgesNJsonObject == null ? null : listingBadgesNJsonObject.get("displayHome");

            if (displayHomeK == null){
                displayHome =  false;
            }
            else if (displayHomeK.isJsonPrimitive()){
                displayHome = displayHomeK.getAsBoolean();
            }

            if (displayHome){

                BadgeAnnotation graphBadgeAnnotation = new BadgeAnnotation(Badge.displayHome, null);
                newGraphBadgeAnnotations.add(graphBadgeAnnotation);
            }
            boolean topSpot = false;

            JsonElement topSpotK = listingBadgesNJsonObject == null ? null : listingBadgesNJsonObject.get("topSpot");

            if (topSpotK == null){
                topSpot =  false;
            }
            else if (topSpotK.isJsonPrimitive()){
                topSpot = topSpotK.getAsBoolean();
            }

            if (topSpot){

                BadgeAnnotation graphBadgeAnnotation = new BadgeAnnotation(Badge.topSpot, null);
                newGraphBadgeAnnotations.add(graphBadgeAnnotation);
            }
            // The list is assigned even when it is empty, so a listing returned by this method
            // never has null badgeAnnotations.
            listing.badgeAnnotations = newGraphBadgeAnnotations;


            // Both agent and agency are looked up, but only one is used: agency when it is an
            // object, otherwise agent.
            JsonElement agentkJsonObject =  jsonObject.get("agent");
            JsonObject agentJsonObject = null;

            if (agentkJsonObject != null && agentkJsonObject.isJsonObject()){
                agentJsonObject = agentkJsonObject.getAsJsonObject();
            }
            else {
                agentJsonObject = null;
            }

            JsonElement agencyJsonObject =  jsonObject.get("agency");
            JsonObject agencyJsonObject1 = null;

            if (agencyJsonObject != null && agencyJsonObject.isJsonObject()){
                agencyJsonObject1 = agencyJsonObject.getAsJsonObject();
            }
            else {
                agencyJsonObject1 = null;
            }

            // With {"agency":{"agencyName":"Acme","id":7}} the listing gets agentName "Acme",
            // agencyId 7 and a null logo URL. Any agent object is then ignored.
            if (agencyJsonObject1 != null ){
                if (agencyJsonObject1.isJsonObject()) {
                    JsonElement agencyNameK = agencyJsonObject1.get("agencyName");
                    String agencyName = null;
                    if (agencyNameK == null) {
                        agencyName = "";
                    } else if (agencyNameK.isJsonPrimitive()) {
                        agencyName = agencyNameK.getAsString();
                    } else {
                        agencyName = "";
                    }
                    if (agencyName == null) {
                        agencyName = "";
                    }

                    // The agency's name is stored in the agentName field, because that is the
                    // field this parser fills from both branches.
                    listing.agentName = agencyName;
                }

                JsonElement agencyLogoK = agencyJsonObject1.get("agencyLogo");

                String agencyLogoUrl = null;

                if (agencyLogoK == null){
                    agencyLogoUrl = null;
                }
                else if (agencyLogoK.isJsonPrimitive()){
                    agencyLogoUrl = agencyLogoK.getAsString();
                }

                // setAgencyLogoUrl is always called in this branch, with null when agencyLogo is
                // missing or not a primitive.
                listing.setAgencyLogoUrl(agencyLogoUrl);

                JsonElement agencyIdK =  agencyJsonObject1.get("id");

                // -1 marks a missing or non-primitive id. A string "42" parses to 42 through
                // getAsInt.
                Integer agencyId = (agencyIdK ==null? -1: ((agencyIdK.isJsonPrimitive())?agencyIdK.getAsInt():-1));
                listing.setAgencyId(agencyId);

            }
            else if (agentJsonObject != null){
                if (agentJsonObject.isJsonObject()) {
                    JsonElement agencyNameK = agentJsonObject.get("agencyName");
                    String agencyName = null;
                    if (agencyNameK == null) {
                        agencyName = "";
                    } else if (agencyNameK.isJsonPrimitive()) {
                        agencyName = agencyNameK.getAsString();
                    } else {
                        agencyName = "";
                    }
                    if (agencyName == null) {
                        agencyName = "";
                    }

                    listing.agentName = agencyName;
                }

                JsonElement agencyLogoK = agentJsonObject.get("agencyLogo");

                String agencyLogoUrl = null;

                if (agencyLogoK == null){
                    agencyLogoUrl = null;
                }
                else if (agencyLogoK.isJsonPrimitive()){
                    agencyLogoUrl = agencyLogoK.getAsString();
                }

                listing.setAgencyLogoUrl(agencyLogoUrl);

                JsonElement agencyIdK =  agentJsonObject.get("id");

                Integer agencyId = (agencyIdK ==null? -1: ((agencyIdK.isJsonPrimitive())?agencyIdK.getAsInt():-1));
                listing.setAgencyId(agencyId);

            }

            // Address parts come from the top-level address object, and each part becomes "" when
            // it is missing or not text.
            JsonElement addressObject = jsonObject.get(ADDRESS);
            JsonObject addressMapObject = null;
            if (addressObject == null) {
                addressMapObject = null;

            } else if (addressObject.isJsonObject()) {

                addressMapObject = addressObject.getAsJsonObject();

            }else {
                addressMapObject = null;
            }

            JsonElement streetkj =addressMapObject == null ? null : addressMapObject.get("street");

            String street = streetkj == null ? "" : (streetkj.isJsonPrimitive() ? streetkj.getAsString() : "");
            if (street == null) {
                street = "";
            }
            listing.setStreet(street);

            JsonElement suburbKj =addressMapObject == null ? null : addressMapObject.get("suburb");

            String suburb = suburbKj == null ? "" : (suburbKj.isJsonPrimitive() ? suburbKj.getAsString() : "");
            if (suburb == null) {
                suburb = "";
            }

            listing.setSuburb(suburb);


            JsonElement stateKj =addressMapObject == null ? null : addressMapObject.get("state");

            String state = stateKj == null ? "" : (stateKj.isJsonPrimitive() ? stateKj.getAsString() : "");
            if (state == null) {
                state = "";
            }

            listing.setState(state);


            JsonElement postCodeKj =addressMapObject == null ? null : addressMapObject.get("postcode");

            String postcode = postCodeKj == null ? "" : (postCodeKj.isJsonPrimitive() ? postCodeKj.getAsString() : "");
            if (postcode == null) {
                postcode = "";
            }

            listing.setPostcode(postcode);


            // The four parts are joined with single spaces even when some are empty. For example,
            // "1 Main St", "Carlton", "VIC" and "3053" give "1 Main St Carlton VIC 3053", while an
            // empty street gives " Carlton VIC 3053".
            String address = listing.getStreet() + " " + listing.getSuburb() + " " + listing.getState() + " " + listing.getPostcode();
            listing.address = address;
            // The joined string always holds the three separators, so it is exactly 3 characters
            // long only when all four parts are empty. That case passes false, and any non-empty
            // part passes true.
            listing.setAddressSuppressed(address.length() > 3);

            // The eer value is read from the nested listing and stays null when it is absent or
            // not a primitive. A string "6.5" is parsed to 6.5.
            JsonElement eerK = listingJsonObject.get("eer");

            Double eer = null;

            if (eerK == null){
                eer = null;
            }
            else if ( eerK.isJsonPrimitive() ){

                eer = eerK.getAsDouble();
            }

            listing.setEer(eer);

            // Only image.highRes is read. When it is missing, neither thumbnail setter is called.
            JsonElement imageObject = jsonObject.get("image");
            JsonObject imageMapObject = null;
            if (imageObject == null) {
                imageMapObject = null;

            } else if (imageObject.isJsonObject()) {

                imageMapObject = imageObject.getAsJsonObject();

            }else {
                imageMapObject = null;
            }

            JsonElement imageUrlK = imageMapObject == null ? null : imageMapObject.get("highRes");
            String urlString = null;

            if (imageUrlK != null && imageUrlK.isJsonPrimitive()){
                urlString = imageUrlK.getAsString();
            }

            // Both thumbnails derive from the one high-resolution URL, by passing size suffixes
            // "_pl" (large) and "_m" (small) to UrlUtils.replaceSizeSuffix.
            if (urlString != null) {
                listing.setLargeThumbnailURL(UrlUtils.replaceSizeSuffix(urlString, "_pl"));
                listing.setSmallThumbnailUrl(UrlUtils.replaceSizeSuffix(urlString, "_m"));
            }

            // setOpenHouseEvents is called only when nextInspection exists. In that case it gets
            // an empty list when the value is not an object or OpenHouseEvent returns null, and a
            // one-element list otherwise.
            JsonElement inspctionsk = listingJsonObject.get("nextInspection");
            ArrayList<OpenHouseEvent> openHouseEventArrayList = null;

            if (inspctionsk != null){
                openHouseEventArrayList = new ArrayList<>();
                if( inspctionsk.isJsonObject()){
                    OpenHouseEvent openHouseEvent = OpenHouseEvent.getOpenHouseEventFromFeatured(inspctionsk.getAsJsonObject());
                    if (openHouseEvent != null) {
                        openHouseEventArrayList.add(openHouseEvent);
                    }
                }
                listing.setOpenHouseEvents(openHouseEventArrayList);
            }

            return listing;

        }

        /**
         * Builds a Listing from a graph record and never returns null. Each field is set only when
         * its key exists with the expected JSON kind, and anything else is left at whatever the
         * new Listing holds. The listing, features, address and agencies sections are read
         * independently, so one missing section does not stop the others.
         */
        public static Listing getListingFromGraphJsonObject(JsonObject jsonObject) {
            Listing listing = new Listing();

            //Basic Info
            JsonElement listingKjsonElement = jsonObject.get("listing");
            // When "listing" is absent or not an object, the id, URL, title, price, thumbnails,
            // badges, search type and media items are all left unset. Features, address and
            // agencies are still read below.
            if(Objects.nonNull(listingKjsonElement)) {
                if(listingKjsonElement.isJsonObject()) {
                    JsonObject listingK = listingKjsonElement.getAsJsonObject();
                    JsonElement idJsonObject = listingK.get("id");
                    if (Objects.nonNull(idJsonObject)) {
                        if (idJsonObject.isJsonPrimitive()) {
                            listing.listingId = idJsonObject.getAsString();
                        }
                    }
                    JsonElement urlObject = listingK.get("url");
                    if (Objects.nonNull(urlObject)) {
                        if (urlObject.isJsonPrimitive()) {
                            // Here the listing's url goes to detailURL, unlike the featured
                            // parser, which writes the url field.
                            listing.setDetailURL(urlObject.getAsString());
                        }
                    }
                    JsonElement titleObject = listingK.get(LISTING_TITLE);
                    if (Objects.nonNull(titleObject)) {
                        if (titleObject.isJsonPrimitive()) {
                            listing.setTitle(titleObject.getAsString());
                        }
                    }
                    JsonElement priceObject = listingK.get("price");
                    if (Objects.nonNull(priceObject)) {
                        if (priceObject.isJsonPrimitive()) {
                            // The price is the raw "price" text inside the listing object, with no
                            // "" fallback, so the field is left untouched when the key is missing.
                            listing.price = priceObject.getAsString();
                        }
                    }
                    // Thumbnails come from firstImage.imageSrc, using the same "_pl" and "_m"
                    // suffix rewriting as the featured parser.
                    JsonElement firstImageObject = listingK.get("firstImage");

                    if ((Objects.nonNull(firstImageObject))) {
                        if (firstImageObject.isJsonObject()) {
                            JsonObject imageJsonObject = firstImageObject.getAsJsonObject();
                            JsonElement imageSrcObject = imageJsonObject.get("imageSrc");
                            if (Objects.nonNull(imageSrcObject)) {
                                if (imageSrcObject.isJsonPrimitive()) {
                                    listing.setLargeThumbnailURL( UrlUtils.replaceSizeSuffix(imageSrcObject.getAsString(), "_pl"));
                                    listing.setSmallThumbnailUrl(UrlUtils.replaceSizeSuffix(imageSrcObject.getAsString(), "_m"));


                                }
                            }
                        }
                    }
                    // Graph Annotations
                    ArrayList<BadgeAnnotation> graphBadgeAnnotation = new ArrayList<>();
                    JsonElement graphBadgeJsonElement = listingK.get(ANNOTATIONS);
                    if(Objects.nonNull(graphBadgeJsonElement)) {
                        if(graphBadgeJsonElement.isJsonArray()) {
                            for (JsonElement everyBadgeJsonElement: graphBadgeJsonElement.getAsJsonArray()) {
                                if (everyBadgeJsonElement.isJsonObject()) {
                                JsonObject everyBadgeJsonObject = everyBadgeJsonElement.getAsJsonObject();
                                    JsonElement annotation1 = everyBadgeJsonObject.get(ANNOTATION_BADGE);
                                    // A missing badge key becomes "" before the Badge lookup.
                                    // getAsString is called without a primitive check.
                                    String annotation = (annotation1 == null ? null : annotation1.getAsString());
                                    if (annotation == null) {
                                        annotation = "";
                                    }
                                JsonElement label1 = everyBadgeJsonObject.get(ANNOTATION_LABEL);
                                // A missing label becomes "", so every kept annotation carries a
                                // non-null label.
                                String label = (label1 == null ? null : label1.getAsString());
                                if (label == null) {
                                    label = "";
                                }
                                Badge value = Badge.Companion.getBadgesForString(annotation);
                                // Badges whose string Badge does not recognise are dropped.
                                // The rest keep their JSON order and their label.
                                if(value == null) continue;
                                graphBadgeAnnotation.add(new BadgeAnnotation(value, label));
                            }
                        }
                    }
                    }
                    // Assigned whenever the listing object exists, as an empty list when there are
                    // no annotations.
                    listing.badgeAnnotations = graphBadgeAnnotation;

                    // An absent type defaults to ToBuy. A present value that is not a primitive,
                    // such as a JSON null, leaves searchType unchanged.
                    JsonElement typeJsonElement = listingK.get("type");
                    if(Objects.isNull(typeJsonElement)) {
                        listing.searchType = SearchType.ToBuy;
                    } else if (typeJsonElement.isJsonPrimitive()){
                        listing.searchType = SearchType.getSearchTypeFromString(typeJsonElement.getAsString());
                    }

                    //Media Items
                    ArrayList<GraphMediaItem> mediaItems = new ArrayList<>();
                    // Media items are collected only from media.items when both are the expected
                    // kinds. Otherwise mediaItems is set to an empty list.
                    JsonElement mediaObjectJsonElement = listingK.get(MEDIA);
                    if(Objects.nonNull(mediaObjectJsonElement)) {
                        if(mediaObjectJsonElement.isJsonObject()) {
                            JsonObject mediaObjectJsonObject = mediaObjectJsonElement.getAsJsonObject();
                            JsonElement itemsjsonElement = mediaObjectJsonObject.get(MEDIA_ITEMS);
                            if(Objects.nonNull(itemsjsonElement)) {
                                if(itemsjsonElement.isJsonArray()) {
                                    JsonArray itemsArray = itemsjsonElement.getAsJsonArray();
                                    Iterator<JsonElement> itemIterator = itemsArray.iterator();
                                    while (itemIterator.hasNext()){
                                        JsonElement eachItem = itemIterator.next();
                                        if (eachItem.isJsonObject()) {
                                            JsonObject eachFeatureObject = eachItem.getAsJsonObject();
                                            // Each object element is wrapped in a GraphMediaItem
                                            // in array order, and elements that are not objects
                                            // are skipped.
                                            mediaItems.add(new GraphMediaItem(eachFeatureObject));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    listing.mediaItems = mediaItems;
                }
            }
            //Features
            JsonElement featuresjsonElement = jsonObject.get("features");
            if(Objects.nonNull(featuresjsonElement)) {
                if(featuresjsonElement.isJsonObject()) {
                    JsonObject featuresObject = featuresjsonElement.getAsJsonObject();
                    // In this shape the property type sits under features, while the featured
                    // parser reads it from the nested listing. An absent type leaves the id unset
                    // instead of looking up "".
                    JsonElement propertyTypeElement = featuresObject.get(FEATURES_PROPERTY_TYPE);
                    if(Objects.nonNull(propertyTypeElement)) {
                        if (propertyTypeElement.isJsonPrimitive()) {
                            Integer propertyTypeID = Integer.valueOf(PropertyTypes.getPropertyTypeIDFrom(propertyTypeElement.getAsString()));
                            listing.setPropertyTypeId(propertyTypeID.intValue());
                        }
                    }
                    // Missing bedrooms, eer, bathrooms or parking keys are skipped. Otherwise only
                    // the type of their values is checked.
                    if (Objects.nonNull(featuresObject.get(FEATURES_BATHROOMS_BEDROOMS)) && featuresObject.get(FEATURES_BATHROOMS_BEDROOMS).isJsonPrimitive()) {
                        listing.setNumBedrooms(featuresObject.get(FEATURES_BATHROOMS_BEDROOMS).getAsInt());
                    }

                    if (Objects.nonNull(featuresObject.get(FEATURES_EER)) && featuresObject.get(FEATURES_EER).isJsonPrimitive())
                        listing.setEer(featuresObject.get(FEATURES_EER).getAsDouble());

                    // For {"bathrooms":{"bathrooms":2,"ensuites":1}} the listing gets 2 bathrooms
                    // and 1 ensuite. A plain number under "bathrooms" is not an object and is
                    // ignored.
                    if(Objects.nonNull(featuresObject.get(FEATURES_BATHROOMS)) && featuresObject.get(FEATURES_BATHROOMS).isJsonObject()) {
                        JsonObject bathroomInfo = featuresObject.get(FEATURES_BATHROOMS).getAsJsonObject();
                        JsonElement bathroomsElement = bathroomInfo.get(FEATURES_BATHROOMS_BATHROOMS);
                        if(Objects.nonNull(bathroomsElement)) {
                            if (bathroomsElement.isJsonPrimitive()) {
                                listing.setNumBathrooms(bathroomsElement.getAsInt());
                            }
                        }
                        JsonElement ensuiteElement = bathroomInfo.get(FEATURES_BATHROOMS_ENSUITES);
                        if(Objects.nonNull(ensuiteElement)) {
                            if (ensuiteElement.isJsonPrimitive()) {
                                listing.setNumEnsuites(ensuiteElement.getAsInt());
                            }
                        }
                    }
                    // The total car spots come from the "total" member as given and are not summed
                    // from garages and carports. For example, {"garages":1,"carports":1,"total":3}
                    // sets 1, 1 and 3.
                    if(Objects.nonNull(featuresObject.get(FEATURES_PARKING)) && featuresObject.get(FEATURES_PARKING).isJsonObject()) {
                        JsonObject parkingInfo = featuresObject.get(FEATURES_PARKING).getAsJsonObject();
                        JsonElement garageElement = parkingInfo.get(FEATURES_GARAGE);
                        if(Objects.nonNull(garageElement)) {
                            if (garageElement.isJsonPrimitive()) {
                                listing.setNumGarages(garageElement.getAsInt());
                            }
                        }
                        JsonElement carPortElement = parkingInfo.get(FEATURES_CARPORT);
                        if(Objects.nonNull(carPortElement)) {
                            if (carPortElement.isJsonPrimitive()) {
                                listing.setNumCarPorts(carPortElement.getAsInt());
                            }
                        }
                        JsonElement totalCards = parkingInfo.get(FEATURES_TOTAL);
                        if(Objects.nonNull(totalCards)) {
                            if (totalCards.isJsonPrimitive()) {
                                listing.setTotalCarSpots(totalCards.getAsInt());
                            }
                        }
                    }
                }
            }

            // Address

            JsonElement addressJsonElement = jsonObject.get(ADDRESS);
            // Address members are read only when address is an object, and each part is set
            // independently of the others.
            if(Objects.nonNull(addressJsonElement)) {
                if(addressJsonElement.isJsonObject()) {
                    JsonObject addressJsonObject = addressJsonElement.getAsJsonObject();
                    if(Objects.nonNull(addressJsonObject)) {
                        // Missing formattedFull, line1, postcode, division or state keys are
                        // skipped. Otherwise only the type of each value is checked.
                        // Here the address is the server-formatted string, not one joined from
                        // parts, and setAddressSuppressed is not called.
                        if (Objects.nonNull(addressJsonObject.get(FORMATTED)) && addressJsonObject.get(FORMATTED).isJsonPrimitive()) {
                            listing.address = addressJsonObject.get(FORMATTED).getAsString();
                        }
                        if (Objects.nonNull(addressJsonObject.get(STREET_ADDRESS)) && addressJsonObject.get(STREET_ADDRESS).isJsonPrimitive()) {
                            listing.setStreet(addressJsonObject.get(STREET_ADDRESS).getAsString());
                        }
                        if (Objects.nonNull(addressJsonObject.get(POST_CODE)) && addressJsonObject.get(POST_CODE).isJsonPrimitive()) {
                            listing.setPostcode(addressJsonObject.get(POST_CODE).getAsString());
                        }
                        // The suburb is the name inside the division object. A division given as
                        // plain text is ignored.
                        if (Objects.nonNull(addressJsonObject.get(SUBURB)) && addressJsonObject.get(SUBURB).isJsonObject()) {
                            JsonElement suburbNameElement = addressJsonObject.get(SUBURB).getAsJsonObject().get(SUBURB_NAME);
                            if(Objects.nonNull(suburbNameElement)) {
                                if (suburbNameElement.isJsonPrimitive()) {
                                    listing.setSuburb(suburbNameElement.getAsString());
                                }
                            }
                        }
                        // The state is the abbreviation inside the state object, so
                        // {"state":{"abbreviation":"NSW"}} sets "NSW".
                        if (Objects.nonNull(addressJsonObject.get(STATE)) && addressJsonObject.get(STATE).isJsonObject()) {
                            JsonElement stateJsonElement = addressJsonObject.get(STATE).getAsJsonObject().get(STATE_ABBREVIATION);
                            if(Objects.nonNull(stateJsonElement)) {
                                if (stateJsonElement.isJsonPrimitive()) {
                                    listing.setState(stateJsonElement.getAsString());
                                }
                            }
                        }

                    }

                }
            }



            // Agents
            JsonElement agenciesElement = jsonObject.get("agencies");
            if (agenciesElement != null) {
                if (agenciesElement.isJsonArray() && agenciesElement.getAsJsonArray().size() > 0) {
                    JsonArray agenciesArray = agenciesElement.getAsJsonArray();
                    // Only the first agency is read, and an empty array is skipped. The first
                    // element must be an object, since that is not checked.
                    JsonElement agentElement = agenciesArray.get(0);
                    JsonObject agentInfoJsonObject = agentElement.getAsJsonObject();
                    // The agency's name is stored in agentName, matching what the featured parser
                    // stores there.
                    JsonElement nameElement = agentInfoJsonObject.get("name");
                    if (Objects.nonNull(nameElement)) {
                        if (nameElement.isJsonPrimitive()) {
                            listing.agentName = nameElement.getAsString();

                        }
                    }
                    JsonElement imagesElement = agentInfoJsonObject.get("images");
                    if (Objects.nonNull(imagesElement)) {
                        if (imagesElement.isJsonObject()) {
                            JsonElement agentLogoElement = imagesElement.getAsJsonObject().get("tinyLogo");
                            if (Objects.nonNull(agentLogoElement)) {
                                if (agentLogoElement.isJsonPrimitive()) {
                                    listing.setAgencyLogoUrl(agentLogoElement.getAsString());
                                }
                            }
                        }
                    }
                }
            }
            // The listing is returned whether or not any section was found, so an empty input
            // object gives a Listing with no fields set by this method.
            return listing;
        }
    }
}
