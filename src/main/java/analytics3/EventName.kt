/*
 * Catalogue of trackable user actions, each constant carrying a human-readable event title. Blank
 * lines group related actions such as listing detail, search results, insights, nbn, followed
 * property and gallery. MixPanelEvent takes one constant as its name.
 */
package analytics3

/**
 * Constant names and titles do not always match word for word, e.g. VIEW_PERILS_SOURCE carries
 * "Visit Perils Source" and TAP_INSIGHTS_PIN carries "Tap Insight Pin", so search by title when
 * matching recorded data.
 */
enum class EventName(val title: String) {
    LISTING_DETAILS("View Listing Detail"),
    REVEAL_PHONE("Reveal Phone"),
    SMS_ENQUIRY("SMS Enquiry"),
    DISPLAY_CONTACT_AGENT_FORM("Display Contact Agent Form"),
    EMAIL_ENQUIRY("Email Enquiry"),
    BOOK_INSPECTION("Click Book Inspection"),
    ADD_TO_PLANNER("Click Add to Planner"),
    ADD_TO_CALENDER("Click Add to Calendar"),
    DIRECTIONS("Click Directions"),
    CLICK_TO_VIEW_AGENT_PROFILE("Click to View Agent Profile"),
    VIEW_AGENT_PROFILE("View Agent Profile"),
    VIEW_RESEARCH_PAGE("View Research Page"),
    EXPAND_MAP("Expand Map"),
    CLICK_VIEW_FIND_AGENT("Click to View Find an Agent"),
    CLICK_VIEW_ARTICLE("Click to View Article"),
    CLICK_SCHOOL_PROFILE("Click School Profile"),
    CLICK_SCHOOL_SEARCH("Click School Search"),
    CLICK_VIEW_ALL_LISTINGS("Click to View All Listings"),

    /**
     * Search result interactions, including taps on locality pins and summary cards.
     */
    CLICK_LISTING_CARD("Click Listing Card"),
    VIEW_SEARCH_RESULT("View Search Result"),
    TAP_LOCALITY_PIN("Tap Locality Pin"),
    TAP_LOCALITY_SUMMARY_CARD("Tap Locality Summary Card"),

    /**
     * Insights screen: opening it, changing its view, and tapping its pins or summary cards.
     */
    TAP_TO_VIEW_INSIGHTS_SCREEN("Tap to View Insights Screen"),
    UPDATE_INSIGHTS_VIEW("Update Insights View"),
    TAP_INSIGHTS_PIN("Tap Insight Pin"),
    TAP_INSIGHT_SUMMARY_CARD("Tap Insight Summary Card"),

    VIEW_EDITORIAL_PAGE("View Editorial Page"),
    VIEW_AUCTION_RESULTS("View Auction Result"),
    TAP_EXTERNAL_LINK("Tap External Link"),

    /**
     * Actions on nbn connectivity details; the lower-case nbn in these titles is kept as written.
     */
    TAP_TO_DISPLAY_NBN_INFO("Tap to Display nbn Info"),
    VIEWED_NBN_CONNECTIVITY_CARD("Viewed nbn Connectivity Card"),
    TAP_TO_DISPLAY_NBN_DISCLAIMER("Tap to Display nbn Disclaimer"),


    /**
     * Display, follow, tab-view and confirm actions for followed properties are spread over
     * several groups below.
     */
    DISPLAY_MFP_COMPONENT("Display My Followed Property component"),


    CLICK_FOLLOW_PROPERTY("Click Follow property"),


    VIEW_MFP_OVERVIEW_TAB("View MFP Overview Tab"),
    VIEW_MFP_LOCAL_MARKET_TAB("View MFP Local Market Tab"),
    VIEW_MFP_SUBURB_PROFILE_TAB("View MFP Suburb Profile Tab"),

    DISPLAY_EDITORIAL_WIDGET("Display Editorial Widget"),
    DISPLAY_AGENCY_LIST("Display Agency List"),
    CLICK_TO_DISPLAY_NEARBY_SALES("Click to Display Nearby Sales"),

    /**
     * OPEN_IMAGE_GALLERY and OPEN_GALLERY further down are separate constants with different
     * titles, so they count as distinct events.
     */
    OPEN_IMAGE_GALLERY("Open Image Gallery"),

    CONFIRM_FOLLOW_THIS_PROPERTY("Confirm Follow This Property"),
    CONFIRM_EDIT_PROPERTY_DETAILS("Confirm Edit Property Details"),
    CONFIRM_UNFOLLOW_PROPERTY("Confirm Unfollow Property"),

    VIEW_MFP_INDEX_PAGE("View MFP Index page"),

    EXPAND_OPTIONS("Expand options"),
    VIEW_LISTING_NOTE("View Listing Note"),

    STICKY_AGENCY_BANNER_SHOWN("Sticky Agency Banner Shown"),

    /**
     * These two titles are all lower case, unlike most others.
     */
    MORE("more"),
    LOAD_MORE("load more"),

    CLICK_TAB("Click Tab"),

    VIEW_FULL_SEARCH_RESULTS("View full search results"),

    DISPLAY_SIMILAR_PROPERTIES_SECTION("Display Similar Properties Section"),
    FINISH_LOADING_SIMILAR_PROPERTIES("Finish loading Similar Properties"),

    /**
     * Property alert and empty-result actions.
     */
    CREATE_PROPERTY_ALERT("Create Property Alert"),
    INCLUDE_SURROUNDING_AREAS("Include Surrounding Areas"),
    DISPLAY_NO_PROPERTIES("Display No Properties"),

    /**
     * Estimate feedback and explanation events.
     */
    ESTIMATE_USEFULNESS_VOTE("Estimate Usefulness Vote"),
    DISPLAY_ESTIMATE_USEFULNESS_SURVEY("Display Estimate Usefulness Survey"),
    VIEW_ESTIMATE_INFO("View Estimate Info"),

    /**
     * Perils information events; the Archistar logo click sits in this group.
     */
    VIEW_PERILS_INFO("View Perils Info"),
    VIEW_PERILS_SOURCE("Visit Perils Source"),
    CLICK_ARCHISTAR_LOGO("Click Archistar logo"),
    OPEN_PERILS_FAQ("Open Perils FAQ"),

    /**
     * Property history display, expansion and image viewing.
     */
    DISPLAY_PROPERTY_HISTORY("Display Property History"),
    EXPAND_PROPERTY_HISTORY("Expand Property History"),
    VIEW_PROPERTY_HISTORY_IMAGES("View Property History Images"),
    VIEW_ALL_PROPERTY_HISTORY("View All Property History"),

    /**
     * Gallery and media playback events.
     */
    OPEN_GALLERY("Open Gallery"),
    VIEW_MEDIA("View Media"),
    PLAY_VIDEO("Play Video"),
    OPEN_3D_TOUR("Open 3D Tour"),
    CLOSE_GALLERY("Close Gallery"),



}
