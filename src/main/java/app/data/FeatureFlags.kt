/*
 * Answers feature-flag questions for the app by combining remote config values with per-device
 * override preferences. Most boolean checks go through isFlagEnabled, which pairs a PreferenceKey
 * override with a RemoteConfigOption and lets the override win only in debug builds. The override
 * values 0, 1 and 2 are the private constants at the end of the companion. A few checks read
 * remote strings instead: the COVID state lists, the user percentile option and the map insight
 * button states are parsed from comma-separated or single-character values. The lower part of the
 * companion adds further names that each forward to a check defined above them, plus an instance
 * property that returns the companion itself.
 */
package app.data

import analytics.AppPreferences
import analytics.PreferenceKey
import app.rating.RemoteConfigManager
import au.com.evtevik.AppContext
import au.com.evtevik.BuildConfig
import java.util.Locale

/**
 * Holds no instance state; every check lives in the companion, so callers use FeatureFlags.isX()
 * or FeatureFlags.instance.isX().
 */
class FeatureFlags {
    companion object {
        /**
         * Each one-line check of this form returns the remote value in non-debug builds. In debug
         * builds it returns the stored override instead when that override is 1 or 2; see
         * isFlagEnabled.
         */
        fun isDetailsRentalHistoryEnabled(): Boolean = isFlagEnabled(PreferenceKey.DETAILS_RENTAL_HISTORY_ENABLED_OVERRIDE_KEY,
                RemoteConfigManager.RemoteConfigOption.DETAILS_RENTAL_HISTORY_ENABLED)

		fun isRmaRatingEnabled(): Boolean = isFlagEnabled(PreferenceKey.RMA_RATING_IS_ENABLED_OVERRIDE_KEY,
				RemoteConfigManager.RemoteConfigOption.RMA_RATING_IS_ENABLED)

		fun isRepaymentCalcEnabled(): Boolean = isFlagEnabled(PreferenceKey.REPAYMENT_CAL_IS_ENABLED_OVERRIDE_KEY,
				RemoteConfigManager.RemoteConfigOption.REPAYMENT_CALC_IS_ENABLED)

		fun isNotificationTabEnabled(): Boolean = isFlagEnabled(PreferenceKey.NOTIFICATION_TAB_IS_ENABLED_OVERRIDE_KEY,
				RemoteConfigManager.RemoteConfigOption.NOTIFICATION_TAB_IS_ENABLED)

        fun isDetailsPerilsEnabled(): Boolean = isFlagEnabled(PreferenceKey.DETAILS_PERILS_ENABLED_OVERRIDE_KEY,
                RemoteConfigManager.RemoteConfigOption.DETAILS_PERILS_ENABLED)

        fun isDetailsPerilsForDevelopmentEnabled(): Boolean = isFlagEnabled(PreferenceKey.DETAILS_PERILS_FOR_DEVELOPMENT_ENABLED_OVERRIDE_KEY,
            RemoteConfigManager.RemoteConfigOption.DETAILS_PERILS_FOR_DEVELOPMENT_ENABLED)

		fun isPremiumBrandingEnabled(): Boolean = isFlagEnabled(PreferenceKey.PREMIUM_BRANDING_IS_ENABLED_OVERRIDE_KEY,
				RemoteConfigManager.RemoteConfigOption.PREMIUM_BRANDING_IS_ENABLED)

        fun isNbnDetailsEnabled(): Boolean = isFlagEnabled(PreferenceKey.NBN_DETAILS_PILL_AND_CARD_OVERRIDE_KEY,
                RemoteConfigManager.RemoteConfigOption.DETAIL_NBN_INFO_SECTION_IS_ENABLED)

		fun isShortlistTabEnabled(): Boolean = isFlagEnabled(PreferenceKey.SHORTLIST_TAB_IS_ENABLED_OVERRIDE_KEY,
				RemoteConfigManager.RemoteConfigOption.SHORTLIST_TAB_IS_ENABLED)

		fun isUpdateCheckerEnabled(): Boolean = isFlagEnabled(PreferenceKey.UPDATE_CHECKER_ENABLED_OVERRIDE_KEY,
				RemoteConfigManager.RemoteConfigOption.UPDATE_CHECKER_ENABLED)

        /**
         * Reads the state list from AppContext.instance.featureFlags rather than a new
         * RemoteConfigManager, lowercases it and splits it on commas without trimming. For a
         * remote value of "NSW,VIC" the list is ["nsw","vic"], so "Vic" matches through the
         * case-insensitive equals and the result is true. With "NSW, VIC" the second entry is "
         * vic", so "VIC" no longer matches. There is no debug override for this check.
         */
        fun isCovidInspectionWarningState(listingStateName: String): Boolean {
            val coveredStates: List<String> =
                    AppContext.instance.featureFlags.getString(RemoteConfigManager.RemoteConfigOption.COVID_INSPECTION_WARNING_AUSTRALIAN_STATES).lowercase(Locale.ENGLISH).split(",")
            // If the listingStateName exists in the list of enabled states, extract that
            // string from coveredStates, otherwise set it to null, this is used in the
            // return line

            val listingStateAbbreviation = coveredStates.firstOrNull { it.equals(listingStateName, true) }
            return listingStateAbbreviation != null
        }

		/**
		 * Uses the same parsing as isCovidInspectionWarningState but reads a separate remote
		 * option, so the warning and infobox state lists can differ.
		 */
		fun isCovidInspectionInfoboxState(listingStateName: String): Boolean {
            val coveredStates: List<String> =
                    AppContext.instance.featureFlags.getString(RemoteConfigManager.RemoteConfigOption.COVID_INSPECTION_INFOBOX_STATE).lowercase(Locale.ENGLISH).split(",")
            // The same check as above, against the infobox states
            val listingStateAbbreviation = coveredStates.firstOrNull { it.equals(listingStateName, true) }
            return listingStateAbbreviation != null
        }

		fun isSearchNewFilterScreenEnabled(): Boolean = isFlagEnabled(PreferenceKey.SEARCH_NEW_FILTER_SCREEN_ENABLED_OVERRIDE_KEY,
				RemoteConfigManager.RemoteConfigOption.SEARCH_USE_NEW_FILTER_SCREEN)

		fun isSearchIncludeSoldSeparately(): Boolean = isFlagEnabled(PreferenceKey.SEARCH_INCLUDE_SOLD_SEPARATELY_OVERRIDE_INT,
				RemoteConfigManager.RemoteConfigOption.MAP_SEARCH_SEPARATE_SOLD_LISTING_IS_ENABLED)

		fun isSearchBuildToRentEnabled(): Boolean = isFlagEnabled(PreferenceKey.SEARCH_BUILD_TO_RENT_ENABLED_OVERRIDE_KEY,
				RemoteConfigManager.RemoteConfigOption.SEARCH_BUILD_TO_RENT_ENABLED)

		fun isCacheEnabled() = isFlagEnabled(PreferenceKey.CACHE_ENABLED_OVERRIDE_KEY,
				RemoteConfigManager.RemoteConfigOption.CACHE_CONFIG_ENABLED)

		fun isSwipeableListingCellEnabled() = isFlagEnabled(PreferenceKey.SWIPEABLE_LISTING_CELL_OVERRIDE_KEY,
				RemoteConfigManager.RemoteConfigOption.USE_SWIPEABLE_LISTING_CELL)

		fun isMfpPriceEstimateEnabled(): Boolean = isFlagEnabled(PreferenceKey.MFP_PRICE_ESTIMATE_IS_ENABLED_OVERRIDE_KEY,
				RemoteConfigManager.RemoteConfigOption.MFP_PRICE_ESTIMATE_IS_ENABLED)

        /**
         * Unlike isFlagEnabled, this reads the override preference in every build type, not only
         * debug. It also fetches the remote value even when the override decides the result.
         */
        fun isUseGraphQlLocationSearchApi(): Boolean {
            val isUseUseGraphQlLocationSearchApi = AppContext.instance.featureFlags.isEnabled(RemoteConfigManager.RemoteConfigOption.USE_GRAPH_QL_LOCATION_SEARCH_API)
            val overridePreference = AppPreferences.getInstance(AppContext.instance).getInt(PreferenceKey.USE_GRAPH_QL_LOCATION_SEARCH_API_INT)

            // Without an override the remote value is used; only an override of 2 selects GraphQL
            return when (overridePreference) {
                DEFAULT -> { isUseUseGraphQlLocationSearchApi }
                DISABLED -> { true }
                else -> { false }
            }
        }

        fun isDetailsPropertyValuationEnabled(): Boolean =
            isFlagEnabled(
                PreferenceKey.DETAILS_PROPERTY_VALUATION_ENABLED_OVERRIDE_KEY,
                RemoteConfigManager.RemoteConfigOption.DETAILS_PROPERTY_VALUATION_ENABLED
            )

        fun isOffMarketPropertyValuationEnabled(): Boolean =
            isFlagEnabled(
                PreferenceKey.OFF_MARKET_PROPERTY_VALUATION_ENABLED_OVERRIDE_KEY,
                RemoteConfigManager.RemoteConfigOption.OFF_MARKET_PROPERTY_VALUATION_ENABLED
            )

        fun isDetailsDevChildPropertyValuationEnabled(): Boolean =
            isFlagEnabled(
                PreferenceKey.DETAILS_DEV_CHILD_PROPERTY_VALUATION_ENABLED_OVERRIDE_KEY,
                RemoteConfigManager.RemoteConfigOption.DETAILS_DEV_CHILD_PROPERTY_VALUATION_ENABLED
            )

        fun isOffMarketDetailPlatinumListingsSuggestionsEnabled(): Boolean =
            isFlagEnabled(
                PreferenceKey.OFF_MARKET_DETAIL_PLATINUM_LISTINGS_SUGGESTIONS_IS_ENABLED_OVERRIDE_KEY,
                RemoteConfigManager.RemoteConfigOption.OFF_MARKET_DETAIL_PLATINUM_LISTINGS_SUGGESTIONS_ENABLED
            )

        fun isSearchPlatinumListingsSuggestionsEnabled(): Boolean =
            isFlagEnabled(
                PreferenceKey.SEARCH_PLATINUM_LISTINGS_SUGGESTIONS_ENABLED_OVERRIDE_KEY,
                RemoteConfigManager.RemoteConfigOption.SEARCH_PLATINUM_LISTINGS_SUGGESTIONS_ENABLED
            )

        fun isOffMarketActiveAgentsAgenciesEnabled(): Boolean =
            isFlagEnabled(
                PreferenceKey.OFF_MARKET_ACTIVE_AGENTS_AGENCIES_ENABLED_OVERRIDE_KEY,
                RemoteConfigManager.RemoteConfigOption.OFF_MARKET_ACTIVE_AGENTS_AGENCIES_ENABLED
            )

        fun isDetailsCombinedGalleryEnabled(): Boolean =
            isFlagEnabled(
                PreferenceKey.DETAILS_COMBINED_GALLERY_ENABLED_OVERRIDE_KEY,
                RemoteConfigManager.RemoteConfigOption.DETAILS_COMBINED_GALLERY_ENABLED
            )

        fun isOffMarketPerilsEnabled(): Boolean =
            isFlagEnabled(
                PreferenceKey.OFF_MARKET_PERILS_ENABLED_OVERRIDE_KEY,
                RemoteConfigManager.RemoteConfigOption.OFF_MARKET_PERILS_ENABLED
            )

        fun isSearchHideCommercialTypesEnabled(): Boolean =
            isFlagEnabled(PreferenceKey.SEARCH_TYPE_HIDE_COMMERCIAL_TYPES_ENABLED_OVERRIDE_KEY,
                RemoteConfigManager.RemoteConfigOption.SEARCH_TYPE_HIDE_COMMERCIAL_TYPES)

		/**
		 * Takes the first character of the percentile option: for "42" that is '4' and the result
		 * is true, and for "14" it is '1' and the result is false. An empty option gives a null
		 * Char whose toString() is "null", so the result is false.
		 */
		fun isUserPercentileFour(): Boolean = getUserPercentileOption().firstOrNull().toString() == "4"

		/**
		 * Builds a new RemoteConfigManager on each call and returns the raw string, with no debug
		 * override.
		 */
		fun getUserPercentileOption(): String = RemoteConfigManager().getString(RemoteConfigManager.RemoteConfigOption.USER_PERCENTILE_OPTION)


		fun getMapSearchInsightButtonStates(): Array<String> {
            // Splitting with limit 0 keeps every empty piece, including trailing ones, so "a,b,,"
            // yields ["a","b","",""].
            val states = Regex(",").split(RemoteConfigManager().getString(RemoteConfigManager.RemoteConfigOption.MAP_SEARCH_INSIGHT_BUTTON_STATES), 0)
            //drop trailing empty entries, so return all values up to the last non-empty one
            if (states.isNotEmpty()) {
                // Walks back from the end to the last non-empty entry. For ["a","b","",""] that is
                // index 1, so the result is ["a","b"]. Empty entries between values stay, so
                // "a,,b" keeps its blank middle entry.
                for (i in states.indices.reversed()) {
                    if (states[i].isNotEmpty()){
                        return states.subList(0, i+1).toTypedArray()
                    }
                }
            }
            // Reached when every entry is empty, for example a remote value of ",,", which splits
            // into three empty strings and gives an empty array.
            return arrayOf()
        }

        /**
         *   In debug builds, if the flag is enabled via the settings override functionality in the app settings menu
         *   it will return true regardless of what is returned from the remote config,
         *   and if the flag is disabled through the app settings menu
         *   it will return false regardless of what is returned from the remote config.
         *   otherwise it will return whatever is provided by the remote config
         *
         *   @param userDefaultKey - key to get the override value
         *   @param configKey - remote config key to get the flag value
         */
        fun isFlagEnabled(userDefaultKey: PreferenceKey, configKey: RemoteConfigManager.RemoteConfigOption): Boolean {
            // BUILD_TYPE is compared to "debug" ignoring case. Any other build type skips the
            // preference read and uses DEFAULT, so a stored override has no effect in those
            // builds.
            val overriddenFlag = if (BuildConfig.BUILD_TYPE.equals("debug", ignoreCase = true)) { AppPreferences.getInstance(AppContext.instance).getInt(userDefaultKey) } else { DEFAULT }

            // The else branch treats any stored value other than 0, 1 or 2 like 0; for example, a
            // stored 3 falls back to the remote value.
            return when (overriddenFlag) {
                DEFAULT -> { RemoteConfigManager().isEnabled(configKey) }
                ENABLED -> { true }
                DISABLED -> { false }
                else -> { RemoteConfigManager().isEnabled(configKey) }
            }
        }

        /**
         * The flags under the other names that screens give them; each reads the flag it names.
         */
        val instance: Companion get() = this

        /**
         * Forwards to the new-filter-screen check, so isEnabled() and
         * isSearchNewFilterScreenEnabled() always agree.
         */
        fun isEnabled(): Boolean = isSearchNewFilterScreenEnabled()

        /**
         * Overloads isFlagEnabled with no parameters and reads the followed-properties override
         * key and remote option, which no other check in this class reads.
         */
        fun isFlagEnabled(): Boolean = isFlagEnabled(PreferenceKey.FOLLOWED_PROPERTIES_OVERRIDE_KEY,
            RemoteConfigManager.RemoteConfigOption.FOLLOWED_PROPERTIES_ENABLED)

        /**
         * This function and the names down to the isBuildToRentEnabled property all forward to the
         * build-to-rent search flag. Changing that one override or remote option therefore
         * switches all of them together.
         */
        fun isNewSearchEnabled(): Boolean = isSearchBuildToRentEnabled()

        /**
         * Without this JvmName the property getter would compile to isNewSearchEnabled(), the same
         * JVM signature as the function above, and the two would clash. Java callers use
         * newSearchEnabled() instead.
         */
        @get:JvmName("newSearchEnabled")
        val isNewSearchEnabled: Boolean get() = isSearchBuildToRentEnabled()

        fun isNewSearchTitle(): Boolean = isSearchBuildToRentEnabled()

        fun isSearchInitialised(): Boolean = isSearchBuildToRentEnabled()

        fun useGraphSearch(): Boolean = isSearchBuildToRentEnabled()

        fun useSearchParameters(): Boolean = isSearchBuildToRentEnabled()

        fun useNewSearchParams(): Boolean = isSearchBuildToRentEnabled()

        fun isBuildToRentEnabled(): Boolean = isSearchBuildToRentEnabled()

        /**
         * Renamed for the same reason: the default getter would clash with the
         * isBuildToRentEnabled() function above.
         */
        @get:JvmName("buildToRentEnabled")
        val isBuildToRentEnabled: Boolean get() = isSearchBuildToRentEnabled()

        fun isNbnEnabled(): Boolean = isNbnDetailsEnabled()

        /**
         * The agency logo, the sticky banner and the three branding properties below all follow
         * the premium branding flag.
         */
        fun isAgencyLogoEnabled(): Boolean = isPremiumBrandingEnabled()

        fun isStickyBannerEnabled(): Boolean = isPremiumBrandingEnabled()

        val isBrandingEnabled: Boolean get() = isPremiumBrandingEnabled()

        val agencyBrandingEnabled: Boolean get() = isPremiumBrandingEnabled()

        val shouldDisplayAgencyOnDetailsPage: Boolean get() = isPremiumBrandingEnabled()

        /**
         * True exactly when the user percentile option starts with the character 4.
         */
        fun shouldReverseAgencies(): Boolean = isUserPercentileFour()

        /**
         * Returns a new array on each call, with trailing empty entries removed as in
         * getMapSearchInsightButtonStates.
         */
        fun localityPinStates(): Array<String> = getMapSearchInsightButtonStates()

        fun isEnabledOrTest(): Boolean = isOffMarketDetailPlatinumListingsSuggestionsEnabled()

        fun isSimilarPropertiesEnabled(): Boolean = isOffMarketDetailPlatinumListingsSuggestionsEnabled()

        fun isFindAgentEnabled(): Boolean = isOffMarketActiveAgentsAgenciesEnabled()

        fun isCrossPromotionEnabled(): Boolean = isSearchPlatinumListingsSuggestionsEnabled()

        fun isShortlistEnabled(): Boolean = isShortlistTabEnabled()

        /**
         * The reviews, agent rating and new reviews checks and ratingsEnabled all read the RMA
         * rating flag.
         */
        fun isRmaReviewsEnabled(): Boolean = isRmaRatingEnabled()

        fun isAgentRatingEnabled(): Boolean = isRmaRatingEnabled()

        fun isNewReviewsEnabled(): Boolean = isRmaRatingEnabled()

        val ratingsEnabled: Boolean get() = isRmaRatingEnabled()

        /**
         * All four commercial-type names in this group read the same hide-commercial-types flag.
         */
        fun isResidentialOnly(): Boolean = isSearchHideCommercialTypesEnabled()

        fun isCommercialHidden(): Boolean = isSearchHideCommercialTypesEnabled()

        /**
         * Renamed to avoid clashing with the JVM signature of the isCommercialHidden() function
         * above.
         */
        @get:JvmName("commercialHidden")
        val isCommercialHidden: Boolean get() = isSearchHideCommercialTypesEnabled()

        fun isCommercialSearchDisabled(): Boolean = isSearchHideCommercialTypesEnabled()

        /**
         * No function named isSeparateSoldEnabled exists, so this JvmName only changes the Java
         * getter name to separateSoldEnabled().
         */
        @get:JvmName("separateSoldEnabled")
        val isSeparateSoldEnabled: Boolean get() = isSearchIncludeSoldSeparately()

        fun isIncludeSoldSeparatelyOn(): Boolean = isSearchIncludeSoldSeparately()

        fun isPerilsZoningEnabled(): Boolean = isOffMarketPerilsEnabled()

        fun isPerilsForResidentialEnabled(): Boolean = isDetailsPerilsEnabled()

        fun isDevelopmentPerilsEnabled(): Boolean = isDetailsPerilsForDevelopmentEnabled()

        fun isNewGalleryEnabled(): Boolean = isDetailsCombinedGalleryEnabled()

        fun isMultiImageEnabled(): Boolean = isSwipeableListingCellEnabled()

        @get:JvmName("estimateEnabled")
        val isEstimateEnabled: Boolean get() = isDetailsPropertyValuationEnabled()

        @get:JvmName("devChildEnabled")
        val isDevChildEnabled: Boolean get() = isDetailsDevChildPropertyValuationEnabled()

        @get:JvmName("offMarketEnabled")
        val isOffMarketEnabled: Boolean get() = isOffMarketPropertyValuationEnabled()

        @get:JvmName("followedPropertyEnabled")
        val isFollowedPropertyEnabled: Boolean get() = isMfpPriceEstimateEnabled()

        /**
         * Integer override values read from preferences. In isFlagEnabled, 0 defers to remote
         * config, 1 forces the flag on and 2 forces it off.
         */
        private val DISABLED = 2
        private val ENABLED = 1
        private val DEFAULT = 0
    }
}
