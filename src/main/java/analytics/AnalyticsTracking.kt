/*
 * Records app analytics from one companion object. Each tracking call first returns early when
 * GDPRManager reports an EU user, except that trackException logs locally before that check.
 * Otherwise it appends an entry through AnalyticsLogger, sends a hit built with the Google
 * Analytics HitBuilders through AppContext's trackerSettings, and for events also passes a
 * "custom_event" map to AnalyticsTracker. Helpers such as trackButtonPress or trackScreen fix the
 * category and action and feed into trackEvent(category, action, label) or trackScreenView. The
 * add…CustomDimension methods only fill a builder, so a caller must send that builder afterwards.
 * start() is meant to run once at launch for the install check.
 */
package analytics

import analytics2.AnalyticsEvent
import analytics2.AnalyticsLogger
import analytics2.AnalyticsProvider
import analytics2.AnalyticsTracker
import analytics2.HitType
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import au.com.evtevik.AppContext
import au.com.evtevik.model.GDPRManager
import au.com.evtevik.model.PropertyDetail
import au.com.evtevik.model.SearchType
import com.google.android.gms.analytics.HitBuilders.EventBuilder
import com.google.android.gms.analytics.HitBuilders.ExceptionBuilder
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder
import graphql.GraphQueries
import org.joda.time.DateTime
import agentsearch.LocationSearchRequest

/**
 * The class holds no state of its own; every member lives in the companion object Tracker, which
 * callers reach directly or through tracker, instance or INSTANCE.
 */
class AnalyticsTracking {

    /**
     * Each title is sent as the event action under category "Find an Agent" by trackFindAgent;
     * trackFindAgentResults always uses SEARCH_RESULTS's title.
     */
    enum class AgentSearchAction(val title: String) {
        SEARCH("Search"),
        LOCATION_SELECT("Location Select"),
        SEARCH_RESULTS("Search Results"),
        offMarketCTA("Off market CTA")
    }

    /**
     * The title becomes the label of the "uiAction"/"photoView" event; for example, GALLERY is
     * sent as "photoGallery".
     */
    enum class PhotoViewSource(val title: String) {
        DETAIL("detailsScreen"),
        GALLERY("photoGallery"),
        SEARCH_RESULTS("searchResults")
    }

    companion object Tracker {
        /**
         * The tracker itself, for callers that reach it through the class.
         */
        @JvmField
        val tracker: Tracker = this

        /** The same tracker, under the name other callers reach it by. */
        val instance: Tracker get() = this

        /** The same tracker, as callers name the single instance. */
        val INSTANCE: Tracker get() = this

        /**
         * Started once as the app starts: the install check runs once per install.
         */
        fun start() {
            trackInstallCheck()
        }

        /**
         * Resolves to "AnalyticsTracking" and is used only as the Logcat tag.
         */
        private val tag = AnalyticsTracking::class.java.simpleName
        /**
         * These constants form the category/action pairs of the profile events, such as
         * "Agents"/"Agent Profile", with the caller's label.
         */
        private val agentsCategory = "Agents"
        private val agentProfileScreen = "Agent Profile"
        private val agencyProfileScreen = "Agency Profile"

        fun trackAgencyProfile(label: String) {
            trackEvent(agentsCategory, agencyProfileScreen, label)
        }

        fun trackAgentProfile(label: String) {
            trackEvent(agentsCategory, agentProfileScreen, label)
        }

        /** An article opened from an agent's or an agency's profile. */
        fun trackArticleInteraction(label: String, isAgency: Boolean) = trackProfile(label, isAgency)

        /** An article opened from any other section: the label names the section. */
        fun trackArticleInteractionLabel(label: String) = trackButtonPress(label)

        /**
         * The flag only chooses the action, so trackProfile("Call", true) sends "Agents" / "Agency
         * Profile" / "Call".
         */
        fun trackProfile(label: String, isAgency: Boolean) {
            if (isAgency) {
                trackAgencyProfile(label)
            } else {
                trackAgentProfile(label)
            }
        }

        /**
         * Builds one screen-view hit that carries property, agent and user custom dimensions, each
         * also logged locally, then sends it under screenName. The context is only used to read
         * AppPreferences for the user.
         */
        fun logSearchDetails(detail: PropertyDetail, position: Int, screenName: String, context: Context) {

            // Returning here skips both the local dimension log entries and the hit.
            if (GDPRManager.getInstance().isEu) {
                return
            }
            // The photo list feeds the photo count, and hasVideo is "1" when any media item is a
            // video, else "0". The primary agency and agent are the first list entries, or null
            // when a list is empty, which makes the agent-based dimensions empty strings.
            val photoMedia = detail.mediaItems.filter { it.isPhoto }
            val hasVideo = if (detail.mediaItems.firstOrNull { it.isVideo } != null) "1" else "0"
            val primaryAgency = detail.agencies.getOrNull(0)
            val primaryAgent = primaryAgency?.agents?.getOrNull(0)
            val screenViewBuilder = ScreenViewBuilder()
            Log.d(tag, "Logging GA for Search GoogleAnalytics Details Custom Dimensions")

            // Each call sets one dimension on screenViewBuilder and appends a CUSTOM_DIMENSION log
            // entry; the order of these calls only changes the order of the log.
            addScreenCustomDimension(AnalyticsDimension.categoryPrimaryCategory, detail.searchType.googleAnalyticsTrackingPrefix, screenViewBuilder)
            // Any search type that SearchType.isResidential rejects is reported as "Commercial".
            addScreenCustomDimension(AnalyticsDimension.categorySubCategory2, if (SearchType.isResidential(detail.searchType)) "Residential" else "Commercial", screenViewBuilder)
            addScreenCustomDimension(AnalyticsDimension.categorySubCategory1, "Property Details", screenViewBuilder)
            addScreenCustomDimension(AnalyticsDimension.categoryPageType, "Listing", screenViewBuilder)
            // listingId is sent twice, here as the page id and again as the property id.
            addScreenCustomDimension(AnalyticsDimension.pageInfoPageId, detail.listingId.toString(), screenViewBuilder)
            addScreenCustomDimension(AnalyticsDimension.propertyAddress, detail.address?.formattedFull ?: "", screenViewBuilder)
            addScreenCustomDimension(AnalyticsDimension.propertyState, detail.address?.state ?: "", screenViewBuilder)
            addScreenCustomDimension(AnalyticsDimension.propertySuburb, detail.address?.suburb ?: "", screenViewBuilder)
            addScreenCustomDimension(AnalyticsDimension.propertyAdType, "standard", screenViewBuilder)
            addScreenCustomDimension(AnalyticsDimension.propertyBedrooms, detail.graphPropertyFeatures?.bedrooms?.toString() ?: "", screenViewBuilder)
            addScreenCustomDimension(AnalyticsDimension.propertyBathrooms, detail.graphPropertyFeatures?.bathrooms?.toString() ?: "", screenViewBuilder)
            // With no photos this dimension is an empty string rather than "0"; three photos give
            // "3".
            addScreenCustomDimension(AnalyticsDimension.propertyPhotoCount, if (photoMedia.isNotEmpty()) photoMedia.size.toString() else "", screenViewBuilder)
            addScreenCustomDimension(AnalyticsDimension.propertyVideoCount, hasVideo, screenViewBuilder)
            addScreenCustomDimension(AnalyticsDimension.propertyPostcode, detail.address?.postcode ?: "", screenViewBuilder)
            addScreenCustomDimension(AnalyticsDimension.propertyPrice, detail.price ?: "", screenViewBuilder)
            // A missing status is sent as "Unknown" instead of an empty string.
            addScreenCustomDimension(AnalyticsDimension.propertyStatus, detail.status?.name ?: "Unknown", screenViewBuilder)
            addScreenCustomDimension(AnalyticsDimension.propertyPropertyId, detail.listingId.toString(), screenViewBuilder)
            addScreenCustomDimension(AnalyticsDimension.propertyPropertyType, detail.graphPropertyFeatures?.propertyType?.displayName ?: "", screenViewBuilder)
            // This dimension is filled from the primary agent's name.
            addScreenCustomDimension(AnalyticsDimension.propertyAgency, primaryAgent?.name ?: "", screenViewBuilder)
            addScreenCustomDimension(AnalyticsDimension.propertyBlockSize, detail.blockSize?.value ?: "", screenViewBuilder)
            addScreenCustomDimension(AnalyticsDimension.propertyDwellingSize, detail.floorArea, screenViewBuilder)
            addScreenCustomDimension(AnalyticsDimension.propertyParking, detail.graphPropertyFeatures?.totalParking.toString(), screenViewBuilder)
            addScreenCustomDimension(AnalyticsDimension.propertyRegion, detail.address?.region?.name ?: "", screenViewBuilder)
            // A missing address or suburb ID is sent as "-1", not as an empty string.
            addScreenCustomDimension(AnalyticsDimension.propertySuburbId, detail.address?.suburbID ?: "-1", screenViewBuilder)
            addScreenCustomDimension(AnalyticsDimension.propertyArea, detail.address?.district?.name ?: "", screenViewBuilder)
            // The flags are sent as the strings "true" and "false".
            addScreenCustomDimension(AnalyticsDimension.propertyIsDreamHomes, if (detail.isDreamHome) "true" else "false", screenViewBuilder)
            addScreenCustomDimension(AnalyticsDimension.propertyIsFeaturedProperty, if (detail.isFeatured) "true" else "false", screenViewBuilder)
            addScreenCustomDimension(AnalyticsDimension.propertyIsTopSpot, if (detail.isTopSpot) "true" else "false", screenViewBuilder)
            addScreenCustomDimension(AnalyticsDimension.propertyIsPropertyOfTheWeek, if (detail.isPOTW) "true" else "false", screenViewBuilder)
            //Agency Id is agent id
            addScreenCustomDimension(AnalyticsDimension.propertyAgencyId, primaryAgent?.agentId ?: "", screenViewBuilder)
            //handle multiple agent names
            val agentNames = ArrayList<String?>()
            // Gathers every agent of every agency in order. Agencies [A: Ann, Bob] and [B: Cy]
            // give "Ann, Bob, Cy". When there are no agents the dimension is left unset, not sent
            // as empty.
            for (agency in detail.agencies) {
                for (agent in agency.agents) {
                    agentNames.add(agent.name)
                }
            }

            if (agentNames.isNotEmpty()) {
                addScreenCustomDimension(AnalyticsDimension.propertyAgentNames, agentNames.joinToString(", "), screenViewBuilder)
            }

            // A null or empty feature list leaves the features dimension unset.
            if (detail.featureList != null && detail.featureList.isNotEmpty()) {
                addScreenCustomDimension(AnalyticsDimension.propertyPropertyFeatures, detail.featureList.joinToString(", "), screenViewBuilder)
            }

            // A negative position leaves the results-position dimension unset; position 0 is sent
            // as "0".
            if (position >= 0) {
                addScreenCustomDimension(AnalyticsDimension.propertyResultsPosition, position.toString(), screenViewBuilder)
            }

            val floorPlanMedia = detail.mediaItems.filter { it.isFloorPlan }
            val appPrefs = AppPreferences.getInstance(context)
            val user = appPrefs.user
            // A missing user, or any id of -1 or lower, counts as a visitor with no profile id. A
            // user with id 42 is sent as "member" with profile id "42".
            if ((user?.userId ?: -1) > -1) {
                addScreenCustomDimension(AnalyticsDimension.userMembershipType, "member", screenViewBuilder)
                addScreenCustomDimension(AnalyticsDimension.userProfileId, AppPreferences.getInstance(context).user.userId.toString(), screenViewBuilder)
            } else {
                addScreenCustomDimension(AnalyticsDimension.userMembershipType, "visitor", screenViewBuilder)
            }

            // Unlike the photo count, the floor plan count is sent as "0" when there are none.
            addScreenCustomDimension(AnalyticsDimension.propertyFloorPlansCount, floorPlanMedia.size.toString(), screenViewBuilder)

            // The screen name is set before send so that the hit built here is recorded under
            // screenName.
            AppContext.getInstance().trackerSettings.setScreenName(screenName)
            AppContext.getInstance().trackerSettings.send(screenViewBuilder.build())
        }

        @JvmStatic
        fun trackEvent(category: String, action: String, label: String) {

            if (GDPRManager.getInstance().isEu) {
                return
            }
            Log.d(tag, "Logging GA category: \"$category\" action: \"$action\" label: \"$label\"")
            sendGaHit(HitType.EVENT, null, category, action, label)
            AppContext.getInstance().trackerSettings.send(EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .build())

            AnalyticsTracker.logEvent("custom_event", hashMapOf(
                    "category" to category,
                    "action" to action,
                    "label" to label,
                    ))
        }

        /**
         * Works like trackEvent, except that a non-null value is attached to the GA hit; the
         * "custom_event" map carries only category, action and label.
         */
        @SuppressLint("VisibleForTests")
        fun trackEventWithValue(category: String, action: String, label: String, value: Long?) {
            if (GDPRManager.getInstance().isEu) {
                return
            }
            Log.d(tag, "Logging GA category: \"$category\" action: \"$action\" label: \"$label\" value: \"$value\"")
            sendGaHit(HitType.EVENT, null, category, action, label)
            val eventBuilder = EventBuilder()
            eventBuilder.setCategory(category)
            eventBuilder.setAction(action)
            eventBuilder.setLabel(label)
            // A null value leaves the hit without a value, while value 250 is set as 250.
            if (value != null) {
                eventBuilder.setValue(value)
            }
            AppContext.getInstance().trackerSettings.send(eventBuilder.build())

            AnalyticsTracker.logEvent("custom_event", hashMapOf(
                "category" to category,
                "action" to action,
                "label" to label,
            ))
        }

        /**
         * The flag is written before the event is sent. Later calls therefore stop at the first
         * check, even when trackEvent drops the event for an EU user. The label records whether
         * the package named in the check is installed.
         */
        fun trackInstallCheck() {
            val appPrefs = AppPreferences.getInstance(AppContext.getInstance())
            if (appPrefs.getBoolean(PreferenceKey.APP_INSTALL_CHECK)) {
                return
            }
            appPrefs.putBoolean(PreferenceKey.APP_INSTALL_CHECK, true)
            var category = "evtevik_not_domain"
            if (isInstalled("com.fairfax.domain", AppContext.getInstance())) {
                category = "evtevik_and_domain"
            }
            trackEvent("metrics", "install", category)
        }

        /**
         * Screen helpers like this go through trackScreen, so they also reach AnalyticsTracker.
         */
        fun trackOpenTimesView() {
            trackScreen("Open Times View")
        }

        fun trackTopSalesView() {
            trackScreen("Past Sales Data - Top Sales")
        }

        /**
         * These "contentTracking" events cover QR scans: the property view carries idString as its
         * label and the non-listing view an empty label.
         */
        fun trackQrNonListingView() {
            trackEvent("contentTracking", "QRNonListingView", "")
        }

        fun trackQrPropertyView(idString: String) {
            trackEvent("contentTracking", "QRPropertyView", idString)
        }

        fun trackUniversalLinkSuccess() {
            trackEvent("uiAction", "buttonPress", "Universal_Link_Success")
        }

        /** A news or content page, by the name it is shown under. */
        fun trackContent(screenName: String) = trackScreen(screenName)

        /**
         * Passes sendToGA4 as true, so every screen tracked this way also reaches
         * AnalyticsTracker.trackScreenView.
         */
        fun trackScreen(screenName: String) {
            trackScreenView(screenName, true)
        }

        /**
         * An action named by its label alone, tracked as a button press.
         */
        fun trackEvent(action: String) {
            trackButtonPress(action)
        }

        /**
         * The category and action are fixed to "uiAction"/"buttonPress", and the caller's text
         * becomes the label. For example, trackButtonPress("Share") sends uiAction / buttonPress /
         * Share. Most of the one-word aliases below end here.
         */
        fun trackButtonPress(action: String) {
            trackEvent("uiAction", "buttonPress", action)
        }

        /**
         * This one-argument overload behaves exactly like trackScreen, with GA4 included.
         */
        fun trackScreenView(screenName: String) = trackScreen(screenName)

        /**
         * With sendToGA4 false, only the local log entry and the GA screen hit are produced. With
         * true, AnalyticsTracker also gets the screen with an empty parameter map.
         */
        fun trackScreenView(screenName: String, sendToGA4: Boolean) {
            if (au.com.evtevik.model.GDPRManager.getInstance().isEu) {
                return
            }
            Log.d(tag, "Logging GA for screen: \"$screenName\"")
            sendGaHit(HitType.SCREEN, screenName, null, null, null)
            AppContext.getInstance().trackerSettings.setScreenName(screenName)
            // The builder carries no fields of its own; the screen comes from setScreenName on the
            // line before.
            AppContext.getInstance().trackerSettings.send(ScreenViewBuilder().build())
            if (sendToGA4) {
                AnalyticsTracker.trackScreenView(screenName, hashMapOf())
            }
        }

        /**
         * getPackageInfo throws NameNotFoundException for a package it cannot see, which maps to
         * false. A package hidden by Android's package visibility rules also reads as not
         * installed.
         */
        private fun isInstalled(packageName: String, context: Context): Boolean = try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

        /**
         * Only appends an entry to the local AnalyticsLogger with GA as its destination; the
         * caller sends the real hit separately. Fields that do not apply to the hit type are
         * passed as null, and a new logger is made for each call.
         */
        private fun sendGaHit(type: HitType, screenName: String?, category: String?, action: String?, label: String?) {
            val logger = AnalyticsLogger(AppContext.getInstance())
            logger.appendEntry(AnalyticsEvent()
                    .setTimestamp(DateTime.now())
                    .setDestination(AnalyticsProvider.GA)
                    .setHitType(type)
                    .setScreenName(screenName)
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label))
        }

        /**
         * Sends a standalone screen view that carries a single dimension under a raw id. No local
         * log entry is made and there is no EU check.
         */
        fun setCustomDimension(dimensionID: Int, customDimensionValue: String) {
            AppContext.getInstance().trackerSettings.send(ScreenViewBuilder()
                    .setCustomDimension(dimensionID, customDimensionValue)
                    .build())
        }

        /**
         * Sets the dimension by its dimensionNumber on the caller's builder and logs it. Nothing
         * is sent here, so a builder that is never sent leaves only the log entry.
         */
        fun addEventCustomDimension(googleCustomDimension: AnalyticsDimension, value: String, eventBuilder: EventBuilder) {
            eventBuilder.setCustomDimension(googleCustomDimension.dimensionNumber, value)
            val logger = AnalyticsLogger(AppContext.getInstance())
            logger.appendEntry(AnalyticsEvent()
                    .setDimension(googleCustomDimension)
                    .setTimestamp(DateTime.now())
                    .setDestination(AnalyticsProvider.GA)
                    .setHitType(HitType.CUSTOM_DIMENSION)
                    .setValue(value))
        }

        /**
         * This is the screen-view counterpart of addEventCustomDimension, with the same rule that
         * the caller must send the builder.
         */
        fun addScreenCustomDimension(googleCustomDimension: AnalyticsDimension, value: String, screenViewBuilder: ScreenViewBuilder) {
            screenViewBuilder.setCustomDimension(googleCustomDimension.dimensionNumber, value)
            val logger = AnalyticsLogger(AppContext.getInstance())
            logger.appendEntry(AnalyticsEvent()
                    .setDimension(googleCustomDimension)
                    .setTimestamp(DateTime.now())
                    .setDestination(AnalyticsProvider.GA)
                    .setHitType(HitType.CUSTOM_DIMENSION)
                    .setValue(value))
        }

        /**
         * The category is fixed to "Cached Response"; leaving value at its null default sends the
         * event without a value.
         */
        fun trackCachedResponse(action: String, label: String, value: Long? = null) {
            trackEventWithValue("Cached Response", action, label, value)
        }

        /**
         * Sends a "contentTracking" event whose action is "Universal Link - " plus destination,
         * with the link as both label and page URL. Locally it is logged as an EXCEPTION hit with
         * the link as its screen name.
         */
        fun trackUniversalLinkException(uri: Uri, destination: String) {
            if (GDPRManager.getInstance().isEu) {
                return
            }
            val action = "Universal Link - $destination"
            Log.e(tag, "Exception for GA: \"$uri\"")
            sendGaHit(HitType.EXCEPTION, uri.toString(), null, null, null)
            AppContext.getInstance().trackerSettings.send(EventBuilder()
                    .setCategory("contentTracking")
                    .setAction(action)
                    .setLabel(uri.toString())
                    .setPageUrl(uri.toString())
                    .build())

            // All values here are strings, so this map is typed HashMap<String, String>.
            val logEventMap: HashMap<String, String> = hashMapOf(
                "category" to "contentTracking",
                "action" to action,
                "label" to uri.toString(),
            )
            // Query parameters of the link are added to the event
            val query = uri.toString()
            // Only the part after the first "?" is read, and each "&" piece must contain exactly
            // one "=". "…?id=5&ref=qr&flag&a=b=c" adds id=5 and ref=qr and skips the other two. A
            // "label=x" parameter overwrites the label entry set above. Values stay as they appear
            // in the string, with no decoding.
            if (query.split("?").size > 1) {
                for (param in query.split("?")[1].split("&")) {
                    if (param.split("=").size == 2) {
                        logEventMap[param.split("=")[0]] = param.split("=")[1]
                    }
                }
            }

            AnalyticsTracker.logEvent("custom_event", logEventMap)
        }

        fun trackEarlyAccess(label: String) {
            trackEvent("Early Access", "Interaction", label)
        }

        /**
         * The Logcat line and the local entry are written before the EU check; only the GA
         * exception hit depends on it. No event is passed to AnalyticsTracker.
         */
        fun trackException(message: String, isFatal: Boolean) {
            Log.e(tag, "Exception for GA: \"$message\"")
            sendGaHit(HitType.EXCEPTION, message, null, null, null)
            if (GDPRManager.getInstance().isEu) {
                return
            }
            AppContext.getInstance().trackerSettings.send(ExceptionBuilder().setFatal(isFatal).setDescription(message).build())
        }

        /** A Find an Agent event: the action names what the user did there. */
        fun trackEvent(action: AgentSearchAction, label: String) = trackFindAgent(action, label)

        /** An event without a label. */
        fun trackEvent(category: String, action: String) = trackEvent(category, action, "")

        /**
         * The category is fixed to "Find an Agent" and the enum's title becomes the action.
         */
        fun trackFindAgent(action: AgentSearchAction, label: String) {
            trackEvent("Find an Agent", action.title, label)
        }

        /**
         * Sends one "Find an Agent" / "Search Results" event whose label says whether agencies or
         * agents loaded, with seven custom dimensions. The same values go to AnalyticsTracker.
         * With forAgency false and 12 results, the label is "Agents Loaded", the primary category
         * is "Agent Results", and the count is "12" on the hit and the number 12 in the map.
         */
        fun trackFindAgentResults(findParamaters: LocationSearchRequest, resultsCount: Int, forAgency: Boolean) {
            if (GDPRManager.getInstance().isEu) {
                return
            }
            val title = "Find an Agent"

            val action = if (forAgency) "Agency Loaded" else "Agents Loaded"
            val primaryCategory = if (forAgency) "Agency Results" else "Agent Results"
            val eventBuilder = EventBuilder()
            addEventCustomDimension(AnalyticsDimension.categorySubCategory1, "Find Agent Results", eventBuilder)
            addEventCustomDimension(AnalyticsDimension.categoryPageType, "Search Page", eventBuilder)
            addEventCustomDimension(AnalyticsDimension.searchSearchResultCount, resultsCount.toString(), eventBuilder)
            addEventCustomDimension(AnalyticsDimension.categoryPrimaryCategory, primaryCategory, eventBuilder)
            addEventCustomDimension(AnalyticsDimension.categorySubCategory2, "Find Agent", eventBuilder)
            // The sort and search-term texts come from GraphQueries and are computed again further
            // down for the map.
            addEventCustomDimension(AnalyticsDimension.searchSortBy, GraphQueries.sortText(findParamaters.sort), eventBuilder)
            addEventCustomDimension(AnalyticsDimension.searchSearchTerm, GraphQueries.localityIdentifiersText(findParamaters.locations), eventBuilder)
            // The category, action and label are set after the dimensions; the order does not
            // matter until build() is called.
            eventBuilder.setCategory(title)
                    .setAction(AgentSearchAction.SEARCH_RESULTS.title)
                    .setLabel(action)
            AppContext.getInstance().trackerSettings.send(eventBuilder.build())

            // Typed HashMap<String, Any> because searchResultCount is stored as an Int while the
            // other entries are strings.
            val logEventMap = HashMap<String, Any>()
            logEventMap["category"] = title
            logEventMap["action"] = AgentSearchAction.SEARCH_RESULTS.title
            logEventMap["label"] = action
            logEventMap["pageType"] = "Search Page"
            logEventMap["subCategory1"] = "Find Agent Results"
            logEventMap["subCategory2"] = "Find Agent"
            logEventMap["primaryCategory"] = primaryCategory
            logEventMap["searchResultCount"] = resultsCount
            logEventMap["sortBy"] = GraphQueries.sortText(findParamaters.sort)
            logEventMap["searchTerm"] = GraphQueries.localityIdentifiersText(findParamaters.locations)

            AnalyticsTracker.logEvent("custom_event", logEventMap)
        }

        /**
         * Sends the same uiAction/buttonPress event as trackButtonPress.
         */
        fun trackUiButtonPress(label: String) {
            trackEvent("uiAction", "buttonPress", label)
        }

        fun trackRepaymentsCalculator(label: String) {
            trackEvent("Home Loans", "Repayments Calculator", label)
        }

        /**
         * The category and action are fixed; only the source's title varies the event.
         */
        fun trackPhotoView(source: PhotoViewSource, index: Int) {
            trackEvent("uiAction", "photoView", source.title)
        }

        // The names that screens use for the events above. A user's action named by its label
        // alone is tracked as a button press.

        fun tracker(action: String) = trackButtonPress(action)

        fun track(action: String) = trackButtonPress(action)

        fun trackAction(action: String) = trackButtonPress(action)

        fun trackAction(category: String, action: String, label: String) = trackEvent(category, action, label)

        /**
         * Forwards all four arguments unchanged, so it follows the same EU, position and user
         * rules as logSearchDetails.
         */
        fun trackPropertyView(detail: PropertyDetail, position: Int, screenName: String, context: Context) =
            logSearchDetails(detail, position, screenName, context)

        fun trackButtonClick(action: String) = trackButtonPress(action)

        fun trackClick(action: String) = trackButtonPress(action)

        fun trackCall(action: String) = trackButtonPress(action)

        fun trackEmail(action: String) = trackButtonPress(action)

        fun trackEnquiry(action: String) = trackButtonPress(action)

        fun logEvent(action: String) = trackButtonPress(action)

        fun logEvent(category: String, action: String, label: String) = trackEvent(category, action, label)

        fun logEvent(action: AgentSearchAction, label: String) = trackFindAgent(action, label)

        fun trackAction(action: AgentSearchAction, label: String) = trackFindAgent(action, label)

        /**
         * Despite its name, this overload sends a screen view through trackScreenView, not an
         * event.
         */
        fun trackAction(screenName: String, sendToGA4: Boolean) = trackScreenView(screenName, sendToGA4)

        fun trackSearch(action: AgentSearchAction, label: String) = trackFindAgent(action, label)

        fun trackResults(findParamaters: LocationSearchRequest, resultsCount: Int, forAgency: Boolean) =
            trackFindAgentResults(findParamaters, resultsCount, forAgency)

        fun trackAgentEvent(label: String) = trackAgentProfile(label)

        fun trackAgencyEvent(label: String) = trackAgencyProfile(label)

        /**
         * Like getAgencyProfileScreen, this sends a profile event and returns nothing.
         */
        fun getAgentProfileScreen(label: String) = trackAgentProfile(label)

        fun getAgencyProfileScreen(label: String) = trackAgencyProfile(label)

        fun logScreen(screenName: String) = trackScreen(screenName)

        fun logScreenView(screenName: String) = trackScreen(screenName)

        fun trackPageView(screenName: String) = trackScreen(screenName)

        /**
         * A deep link's page: tracked as the universal link to its destination.
         */
        fun trackPageView(uri: Uri, destination: String) = trackUniversalLinkException(uri, destination)

        /**
         * These forward to the success, non-listing and QR property helpers, so each sends their
         * fixed category and action.
         */
        fun trackDeepLinkOpen() = trackUniversalLinkSuccess()

        fun trackUnknownDeepLink() = trackQrNonListingView()

        fun trackQrScan(idString: String) = trackQrPropertyView(idString)

        /**
         * Keeps trackException's order, in which the local log entry is made even for EU users.
         */
        fun trackError(message: String, isFatal: Boolean) = trackException(message, isFatal)

        fun logPhotoView(source: PhotoViewSource, index: Int) = trackPhotoView(source, index)
    }
}
