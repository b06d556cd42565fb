/*
 * Routes an incoming web URI to the app screen that matches it. The companion object UrlRules
 * holds fixed path tables plus predicates and extractors that classify a URI by host, path prefix,
 * last segment and query keys. handleDeepLink stores the URI in webUrl and tries those predicates
 * in a fixed order, so the first match wins and broader checks only see URIs the earlier ones
 * turned down. Some routes start an activity at once; others load data through a network or lookup
 * callback and launch from its success branch, falling back to handleUnknownUrl on failure. Search
 * routes reset the saved search parameters before opening the search menu, and finishAfterLaunch
 * decides whether the host activity finishes after a launch.
 */
package deeplink

import account2.DeepLinkActivator
import account2.DeepLinkCallback
import analytics.AppPreferences
import analytics.AnalyticsTracking
import analytics.ArticleLinkHelper
import analytics.DateTextUtils
import analytics.ListingListener
import analytics.LoadingDialog
import analytics.SimpleAlertDialog
import analytics.UiUtils
import app.api.DefaultGraphQlService
import app.data.FeatureFlags
import app.data.SchoolLookup
import app.database.PreloadedDao
import app.listing.ui.LocalityResearchRepository
import app.logging.ErrorLogger
import app.navigation.PropertyDetailNavigator
import app.news.ArticleLoader
import app.news.model.NewsCategory
import app.property.detail.LocationRequest
import app.property.detail.PropertyDetailNetwork
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import au.com.evtevik.activity.EarlyAccessActivity
import au.com.evtevik.activity.WebLinkViewer
import au.com.evtevik.activity.WebViewActivity
import au.com.evtevik.activity.PageSource
import au.com.evtevik.activity.auctionresults.AuctionResultsActivity
import au.com.evtevik.activity.login.LoginActivity
import au.com.evtevik.activity.parentactivities.EvtevikSingleActivity
import au.com.evtevik.activity.profile.BaseProfileActivity
import au.com.evtevik.activity.profile.ProfileNetworkHandler
import au.com.evtevik.activity.search.SearchParameters
import au.com.evtevik.inspectionplanner.InspectionPlannerActivity
import au.com.evtevik.model.BaseSearchParameters
import au.com.evtevik.model.GraphPropertyType
import au.com.evtevik.model.Listing
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.PostCode
import au.com.evtevik.model.SavedSearchDAO
import au.com.evtevik.model.SearchType
import au.com.evtevik.model.Street
import au.com.evtevik.news.NewsActivity
import au.com.evtevik.news.ResultNewsPageActivity
import au.com.evtevik.obdavik.ObdaVikActivity
import au.com.evtevik.ResourceIds
import au.com.evtevik.research.districtscreen.EvleTecActivity
import au.com.evtevik.research.divisionscreen.ResearchDivisionActivity
import au.com.evtevik.research.landing.ResearchLandingActivity
import au.com.evtevik.research.streetscreen.ResearchStreetActivity
import au.com.evtevik.StringResources
import java.util.regex.Pattern

/**
 * Every Intent is built against the host activity, and the ListingListener is told when a listing
 * is selected or the flow closes. As the DeepLinkCallback, the handler receives the outcome of the
 * account activation that handleMauiLogin starts.
 */
class DeepLinkHandler(private val activity: FragmentActivity, private val activityCallback: ListingListener): DeepLinkCallback{

    /**
     * Apart from currentPageType, the companion holds only constant tables. Each of its functions
     * reads just the URI or string it is given, so the instance code calls them directly and they
     * need no handler state.
     */
    companion object UrlRules {

        /**
         * Slug endings that pair a lowercase state code with a number. They are tested with
         * contains, so a match anywhere counts: for example, 'x-nsw-2000' contains '-nsw-2'.
         */
        private val stateSuffixes = arrayOf("-act-2", "-nsw-2", "-vic-3", "-qld-4", "-sa-5", "-wa-6", "-nt-08", "-tas-7")
        /**
         * Only isStateUrl uses this table, and it checks membership of the whole path. So a path
         * is rejected only when it equals an entry exactly, not when it merely starts with one.
         */
        private val newsPaths = arrayOf("/news/", "/advice/", "/living/", "/money-markets/",
            "/ah/research/property-and-past-sales", "/ah/research/property-report", "/unsubscribe", "/ah/research/glossary", "/ah/research/calculators", "/ah/", "/agents/")
        /**
         * Prefixes accepted by getSearchType. The text after 'browse-' in the first path segment
         * is then matched against a SearchType.
         */
        private val browsePaths = arrayOf("/browse-sale/", "/browse-new-homes/", "/browse-rent/", "/browse-share/",
            "/browse-commercial-lease/", "/browse-commercial-sale/", "/browse-commercial-business/")
        /**
         * getSearchLocations and getListingIdFromPath use these as case-insensitive prefixes.
         * isSearchRootUrl and isStateUrl compare them against the whole path.
         */
        private val searchPaths = arrayOf("/sale/", "/new-homes/", "/rent/", "/share/", "/sold/", "/sold/search", "/commercial-lease/", "/commercial-sale/", "/commercial-business/")
        /**
         * Only isStateUrl reads these, and it needs an exact path match.
         */
        private val specialPaths = arrayOf("/auction-results/", "/inspection-planner", "/watchlist", "/property-alerts", "/agency/", "/agent/", "/early-access/")
        /**
         * The query keys that getSearchLocations keeps. A pair whose key is not listed here is
         * dropped.
         */
        private val locationTypeKeys = arrayOf("district", "school", "division", "region", "street", "postcode", "suburb")
        /**
         * Lowercase state codes, matched as plain substrings. Short codes can therefore be found
         * inside ordinary words: 'nt' occurs in 'rent', for example.
         */
        private val stateCodes = arrayOf("act", "wa", "nsw", "vic", "nt", "sa", "tas", "qld")
        /**
         * openListing passes this to PropertyDetailNavigator.openPropertyById. Because it lives in
         * the companion, every handler shares it, and nothing in this class assigns it after this
         * initial value.
         */
        private var currentPageType = PageSource.NEWS_ARTICLE

        /**
         * Maps a news URL to a NewsCategory by testing path substrings in a fixed order, where the
         * first hit wins; a URL without the listings host string gives null. The named subsections
         * are tested before the section roots, and a path that matches none of them gives null.
         */
        private fun findNewsCategory(uri: Uri): NewsCategory? {
            val hasASVHost = uri.toString().contains("listings.example/")
            if (!hasASVHost) {
                return null
            }
            val segments = uri.path

            if (segments != null) {
                if (segments.contains("/topics/act-industry-news")) {
                    return NewsCategory.INDUSTRY
                }
                if (segments.contains("/advice/selling")) {
                    return NewsCategory.SELLING
                }
                if (segments.contains("/advice/renting")) {
                    return NewsCategory.RENTING
                }
                if (segments.contains("/advice/building")) {
                    return NewsCategory.BUILDING
                }

                if (segments.contains("/living/design")) {
                    return NewsCategory.DESIGN
                }
                if (segments.contains("/living/style")) {
                    return NewsCategory.STYLE
                }
                if (segments.contains("/living/home-truths")) {
                    return NewsCategory.HOME_TRUTHS
                }
                if (segments.contains("/living/home-health")) {
                    return NewsCategory.HOME_HEALTH
                }
                if (segments.contains("/living/people-places")) {
                    return NewsCategory.PEOPLE_PLACES
                }

                if (segments.contains("/news/act")) {
                    return NewsCategory.CANBERRA
                }

                if (segments.contains("/advice/buying")) {
                    return NewsCategory.BUYING
                }

                if (segments.contains("/advice/renovating")) {
                    return NewsCategory.RENOVATING
                }

                // This branch runs only for paginated URLs. There the last segment is the page
                // number and cannot carry the section name, so the whole path is searched instead.
                // For example, '/advice/page/3' is page 3, does not contain 'news', does contain
                // 'advice', and so gives ADVICE.
                if (getPageNumber(uri) > 1) {
                    if (segments.contains("news")) {
                        return NewsCategory.NATIONAL
                    }
                    if (segments.contains("advice")) {
                        return NewsCategory.ADVICE
                    }
                    if (segments.contains("living")) {
                        return NewsCategory.LIVING
                    }
                    if (segments.contains("money-markets")) {
                        return NewsCategory.MONEY_MARKETS
                    }
                }
            }

            // For page 1 the section word is read from the last segment. The test is contains, so
            // any slug holding 'news' also gives NATIONAL.
            when (uri.lastPathSegment) {
                null -> {

                }
                else -> {
                    val path = uri.lastPathSegment

                    if (path != null) {
                        if (path.contains("news")) {
                            return NewsCategory.NATIONAL
                        }
                        if (path.contains("advice")) {
                            return NewsCategory.ADVICE
                        }
                        if (path.contains("living")) {
                            return NewsCategory.LIVING
                        }
                        if (path.contains("money-markets")) {
                            return NewsCategory.MONEY_MARKETS
                        }
                    }

                }
            }

            return null
        }

        /**
         * When the URL contains '/page/', the last segment is read as the page number:
         * '/news/page/4' gives 4. Every other URL counts as page 1, and callers rely on that to
         * tell index pages from their later pages.
         */
        fun getPageNumber(uri: Uri): Int {
            if (uri.toString().contains("/page/")) {
                val lastSegment = uri.lastPathSegment
                if (lastSegment != null) {
                    return Integer.valueOf(lastSegment)
                }
            }
            return 1
        }

        /**
         * Returns the path segment at index 1. For '/topics/market-trends/page/2' the segments are
         * [topics, market-trends, page, 2], giving 'market-trends'. It returns null when there is
         * no segment after the first.
         */
        fun getTopicSlug(webUrl: Uri): String? {
            if (webUrl.toString().contains("/topics/")) {
                val pathSegmentList = webUrl.pathSegments
                return if (pathSegmentList.size > 1) {
                    val slugPart = pathSegmentList[1]
                    slugPart.split("/").first()
                } else null
            } else {
                return null
            }
        }

        /**
         * Exactly one searchPaths prefix must match. /sold/search also starts with /sold/, so a
         * path under /sold/search matches two prefixes and returns null. Each value is split on
         * commas, e.g. suburb=a,b gives [a, b]. A query pair with no = is skipped.
         */
        fun getSearchLocations(webUrl: Uri): List<SearchFilter>? {
            // A URI without a query or without a path is not a filter link, so the caller moves on
            // to its next rule.
            val query = webUrl.query ?: return null
            val path = webUrl.path ?: return null
            val searchFilters = ArrayList<SearchFilter>()
            val filteredSearchPaths = searchPaths.filter {
                path.startsWith(it, true)
            }
            if (filteredSearchPaths.isEmpty() || filteredSearchPaths.size > 1) {
                return null
            }

            // The query is split on '&' by hand, so a key that appears twice produces two
            // SearchFilter entries rather than one.
            val split = query.split("&")

            split.forEach { queryPair ->
                val searchType = SearchType.getSearchTypeFromUrl(webUrl)
                val separatorIndex = queryPair.indexOf("=")
                if (separatorIndex < 0) {
                    return@forEach
                }
                val queryKey = queryPair.substring(0, separatorIndex)
                // The value after the first '=' becomes the id list. An empty value such as
                // 'suburb=' still adds a filter whose list holds one empty string.
                if (locationTypeKeys.contains(queryKey)) {
                    val idString = queryPair.substring(queryPair.indexOf("=")+1)
                    val list = idString.split(",")
                    searchFilters.add(SearchFilter(searchType, queryKey, list))
                }
            }

            return searchFilters
        }

        /**
         * Delegates to BaseProfileActivity.extractAgentId with the 'AGENCY' kind. In
         * handleDeepLink a non-null id opens the agency profile and ends routing.
         */
        fun getAgencyId(webUrl: Uri): String? {
            return BaseProfileActivity.extractAgentId(webUrl, "AGENCY")
        }

        /**
         * Same lookup with the 'AGENT' kind. handleDeepLink tries it before the agency lookup.
         */
        fun getAgentId(webUrl: Uri): String? {
            return BaseProfileActivity.extractAgentId(webUrl, "AGENT")
        }

        /**
         * A case-insensitive prefix test on the path alone; the host is not checked.
         */
        fun isAuctionResultsUrl(webUrl: Uri): Boolean {
            val endPath = webUrl.path ?: return false

            return endPath.startsWith("/auction-results/", true)
        }

        /**
         * True only for a URL containing the listings host string that has a SearchType, a last
         * segment of 'search' in any case, and a first district value containing '-' plus a state
         * code. For example, '?district=inner-west-nsw' matches through '-nsw'. Any later district
         * values are ignored. The returns inside apply leave the whole function, because apply is
         * inline.
         */
        fun isDistrictSearchUrl(uri: Uri): Boolean {
            val hasHost = uri.toString().contains("listings.example/")
            if (!hasHost) {
                return false
            }

            if (SearchType.getSearchTypeFromUrl(uri) == null) {
                return false
            }

            uri.lastPathSegment?.apply {
                val pageType = lowercase()

                val query = uri.query ?: return false
                if (pageType != "search") {
                    return false
                }
                if (!query.contains("district=")) {
                    return false
                }

                val districts = uri.getQueryParameters("district")
                val districtValue = districts.firstOrNull()

                if (districtValue != null) {
                    stateCodes.forEach {
                        if (districtValue.contains("-$it")) {
                            return true
                        }
                    }
                } else {
                    return false
                }
            }

            return false
        }

        /**
         * 'early-access' is searched for anywhere in the URL string, including the host and query.
         * A decoded last segment never contains '/', so the two comparisons always hold, and the
         * result depends only on whether a last segment exists. Both '/early-access/some-page' and
         * the bare '/early-access/' (last segment 'early-access') give true.
         */
        fun isEarlyAccessUrl(webUrl: Uri): Boolean {
            val remove = "/early-access/".replace("/", "")

            val url = webUrl.toString()

            if (url.contains(remove)) {
                val lastPathSegment = webUrl.lastPathSegment
                return lastPathSegment != null && lastPathSegment != "/early-access/" && lastPathSegment + "/" != "/early-access/"
            } else {
                return  false
            }
        }

        /**
         * A prefix test with no trailing slash, so '/inspection-planner' followed by more path
         * also matches.
         */
        fun isInspectionPlannerUrl(webUrl: Uri): Boolean {
            val endPath = webUrl.path ?: return false
            return endPath.startsWith("/inspection-planner", true)
        }

        /**
         * Needs '/new-homes/' somewhere in the path and at least two segments:
         * '/new-homes/project-12345' gives true. handleDeepLink uses this to open such a listing
         * id directly, without going through Listing.listingFromUri.
         */
        fun isNewHomesUrl(webUrl: Uri): Boolean {
            val segments = webUrl.pathSegments ?: return false
            val path = webUrl.path ?: return false

            if (!path.contains("/new-homes/")) {
                return false
            }

            return segments.size > 1
        }

        /**
         * The union of the four news predicates. handleDeepLink tests them again in a set order
         * (author, topic, category, article) to pick the screen.
         */
        fun isNewsUrl(webUrl: Uri): Boolean {
            webUrl.path ?: return false
            return isTopicUrl(webUrl) || isNewsAuthorUrl(webUrl) || isNewsCategoryUrl(webUrl) || isNewsArticleUrl(webUrl)
        }

        /**
         * The host must contain one of the two known host names, and a section path must appear
         * somewhere in the URL. The last segment must contain a letter or digit, then a hyphen,
         * then a digit: 'house-prices-rise-123456' matches at 'e-1'. A section root whose last
         * segment is 'news' has no such run, so it fails here.
         */
        fun isNewsArticleUrl(webUrl: Uri): Boolean {
            val url = webUrl.toString()
            if (!isKnownHost(webUrl)) {
                return false
            }

            if (url.contains("/news/") || url.contains("/advice/") || url.contains("/living/") || url.contains("/money-markets/")) {
                val lastPathSegment = webUrl.lastPathSegment ?: return false
                val pattern = Regex("[a-zA-Z0-9]-[0-9]")
                return pattern.containsMatchIn(lastPathSegment)
            } else {
                return false
            }
        }

        /**
         * A plain substring test with no host check, which lets isNewsCategoryUrl use it to
         * exclude author pages.
         */
        fun isNewsAuthorUrl(uri: Uri): Boolean {
            return uri.toString().contains("/news/author/")
        }

        /**
         * Listed subsection paths return true at once. Author and topic URLs are then excluded
         * before the page rule, because their paginated forms would otherwise pass the page > 1
         * test. Without pagination, only a bare section root counts: '/news/' has the last segment
         * 'news' and matches.
         */
        fun isNewsCategoryUrl(uri: Uri): Boolean {
            val hasHost = uri.toString().contains("listings.example/")
            if (!hasHost) {
                return false
            }

            val affectedPaths = arrayListOf(
                "/topics/act-industry-news",
                "/advice/investing",
                "/advice/buying",
                "/advice/renovating",
                "/advice/selling",
                "/advice/renting",
                "/advice/building",
                "/living/design",
                "/living/style",
                "/living/home-truths",
                "/living/home-health",
                "/living/people-places",
                "/news/act"
            )

            var affectedPath = false
            affectedPaths.forEach { path ->
                if (uri.path?.contains(path) == true) {
                    affectedPath = true
                }
            }

            if (affectedPath) {
                return true
            }

            if (isNewsAuthorUrl(uri)) return false

            if (isTopicUrl(uri)) return false

            if (getPageNumber(uri) > 1) {
                return true
            }

            return uri.lastPathSegment == "news" ||
                    uri.lastPathSegment == "advice" ||
                    uri.lastPathSegment == "living" ||
                    uri.lastPathSegment == "money-markets"
        }

        /**
         * Both the listings host string and '/topics/' must appear somewhere in the URL string.
         */
        fun isTopicUrl(uri: Uri): Boolean {
            val hasHost = uri.toString().contains("listings.example/")
            return hasHost && uri.toString().contains("/topics/")
        }

        /**
         * Returns the last path segment, not the one at index 1: '/news/author/some-writer' gives
         * 'some-writer'. It needs more than one segment and an '/news/author/' substring;
         * otherwise it returns null.
         */
        fun getAuthorSlug(webUrl: Uri): String? {
            if (webUrl.toString().contains("/news/author/")) {
                val pathSegmentList = webUrl.pathSegments
                return if (pathSegmentList.size > 1) {
                    val slugPart = pathSegmentList[1]
                    slugPart.split("/")
                    pathSegmentList.last()
                } else null
            } else {
                return null
            }
        }

        fun isKnownHost(webUrl: Uri): Boolean {
            val host = webUrl.host
            return host != null && (host.contains("listings.example") || host.contains("partner.example"))
        }

        /**
         * A case-insensitive prefix test on the path with no host check.
         */
        fun isPropertyAlertsUrl(webUrl: Uri): Boolean {
            val endPath = webUrl.path ?: return false
            return endPath.startsWith("/property-alerts", true)
        }

        /**
         * A case-insensitive prefix test on the path with no host check.
         */
        fun isWatchlistUrl(webUrl: Uri): Boolean {
            val endPath = webUrl.path ?: return false
            return endPath.startsWith("/watchlist", true)
        }

        /**
         * The same checks as isDistrictSearchUrl, applied to the 'region' key: the first region
         * value must contain '-' plus a state code, as 'hunter-nsw' does.
         */
        fun isRegionSearchUrl(uri: Uri): Boolean {
            val hasHost = uri.toString().contains("listings.example/")
            if (!hasHost) {
                return false
            }

            if (SearchType.getSearchTypeFromUrl(uri) == null) {
                return false
            }

            uri.lastPathSegment?.apply {
                val pageType = lowercase()

                val query = uri.query ?: return false
                if (pageType != "search") {
                    return false
                }
                if (!query.contains("region=")) {
                    return false
                }

                val districts = uri.getQueryParameters("region")
                val districtValue = districts.firstOrNull()

                if (districtValue != null) {
                    stateCodes.forEach {
                        if (districtValue.contains("-$it")) {
                            return true
                        }
                    }
                } else {
                    return false
                }
            }

            return false
        }

        /**
         * A prefix test with no host check, so '/research' followed by any further text counts.
         * handleDeepLink tests this before the profile and search rules.
         */
        fun isResearchUrl(webUrl: Uri): Boolean {
            val endPath = webUrl.path ?: return false
            return endPath.startsWith("/research", true)
        }

        /**
         * Needs the host string, a SearchType, a last segment of 'search' in any case, and
         * 'school=' anywhere in the query. Unlike the district and region checks, no state code is
         * required.
         */
        fun isSchoolSearchUrl(uri: Uri): Boolean {
            val hasHost = uri.toString().contains("listings.example/")
            if (!hasHost) {
                return false
            }

            if (SearchType.getSearchTypeFromUrl(uri) == null) {
                return false
            }

            uri.lastPathSegment?.apply {
                val pageType = lowercase()

                if (pageType == "search") {
                    val query = uri.query
                    if (query != null && query.contains("school=")) {
                        return true
                    }
                }
            }

            return false
        }

        /**
         * Only the host string, the SearchType and a last segment of 'search' matter; the query is
         * never read. handleDeepLink therefore also requires collectLocations to find something
         * before routing here.
         */
        fun isSearchPageUrl(uri: Uri): Boolean {
            val hasHost = uri.toString().contains("listings.example/")
            if (!hasHost) {
                return false
            }

            if (SearchType.getSearchTypeFromUrl(uri) == null) {
                return false
            }

            uri.lastPathSegment?.apply {
                val pageType = lowercase()
                if (pageType == "search") {
                    return true
                }
            }

            return false
        }

        /**
         * Accepts a bare search page with no query at all. Either the last segment is exactly
         * 'search' (case-sensitive here, unlike the other checks), or the whole path equals a
         * searchPaths entry such as '/rent/'.
         */
        fun isSearchRootUrl(uri: Uri): Boolean {
            val hasHost = uri.toString().contains("listings.example/")
            if (!hasHost) {
                return false
            }

            uri.path ?: return false
            if (uri.query != null) {
                return false
            }

            uri.lastPathSegment?.apply {
                val pageType = uri.lastPathSegment
                if (pageType == "search") {
                    return true
                }
            }

            searchPaths.forEach {
                if (it == uri.path) {
                    return true
                }
            }

            return false
        }

        /**
         * True when any of the stateSuffixes occurs anywhere in the string; null gives false.
         */
        fun isStateSuffix(string: String?): Boolean {
            if (string == null) {
                return false
            }
            var hasState = false
            stateSuffixes.forEach {
                if (string.contains(it)) {
                    hasState = true
                }
            }
            return hasState
        }

        /**
         * Accepts a segment only when GraphPropertyType.parse recognises it; null gives false.
         */
        fun isPropertyType(string: String?): Boolean {
            if (string == null) {
                return false
            }
            return GraphPropertyType.parse(string) != null
        }

        /**
         * An exact, case-sensitive match against four values, so 'Sale' or 'new-homes' give false.
         */
        fun isSaleType(string: String?): Boolean {
            if (string == null) {
                return false
            }

            val saleTypes = arrayListOf("sale", "sold", "rent", "share")
            return saleTypes.contains(string)
        }

        /**
         * Recognises three shapes. The first is a last segment holding '-state-' and ending in a
         * number from 801 to 9998. The second is a 'search' page whose query contains 'suburb='.
         * The third is a path of two, three or four segments that starts with a sale type and then
         * a slug with a state suffix. The first two return true directly; if a last segment exists
         * and they fail, the segment-count rules give the answer. The final return false is
         * reached only when there is no last segment.
         */
        fun isSuburbUrl(uri: Uri): Boolean {
            val hasHost = uri.toString().contains("listings.example/")
            if (!hasHost) {
                return false
            }

            if (SearchType.getSearchTypeFromUrl(uri) == null) {
                return false
            }

            uri.lastPathSegment?.apply {
                val pageType = lowercase()

                if (pageType != "search") {
                    // only the first state code found in the segment is checked
                    for (stateCode in stateCodes) {
                        // For 'some-place-vic-1234', the segment contains '-vic-' and splits into
                        // [some, place, vic, 1234]. The last part 1234 lies in 801..9998, so the
                        // result is true. If the last part is not numeric, or falls outside that
                        // range, the loop stops and the segment-count rules decide.
                        if (pageType.contains("-$stateCode-")) {
                            val parts = pageType.split("-")
                            if (parts.size > 2) {
                                val suburbId = parts.last().toIntOrNull()
                                if (suburbId != null && suburbId in 801..9998) {
                                    return true
                                }
                            }
                            break
                        }
                    }

                } else {
                    val query = uri.query
                    if (query != null) {
                        if (query.contains("suburb=")) {
                            return true
                        }
                    }
                }

                val segments = uri.pathSegments ?: return false

                // The four-segment form needs a sale type, a state-suffixed slug, a segment that
                // GraphPropertyType.parse accepts, and a last segment containing '-bedrooms'. The
                // shorter forms drop the last requirements one at a time.
                if (segments.size == 4) {
                    val hasSaleType = isSaleType(segments[0])
                    val hasState = isStateSuffix(segments[1])
                    val hasPropertyType = isPropertyType(segments[2])
                    val hasParam = segments.lastOrNull()?.contains("-bedrooms") == true

                    return hasSaleType && hasState && hasPropertyType && hasParam
                }

                if (segments.size == 3) {
                    val hasSaleType = isSaleType(segments[0])
                    val hasState = isStateSuffix(segments[1])
                    val hasPropertyType = isPropertyType(segments[2])

                    return hasSaleType && hasState && hasPropertyType
                }

                if (segments.size == 2) {
                    val hasSaleType = isSaleType(segments[0])
                    val hasState = isStateSuffix(segments[1])

                    return hasSaleType && hasState
                }
                return false
            }

            return false
        }

        /**
         * '/browse-rent/' splits into ['', 'browse-rent', ''], and index 1 with the prefix removed
         * gives 'rent'. This is compared case-insensitively with each SearchType's
         * urlStringForThisSearchType, and exactly one SearchType must match; any other count gives
         * null. Index 1 always exists here, because the path has already passed a browsePaths
         * prefix.
         */
        fun getSearchType(webUrl: Uri): SearchType? {
            val endPath = webUrl.path ?: return null
            val filteredBrowsePaths = browsePaths.filter {
                endPath.startsWith(it, true)
            }
            if (filteredBrowsePaths.isEmpty()) {
                return null
            }

            val segments = endPath.split("/")

            if (segments.isEmpty()) {
                return null
            }

            val pageType = segments[1].replace("browse-", "")

            val types = SearchType.values().filter {
                val internalType = it.urlStringForThisSearchType
                internalType.equals(pageType, true)
            }

            return if (types.isNotEmpty() && types.size <= 1) types[0] else null
        }

        /**
         * The URL string must contain either https www host, the production one or the qa one.
         * Exact news, search and special paths are rejected, as are home-value queries with
         * 'vh=t'. Any path containing a state code is then accepted, and handleDeepLink hands
         * these URLs to handlePropertyUrl, which fetches by the whole URL.
         */
        fun isStateUrl(webUrl: Uri): Boolean {
            val url = webUrl.toString()
            if (!url.contains("https://www.listings.example") && !url.contains("https://www.qa.listings.example")) {
                return false
            }

            val endPath = webUrl.path ?: return false
            val query = webUrl.query

            if (newsPaths.contains(endPath)) {
                return false
            }

            if (searchPaths.contains(endPath)) {
                return false
            }

            if (specialPaths.contains(endPath)) {
                return false
            }

            if (query != null && query.contains("vh=t")) {
                return false
            }

            var state: String? = null

            stateCodes.forEach {
                if (endPath.contains(it)) {
                    state = it
                }
            }
            return state != null
        }

        /**
         * True when the query contains 'vh=t' anywhere. isStateUrl has already turned these URLs
         * down, and handleDeepLink then routes them to handleUnknownUrl.
         */
        fun isHomeValueUrl(webUrl: Uri): Boolean {
            val query = webUrl.query ?: return false

            if (query.contains("vh=t")) {
                return true
            }

            return false
        }

        /**
         * The path must start with a searchPaths prefix and end in '-' plus digits, and the number
         * must exceed 9999. A trailing number of four digits or fewer, like the one in a suburb
         * slug, is therefore not taken as an id. For example, '/sale/some-place-vic-3000' gives
         * null, while '/sale/some-place-vic-3000-12345678' gives '12345678'.
         */
        fun getListingIdFromPath(propertyUri: Uri): String? {
            val endPath = propertyUri.path ?: return null
            val filteredSearchPaths = searchPaths.filter {
                endPath.startsWith(it, true)
            }
            if (filteredSearchPaths.isEmpty()) {
                return null
            }

            val pattern = ".*\\-(\\d+)$"
            val matcher = Pattern.compile(pattern).matcher(endPath)
            if (matcher.matches()) {
                val possibleId = matcher.group(1)
                val numericId = possibleId.toInt()
                if (numericId > 9999) {
                    return matcher.group(1)
                }
            }
            return null
        }

    }

    /**
     * Replaced at the start of every handleDeepLink call. The private helpers and the analytics
     * calls read this field rather than taking a parameter, so an asynchronous callback sees
     * whichever URI is current when it runs.
     */
    private var webUrl: Uri = Uri.parse("www.listings.example")
    /**
     * Starts as false. When it is true, each route finishes the host activity after starting its
     * own screen.
     */
    private var finishAfterLaunch = false
    /**
     * Loads agent and agency profiles for openAgentProfile and openAgencyProfile.
     */
    private val profileHelper = ProfileNetworkHandler()
    private var pageCallbacks = DefaultGraphQlService()

    /**
     * Picks the locality slug for a research URL. '/research' returns 'research'. For a path
     * ending in 'streets' or 'properties', the segment before the last is used, as in
     * '/research/some-place-vic-3000/streets', which gives 'some-place-vic-3000'. Otherwise the
     * last segment is used. The slug is returned only when the path contains a state suffix or,
     * failing that, a plain state code; otherwise the result is ''. A non-research URL also gives
     * ''.
     */
    private fun resolveSegmentName(): String {
        var segmentName = ""
        if (UrlRules.isResearchUrl(webUrl)) {
            segmentName = webUrl.lastPathSegment.toString()
            if (segmentName == "research") {
                return segmentName
            } else if (segmentName == "streets" || segmentName == "properties") {
                segmentName = webUrl.pathSegments[webUrl.pathSegments.size - 2]
                var hasState = false
                webUrl.path?.apply {
                    stateSuffixes.forEach {
                        if (contains(it)) {
                            hasState = true
                        }
                    }
                }
                if (!hasState) {
                    webUrl.path?.apply {
                        stateCodes.forEach {
                            if (contains(it)) {
                                hasState = true
                            }
                        }
                    }
                }

                return if (hasState) segmentName else ""
            } else {
                var hasState = false
                webUrl.path?.apply {
                    stateSuffixes.forEach {
                        if (contains(it)) {
                            hasState = true
                        }
                    }
                }
                if (!hasState) {
                    webUrl.path?.apply {
                        stateCodes.forEach {
                            if (contains(it)) {
                                hasState = true
                            }
                        }
                    }
                }

                return if (hasState) segmentName else ""
            }
        }
        return segmentName
    }

    /**
     * Starts activation with the maui id and the token, passing this handler as the callback, so
     * the outcome arrives through the overridden DeepLinkCallback methods. If either parameter is
     * missing, the method returns without doing anything; hasMauiToken has already checked both.
     */
    private fun handleMauiLogin() {
        val activator = DeepLinkActivator()

        if (webUrl.query != null) {
            val mauiId = webUrl.getQueryParameter("maui") ?: return
            val token = webUrl.getQueryParameter("token") ?: return

            activator.activateUser(
                mauiId,
                token,
                this
            )
        }
    }

    /**
     * The fallback for every unmatched rule and every failed load. It logs the URL, records an
     * unknown-link event only for QR scans, then lets ArticleLinkHelper try the URL. If that
     * helper reports false, the error dialog is shown; otherwise the activity may finish.
     */
    private fun handleUnknownUrl(mIsQRActivity: Boolean) {
        ErrorLogger.logError("Deeplinking couldnt handle this url: $webUrl")

        if (mIsQRActivity) {
            AnalyticsTracking.trackUnknownDeepLink()
        }

        if (!ArticleLinkHelper.handleLink(webUrl, activity)) {
            showDeepLinkError()
        } else {
            if (finishAfterLaunch) {
                activity.finish()
            }
        }
    }

    private fun handlePropertyUrl() {
        openPropertyDetail(webUrl)
    }

    /**
     * Every older search route starts from the parameters stored under the ToBuy preference key
     * and then resets them. The saved copy is what the search screen opens with.
     */
    private fun getSavedSearchParameters(): BaseSearchParameters {
        return SavedSearchDAO.INSTANCE.getSavedParametersWithPrefString(SearchType.ToBuy)
    }

    /**
     * Both 'maui' and 'token' must be present; a query alone is not enough. handleDeepLink checks
     * this first, so an activation link never reaches the path rules.
     */
    private fun hasMauiToken(): Boolean {
        val query = webUrl.query
        var hasToken = false
        if (query != null) {
            val mauiId = webUrl.getQueryParameter("maui")
            if (webUrl.getQueryParameter("token") != null && mauiId != null) {
                hasToken = true
            }
        }
        return hasToken
    }

    /**
     * Needs open=resetpwd plus a token. handleDeepLink sends such links straight to
     * handleUnknownUrl, and so to ArticleLinkHelper, before any path rule can claim them.
     */
    private fun hasResetPasswordToken(): Boolean {
        val query = webUrl.query
        var hasToken = false
        if (query != null) {
            val open = webUrl.getQueryParameter("open")
            val token = webUrl.getQueryParameter("token")
            if (open == "resetpwd" && token != null) {
                hasToken = true
            }
        }
        return hasToken
    }

    /**
     * Tries token links, news, research, profiles, early access, search pages, suburbs, state
     * URLs, auctions, browse pages, listings, filter queries and then account pages, returning
     * after the first match. The order matters because the predicates overlap. News comes before
     * isStateUrl: '/news/act' contains the code 'act', so isStateUrl would accept it. The listing
     * rule comes before getSearchLocations, because that function returns a list, possibly empty,
     * for any search-prefixed URL that has a query. A null URI does nothing.
     */
    fun handleDeepLink(webUrl: Uri?, mIsQRActivity: Boolean) {
        Log.d("Launch", "Launching deep linking")
        if (webUrl == null) {
            return
        }

        this.webUrl = webUrl

        if (hasMauiToken()) {
            handleMauiLogin()
            return
        }

        if (hasResetPasswordToken()) {
            handleUnknownUrl(mIsQRActivity)
            return
        }

        // Within news, the author and topic URLs are tested first, each loading an index page
        // asynchronously with its page number. If a load fails, the URL falls back to
        // handleUnknownUrl.
        if (isNewsUrl(this.webUrl)) {
            if (isNewsAuthorUrl(this.webUrl)) {
                val slug = getAuthorSlug(this.webUrl)
                val pageNumber = getPageNumber(this.webUrl)
                AnalyticsTracking.trackPageView(this.webUrl, "News Author Index page: $slug")
                // An empty slug is sent when none could be read, and the loader's failure callback
                // then routes to the fallback.
                ArticleLoader.loadAuthorResults(slug ?: "", pageNumber, { resultNewsPage ->
                    ResultNewsPageActivity.start(activity, resultNewsPage)
                }, {
                    handleUnknownUrl(mIsQRActivity)
                })
            } else if (isTopicUrl(this.webUrl)) {
                val slug = getTopicSlug(this.webUrl)
                val pageNumber = getPageNumber(this.webUrl)
                AnalyticsTracking.trackPageView(this.webUrl, "News Topic Index page: $slug")
                ArticleLoader.loadTopicResults(slug ?: "", pageNumber, { resultNewsPage ->
                    ResultNewsPageActivity.start(activity, resultNewsPage)
                }, {
                    handleUnknownUrl(mIsQRActivity)
                })
            } else if (isNewsCategoryUrl(this.webUrl)) {
                // isNewsCategoryUrl accepts '/advice/investing', but findNewsCategory has no entry
                // for it. That page-1 path therefore reaches the null branch below.
                val newsCategory = findNewsCategory(this.webUrl)
                val pageNumber = getPageNumber(this.webUrl)
                AnalyticsTracking.trackPageView(this.webUrl, "News Category Index page: " + newsCategory?.name)
                if (newsCategory != null) {
                    NewsActivity.start(activity, newsCategory, pageNumber)
                } else {
                    handleUnknownUrl(mIsQRActivity)
                }
            } else if (isNewsArticleUrl(this.webUrl)) {
                // An article opens in the web view with the full URL rather than in a native
                // screen.
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url", this.webUrl.toString())
                intent.putExtra("title", "News")
                activity.startActivity(intent)
            } else {
                AnalyticsTracking.trackError("Could not deeplink URL: " + this.webUrl, false)

                handleUnknownUrl(mIsQRActivity)
            }
            return
        }

        if (isResearchUrl(this.webUrl)) {
            openResearchForSegment()
            return
        }

        // let is inline, so this return leaves handleDeepLink itself, not only the lambda.
        getAgentId(this.webUrl)?.let { agentId: String ->
            openAgentProfile(agentId)
            return
        }

        getAgencyId(this.webUrl)?.let { agencyId: String ->
            openAgencyProfile(agencyId)
            return
        }

        if (isEarlyAccessUrl(this.webUrl)) {
            openEarlyAccessPage(this.webUrl)
            return
        }

        // A search page routes here only when collectLocations finds at least one location.
        // Otherwise it falls through to the school, root and suburb checks.
        if (isSearchPageUrl(this.webUrl) && collectLocations(activity,this.webUrl).isNotEmpty()) {
            handleRegionUrl(this.webUrl)
            return
        }

        if (isSchoolSearchUrl(this.webUrl)) {
            handleSchoolSearch(this.webUrl)
            return
        }

        // A query-less search root opens the fixed district and region search in
        // handleDistrictRegionUrl.
        if (isSearchRootUrl(this.webUrl)) {
            handleDistrictRegionUrl(this.webUrl)
            return
        }

        if (isSuburbUrl(this.webUrl)) {
            handleSuburbUrl(this.webUrl)
            return
        }

        // By this point, search and suburb forms have already been claimed, so a remaining www URL
        // with a state code in its path is treated as a property page.
        if (isStateUrl(this.webUrl)) {
            handlePropertyUrl()
            return
        }

        if (isAuctionResultsUrl(this.webUrl)) {
            openAuctionResults()
            return
        }

        if (isHomeValueUrl(this.webUrl)) {
            handleUnknownUrl(mIsQRActivity)
            return
        }

        getSearchType(this.webUrl)?.let { searchType: SearchType ->
            openSearchType(searchType)
            return
        }

        // An id from a new-homes path opens directly. Any other id must resolve through
        // Listing.listingFromUri; when that gives null, routing continues to the filter rule
        // below.
        getListingIdFromPath(this.webUrl)?.let { listingId: String ->
            if (isNewHomesUrl(this.webUrl)) {
                openListing(listingId)
                return
            }
            val listing = Listing.listingFromUri(this.webUrl, listingId)
            if (listing != null) {
                openListing(listing.listingId)
                // Opens are recorded separately: a QR scan is tracked with its listing id, and any
                // other open as a deep-link open.
                if (mIsQRActivity) {
                    AnalyticsTracking.trackQrScan(listingId)
                } else {
                    AnalyticsTracking.trackDeepLinkOpen()
                }

                return
            }
        }

        // Runs for any search-prefixed URL with a query that reaches this point. An empty filter
        // list still resets the saved search and opens the search screen.
        getSearchLocations(this.webUrl)?.let {searchLocations ->
            applySearchFilters(searchLocations)
            return
        }

        if (isInspectionPlannerUrl(this.webUrl)) {
            openInspectionPlanner()
            return
        }

        if (isWatchlistUrl(this.webUrl)) {
            openWatchlist()
            return
        }

        if (isPropertyAlertsUrl(this.webUrl)) {
            openPropertyAlerts()
            return
        }

        if (isEarlyAccessUrl(this.webUrl)) {
            openEarlyAccessPage(this.webUrl)
            return
        }

        handleUnknownUrl(mIsQRActivity)
    }

    /**
     * Loading and navigation are left to ProfileNetworkHandler, which receives the host activity
     * to launch from.
     */
    private fun openAgencyProfile(agencyId: String) {
        profileHelper.loadAgencyProfile(agencyId, activity = activity)
    }

    private fun openAgentProfile(agentId: String) {
        profileHelper.loadAgentProfile(agentId, activity = activity)
    }

    /**
     * Tells the listener to close before the auction screen starts without a transition animation.
     */
    private fun openAuctionResults() {
        activityCallback.onClose()
        ErrorLogger.log(Log.INFO, WebLinkViewer::class.java.simpleName, "Auction Results")
        AnalyticsTracking.trackPageView(webUrl, "Auction Results")
        val intent = Intent(activity, AuctionResultsActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        activity.startActivity(intent)

        if (finishAfterLaunch) {
            activity.finish()
        }
    }

    /**
     * Re-checks isEarlyAccessUrl and passes the last path segment to fetchEarlyAccess. On success,
     * the search menu is started first and the early-access screen second, so early access sits on
     * top of search. A failed fetch shows the server-error dialog and launches nothing.
     */
    fun openEarlyAccessPage(webUrl: Uri) {
        if (!isEarlyAccessUrl(webUrl)) {
            return
        }

        val url = webUrl.lastPathSegment ?: return
        val query = webUrl.query
        if (query != null) {
            url.replace(query, "")
        }

        PropertyDetailNetwork.fetchEarlyAccess(url, {
            val evtevikIntent = Intent(activity, EvtevikSingleActivity::class.java)
            evtevikIntent.putExtra("MenuId", ResourceIds.menuSearch)
            activity.startActivity(evtevikIntent)

            AnalyticsTracking.trackPageView(this.webUrl, "Early Access")

            val intent = Intent(activity, EarlyAccessActivity::class.java)
            intent.putExtra("EarlyAccess", it)
            activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)

            if (finishAfterLaunch) {
                activity.finish()
            }
        }, {
            SimpleAlertDialog(activity).showServerError()
        })
    }

    /**
     * Records the planner event, then opens the planner with no data taken from the URL.
     */
    private fun openInspectionPlanner() {
        AnalyticsTracking.trackEvent("PropertyDetail_ViewMyPlanner")
        val intent = Intent(activity, InspectionPlannerActivity::class.java)
        activity.startActivity(intent)

        if (finishAfterLaunch) {
            activity.finish()
        }
    }

    /**
     * Started without animation. openResearchForSegment uses this when the URL is the bare
     * research path.
     */
    private fun openResearchLanding() {
        val intent = Intent(activity, ResearchLandingActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        activity.startActivity(intent)

        if (finishAfterLaunch) {
            activity.finish()
        }
    }

    /**
     * Only the search type changes. The rest of the saved ToBuy parameters are kept and written
     * back before the search menu opens, and unlike launchSearchResults the existing task is not
     * cleared.
     */
    private fun openSearchType(searchType: SearchType) {
        val searchParameters = SavedSearchDAO.INSTANCE.getSavedParametersWithPrefString(SearchType.ToBuy)
        searchParameters.searchType = searchType
        SavedSearchDAO.INSTANCE.saveParametersWithPrefString(searchParameters)

        AnalyticsTracking.trackPageView(webUrl, "Search Screen")

        val intent = Intent(activity, EvtevikSingleActivity::class.java)
        intent.putExtra("MenuId", ResourceIds.menuSearch)
        activity.startActivity(intent)

        if (finishAfterLaunch) {
            activity.finish()
        }
    }


    /**
     * Opens the alerts screen with no data from the URL.
     */
    private fun openPropertyAlerts() {
        val intent = Intent(activity, ObdaVikActivity::class.java)
        activity.startActivity(intent)

        if (finishAfterLaunch) {
            activity.finish()
        }
    }

    /**
     * Rebuilds the saved search from the URL filters. The location-request preference is set to
     * false, settings and the bounding box are cleared, and the type comes from the first filter,
     * or ToBuy when the list is empty or that type is null. Each key has its own slug rule. A
     * suburb, division, district or region value is looked up both by its parsed name and state
     * and by its whole identifier, so one value can add two entries.
     */
    private fun applySearchFilters(searchUrlHolder: List<SearchFilter>) {
        val preferences = AppPreferences.getInstance(activity)
        preferences.putBoolean(LocationRequest.preferenceKey(), false)
        val savedSearchParameters = SavedSearchDAO.INSTANCE.getSavedParametersWithPrefString(SearchType.ToBuy)
        savedSearchParameters.clearSearchSettings(true)
        savedSearchParameters.searchType = searchUrlHolder.getOrNull(0)?.searchType ?: SearchType.ToBuy
        savedSearchParameters.setBoundingBoxSearch(false)

        val selectedLocations = ArrayList<LocationInfo>()
        var hasSchoolSearch = false
        searchUrlHolder.forEach {
            when (it.key) {
                "suburb" -> {
                    // For 'some-place-vic-3000' the parts are [some, place, vic, 3000]. The
                    // second-last part 'vic' is the state and 'some place' is the name. The whole
                    // value is also tried as a division identifier.
                    it.values.forEach {value ->
                        val fullIds = value.split("-")
                        if (fullIds.size > 2) {
                            val state = fullIds[fullIds.size - 2]
                            val name = fullIds.subList(0, fullIds.size - 2).joinToString(" ")
                            val location = PreloadedDao.getInstance(activity).findDivisionByNameAndState(name, state)
                            if (location != null) {
                                selectedLocations.addAll(arrayListOf<LocationInfo>(location))
                            }
                        }
                        val division = PreloadedDao.getInstance(activity).findDivisionByIdentifier(value)
                        if (division != null) {
                            selectedLocations.addAll(arrayListOf<LocationInfo>(division))
                        }
                    }
                }
                "division" -> {
                    it.values.forEach {value ->
                        val fullIds = value.split("-")
                        if (fullIds.size > 2) {
                            val state = fullIds[fullIds.size - 2]
                            val name = fullIds.subList(0, fullIds.size - 2).joinToString(" ")
                            val location = PreloadedDao.getInstance(activity).findDivisionByNameAndState(name, state)
                            if (location != null) {
                                selectedLocations.addAll(arrayListOf<LocationInfo>(location))
                            }
                        }
                        val division = PreloadedDao.getInstance(activity).findDivisionByIdentifier(value)
                        if (division != null) {
                            selectedLocations.addAll(arrayListOf<LocationInfo>(division))
                        }
                    }
                }
                "district" -> {
                    it.values.forEach {value ->
                        val fullIds = value.split("-")
                        // District slugs have no trailing number: 'inner-west-nsw' gives state
                        // 'nsw' and name 'inner west'. At least three parts are needed, so
                        // 'north-act' is tried only as an identifier.
                        if (fullIds.size > 2) {
                            val state = fullIds[fullIds.size - 1]
                            val name = fullIds.subList(0, fullIds.size - 1).joinToString(" ")
                            val location = PreloadedDao.getInstance(activity).findDistrictByNameAndState(name, state)
                            if (location != null) {
                                selectedLocations.addAll(arrayListOf<LocationInfo>(location))
                            }
                        }
                        val location = PreloadedDao.getInstance(activity).findDistrictByIdentifier(value)
                        if (location != null) {
                            selectedLocations.addAll(arrayListOf<LocationInfo>(location))
                        }
                    }
                }
                "region" -> {
                    it.values.forEach {value ->
                        val fullIds = value.split("-")
                        // Region slugs need only two parts: 'hunter-nsw' gives name 'hunter' and
                        // state 'nsw'.
                        if (fullIds.size > 1) {
                            val state = fullIds[fullIds.size - 1]
                            val name = fullIds.subList(0, fullIds.size - 1).joinToString(" ")
                            val location = PreloadedDao.getInstance(activity).findRegionByNameAndState(name, state)
                            if (location != null) {
                                selectedLocations.addAll(arrayListOf<LocationInfo>(location))
                            }
                        }
                        val location = PreloadedDao.getInstance(activity).findRegionByIdentifier(value)
                        if (location != null) {
                            selectedLocations.addAll(arrayListOf<LocationInfo>(location))
                        }
                    }
                }
                "postcode" -> {
                    // Postcodes need no lookup; the raw value serves as both name and identifier.
                    it.values.forEach {value ->
                        val location = PostCode()
                        location.name = value
                        location.identifier = value
                        selectedLocations.addAll(arrayListOf<LocationInfo>(location))
                    }
                }
                "street" -> {
                    // Needs at least four parts. The state is the second-last part and the
                    // division the single third-last part. The name is every part before the last
                    // two, joined with spaces and title-cased, and the whole slug is kept on the
                    // Street. Division name and state are filled in only if the preloaded lookup
                    // finds the division.
                    it.values.forEach {value ->
                        val fullIds = value.split("-")
                        if (fullIds.size > 3) {
                            val location = Street()
                            val street = DateTextUtils.toTitleCase(fullIds.subList(0, fullIds.size - 2).joinToString(" "))
                            val state = fullIds[fullIds.size - 2]
                            val division = fullIds[fullIds.size - 3]
                            val divisionObject = PreloadedDao.getInstance(activity).findDivisionByNameAndState(division, state)
                            if (divisionObject != null) {
                                location.divisionName = divisionObject.name
                                location.stateAbbreviation = divisionObject.stateAbbreviation
                            }
                            location.slug = value
                            location.name = street
                            selectedLocations.add(location)
                        }
                    }
                }
                "school" -> {
                    // Only the first school id is used. The lookup is asynchronous: on success it
                    // adds the school to the list built so far, stores that list and launches the
                    // search, while a failure launches nothing.
                    val id = it.values.getOrNull(0)
                    if (id != null) {
                        SchoolLookup.loadLocation(id, { location ->
                            selectedLocations.add(location)
                            savedSearchParameters.selectedLocations = selectedLocations
                            launchSearchResults(savedSearchParameters)
                        }, {})
                        hasSchoolSearch = true
                    }
                }
                else -> {
                }
            }
        }

        // the school lookup launches the search itself once it has loaded
        if (!hasSchoolSearch) {
            savedSearchParameters.selectedLocations = selectedLocations
            launchSearchResults(savedSearchParameters)
        }
    }

    /**
     * Opens the single-activity host on the watchlist menu.
     */
    private fun openWatchlist() {
        val intent = Intent(activity, EvtevikSingleActivity::class.java)
        intent.putExtra("MenuId", ResourceIds.menuWatchlist)
        activity.startActivity(intent)

        if (finishAfterLaunch) {
            activity.finish()
        }
    }

    /**
     * Re-checks isSuburbUrl. A 'search' last segment launches the search at once; any other suburb
     * URL launches only when collectLocations resolves something. Otherwise nothing happens and no
     * error is shown.
     */
    private fun handleSuburbUrl(webUrl: Uri) {
        if (!isSuburbUrl(webUrl)) {
            return
        }

        when (webUrl.lastPathSegment) {
            null -> {
            }
            else -> {
                val pageType = webUrl.lastPathSegment?.lowercase()

                if (pageType == "search") {
                    launchSearch(webUrl)
                    return
                }

                if (collectLocations(activity, webUrl).isNotEmpty()) {
                    launchSearch(webUrl)
                    return
                }
            }
        }
    }

    /**
     * Launches only after re-checking isSearchPageUrl. handleDeepLink has already required a
     * non-empty collectLocations result.
     */
    private fun handleRegionUrl(webUrl: Uri) {
        if (!isSearchPageUrl(webUrl)) {
            return
        }
        launchSearch(webUrl)
    }

    /**
     * Notifies the listener first, then shows a loading dialog that both outcomes dismiss. A
     * failure goes to handleUnknownUrl with QR tracking off.
     */
    private fun openListing(listingId: String) {
        activityCallback.onListingSelected(listingId)
        UiUtils.showLoadingDialog(activity)

        PropertyDetailNavigator.openPropertyById(listingId, currentPageType, activity, onSuccess = {
            UiUtils.dismissLoadingDialog(activity)
        }, onFailure = {
            UiUtils.dismissLoadingDialog(activity)
            handleUnknownUrl(false)
        })
    }

    /**
     * 'research' opens the landing screen. Any other name, including the '' that
     * resolveSegmentName returns when no state is found, is fetched from
     * LocalityResearchRepository.
     */
    private fun openResearchForSegment() {
        val segmentName = resolveSegmentName()

        if (segmentName == "research") {
            openResearchLanding()
            return
        } else {
            LocalityResearchRepository.fetchLocations(
                arrayListOf(segmentName),
                { locations ->
                    val location = locations.first()
                    var intent = Intent(activity, ResearchLandingActivity::class.java)
                    // The first returned location's type picks the screen. Any other type keeps
                    // the landing intent, which still receives the scroll extra below.
                    when (location.locationType) {
                        LocalityType.DISTRICT -> {
                            intent = Intent(activity, EvleTecActivity::class.java)
                            intent.putExtra("LocationInfo", location)
                        }
                        LocalityType.DIVISION -> {
                            intent = Intent(activity, ResearchDivisionActivity::class.java)
                            intent.putExtra("LocationInfo", location)
                        }
                        LocalityType.STREET -> {
                            intent = Intent(activity, ResearchStreetActivity::class.java)
                            intent.putExtra("LocationInfo", location)
                        }
                        else -> {}
                    }

                    // webUrl is read when the callback runs, so a path ending in '/streets' opens
                    // scrolled to the Streets section.
                    val pathName = webUrl.lastPathSegment.toString()

                    if (pathName == "streets") {
                        intent.putExtra("ScrollToIdentifier", "Streets")
                    } else if (pathName == "properties") {
                        intent.putExtra("ScrollToIdentifier", "Properties")
                    }

                    intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                    activity.startActivity(intent)

                    if (finishAfterLaunch) {
                        activity.finish()
                    }
                },
                { errorString ->
                    Toast.makeText(activity, errorString, Toast.LENGTH_SHORT).show()
                    // Unlike the success path, an error finishes the host activity whatever
                    // finishAfterLaunch holds.
                    activity.finish()
                }
            )
        }
    }


    /**
     * Only the 'school' query value is used; other filters in the URL are not applied, unlike in
     * launchSearch. The search type is read from the URL inside the callback, and a failed lookup
     * launches nothing.
     */
    private fun handleSchoolSearch(webUrl: Uri) {
        if (!isSchoolSearchUrl(webUrl)) {
            return
        }

        webUrl.query ?: return
        val schoolId = webUrl.getQueryParameter("school") ?: return

        SchoolLookup.loadLocation(schoolId, { location ->
            val type = SearchType.getSearchTypeFromUrl(webUrl)
            val parameters = getSavedSearchParameters()
            parameters.clearSearchSettings(true)
            parameters.setBoundingBoxSearch(false)
            parameters.searchType = type
            parameters.selectedLocations.add(location)
            launchSearchResults(parameters)
        }, {})
    }

    /**
     * The feature flag picks one of two paths. The new path builds a fresh SearchParameters, fills
     * its locations from collectLocations and its other filters from the URL, saves it through
     * SearchParameters.save, and opens search in a cleared task. The old path resets the saved
     * ToBuy parameters and goes through launchSearchResults. On both paths, a URL without a
     * SearchType returns before anything is changed.
     */
    private fun launchSearch(webUrl: Uri) {
        if (FeatureFlags.isNewSearchEnabled()) {
            val searchType = SearchType.getSearchTypeFromUrl(webUrl) ?: return
            val searchHelper = SearchParameters()
            searchHelper.resetSearchFilters()
            searchHelper.clearLocations()
            searchHelper.selectedLocations.addAll(collectLocations(activity, webUrl))
            searchHelper.searchType = searchType
            searchHelper.setParametersFrom(webUrl)

            SearchParameters.save(searchHelper)

            val intent = Intent(activity, EvtevikSingleActivity::class.java)
            // NEW_TASK together with CLEAR_TASK removes the existing task's activities, so search
            // becomes the root of the task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra("MenuId", ResourceIds.menuSearch)
            activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)

            if (finishAfterLaunch) {
                activity.finish()
            }
        } else {
            val type = SearchType.getSearchTypeFromUrl(webUrl) ?: return
            val parameters = getSavedSearchParameters()
            parameters.clearSearchSettings(true)
            parameters.selectedLocations.addAll(collectLocations(activity, webUrl))
            parameters.searchType = type
            parameters.setBoundingBoxSearch(false)
            parameters.setParametersFrom(webUrl)
            launchSearchResults(parameters)
        }
    }

    /**
     * Shared reset-and-launch for a fixed list of locations. Unlike launchSearch, it copies no
     * filters from a URL.
     */
    private fun launchSearchWithLocations(locations: ArrayList<LocationInfo>, searchType: SearchType) {
        val parameters = getSavedSearchParameters()
        parameters.clearSearchSettings(true)
        parameters.selectedLocations.addAll(locations)
        parameters.searchType = searchType
        parameters.setBoundingBoxSearch(false)
        launchSearchResults(parameters)
    }

    /**
     * Used for bare search roots. It searches the fixed district and region identifiers below,
     * using the URL's type, and does nothing if either is missing from the preloaded data.
     */
    private fun handleDistrictRegionUrl(webUrl: Uri) {
        val searchType = SearchType.getSearchTypeFromUrl(webUrl) ?: return
        val district = PreloadedDao.getInstance(activity).findDistrictByIdentifier("2131") ?: return
        val region = PreloadedDao.getInstance(activity).findRegionByIdentifier("391") ?: return
        val locations = arrayListOf<LocationInfo>(region, district)
        launchSearchWithLocations(locations, searchType)
    }

    /* Location Parsing*/

    private fun parseDistrictLocation(string: String): LocationInfo? {
        // For 'inner-west-nsw', the state becomes 'NSW' and the name 'inner west' before the
        // district lookup. A null cast result gives null.
        var parsed = string.split("-") as? ArrayList<String>
        if (parsed == null) {
            return null
        }
        // the last segment is taken off as the state, the rest forms the name
        var state = parsed.removeLastOrNull()
        if (state != null) {
            state = state.uppercase()
        } else {
            return null
        }
        val name = parsed.joinToString(" ")
        return PreloadedDao.getInstance(activity).findDistrictByNameAndState(name, state)
    }

    /**
     * For 'hunter-nsw', the state becomes 'HUNTER'... no: the state becomes 'NSW' and the name
     * 'hunter' before the region lookup. A null cast result gives null.
     */
    private fun parseRegionLocation(string: String): LocationInfo? {
        var parsed = string.split("-") as? ArrayList<String>
        if (parsed == null) {
            return null
        }
        // the last segment is taken off as the state, the rest forms the name
        var state = parsed.removeLastOrNull()
        if (state != null) {
            state = state.uppercase()
        } else {
            return null
        }
        val name = parsed.joinToString(" ")
        return PreloadedDao.getInstance(activity).findRegionByNameAndState(name, state)
    }

    /**
     * For 'some-place-vic-3000', '3000' is dropped, the state becomes 'VIC' and the name 'some
     * place'. A slug of one part, such as 'search', runs out of parts and gives null.
     */
    private fun parseDivisionLocation(string: String): LocationInfo? {
        var parsed = string.split("-") as? ArrayList<String>
        if (parsed == null) {
            return null
        }

        // the last segment is dropped before the state is taken off
        if (parsed.removeLastOrNull() == null) {
            return null
        }

        var state = parsed.removeLastOrNull()
        if (state != null) {
            state = state.uppercase()
        } else {
            return null
        }
        val name = parsed.joinToString(" ")
        return PreloadedDao.getInstance(activity).findDivisionByNameAndState(name, state)
    }

    /**
     * Posted with runOnUiThread, so callers may reach it from any thread. Tapping outside does not
     * dismiss the dialog. OK finishes the activity only when the listener's isSaved() is true, and
     * nothing is shown once the activity is finishing.
     */
    private fun showDeepLinkError() {
        activity.runOnUiThread {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(StringResources.deepLinkError)
            builder.setPositiveButton(android.R.string.ok) { _, _ ->
                if (activityCallback.isSaved()) {
                    activity.finish()
                }
            }
            if (!activity.isFinishing) {
                val alertDialog = builder.create()
                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.show()
            }
        }
    }

    private fun saveSearchParameters(baseSearchParameters: BaseSearchParameters) {
        SavedSearchDAO.INSTANCE.saveParametersWithPrefString(baseSearchParameters)
    }

    /**
     * Saves the parameters first so the search screen can read them. It then records one page view
     * per location type present, so a mixed search fires several, or 'Search Screen' when there
     * are no locations. Finally it opens search in a cleared task with no transition.
     */
    private fun launchSearchResults(baseSearchParameters: BaseSearchParameters) {
        saveSearchParameters(baseSearchParameters)

        if (BaseSearchParameters.hasLocationOfType(baseSearchParameters.selectedLocations, LocalityType.DIVISION)) {
            AnalyticsTracking.trackPageView(webUrl, "Division Search")
        }

        if (BaseSearchParameters.hasLocationOfType(baseSearchParameters.selectedLocations, LocalityType.SCHOOL)) {
            AnalyticsTracking.trackPageView(webUrl, "School Search")
        }

        if (BaseSearchParameters.hasLocationOfType(baseSearchParameters.selectedLocations, LocalityType.DISTRICT)) {
            AnalyticsTracking.trackPageView(webUrl, "District Search")
        }

        if (BaseSearchParameters.hasLocationOfType(baseSearchParameters.selectedLocations, LocalityType.REGION)) {
            AnalyticsTracking.trackPageView(webUrl, "Region Search")
        }

        if (BaseSearchParameters.hasLocationOfType(baseSearchParameters.selectedLocations, LocalityType.POSTCODE)) {
            AnalyticsTracking.trackPageView(webUrl, "Postcode Search")
        }

        if (BaseSearchParameters.hasLocationOfType(baseSearchParameters.selectedLocations, LocalityType.STREET)) {
            AnalyticsTracking.trackPageView(webUrl, "Street Search")
        }

        if (baseSearchParameters.selectedLocations.isEmpty()) {
            AnalyticsTracking.trackPageView(webUrl, "Search Screen")
        }

        val intent = Intent(activity, EvtevikSingleActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("MenuId", ResourceIds.menuSearch)
        activity.startActivity(intent)
        activity.overridePendingTransition(0, 0)

        if (finishAfterLaunch) {
            activity.finish()
        }
    }

    /**
     * Fetches the property from the full URL rather than from an id, and passes an empty
     * listingIds list to the detail screen. The loading dialog is dismissed on both outcomes, and
     * a failure falls back to handleUnknownUrl.
     */
    private fun openPropertyDetail(uri: Uri) {
        LoadingDialog.showLoading(activity)
        PropertyDetailNetwork.fetchPropertyFromUrl(uri, { detail ->
            LoadingDialog.dismissLoading(activity)
            PropertyDetailNavigator.openDetail(detail, viewSource = PageSource.DEEP_LINK, listingIds = ArrayList(), context = activity)
            if (finishAfterLaunch) {
                activity.finish()
            }
        }, {
            LoadingDialog.dismissLoading(activity)
            handleUnknownUrl(false)
        })
    }

    /**
     * Builds locations in a fixed order: the query keys suburb, street, district, region and
     * postcode first, then locations parsed from the path for suburb, district and region URLs.
     * handleDeepLink and handleSuburbUrl treat a non-empty result as a match, and launchSearch
     * fills the search from it.
     */
    fun collectLocations(context: Context, url: Uri): ArrayList<LocationInfo> {
        val selectedLocations = ArrayList<LocationInfo>()

        // getQueryParameter reads only the first 'suburb' value, and a comma list inside it is
        // split. Hyphenated ids are wrapped as slug-based locations; plain ids go through
        // LocationInfo.CREATOR.locationObject and are dropped when that returns null. So
        // 'suburb=some-place-vic-3000,1234' yields one wrapped slug and one lookup.
        url.getQueryParameter("suburb")?.let { queryParam ->
            val queryParamList = ArrayList<String>()

            (queryParam.split(",") as? ArrayList<String>)?.let { queryParamList.addAll(it) } ?: run { queryParamList.add(queryParam)  }

            for (id in queryParamList) {
                if (id.contains("-")) {
                    selectedLocations.add(LocationInfo(id, LocalityType.DIVISION))
                } else {
                    val sub = LocationInfo.CREATOR.locationObject(context, id, LocalityType.DIVISION)

                    if (sub != null) {
                        selectedLocations.add(sub)
                    }
                }
            }
        }

        // Street values are always wrapped as given, with no lookup.
        url.getQueryParameter("street")?.let { queryParam ->
            val queryParamList = ArrayList<String>()

            (queryParam.split(",") as? ArrayList<String>)?.let { queryParamList.addAll(it) } ?: run { queryParamList.add(queryParam)  }

            for (id in queryParamList) {
                selectedLocations.add(LocationInfo(id, LocalityType.STREET))
            }
        }

        url.getQueryParameter("district")?.let { queryParam ->
            val queryParamList = ArrayList<String>()

            (queryParam.split(",") as? ArrayList<String>)?.let { queryParamList.addAll(it) } ?: run { queryParamList.add(queryParam)  }

            for (id in queryParamList) {
                if (id.contains("-")) {
                    selectedLocations.add(LocationInfo(id, LocalityType.DISTRICT))
                } else {
                    val sub = LocationInfo.CREATOR.locationObject(context, id, LocalityType.DISTRICT)

                    if (sub != null) {
                        selectedLocations.add(sub)
                    }
                }
            }
        }

        url.getQueryParameter("region")?.let { queryParam ->
            val queryParamList = ArrayList<String>()

            (queryParam.split(",") as? ArrayList<String>)?.let { queryParamList.addAll(it) } ?: run { queryParamList.add(queryParam)  }

            for (id in queryParamList) {
                if (id.contains("-")) {
                    selectedLocations.add(LocationInfo(id, LocalityType.REGION))
                } else {
                    val sub = LocationInfo.CREATOR.locationObject(context, id, LocalityType.REGION)

                    if (sub != null) {
                        selectedLocations.add(sub)
                    }
                }
            }
        }

        // Postcodes are wrapped as given, like streets.
        url.getQueryParameter("postcode")?.let { queryParam ->
            val queryParamList = ArrayList<String>()

            (queryParam.split(",") as? ArrayList<String>)?.let { queryParamList.addAll(it) } ?: run { queryParamList.add(queryParam)  }

            for (id in queryParamList) {
                selectedLocations.add(LocationInfo(id, LocalityType.POSTCODE))
            }
        }

        // The division is parsed from the last segment first, then from the second path segment.
        // In '/sale/some-place-vic-3000/house', 'house' has too few parts to parse, so
        // 'some-place-vic-3000' is used.
        if (isSuburbUrl(url)) {
            var division: LocationInfo? = null
            val pageType = url.lastPathSegment?.lowercase() ?: ""

            division = parseDivisionLocation(pageType)
            if (division != null) {
                selectedLocations.add(division)
            } else {
                if (url.pathSegments.size >= 2) {
                    val pageType = url.pathSegments[1]
                    if (pageType != null) {
                        division = parseDivisionLocation(pageType)

                        if (division != null) {
                            selectedLocations.add(division)
                        }
                    }
                }
            }
        }

        // The elvis return runs only when the last segment is null. Otherwise any parsed district
        // is added and the region check still runs.
        if (isDistrictSearchUrl(url)) {
            url.lastPathSegment?.apply {
                val pageType = lowercase()
                val district = parseDistrictLocation(pageType)
                if (district != null) {
                    selectedLocations.add(district)
                }
            } ?: return selectedLocations
        }

        if (isRegionSearchUrl(url)) {
            url.lastPathSegment?.apply {
                val pageType = lowercase()
                val region = parseRegionLocation(pageType)
                if (region != null) {
                    selectedLocations.add(region)
                }
            }
        }

        return selectedLocations
    }

    /**
     * Activation callback. Search is started first and login second, carrying the email and the
     * ACTIVATE_USER origin, so login sits above search.
     */
    override fun onEmailSent(emailAddress: String) {
        val intent = Intent(activity, EvtevikSingleActivity::class.java)
        intent.putExtra("MenuId", ResourceIds.menuSearch)
        activity.startActivity(intent)

        val loginIntent = Intent(activity, LoginActivity::class.java)
        loginIntent.putExtra("ARG_VERIFICATION", emailAddress)
        loginIntent.putExtra("ARG_COMING_FROM", LoginActivity.ScreenName.ACTIVATE_USER)
        activity.startActivity(loginIntent)

        if (finishAfterLaunch) {
            activity.finish()
        }
    }

    /**
     * Same stacking as onEmailSent, but login receives no verification email.
     */
    override fun onActivationFailed() {
        val intent = Intent(activity, EvtevikSingleActivity::class.java)
        intent.putExtra("MenuId", ResourceIds.menuSearch)
        activity.startActivity(intent)

        val loginIntent = Intent(activity, LoginActivity::class.java)
        loginIntent.putExtra("ARG_COMING_FROM", LoginActivity.ScreenName.ACTIVATE_USER)
        activity.startActivity(loginIntent)

        if (finishAfterLaunch) {
            activity.finish()
        }
    }

}
