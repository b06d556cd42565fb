/*
 * Reads values from the shared FirebaseRemoteConfig singleton by the keys held in the nested
 * RemoteConfigOption enum, and turns them into booleans, ints, strings or string arrays. Every
 * getter first takes the value as a string, so each conversion rule lives here: booleans through
 * Kotlin's toBoolean, ints with -1 on failure, and strings with an optional fallback when empty.
 * Two dump methods walk every enum constant in declaration order and build one text summary. The
 * class keeps no state of its own and never fetches or activates, so callers see whatever values
 * the Firebase instance currently holds.
 */
package app.rating

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class RemoteConfigManager {

    /**
     * getInstance returns the default app's singleton, so every RemoteConfigManager reads the same
     * values.
     */
    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    fun isEnabled(remoteConfigOptions: RemoteConfigOption): Boolean {
        val mediatorResult = remoteConfig.getValue(remoteConfigOptions.remoteConfigKey).asString()
        // toBoolean is true only for "true" in any letter case, so "1", "yes" or an empty value
        // all read as disabled.
        return mediatorResult.toBoolean()
    }

    fun describeAll(): String {
        val stringBuilder = StringBuilder()
        // values() runs in declaration order. ONLINE_AUCTIONS_HOW_THEY_WORK_URL and
        // OnlineAuctions_HowTheyWorkURL share one key, so that value appears twice under different
        // names.
        RemoteConfigOption.values().forEach { key ->
            val value = remoteConfig.getValue(key.remoteConfigKey)
            // Appending the enum constant writes its name, not its Firebase key, so an entry looks
            // like "RATING_REVIEW_ENABLED_OPTION:true;" with a trailing semicolon after the last
            // one too.
            stringBuilder.append(key)
            stringBuilder.append(":")
            stringBuilder.append(value.asString())
            stringBuilder.append(";")
        }
        return stringBuilder.toString()
    }

    fun getInsightButtonStates(): Array<String> {
        val rawString = getString(RemoteConfigOption.MAP_SEARCH_INSIGHT_BUTTON_STATES)
        // Splitting on commas gives "a,b," as ["a","b",""]. Spaces are not trimmed, so "a, b"
        // gives "a" and " b".
        val list = rawString.split(",");
        // Only trailing empty entries are dropped. "a,,b" keeps its middle "", and an empty value
        // splits to [""], which becomes an empty array.
        return list.dropLastWhile { it.isEmpty() }.toTypedArray()
    }

    fun getInt(remoteConfigOption: RemoteConfigOption): Int {
        val remoteConfigResult = remoteConfig.getValue(remoteConfigOption.remoteConfigKey)
        val result = remoteConfigResult.asString()
        // toInt accepts only a plain decimal with an optional sign. "12" gives 12, while "", "1.5"
        // and an out-of-range "3000000000" throw and fall back to -1, so a configured -1 looks the
        // same as a bad value.
        return try {
            result.toInt()
        } catch (e: Throwable) {
            -1
        }
    }

    /**
     * Same walk over all constants as describeAll, but with " = " between name and value and one
     * entry per line, for reading rather than compact logging.
     */
    fun toDebugString(): String {
        val stringBuilder = StringBuilder()
        RemoteConfigOption.values().forEach { key ->
            val value = remoteConfig.getValue(key.remoteConfigKey)
            stringBuilder.append(key)
            stringBuilder.append(" = ")
            stringBuilder.append(value.asString())
            stringBuilder.append("\n")
        }
        return stringBuilder.toString()
    }

    /**
     * Gives the raw string with no fallback, so an unset key comes back as whatever the Firebase
     * value yields as a string.
     */
    fun getString(remoteConfigOption: RemoteConfigOption): String {
        val value = remoteConfig.getValue(remoteConfigOption.remoteConfigKey)
        return value.asString()
    }

    /**
     * The overload takes a literal Firebase key, which lets callers read parameters that have no
     * RemoteConfigOption constant.
     */
    fun getString(key: String): String {
        val value = remoteConfig.getValue(key)
        return value.asString()
    }

    fun getStringOrDefault(key: RemoteConfigOption, fallback: String): String {
        val value = remoteConfig.getValue(key.remoteConfigKey).asString()
        // Only an empty string triggers the fallback. A value of spaces only is returned as it is.
        return if (value.isNotEmpty()) value else fallback
    }

    /**
     * Each constant's remoteConfigKey is the Firebase parameter name used for lookups, and the
     * constant's name appears only in the two dump strings. Adding a constant adds it to both
     * dumps at once.
     */
    enum class RemoteConfigOption(val remoteConfigKey: String) {
        USER_PERCENTILE_OPTION("Firebase_userPercentile"),
        REMOTE_CONFIG_FOR_CUSTOM_DIMENSION("RemoteConfigKeysForCustomDimension"),
        SEND_ENQUIRY_COUNT_OPTION("RatingReview_sendEnquiryCount"),
        APP_RATING_REVIEW_RESUME_COUNT_OPTION("RatingReview_appResumeCount"),
        RATING_REVIEW_ENABLED_OPTION("RatingReview_isEnabled"),
        SHOW_FILTER_LABEL_OPTION("showFilterLabel"),
        MAP_OPEN_BUTTON_TITLE_OPTION("MapSearch_openTimesButtonTitle"),
        INSPECTION_PLANNER_ADD_KEY_OPTION("InspectionPlanner_Add_CTA"),
        INSPECTION_PLANNER_ADDED_KEY_OPTION("InspectionPlanner_Added_CTA"),
        RATING_REVIEW_ADD_TO_PLANNER_COUNT_OPTION("RatingReview_AddToPlannerCount"),
        RATING_REVIEW_PROPERTY_ALERTS_CREATED_COUNT_OPTION("RatingReview_PropertyAlertsCreatedCount"),
        RATING_REVIEW_ADDTO_WATCHLIST_COUNT_OPTION("RatingReview_AddToWatchlistCount"),
        RATING_REVIEW_SCAN_FIND_EXACT_COUNT_OPTION("RatingReview_ScanFindExactCount"),
        MAP_SEARCH_AUCTION_RESULTS_COUNT_OPTION("MapSearch_AuctionResultsNotificationOnboardingCount"),
        INSPECTION_PLANNER_REMINDERS_MESSAGE("InspectionPlannerReminder_Messages"),
        INSPECTION_PLANNER_REMINDERS_HEADING("InspectionPlannerReminder_Headings"),
        NOTES_SUGGESTION_ARRAY("Notes_TextSuggestions"),
        NOTES_SUGGESTION_ENABLED("Notes_TextSuggestions_isEnabled"),
        SCAN_AND_FIND_DIVISION("ScanFind_AdditionalDivisionIDs"),
        USE_GRAPH_QL_PROPERTY_DETAILS("DetailsAPI_useGraphQL"),
        COVID_ONBOARDING_LINK_TEXT("COVID19_Onboarding_LinkedText"),
        COVID_ONBOARDING_LINK_URL("COVID19_Onboarding_Link"),
        COVID_ONBOARDING_IS_ENABLED_BOOL("COVID19_Onboarding_isEnabled"),
        COVID_ONBOARDING_TITLE_TEXT("COVID19_Onboarding_Title"),
        COVID_ONBOARDING_MESSAGE_TEXT("COVID19_Onboarding_Message"),
        COVID_ONBOARDING_CTA_TEXT("COVID19_Onboarding_CTA"),
        SCAN_AND_FIND_DAYS_IN_CACHE_NUMBER("ScanFind_dataCacheInDays"),
        SEARCH_TYPE_SOLD_TITLE_TEXT("SearchType_Sold_Title"),
        COVID_INSPECTION_INFOBOX_STATE("COVID19_Inspection_InfoBox_States"),
        ONLINE_AUCTIONS_HOW_THEY_WORK_URL("OnlineAuctions_HowTheyWorkURL"),
        COVID_INSPECTION_WARNING_AUSTRALIAN_STATES("COVID19_Inspection_WarningBox_States"),
        COVID_INSPECTION_INFOBOX_HEADING_STRING("COVID19_Inspection_InfoBox_Heading"),
        COVID_INSPECTION_INFOBOX_COPY_STRING("COVID19_Inspection_InfoBox_Copy"),
        COVID_INSPECTION_WARNING_HEADING_STRING("COVID19_Inspection_WarningBox_Heading"),
        COVID_INSPECTION_WARNING_COPY_STRING("COVID19_Inspection_WarningBox_Copy"),
        USE_GRAPH_QL_LOCATION_SEARCH_API("LocationSearchAPI_useGraphQL"),
        SCHOOL_DEFAULT_RADIUS("MapSearch_SchoolRadiusMeters"),
        RESEARCH_LANDING_LOCATION_PILLS("Research_Landing_Location_Pills"),
        RESEARCH_NEW_EXPERIENCE_ENABLED("Research_NewExperienceEnabled"),
        MAP_SEARCH_INSIGHT_BUTTON_STATES("MapSearch_InsightsButton_States"),
        RESEARCH_INSIGHT_MAP_EXCLUDED_LOCALITIES("Research_InsightsMap_ExcludedLocalities"),
        USE_SWIPEABLE_LISTING_CELL("useSwipeableListingCells"),
        DETAIL_NBN_INFO_SECTION_IS_ENABLED("Details_NBNInfoSection_isEnabled"),
        MAP_SEARCH_SEPARATE_SOLD_LISTING_IS_ENABLED("MapSearch_SeperateSoldListings_isEnabled"),
        OnlineAuctions_HowTheyWorkTitle("OnlineAuctions_HowTheyWorkTitle"),
        OnlineAuctions_HowTheyWorkCopy("OnlineAuctions_HowTheyWorkCopy"),
        OnlineAuctions_HowTheyWorkTag("OnlineAuctions_HowTheyWorkTag"),
        OnlineAuctions_HowTheyWorkURL("OnlineAuctions_HowTheyWorkURL"),
        CACHE_CONFIG_ENABLED("CacheConfigEnabled"),
        CACHE_CONFIG_VERSION("CacheConfigVersion"),
        CACHE_CONFIG_FOLDERS("CacheConfigFolders"),
        FOLLOWED_PROPERTIES_ENABLED("FollowedProperties_isEnabled"),
        OFF_MARKET_SELL_ARTICLE_COPY("OffMarket_SellArticleCopy"),
        OFF_MARKET_SELL_ARTICLE_TAG("OffMarket_SellArticleTag"),
        OFF_MARKET_SELL_ARTICLE_TITLE("OffMarket_SellArticleTitle"),
        OFF_MARKET_SELL_ARTICLE_URL("OffMarket_SellArticleURL"),
        REPAYMENT_CALC_IS_ENABLED("RepaymentsCalc_isEnabled"),
        SEARCH_USE_NEW_FILTER_SCREEN("Search_UseNewFilterScreen"),
        SEARCH_TYPE_HIDE_COMMERCIAL_TYPES("SearchType_HideCommercialTypes"),
        MFP_PRICE_ESTIMATE_IS_ENABLED("FollowedProperties_PriceEstimate_isEnabled"),
        SEARCH_BUILD_TO_RENT_ENABLED("Search_BuildToRent_Enabled"),
        NOTIFICATION_TAB_IS_ENABLED("NotificationsTab_isEnabled"),
        SHORTLIST_TAB_IS_ENABLED("ShortlistTab_isEnabled"),
        RMA_RATING_IS_ENABLED("RMARating_isEnabled"),
        PREMIUM_BRANDING_IS_ENABLED("PremiumBranding_isEnabled"),
        OFF_MARKET_DETAIL_PLATINUM_LISTINGS_SUGGESTIONS_ENABLED("OffMarketDetails_PlatinumListingsSuggestions_Enabled"),
        SEARCH_PLATINUM_LISTINGS_SUGGESTIONS_ENABLED("Search_PlatinumListingsSuggestions_Enabled"),
        OFF_MARKET_PROPERTY_VALUATION_ENABLED("OffMarket_PropertyValuation_Enabled"),
        HOME_PRICE_GUIDE_PROPERTY_PROFILE_FAQ_URL("HomePriceGuide_PropertyProfileFAQ_URL"),
        UPDATE_CHECKER_ENABLED("UpdateChecker_Enabled"),
        OFF_MARKET_ACTIVE_AGENTS_AGENCIES_ENABLED("OffMarketDetails_ActiveAgentsAgencies_Enabled"),
        OFF_MARKET_PERILS_ENABLED("Offmarket_Perils_Enabled"),
        DETAILS_PERILS_ENABLED("Details_Perils_Enabled"),
        PERILS_FAQ_URL("Perils_FAQ_URL"),
        DETAILS_PROPERTY_VALUATION_ENABLED("Details_PropertyValuation_Enabled"),
        DETAILS_DEV_CHILD_PROPERTY_VALUATION_ENABLED("Details_DevChild_PropertyValuation_Enabled"),
        DETAILS_PERILS_FOR_DEVELOPMENT_ENABLED("Details_Perils_For_Development_Enabled"),
        DETAILS_RENTAL_HISTORY_ENABLED("Details_RentalHistory_Enabled"),
        DETAILS_COMBINED_GALLERY_ENABLED("Details_CombinedGallery_Enabled"),
        /**
         * Like every other constant, this key is read by both dump methods, so its current value
         * shows up in each summary.
         */
        TEST("FIREBASE TEST KEY")
    }

    companion object
}
