/*
 * Runs the property search screen, where a map child fragment and a list child fragment show the
 * same results and an app bar child fragment holds the labels, filters and sort. Search parameters
 * are kept in storage rather than in fields. A feature flag picks one of two stores and one of two
 * search paths: the view model's searchLocations, whose states arrive through searchStateFlow, or
 * a direct MapSearchService fetch that ends in onSearchResultsLoaded. Both paths end in
 * updateResults, which renders the map, list and app bar. Camera moves, drawing, a selected school
 * and a stored ObdaVik alert rewrite the parameters and start new searches.
 */
package au.com.evtevik.activity

import app.obdavik.ObdaVikAlert as PropertyAlert
import app.obdavik.ObdaVikFrequency
import analytics3.EventAttributes
import analytics3.EventName
import analytics3.PageCategory as PageTitle
import analytics3.PageType
import analytics3.MixPanelPage as ScreenTrackingInfo
import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import au.com.evtevik.AppContext
import au.com.evtevik.R
import au.com.evtevik.Refreshable
import au.com.evtevik.activity.auctionresults.NotificationOnboardingDialog
import au.com.evtevik.activity.morefilters.FilterOptions
import au.com.evtevik.activity.search.MapSearchFragment
import au.com.evtevik.activity.search.SearchParameters
import au.com.evtevik.databinding.ActivityNavBarBinding
import au.com.evtevik.databinding.LayoutCurrentLocationBinding
import au.com.evtevik.inspectionplanner.OnboardingReminderDialog
import au.com.evtevik.model.BaseSearchParameters
import au.com.evtevik.model.Listing
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.MetaListing
import au.com.evtevik.model.PriceRange
import au.com.evtevik.model.SavedSearchDAO
import au.com.evtevik.model.School
import au.com.evtevik.model.SearchType
import au.com.evtevik.model.ViewedListing
import au.com.evtevik.model.map.MapSearchResults
import au.com.evtevik.model.research.SearchViewMode
import au.com.evtevik.obdavik.FrequencyDialogFragment
import au.com.evtevik.obdavik.ObdaVikAddDialogFragment
import au.com.evtevik.research.insights.SuburbInsightsActivity
import app.showcase.SchoolMapListener
import app.showcase.WatchlistListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import app.rating.RemoteConfigManager
import app.database.EvteVikDao as AppDatabase
import app.database.ListingRepository as ViewedListingsStore
import androidext.fragmentDelegate
import app.data.FeatureFlags
import app.data.SchoolLookup
import app.estimate.FollowedOnboardingFragment
import insights.SuburbInsightsOnboardingDialog
import kotlinx.coroutines.launch
import app.logging.ErrorLogger
import app.property.detail.SearchState as DrawState
import app.property.detail.LocalityRepository
import app.property.detail.MapSearchService
import mapsearch.dismissTooltips
import app.property.detail.LocationRequest
import mapsearch.showSchoolCatchmentTooltip
import mapsearch.showSearchTooltips
import mapsearch.showSoldSeparatelyTooltip
import app.map.cluster.MapCallbacks
import app.map.cluster.MapItem
import app.navigation.PropertyDetailNavigator
import app.evtevik.propertylist.PropertyListFragment
import app.search2.SearchResults
import app.search2.SearchState
import app.search2.SearchViewModel
import app.search2.expandBounds
import watchlist.OnboardingDialogFragment
import app.ui.tooltip.TooltipInfo
import analytics2.AnalyticsTracker as FirebaseTracker
import analytics2.ResultSection as PageSection
import app.theme.FontToken.StandardTokens
import analytics.AnalyticsTracker
import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.SimpleAlertDialog
import analytics.PreferenceKey
import analytics.EventPropertiesSource
import analytics.UiUtils
import analytics.SpannableTextBuilder.createSpannable
import analytics.UiUtils.dismissLoadingDialog
import analytics.UiUtils.showLoadingDialog
import analytics.SnackbarHelper.showSnackbar

/**
 * Search screen showing results on a map and in a list.
 */
class SearchFragment : Fragment(), MapCallbacks, SchoolMapListener, PropertyListFragment.PropertyListCallback,
    Refreshable, FrequencyDialogFragment.FrequencyDialogCallback, WatchlistListener,
    SearchAppBarFragment.SearchAppBarCallback, NotificationOnboardingDialog.AuctionResultsNotificationCallback {
    /**
     * Runs the new-path search through searchLocations and the featured-listings fetch. Its output
     * comes back through searchStateFlow, collected in onViewCreated, and
     * featuredListingsLiveData, observed in observeListings.
     */
    private val viewModel: SearchViewModel by viewModels()

    /**
     * Assigned in onCreateView, so every member that reads binding depends on the view having been
     * created first.
     */
    private var binding: ActivityNavBarBinding by fragmentDelegate()
    /**
     * Stays null until onMapReady creates it. Every use goes through ?., so drawing calls made
     * before the map is ready do nothing.
     */
    private var mapSelectionHelper: MapSelectionHelper? = null

    /**
     * Set by selectSchool and cleared by clearSelectedSchool. While it is set, a user camera move
     * does not turn the search into a bounding-box search, and the header reads as removing a
     * school.
     */
    private var selectedSchool: School? = null
    /**
     * Set to true by updateResults when results carry locality profiles, and set either way by
     * updateSchoolHeader. Cleared by resetSearch and onSearchThisAreaClicked. While true, a user
     * camera move keeps the current locations instead of re-searching the visible area.
     */
    private var hasLocationBoundaries: Boolean = false

    // Set once the camera has reported its visible region
    private lateinit var visibleBounds: LatLngBounds
    /**
     * The last expanded bounds chosen by resetSearch. Its spans are compared with the map's bounds
     * the next time resetSearch runs before any camera report.
     */
    private var searchBounds: LatLngBounds? = null
    /**
     * The results currently on screen, replaced only in updateResults and starting empty. Listing
     * taps, the insights button, the school header and isLocationValid all read it.
     */
    override var searchResults = MapSearchResults()

    /**
     * Written only by setDrawState. DISABLED means no drawn area, DRAWING means the touch overlay
     * is up, and COMPLETE means a drawn or fixed area limits the search.
     */
    private var drawState: DrawState = DrawState.DISABLED
    /**
     * Filled in by updateResults: the plural count string when the private property count is above
     * zero, otherwise an empty string.
     */
    private var privatePropertyCountText = ""
    /**
     * The list of tooltips shared with the mapsearch tooltip helpers. Showing a tooltip passes
     * this list in, and hiding the fragment passes it to dismissTooltips.
     */
    private val onboardingViews = ArrayList<TooltipInfo>()

    /**
     * Resolved on first access and then fixed for the fragment's life. If the first access comes
     * after onViewCreated has committed the tagged child, this field holds the attached list. If
     * it comes before that, the field holds a separate, unattached instance.
     */
    private val listFragment: PropertyListFragment by lazy { listFragmentOrNew() }

    /**
     * True only after a camera move started by a user gesture, and false after API or developer
     * animations (see onCountChanged). While it is false, onCameraBoundsChanged records the zoom
     * and then returns before any search.
     */
    private var isMapActive: Boolean = false

    /**
     * Used as the source name for new child fragments and as the tag for ErrorLogger.
     */
    private val fragmentName get() = "SearchFragment"

    /**
     * These fields belong to the class, not the instance. They are shared by every SearchFragment
     * in the process and survive the fragment being recreated.
     */
    companion object {
        /**
         * Written only by setShowingPrice and read through isShowingPrice.
         */
        private var showingPrice: Boolean = false
        /**
         * The zoom from the most recent camera report. It is null until the first report, and
         * hasSoldSeparately prefers it over the live camera.
         */
        private var currentZoom: Float? = null
        private val CANBERRA_LOCATION = LatLng(-35.290292, 149.122876)
        private var LOG_TAG = "MainActivity"
        /**
         * Recomputed in setBackgroundVisible. setDrawState, searchSoldSeparately and currentSource
         * read it, and it starts as LIST.
         */
        private var viewMode: SearchViewMode = SearchViewMode.LIST

        /**
         * The shape of a drawn search area, as a saved search's view parameters record it.
         */
        const val TYPE_POLYGON = 1

        /**
         * Returns the same constant as getDefaultCenter.
         */
        fun getCanberraLocation(): LatLng = CANBERRA_LOCATION

        /** Where a search with no visible area is centred: Canberra, as the map opens on it. */
        fun getDefaultCenter(): LatLng = CANBERRA_LOCATION

        fun newInstance(): Fragment = SearchFragment()

        /**
         * Null until onCameraBoundsChanged has received a non-null camera position.
         */
        fun getZoom(): Float? = currentZoom

        fun isShowingPrice(): Boolean = showingPrice
    }

    /*
        Control Helpers and Click Handlers
     */

    private fun onBoundaryTouch(view: View, event: MotionEvent): Boolean {
        // Every touch on the draw overlay goes to the selection helper, and true is returned so
        // the map underneath does not pan while the user draws. The touch is consumed even when
        // the helper does not exist yet.
        mapSelectionHelper?.onTouchEvent(event)
        return true
    }

    /**
     * Returns the child at R.id.app_bar when this fragment is attached and the child exists.
     * Otherwise it returns a new instance that is not in this fragment's hierarchy, so calls on it
     * do not reach the shown app bar. The cast throws if a different fragment type sits in that
     * container.
     */
    private fun searchAppBarFragmentOrNew(): SearchAppBarFragment {
        if (!isAdded) return SearchAppBarFragment()
        val fragment = childFragmentManager.findFragmentById(R.id.app_bar)
        if (fragment != null) {
            return fragment as SearchAppBarFragment
        }
        return SearchAppBarFragment()
    }

    /**
     * Stores the state, then configures the draw controls for it. DISABLED clears markers, shows
     * an inactive draw button and hides the overlay. DRAWING raises the overlay that captures
     * touches. COMPLETE hides the draw button, shows the close icon and saves the visible region
     * into the stored parameters. When the fragment is detached, the method returns before
     * drawState changes, so the old state is kept.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setDrawState(state: DrawState) {
        if (!isAdded) return
        drawState = state
        // Two separate drawables are fetched so that one can be tinted active and the other
        // inactive.
        val activeColor = ContextCompat.getColor(AppContext.getInstance(), R.color.draw_active)
        val inActiveColor = ContextCompat.getColor(AppContext.getInstance(), R.color.draw_inactive)
        val drawIconActive = ContextCompat.getDrawable(AppContext.getInstance(), R.drawable.ic_draw)
        drawIconActive?.setTint(activeColor)
        val drawIconInactive = ContextCompat.getDrawable(AppContext.getInstance(), R.drawable.ic_draw)
        drawIconInactive?.setTint(inActiveColor)
        // Looked up once here for the final setSortLabelEnabled call; the branches look the app
        // bar up again.
        val appBarFragment = searchAppBarFragmentOrNew()
        val drawCloseIcon = ContextCompat.getDrawable(AppContext.getInstance(), R.drawable.ic_close)
        // The listener is attached in every state, but the overlay only receives touches while it
        // is visible, which happens only in DRAWING.
        val drawStateAction =
            View.OnTouchListener { view, event -> onBoundaryTouch(view, event) }
        binding.draw.setBackgroundColor(ContextCompat.getColor(AppContext.getInstance(), R.color.overlay))
        binding.draw.setOnTouchListener(drawStateAction)
        when (drawState) {
            DrawState.DISABLED -> {
                mapFragment().clearMarkerCollection()
                getCurrentLocationBinding().button.visibility = View.VISIBLE
                getCurrentLocationBinding().drawIcon.visibility = View.VISIBLE
                getCurrentLocationBinding().button.setTextColor(inActiveColor)
                getCurrentLocationBinding().drawIcon.setImageDrawable(drawIconInactive)
                getCurrentLocationBinding().mapFrameDrawLayout.visibility = View.GONE
                binding.searchThisArea.visibility = View.GONE
                binding.draw.visibility = View.GONE
                // The results count is refreshed from the last rendered searchResults; no new
                // search runs here.
                searchAppBarFragmentOrNew().updateResultsCount(false, searchResults)

                // Clears the helper's drawn points so the next drawing starts empty.
                mapSelectionHelper?.reset()
            }
            DrawState.DRAWING -> {
                getCurrentLocationBinding().button.setTextColor(activeColor)
                getCurrentLocationBinding().drawIcon.setImageDrawable(drawIconActive)
                binding.draw.visibility = View.VISIBLE
                val map = mapFragment().getGoogleMap()
                // Removes the map padding while the overlay is up; nothing in this fragment puts
                // the padding back.
                map?.setPadding(0, 0, 0, 0)
            }
            DrawState.COMPLETE -> {
                getCurrentLocationBinding().button.visibility = View.GONE
                getCurrentLocationBinding().drawIcon.visibility = View.GONE
                // The "search this area" header and the "Remove boundary" text change only when
                // the map is on screen (MAP or HYBRID). In LIST mode the header is left as it was.
                if (viewMode == SearchViewMode.MAP || viewMode == SearchViewMode.HYBRID) {
                    binding.searchThisArea.visibility = View.VISIBLE
                    updateHeaderText("Remove boundary")
                }
                getCurrentLocationBinding().mapFrameDrawLayout.visibility = View.VISIBLE
                getCurrentLocationBinding().mapFrameDrawLayout.setImageDrawable(drawCloseIcon)
                searchAppBarFragmentOrNew().updateResultsCount(false, searchResults)

                binding.draw.visibility = View.GONE
                val map = mapFragment().getGoogleMap()
                if (map != null) {
                    // Saves the region visible when the drawing finished. With the flag on, both
                    // stores receive it; otherwise only the base store does. Each modified object
                    // is written back through its setter, and that write is what persists the
                    // change.
                    val bounds = map.projection.visibleRegion.latLngBounds
                    if (FeatureFlags.isSearchBuildToRentEnabled()) {
                        val searchParameters = getSearchParameters()
                        searchParameters.visibleBounds = bounds
                        setSearchParameters(searchParameters)
                    }

                    val baseSearchParameters = getBaseSearchParameters()
                    baseSearchParameters.visibleBounds = bounds
                    setBaseSearchParameters(baseSearchParameters)
                }
            }
        }
        // The sort label ends up disabled in every state, DISABLED included; updateResults enables
        // it again on the next render.
        appBarFragment.setSortLabelEnabled(false)
    }

    /**
     * Also reached through the clearDrawnArea override, so clearing the drawn area resets the
     * drawing state.
     */
    fun onSearchAppBarReset() {
        setDrawState(DrawState.DISABLED)
    }

    /*
        Data Helpers
     */

    private fun updateInsightsButtonVisibility() {
        // The flag picks the store, a pattern repeated across this class: with the flag on,
        // SearchParameters through load and save; with it off, BaseSearchParameters through
        // SavedSearchDAO.
        val selectedLocations = if (FeatureFlags.isSearchBuildToRentEnabled()) {
            getSearchParameters().selectedLocations
        } else {
            getBaseSearchParameters().selectedLocations
        }

        // A comma-separated remote config value turned into a list of state abbreviations. Entries
        // are not trimmed, so "A, B" yields " B", which does not match "B".
        val states =
            RemoteConfigManager().getString(RemoteConfigManager.RemoteConfigOption.MAP_SEARCH_INSIGHT_BUTTON_STATES).split(",")

        // The first selected location whose state is in the list shows the button and returns. A
        // location that does not match hides the button, but the loop carries on, and if none
        // match, the listings check below decides. With no selected locations, the listings alone
        // decide. For example, one unlisted location plus one listing in a listed state leaves the
        // button visible.
        for (info in selectedLocations) {
            info.findStateAbbreviation()
            if (states.any { it == info.stateAbbreviation }) {
                getCurrentLocationBinding().insightsButton.visibility = View.VISIBLE
                return
            }
            getCurrentLocationBinding().insightsButton.visibility = View.GONE
        }

        val listings = searchResults.listings
        // Each listing's state is compared exactly against the split entries.
        if (listings.any { states.contains(it.state) }) {
            getCurrentLocationBinding().insightsButton.visibility = View.VISIBLE
        } else {
            getCurrentLocationBinding().insightsButton.visibility = View.GONE
        }
    }

    /*
        Initial Searching, Data Loading
    */

    fun onAuctionDialogDismiss() {
        // Looks the dialog up by the tag that showAuctionResultsDialog uses. The cast assumes that
        // tag only ever holds a NotificationOnboardingDialog.
        val dialog = childFragmentManager.findFragmentByTag("AuctionResultsDialog")
        if (dialog != null) {
            (dialog as NotificationOnboardingDialog).dismiss()
        }
    }

    /**
     * Fetches boundaries for the given locations. On success it puts them into the results,
     * renders the results, and fills the list with the listings and the school card. On failure it
     * shows the list's error card through onLocalitiesFailed.
     */
    private fun searchLocalities(
        locations: List<LocationInfo>, results: MapSearchResults,
        shouldZoomToResults: Boolean
    ) {
        LocalityRepository.instance.fetchLocalityBoundaries(
            locations,
            { localities ->
                UiUtils.setProgressBarVisible(activity, R.id.progress, false)
                // The old profiles are cleared before the new ones are added, so the list is
                // replaced rather than appended to. Once it is non-empty, updateResults sets
                // hasLocationBoundaries.
                results.locationProfileList.clear()
                results.locationProfileList.addAll(localities)
                updateResults(results, shouldZoomToResults)
                // The wrapper is built only so the listings can be read back out of it for the
                // list.
                val searchResults = SearchResults(
                    mapSearchResults = results,
                    localities = localities,
                    shouldZoom = shouldZoomToResults
                )
                listFragment.showSearchResults(searchResults.mapSearchResults.listings)
                listFragment.showSchoolCard(selectedSchool)
            },
            { onLocalitiesFailed(it) })
    }

    /**
     * Hides progress, logs the message under the repository's tag, and shows an error card whose
     * retry refreshes the app bar and whose reset clears the drawing, school and map items. The
     * results on screen are left unchanged.
     */
    private fun onLocalitiesFailed(it: String) {
        UiUtils.setProgressBarVisible(activity, R.id.progress, false)
        Log.e(LocalityRepository.instance.tag, it)
        listFragment.showLoadError(
            onRetry = { refreshAppBar() },
            onReset = { resetSearchState() })
    }

    /**
     * Used on the base-parameters path. When no location is selected and the drawing is complete,
     * the match count is replaced with the helper's count of results inside the drawn area before
     * the map shows the sold results.
     */
    private fun onSoldSearchResults(
        params: BaseSearchParameters,
        mapFragment: MapSearchFragment,
        results: MapSearchResults
    ) {
        if (!params.hasAnySelectedLocations() && drawState == DrawState.COMPLETE) {
            mapSelectionHelper?.let {
                results.numberPropertiesMatchingSearch = it.countPropertiesMatching(results)
            }
        }
        mapFragment.showSearchResults(results)
    }

    /**
     * The result callback for fetchLocationCount on the new path. It uses the same count override
     * rule, reading hasLocationSelected instead.
     */
    private fun onSoldSearchNoLocation(
        searchParameters: SearchParameters,
        mapFragment: MapSearchFragment,
        results: MapSearchResults
    ) {
        if (!searchParameters.hasLocationSelected && drawState == DrawState.COMPLETE) {
            mapSelectionHelper?.let {
                results.numberPropertiesMatchingSearch = it.countPropertiesMatching(results)
            }
        }
        mapFragment.showSearchResults(results)
    }

    /**
     * The result callback for fetchListingsByParams on the new path. Its steps match
     * onSoldSearchNoLocation.
     */
    private fun onSoldSearchWithLocation(
        searchParameters: SearchParameters,
        mapFragment: MapSearchFragment,
        results: MapSearchResults
    ) {
        if (!searchParameters.hasLocationSelected && drawState == DrawState.COMPLETE) {
            mapSelectionHelper?.let {
                results.numberPropertiesMatchingSearch = it.countPropertiesMatching(results)
            }
        }
        mapFragment.showSearchResults(results)
    }

    /**
     * Also reached through the refresh override. It marks the drawing complete, drops named
     * locations, stores the helper's points as the draw coordinates, and then reruns the search
     * through hideLoading. The base path also switches to a bounding-box search.
     */
    fun onNoResults() {
        setDrawState(DrawState.COMPLETE)

        if (FeatureFlags.isSearchBuildToRentEnabled()) {
            val searchParameters = getSearchParameters()
            searchParameters.clearLocations()
            // An empty list when the helper does not exist yet. The base path below assigns the
            // helper's result without this fallback.
            val drawnBoundaryPoints = mapSelectionHelper?.getSelectedPoints() ?: ArrayList()
            searchParameters.drawCoordinates = drawnBoundaryPoints
            setSearchParameters(searchParameters)
        } else {
            val baseSearchParameters = getBaseSearchParameters()
            baseSearchParameters.isBoundingBoxSearch = true
            baseSearchParameters.clearSelectedLocations()
            baseSearchParameters.drawCoordinates = mapSelectionHelper?.getSelectedPoints()
            setBaseSearchParameters(baseSearchParameters)
        }

        hideLoading()
    }

    /**
     * Always clears the map markers first. Only when hasSoldSeparately passes does it fetch sold
     * listings: the search type is forced to Sold with "Any" for both prices. The type and prices
     * are set on the loaded object and passed to the fetch, but they are not written back through
     * the setters here. Empty failure callbacks leave the map as it was.
     */
    private fun searchSoldSeparately() {
        val activity = activity ?: return
        val mapFragment = mapFragment()
        mapFragment.clearMarkerCollection()
        if (hasSoldSeparately()) {
            // The tooltip appears only while its preference is unset and only in MAP mode.
            if (!AppPreferences.getInstance(activity)
                    .getBoolean(PreferenceKey.SEARCH_SOLD_SEPARATELY_ON_BOARDING_FLAG)
                && viewMode == SearchViewMode.MAP
            ) {
                showSoldSeparatelyTooltip(activity as AppCompatActivity, onboardingViews)
            }

            if (FeatureFlags.isSearchBuildToRentEnabled()) {
                val searchParameters = getSearchParameters()
                searchParameters.searchType = SearchType.Sold
                searchParameters.minPrice = PriceRange("Any")
                searchParameters.maxPrice = PriceRange("Any")

                // With a location selected, the listings themselves are fetched; without one, only
                // the location count is.
                if (searchParameters.hasLocationSelected) {
                    MapSearchService.fetchListingsByParams(
                        searchParameters,
                        { results, _ -> onSoldSearchWithLocation(searchParameters, mapFragment, results) },
                        { }
                    )
                } else {
                    MapSearchService.fetchLocationCount(
                        searchParameters,
                        { results, _ -> onSoldSearchNoLocation(searchParameters, mapFragment, results) },
                        { }
                    )
                }
                // Returns so the base-parameters fetch below does not also run when the flag is
                // on.
                return
            }
            val baseSearchParameters = getBaseSearchParameters()
            baseSearchParameters.searchType = SearchType.Sold
            baseSearchParameters.setMinPriceForSearchType(PriceRange("Any"))
            baseSearchParameters.setMaxPriceForSearchType(PriceRange("Any"))
            MapSearchService.fetchMapResults(
                baseSearchParameters,
                { results, _ -> onSoldSearchResults(baseSearchParameters, mapFragment, results) },
                { }
            )
        }
    }

    /**
     * Re-renders the last good searchResults without zooming, so the map, list and app bar stay in
     * step after a failed fetch.
     */
    private fun onSearchFailed() {
        UiUtils.setProgressBarVisible(activity, R.id.progress, false)
        updateResults(searchResults, false)
    }

    /**
     * The success callback for base-path fetches. The selected locations are recorded first. Empty
     * results are rendered straight away. Otherwise only DIVISION and DISTRICT locations need
     * boundaries: with none of them the results render directly; with some, searchLocalities
     * fetches their boundaries first. For example, a DIVISION plus a SCHOOL fetches boundaries for
     * the DIVISION alone.
     */
    private fun onSearchResultsLoaded(
        activity: FragmentActivity?,
        baseSearchParameters: BaseSearchParameters,
        results: MapSearchResults,
        shouldZoomToResults: Boolean
    ) {
        UiUtils.setProgressBarVisible(activity, R.id.progress, false)
        // Recorded before the empty check, so searches with no listings are recorded too.
        AppDatabase.getInstance(activity).recordLocations(baseSearchParameters.selectedLocations)
        if (results.listings.isEmpty()) {
            updateResults(results, shouldZoomToResults)
            return
        }

        val displayableLocations = baseSearchParameters.selectedLocations.filter {
            it.locationType in listOf(LocalityType.DIVISION, LocalityType.DISTRICT)
        }
        if (displayableLocations.isEmpty()) {
            UiUtils.setProgressBarVisible(activity, R.id.progress, false)
            updateResults(results, shouldZoomToResults)
            val searchResults = SearchResults(
                mapSearchResults = results, localities = ArrayList(),
                shouldZoom = shouldZoomToResults
            )
            listFragment.showSearchResults(searchResults.mapSearchResults.listings)
            listFragment.showSchoolCard(selectedSchool)
            return
        }
        searchLocalities(displayableLocations, results, shouldZoomToResults)
    }

    /**
     * Returns the map to no drawing and no school, and clears the renderer, markers and
     * loaded-listings flag. The stored parameters are left alone.
     */
    private fun resetSearchState() {
        setDrawState(DrawState.DISABLED)
        clearSelectedSchool()
        val mapFragment = mapFragment()
        mapFragment.resetListingsLoaded()
        mapFragment.clearMapItemRenderer()
        mapFragment.clearMarkerCollection()
    }

    /**
     * Reacts to each state from the view model's flow. Loading shows progress and resets the app
     * bar labels. Success fills the list (listings, cross-promotion, school card), renders through
     * updateResults, shows locality results and scrolls to the top. Error resets the header with
     * empty results and shows the error card. Idle does nothing.
     */
    private fun handleSearchState(state: SearchState) {
        when (state) {
            is SearchState.Idle -> {
            }
            is SearchState.Loading -> {
                UiUtils.setProgressBarVisible(activity, R.id.progress, true)
                searchAppBarFragmentOrNew().resetResultLabels()
            }
            is SearchState.Success -> {
                val searchResults = state.results
                UiUtils.setProgressBarVisible(activity, R.id.progress, false)
                val searchParameters = getSearchParameters()
                AppDatabase.getInstance(activity).recordLocations(searchParameters.selectedLocations)
                listFragment.showSearchResults(searchResults.mapSearchResults.listings)
                listFragment.showSimilarProperties(searchResults.listingCrossPromotionResults)
                listFragment.showSchoolCard(selectedSchool)
                // updateResults passes the same listings to the list again, after the call above.
                updateResults(searchResults.mapSearchResults, state.results.shouldZoom)
                listFragment.showLocalityResults(searchResults)
                listFragment.scrollToPosition(0)
            }
            is SearchState.Error -> {
                UiUtils.setProgressBarVisible(activity, R.id.progress, false)
                searchAppBarFragmentOrNew().updateResultsHeader(false, MapSearchResults())
                listFragment.showLoadError(
                    onRetry = { refreshAppBar() },
                    onReset = { resetSearchState() })
            }
        }
    }

    /**
     * Records the analytics event, then resetSearch drops every location and searches an expanded
     * version of the visible area.
     */
    private fun includeSurroundingAreas() {
        val activity = activity ?: return
        AnalyticsTracker.trackEvent(
            EventName.INCLUDE_SURROUNDING_AREAS, screenTrackingInfo(),
            context = activity
        )
        resetSearch()
    }

    /*
        Ui Helpers
     */

    private fun hasSoldSeparately(): Boolean {
        // True only when all of these hold: the sold-separately flag is on, the search type is
        // ToBuy, the SOLD filter is not already enabled, the zoom is at least 14, and the
        // preference allows it. For example, zoom 13.5 returns false. When no zoom has been
        // recorded and the map is null, the zoom check is skipped.
        val mapFragment = mapFragment()
        if (!FeatureFlags.isSearchIncludeSoldSeparately()) return false
        val baseSearchParameters = getBaseSearchParameters()
        val newSearchParameters = getSearchParameters()
        val searchType = if (FeatureFlags.isSearchBuildToRentEnabled()) newSearchParameters.searchType
        else baseSearchParameters.searchType

        if (searchType != SearchType.ToBuy) return false
        val moreFilterOptions = if (FeatureFlags.isSearchBuildToRentEnabled()) newSearchParameters.filterOptions
        else baseSearchParameters.filterOptions

        if (moreFilterOptions.isFeatureEnabled(FilterOptions.MoreFeature.SOLD)) return false
        // The recorded zoom is used when there is one; the live camera is asked only before the
        // first report.
        val zoom = currentZoom
        if (zoom != null) {
            if (zoom < 14.0f) return false
        } else {
            val map = mapFragment.getGoogleMap()
            if (map != null && map.cameraPosition.zoom < 14.0f) return false
        }
        // The preference defaults to true when it has never been set.
        return AppPreferences.getInstance(activity)
            .getBooleanWithDefault(PreferenceKey.SEARCH_INCLUDE_SOLD_SEPARATELY_DEFAULT, true)
    }

    /**
     * Marks the dialog as shown so the check in onHiddenChanged does not offer it again.
     */
    private fun showAuctionResultsDialog() {
        NotificationOnboardingDialog.create().show(childFragmentManager, "AuctionResultsDialog")
        AppPreferences.getInstance(AppContext.getInstance())
            .putBoolean(PreferenceKey.AUCTION_RESULTS_DIALOG_ON_SEARCH_SHOWN, true)
    }

    /**
     * A one-time dialog. The preference is set only when an activity is present, so a call made
     * while detached leaves it to be shown later.
     */
    private fun showFollowedPropertiesOnboarding() {
        val appPreferences = AppPreferences.getInstance(context)
        val key = PreferenceKey.FOLLOWED_PROPERTIES_ON_BOARDING_KEY
        if (!appPreferences.getBoolean(key)) {
            val activity = activity
            if (activity != null) {
                FollowedOnboardingFragment { dialog -> dialog.dismiss() }.show(
                    activity.supportFragmentManager,
                    FollowedOnboardingFragment::class.simpleName
                )
                AppPreferences.getInstance(AppContext.getInstance()).putBoolean(key, true)
            }
        }
    }

    /**
     * Used as the retry action on every error card in this fragment.
     */
    private fun refreshAppBar() {
        searchAppBarFragmentOrNew().refreshAppBar()
    }

    /**
     * The preference is written before the dialog is shown, so the dialog is marked as seen even
     * if showing it does not go through.
     */
    private fun showSuburbInsightsOnboarding() {
        val activity = activity
        if (activity != null) {
            val appPreferences = AppPreferences.getInstance(activity)
            val key = PreferenceKey.SUBURB_INSIGHTS_ON_BOARDING_DIALOG
            if (!appPreferences.getBoolean(key)) {
                val dialog = SuburbInsightsOnboardingDialog.newInstance(activity)
                AppPreferences.getInstance(AppContext.getInstance()).putBoolean(key, true)
                dialog.show(activity.supportFragmentManager, "Suburb Insights OnBoarding")
            }
        }
    }

    /*
        Search Helpers
     */

    private fun searchWithParameters(baseSearchParameters: BaseSearchParameters) {
        // The base-path search. Progress is shown, results go to onSearchResultsLoaded, and
        // failures go to onSearchFailed, which re-renders the previous results.
        UiUtils.setProgressBarVisible(activity, R.id.progress, true)
        MapSearchService.fetchMapResults(
            baseSearchParameters,
            { results, shouldZoom -> onSearchResultsLoaded(activity, baseSearchParameters, results, shouldZoom) },
            { onSearchFailed() }
        )
    }

    private fun setupMapListeners(mapFragment: MapSearchFragment) {
        // Wires the map buttons only when the fragment is attached and has a view; otherwise no
        // listeners are set.
        if (!isAdded) return
        if (view != null) {
            // The menu is bound to mapTypeButtonView, while the click on mapTypeButton below
            // recentres the camera on the user's location.
            mapFragment.setupMapTypeMenu(getCurrentLocationBinding().mapTypeButtonView)
            getCurrentLocationBinding().mapTypeButton.setOnClickListener { onMapTypeButtonClicked(mapFragment) }
            getCurrentLocationBinding().drawButton.visibility = View.VISIBLE
            getCurrentLocationBinding().drawButton.setOnClickListener { onDrawButtonClicked() }
            binding.searchThisArea.setOnClickListener { onSearchThisAreaClicked(mapFragment) }
            getCurrentLocationBinding().insightsButton.setOnClickListener { onInsightsClicked() }
        }
    }

    /**
     * Opens insights for the last region the camera reported, or for the Canberra bounds from
     * UiUtils before any report.
     */
    private fun onInsightsClicked() {
        val activity = activity ?: return
        AnalyticsTracker.trackEventWithAttributes(
            EventName.TAP_TO_VIEW_INSIGHTS_SCREEN, screenTrackingInfo(),
            EventAttributes("Insights button"), activity
        )
        if (this::visibleBounds.isInitialized) {
            SuburbInsightsActivity.open(activity, visibleBounds)
        } else {
            SuburbInsightsActivity.open(activity, UiUtils.getCanberraBounds())
        }
    }

    private fun onMapTypeButtonClicked(mapFragment: MapSearchFragment) {
        // The location icon turns on when the camera animation finishes and off when it is
        // cancelled.
        mapFragment.moveToMyLocation(true, object : GoogleMap.CancelableCallback {
            override fun onFinish() = setLocationIcon(true)
            override fun onCancel() = setLocationIcon(false)
        })
    }

    /**
     * Steps the draw button through its states. DISABLED goes to DRAWING after clearing any drawn
     * area and school. DRAWING goes back to DISABLED and searches again. COMPLETE goes to
     * DISABLED, empties the draw coordinates and searches the area without them.
     */
    private fun onDrawButtonClicked() {
        when (drawState) {
            DrawState.DISABLED -> {
                mapFragment().clearDrawnArea()
                clearSelectedSchool()
                AnalyticsTracking.trackEvent("uiAction", "buttonPress", "MapView_Draw")
                setDrawState(DrawState.DRAWING)
            }
            DrawState.DRAWING -> {
                AnalyticsTracking.trackEvent("uiAction", "buttonPress", "MapViewCancel")
                setDrawState(DrawState.DISABLED)
                hideLoading()
            }
            DrawState.COMPLETE -> {
                setDrawState(DrawState.DISABLED)
                if (FeatureFlags.isSearchBuildToRentEnabled()) {
                    val searchParameters = getSearchParameters()
                    // The two stores treat locations differently. The new store drops its
                    // locations only when the search was already bounding-box. The base store
                    // drops them and switches to bounding-box only when it was not.
                    if (searchParameters.isBoundingBoxSearch) {
                        searchParameters.clearLocations()
                    }
                    searchParameters.clearDrawCoordinates()
                    setSearchParameters(searchParameters)
                }
                // The base store is rewritten even when the flag is on.
                val baseSearchParameters = getBaseSearchParameters()
                if (!baseSearchParameters.isBoundingBoxSearch) {
                    baseSearchParameters.isBoundingBoxSearch = true
                    baseSearchParameters.clearSelectedLocations()
                }
                baseSearchParameters.drawCoordinates.clear()
                setBaseSearchParameters(baseSearchParameters)
                mapSelectionHelper?.reset()
                hideLoading()
            }
        }
    }

    /**
     * Replaces whatever limited the search (school, drawing, locations) with the visible map
     * region, hides the header, and searches again. It then removes the stored alert and enables
     * sorting.
     */
    private fun onSearchThisAreaClicked(mapFragment: MapSearchFragment) {
        resetSearchState()
        binding.searchThisArea.visibility = View.GONE
        hasLocationBoundaries = false
        binding.locationLabel.container.visibility = View.GONE
        if (FeatureFlags.isSearchBuildToRentEnabled()) {
            val searchParameters = getSearchParameters()
            searchParameters.clearLocations()
            searchParameters.clearDrawCoordinates()
            val map = mapFragment.getGoogleMap()
            if (map != null) {
                searchParameters.visibleBounds = map.projection.visibleRegion.latLngBounds
            }
            setSearchParameters(searchParameters)
        } else {
            val baseSearchParameters = getBaseSearchParameters()
            baseSearchParameters.clearSelectedLocations()
            baseSearchParameters.drawCoordinates.clear()
            baseSearchParameters.isBoundingBoxSearch = true
            val map = mapFragment.getGoogleMap()
            if (map != null) {
                baseSearchParameters.visibleBounds = map.projection.visibleRegion.latLngBounds
            }
            setBaseSearchParameters(baseSearchParameters)
        }

        hideLoading()
        // With the alert removed, the next updateResults stops showing the filter icon as active
        // and leaves sorting enabled.
        setObdaVik(null)
        searchAppBarFragmentOrNew().setSortLabelEnabled(true)
    }

    /**
     * Base-path handler for each camera report. A move not made by the user only toggles marker
     * visibility at zoom 14. A user move in free browsing (no school, no boundaries, drawing not
     * complete) becomes a bounding-box search of the new region. Because && binds tighter than ||,
     * a REGION location triggers that search even while a school or drawing is active.
     */
    private fun updateBaseMapSearch(baseSearchParameters: BaseSearchParameters, zoomLevel: Float) {
        val mapFragment = mapFragment()
        if (isMapActive) {
            hideLocationLabel()
            val selectedLocations = baseSearchParameters.selectedLocations
            val hasNewRegion = selectedLocations.any { it.locationType == LocalityType.REGION }

            if (selectedSchool == null && !hasLocationBoundaries && drawState != DrawState.COMPLETE || hasNewRegion) {
                baseSearchParameters.isBoundingBoxSearch = true
                baseSearchParameters.clearSelectedLocations()
                setBaseSearchParameters(baseSearchParameters)
                searchWithParameters(baseSearchParameters)
                searchAppBarFragmentOrNew().setSortLabelEnabled(true)
            }
            // When the area is fixed by boundaries, a school or a drawing, no new search runs.
            // Sold-separately markers are fetched the first time (no last bounds yet), shown
            // afterwards, or hidden when the search does not qualify.
            if (hasLocationBoundaries || selectedSchool != null || drawState == DrawState.COMPLETE) {
                if (hasSoldSeparately()) {
                    if (mapFragment.getLastBounds() == null) {
                        searchSoldSeparately()
                    } else {
                        mapFragment.setMarkersVisible(true)
                    }
                } else {
                    mapFragment.setMarkersVisible(false)
                }
            }

            AnalyticsTracking.trackEvent("Map Search", "Map Search", "")
            mapFragment.clearMapItemRenderer()
        } else {
            // Markers show from zoom 14 up: 13.9 hides them and 14.0 shows them.
            if (zoomLevel < 14.0f) {
                mapFragment.setMarkersVisible(false)
            } else {
                mapFragment.setMarkersVisible(true)
            }
        }
    }

    /**
     * New-path counterpart of updateBaseMapSearch, searching through the view model. Only the
     * locations are cleared here, because onCameraBoundsChanged has already written the bounding
     * box into these parameters.
     */
    private fun updateSearchMap(searchParameters: SearchParameters, zoomLevel: Float) {
        val mapFragment = mapFragment()
        if (isMapActive) {
            hideLocationLabel()
            val selectedLocations = searchParameters.selectedLocations
            val hasNewRegion = selectedLocations.any { it.locationType == LocalityType.REGION }

            if (selectedSchool == null && !hasLocationBoundaries && drawState != DrawState.COMPLETE || hasNewRegion) {
                searchParameters.clearLocations()
                setSearchParameters(searchParameters)
                viewModel.searchLocations(searchParameters)
                searchAppBarFragmentOrNew().setSortLabelEnabled(true)
            }

            if (hasLocationBoundaries || selectedSchool != null || drawState == DrawState.COMPLETE) {
                if (hasSoldSeparately()) {
                    if (mapFragment.getLastBounds() == null) {
                        searchSoldSeparately()
                    } else {
                        mapFragment.setMarkersVisible(true)
                    }
                } else {
                    mapFragment.setMarkersVisible(false)
                }
            }

            AnalyticsTracking.trackEvent("Map Search", "Map Search", "")
            mapFragment.clearMapItemRenderer()
        } else {
            if (zoomLevel < 14.0f) {
                mapFragment.setMarkersVisible(false)
            } else {
                mapFragment.setMarkersVisible(true)
            }
        }
    }

    /**
     * Drops the school, drawing, locations and draw coordinates, hides the label and header, then
     * searches a widened area around the current view. The camera moves to that area and it is
     * stored as the visible bounds. Only the new-path store is written.
     */
    fun resetSearch() {
        resetSearchState()
        val searchParameters = getSearchParameters()
        val mapFragment = mapFragment()

        searchParameters.clearLocations()
        searchParameters.clearDrawCoordinates()
        binding.locationLabel.container.visibility = View.GONE
        showSearchHeader(false)
        hasLocationBoundaries = false

        // Expand the known bounds so listings near the edge are included
        val newBounds: LatLngBounds
        // After the first camera report, visibleBounds always wins. Before it, the map's last
        // bounds (or the stored bounds) are compared with the previous searchBounds: if both spans
        // fit inside, the previous area is reused. For example, last spans of 0.02 by 0.03 against
        // previous spans of 0.05 by 0.05 reuse the previous area. Every choice is widened by
        // expandBounds with 500.0.
        if (this::visibleBounds.isInitialized) {
            newBounds = expandBounds(visibleBounds, 500.0)
            searchBounds = newBounds
        } else {
            val lastBounds = mapFragment.getLastBounds() ?: searchParameters.visibleBounds
            val currentSearchBounds = searchBounds
            if (currentSearchBounds == null) {
                newBounds = expandBounds(lastBounds, 500.0)
                searchBounds = newBounds
            } else {
                val lastLatSpan = lastBounds.northeast.latitude - lastBounds.southwest.latitude
                val lastLngSpan = lastBounds.northeast.longitude - lastBounds.southwest.longitude
                val latSpan =
                    currentSearchBounds.northeast.latitude - currentSearchBounds.southwest.latitude
                val lngSpan =
                    currentSearchBounds.northeast.longitude - currentSearchBounds.southwest.longitude

                newBounds = if (lastLatSpan <= latSpan && lastLngSpan <= lngSpan) {
                    expandBounds(currentSearchBounds, 500.0)
                } else {
                    expandBounds(lastBounds, 500.0)
                }
            }
        }
        // This is the only assignment of searchBounds for the span-comparison branch.
        searchBounds = newBounds
        mapFragment.animateCameraToBounds(false, newBounds)

        searchParameters.visibleBounds = newBounds
        setSearchParameters(searchParameters)
        viewModel.searchLocations(searchParameters)
    }

    /**
     * The JvmName keeps this function's JVM name apart from the setter generated for the obdaVik
     * property. The alert is stored as Gson JSON under one preference key, and null removes the
     * key.
     */
    @JvmName("storeObdaVik")
    fun setObdaVik(obdaVik: PropertyAlert?) {
        if (obdaVik != null) {
            val json = Gson().toJson(obdaVik)
            AppPreferences.getInstance(context)
                .putString(PreferenceKey.PROPERTY_ALERT_SAVE_KEY, json)
        } else {
            AppPreferences.getInstance(context).remove(PreferenceKey.PROPERTY_ALERT_SAVE_KEY)
        }
    }

    /**
     * Parses the stored JSON on every call and returns null when the key is absent. Malformed text
     * makes Gson's fromJson throw, and nothing here catches it.
     */
    @JvmName("loadObdaVik")
    fun getObdaVik(): PropertyAlert? {
        val obdaVikString =
            AppPreferences.getInstance(context).getString(
                PreferenceKey.PROPERTY_ALERT_SAVE_KEY
            )
        if (obdaVikString != null) {
            return Gson().fromJson(obdaVikString, PropertyAlert::class.java)
        }
        return null
    }

    /**
     * Restores a saved alert. Its showMap value becomes the map-view preference that
     * setBackgroundVisible reads, then the filters reset, its parameters are stored and any
     * drawing is cleared. After that the first matching case wins: a school opens that school,
     * draw coordinates restore the drawn area, locations rerun the search, and otherwise the
     * camera moves to the saved bounds.
     */
    private fun applyObdaVik(obdaVik: PropertyAlert) {
        if (!isAdded) return
        AppPreferences.getInstance(AppContext.getInstance())
            .putBoolean(LocationRequest.preferenceKey(), obdaVik.showMap)

        setBackgroundVisible(false)
        searchAppBarFragmentOrNew().resetFilters()
        if (FeatureFlags.isSearchBuildToRentEnabled()) {
            setSearchParameters(obdaVik.searchParameters)
            // The draw state is reset before a saved drawing is reapplied below, so an old drawing
            // does not linger.
            onSearchAppBarReset()
            clearSelectedSchool()
            val searchParameters = obdaVik.searchParameters
            val schoolLocation = searchParameters.selectedLocations.firstOrNull {
                it.locationType == LocalityType.SCHOOL
            }
            if (schoolLocation != null) {
                // Returns early; selectSchool runs the search once the school has loaded.
                openSchoolByIdentifier(schoolLocation.identifier)
                return
            }
            if (searchParameters.drawCoordinates.isNotEmpty()) {
                setDrawState(DrawState.COMPLETE)
                mapSelectionHelper?.setPoints(searchParameters.drawCoordinates)
                mapSelectionHelper?.updateSelection()
                hideLoading()
                return
            }
            if (searchParameters.selectedLocations.isNotEmpty()) {
                hideLoading()
                return
            }
            hideLoading()
            // The search runs before the camera moves to the saved bounds.
            mapFragment().animateCameraToBounds(false, searchParameters.visibleBounds)
            return
        }
        setBaseSearchParameters(obdaVik.baseSearchParameters)
        onSearchAppBarReset()
        // Base path. Only the first school location is used, and a school without an identifier
        // leads to no search here.
        if (BaseSearchParameters.hasLocationOfType(
                obdaVik.baseSearchParameters.selectedLocations,
                LocalityType.SCHOOL
            )
        ) {
            val schoolInfo = BaseSearchParameters.getLocationsArrayOfType(
                obdaVik.baseSearchParameters.selectedLocations,
                LocalityType.SCHOOL
            ).getOrNull(0)
            val id = schoolInfo?.identifier
            if (id != null) {
                openSchoolByIdentifier(id)
            }
            return
        }
        // Unlike the new path above, this branch restores the drawing without calling hideLoading,
        // and the no-location branch only moves the camera.
        if (obdaVik.baseSearchParameters.drawCoordinates.isNotEmpty()) {
            setDrawState(DrawState.COMPLETE)
            mapSelectionHelper?.setPoints(obdaVik.baseSearchParameters.drawCoordinates)
            mapSelectionHelper?.updateSelection()
        } else {
            if (obdaVik.baseSearchParameters.selectedLocations.isNotEmpty()) {
                hideLoading()
            } else {
                mapFragment().animateCameraToBounds(
                    false,
                    obdaVik.baseSearchParameters.visibleBounds
                )
            }
        }
    }

    private fun openSchoolByIdentifier(identifier: String) {
        // loadSchool passes the school to selectSchool, and its failure callback shows a server
        // error. An exception thrown directly by the call is caught here, which runs the search
        // and logs the message; errors delivered later through the callbacks never reach this
        // catch.
        try {
            SchoolLookup.loadSchool(
                identifier,
                { school -> selectSchool(school) },
                { _ -> context?.let { SimpleAlertDialog(it).showServerError() } })
        } catch (e: Exception) {
            hideLoading()
            ErrorLogger.log(Log.ERROR, fragmentName, e.message)
        }
    }

    /*
        Actions
     */

    private fun updateSchoolHeader(theResults: MapSearchResults) {
        // Picks the header text: remove_school when a school is selected, "Remove boundaries" for
        // more than one locality profile, and "Remove boundary" otherwise (two profiles give the
        // plural). A REGION or STREET location keeps the header hidden. With the map-view
        // preference set, the first matching case below decides hasLocationBoundaries and whether
        // the header shows. With it unset, hasLocationBoundaries is left alone and the header
        // stays hidden.
        val save =
            AppPreferences.getInstance(AppContext.getInstance())
                .getBooleanWithDefault(LocationRequest.preferenceKey(), false)
        val removeThisBoundaryHeader = when {
            selectedSchool != null -> {
                requireActivity().getString(R.string.remove_school)
            }
            theResults.locationProfileList.size > 1 -> {
                "Remove boundaries"
            }
            else -> {
                "Remove boundary"
            }
        }
        updateHeaderText(removeThisBoundaryHeader)
        binding.searchThisArea.visibility = View.GONE

        val selectedLocations: ArrayList<LocationInfo> = if (FeatureFlags.isSearchBuildToRentEnabled()) {
            getSearchParameters().selectedLocations
        } else {
            getBaseSearchParameters().selectedLocations
        }

        val hasRegion = selectedLocations.any {
            it.locationType == LocalityType.REGION
        }

        if (hasRegion) {
            showSearchHeader(false)
            return
        }
        if (selectedLocations.any { it.locationType == LocalityType.STREET }) {
            showSearchHeader(false)
            return
        }
        if (save) {
            when {
                // The order of the cases matters: profiles are checked before the school, so a
                // school that comes with profiles still sets hasLocationBoundaries to true.
                theResults.locationProfileList.isNotEmpty() -> {
                    hasLocationBoundaries = true
                    showSearchHeader(true)
                }
                selectedSchool != null -> {
                    hasLocationBoundaries = false
                    showSearchHeader(true)
                }
                drawState == DrawState.COMPLETE -> {
                    hasLocationBoundaries = false
                    showSearchHeader(true)
                }
                selectedLocations.isNotEmpty() -> {
                    hasLocationBoundaries = true
                    showSearchHeader(true)
                }
                else -> {
                    hasLocationBoundaries = false
                    showSearchHeader(false)
                }
            }
        }
    }

    private fun updateHeaderText(removeThisBoundaryHeader: String) {
        // Styled with the bodyMedium font token in the draw_inactive colour.
        binding.removeBoundary.text = createSpannable(
            removeThisBoundaryHeader,
            StandardTokens.bodyMedium,
            R.color.draw_inactive
        )
    }

    private fun showSearchHeader(isShow: Boolean) {
        // Only the "search this area" header changes; the text set by updateHeaderText stays as it
        // is.
        if (isShow) {
            binding.searchThisArea.visibility = View.VISIBLE
        } else {
            binding.searchThisArea.visibility = View.GONE
        }
    }

    private fun updateResults(theResults: MapSearchResults, shouldZoomToResults: Boolean) {
        // The single point where results reach the map, list and app bar. It returns without
        // effect when the fragment is detached or while the user is drawing, so results that
        // arrive during a drawing are dropped. It also starts the sold-separately and
        // featured-listings fetches and sends the view-search-result analytics.
        val activity = activity ?: return
        if (!isAdded) return
        if (drawState == DrawState.DRAWING) return
        // For example, a count of 3 gives the plural string with 3, and a count of 0 gives an
        // empty string.
        privatePropertyCountText = if (theResults.privatePropertyCount > 0) {
            activity.resources.getQuantityString(
                R.plurals.private_property_count,
                theResults.privatePropertyCount, theResults.privatePropertyCount
            )
        } else {
            ""
        }
        // Only ever sets the flag to true here; resets elsewhere clear it.
        if (theResults.locationProfileList.isNotEmpty()) {
            hasLocationBoundaries = true
        }
        val appBarFragment = searchAppBarFragmentOrNew()
        appBarFragment.setHasResults(theResults.listings.isNotEmpty())

        val baseSearchParameters = getBaseSearchParameters()
        val newSearchParameters = getSearchParameters()

        appBarFragment.setSortLabelEnabled(true)
        appBarFragment.updateFilterIcon(false)
        appBarFragment.updateSortLabel()
        appBarFragment.refreshSearchLabels()

        // A stored alert overrides the lines above, marking the filter icon active and disabling
        // sorting, so these lines must stay after them.
        if (getObdaVik() != null) {
            appBarFragment.updateFilterIcon(true)
            appBarFragment.setSortLabelEnabled(false)
        }

        // With a finished drawing, the search labels are cleared and the match count is replaced
        // by the helper's count inside the drawn area, before theResults is stored.
        if (drawState == DrawState.COMPLETE) {
            appBarFragment.clearSearchLabels()
            mapSelectionHelper?.let {
                theResults.numberPropertiesMatchingSearch = it.countPropertiesMatching(theResults)
            }
        }

        // Stored before updateInsightsButtonVisibility, which reads searchResults.listings.
        searchResults = theResults
        updateInsightsButtonVisibility()

        val hasSelectedLocations = if (FeatureFlags.isSearchBuildToRentEnabled()) {
            newSearchParameters.hasLocationSelected
        } else {
            baseSearchParameters.hasAnySelectedLocations()
        }

        val mapSearchFragment = mapFragment()
        mapSearchFragment.resetListingsLoaded()
        // The last argument is true when a drawing is complete or any location is selected.
        mapSearchFragment.showSearchResults(
            theResults, selectedSchool, shouldZoomToResults,
            drawState == DrawState.COMPLETE || hasSelectedLocations
        )

        listFragment.showSearchResults(theResults.listings ?: ArrayList())

        listFragment.showListingHeader(
            theResults.numberPropertiesMatchingSearch,
            theResults.locationProfileList.isNotEmpty(),
            includeNearbyAction = { includeSurroundingAreas() },
            alertAction = { refreshAppBar() }
        )

        // Runs after every render. It clears markers and, when the search qualifies, fetches sold
        // listings.
        searchSoldSeparately()
        appBarFragment.updateResultsCount(false, searchResults)
        appBarFragment.updateResultsHeader(false, searchResults)

        val requestSearchType: SearchType
        val locationList: ArrayList<LocationInfo>
        if (FeatureFlags.isSearchBuildToRentEnabled()) {
            requestSearchType = newSearchParameters.searchType
            locationList = newSearchParameters.selectedLocations
        } else {
            requestSearchType = baseSearchParameters.searchType
            locationList = baseSearchParameters.selectedLocations
        }

        // Check if all listings are rental developments
        val allRental = MetaListing.newMetaList(searchResults.listings)
            .all { it.devListing?.developmentInfo?.type == "RENTAL" || it.propertyListing?.developmentInfo?.type == "RENTAL" }

        // allRental comes from all(), which is true for an empty list, so results with no listings
        // never fetch featured listings.
        val isBoundingBoxSearch = if (FeatureFlags.isSearchBuildToRentEnabled()) {
            newSearchParameters.isBoundingBoxSearch
        } else {
            baseSearchParameters.isBoundingBoxSearch
        }

        // Fetch featured listings
        if (!isBoundingBoxSearch && !allRental) {
            // Featured listings are fetched only for location searches that are not all rentals.
            // They arrive through onListingsChanged.
            viewModel.fetchFeaturedListings(requestSearchType, locationList)
        } else {
            listFragment.showFeaturedListings(ArrayList())
        }

        // viewMode is itself one of the entries, so first always finds a match.
        val viewModeTrackingOption = SearchViewMode.entries.first { it.title == viewMode.title }
        // The same result view goes to both trackers, with the screen info passed as a separate
        // argument to one and as a property to the other.
        if (FeatureFlags.isSearchBuildToRentEnabled()) {
            AnalyticsTracker.trackEvent(
                EventName.VIEW_SEARCH_RESULT, screenTrackingInfo(),
                listOf<EventPropertiesSource>(newSearchParameters, theResults, viewModeTrackingOption),
                activity
            )
            FirebaseTracker.logEvent(
                "View Search Result",
                properties = listOf<EventPropertiesSource>(
                    screenTrackingInfo(), newSearchParameters, theResults, viewModeTrackingOption
                )
            )
        } else {
            AnalyticsTracker.trackEvent(
                EventName.VIEW_SEARCH_RESULT, screenTrackingInfo(),
                listOf<EventPropertiesSource>(baseSearchParameters, theResults, viewModeTrackingOption),
                activity
            )
            FirebaseTracker.logEvent(
                "View Search Result",
                properties = listOf<EventPropertiesSource>(
                    screenTrackingInfo(), baseSearchParameters, theResults, viewModeTrackingOption
                )
            )
        }
    }

    private fun setLocationIcon(isOnMyLocation: Boolean) {
        // The on icon is used only after a my-location animation finishes; every other caller
        // passes false.
        val activity = activity ?: return
        if (isOnMyLocation) {
            getCurrentLocationBinding().icLocation.setImageDrawable(
                ContextCompat.getDrawable(activity, R.drawable.ic_location_on)
            )
            return
        }
        getCurrentLocationBinding().icLocation.setImageDrawable(
            ContextCompat.getDrawable(activity, R.drawable.ic_location_off)
        )
    }

    private fun observeListings() {
        // Tied to the view's lifecycle, so updates stop when the view is destroyed.
        viewModel.featuredListingsLiveData.observe(viewLifecycleOwner) { onListingsChanged(it) }
    }

    private fun onListingsChanged(result: Result<ArrayList<Listing>>) {
        // On success the featured section is cleared and refilled; non-empty results also update
        // the top spots from index 0. A failure only clears the section.
        result.onSuccess { listings ->
            listFragment.clearSection("FeaturedIdentifier")
            if (listings.isNotEmpty()) {
                val metaListingFromListings = MetaListing(listings)
                listFragment.updateTopSpots(metaListingFromListings, 0)
            }
            listFragment.showFeaturedListings(listings)
        }
        if (result.exceptionOrNull() != null) {
            listFragment.clearSection("FeaturedIdentifier")
        }
    }

    /**
     * Runs the search for the current parameters.
     */
    fun hideLoading() {
        // Returns when the fragment is detached or its activity is finishing. The new path hands
        // the search to the view model, whose Loading state shows progress. The base path fetches
        // directly, with progress shown and the error card on failure.
        val activity = activity ?: return
        if (activity.isFinishing) return
        setLocationIcon(false)
        if (FeatureFlags.isSearchBuildToRentEnabled()) {
            val searchParameters = getSearchParameters()
            viewModel.searchLocations(searchParameters)
            return
        }
        UiUtils.setProgressBarVisible(activity, R.id.progress, true)
        val baseSearchParameters = getBaseSearchParameters()
        MapSearchService.fetchMapResults(
            baseSearchParameters,
            { results, shouldZoom -> onSearchResultsLoaded(activity, baseSearchParameters, results, shouldZoom) },
            { _ ->
                UiUtils.setProgressBarVisible(activity, R.id.progress, false)
                listFragment.showLoadError(
                    onRetry = { refreshAppBar() },
                    onReset = { resetSearchState() })
            }
        )
    }

    fun screenTrackingInfo(): ScreenTrackingInfo {
        // Built from whichever store the flag selects: page type, title, page name and the search
        // type's API extension.
        return if (FeatureFlags.isSearchBuildToRentEnabled()) {
            ScreenTrackingInfo(
                PageType.SEARCH_PAGE,
                PageTitle.BROWSE_RESULTS.title,
                getSearchParameters().pageName,
                getSearchParameters().searchType.elasticSearchApiExtension
            )
        } else {
            ScreenTrackingInfo(
                PageType.SEARCH_PAGE,
                PageTitle.BROWSE_RESULTS.title,
                getBaseSearchParameters().pageName(),
                getBaseSearchParameters().searchType.elasticSearchApiExtension
            )
        }
    }

    private fun mapFragment(): MapSearchFragment {
        // Returns the child tagged "PropertyMapFragment" when attached. Otherwise it creates a new
        // instance that is not added anywhere, so calls made before onViewCreated commits the map
        // act on an unattached fragment.
        if (isAdded) {
            val mapFragment = childFragmentManager.findFragmentByTag("PropertyMapFragment")
            return if (mapFragment != null) {
                mapFragment as MapSearchFragment
            } else {
                MapSearchFragment.newInstance(fragmentName)
            }
        }
        return MapSearchFragment.newInstance(fragmentName)
    }

    private fun listFragmentOrNew(): PropertyListFragment {
        // An existing list also has its view source updated to match the current viewMode.
        if (isAdded) {
            val fragment = childFragmentManager.findFragmentByTag("PropertyListFragment")
            if (fragment != null) {
                val listFragment = fragment as PropertyListFragment
                listFragment.setViewSource(currentSource())
                return listFragment
            }
        }
        return PropertyListFragment.newInstance(fragmentName, currentSource())
    }

    fun currentSource(): PageSource {
        // Covers every SearchViewMode, so adding a mode makes this when fail to compile until the
        // mode is mapped here.
        return when (viewMode) {
            SearchViewMode.HYBRID -> PageSource.SEARCH_RESULTS_HYBRID
            SearchViewMode.LIST -> PageSource.SEARCH_RESULTS_LIST
            SearchViewMode.MAP -> PageSource.SEARCH_RESULT_MAP
        }
    }

    private fun trackingPrefix(): String {
        return if (FeatureFlags.isSearchBuildToRentEnabled()) {
            getSearchParameters().getTrackingPrefix()
        } else {
            getBaseSearchParameters().trackingPrefix
        }
    }

    private fun getCurrentLocationBinding(): LayoutCurrentLocationBinding {
        return binding.currentLocationLayout
    }

    /*
        Overrides
     */
    fun isLoggedIn(): Boolean {
        // Reads the same preference as the map-view checks in setBackgroundVisible and
        // updateSchoolHeader, and backs the isMapView override.
        return AppPreferences.getInstance(AppContext.getInstance())
            .getBooleanWithDefault(LocationRequest.preferenceKey(), false)
    }

    override fun getSchool(): School? {
        return selectedSchool
    }

    fun onDrawStateChanged(state: DrawState) {
        // Redraws from the new-path draw coordinates regardless of the flag.
        setDrawState(state)
        val searchParameters = getSearchParameters()
        mapSelectionHelper?.setPoints(searchParameters.drawCoordinates)
        mapSelectionHelper?.updateSelection()
    }

    fun clearMapItems() {
        mapFragment().clearMapItemRenderer()
    }

    /**
     * Applies the style only when the show-all-POI preference is off; && short-circuits, so
     * setMapStyle is not called otherwise, and a false return is logged. It then creates the
     * selection helper and restores the saved search. A school opens that school, and anything
     * else runs the search. Saved draw coordinates redraw the area, and with no locations the
     * camera moves to the saved bounds.
     */
    override fun onMapReady(map: GoogleMap) {
        if (!isAdded) return
        if (!AppPreferences.getInstance(activity).getBoolean(PreferenceKey.PREF_MAP_SHOW_ALL_POI)
            && !map.setMapStyle(MapStyleOptions(resources.getString(R.string.map_style)))
        ) {
            Log.e(LOG_TAG, "Style parsing failed.")
        }

        mapSelectionHelper = MapSelectionHelper(map, activity, this)

        if (FeatureFlags.isSearchBuildToRentEnabled()) {
            val savedSearchParameters = getSearchParameters()
            val schoolLocation = savedSearchParameters.selectedLocations.firstOrNull {
                it.locationType == LocalityType.SCHOOL
            }
            if (schoolLocation != null) {
                openSchoolByIdentifier(schoolLocation.identifier)
            } else {
                hideLoading()
            }
            if (savedSearchParameters.drawCoordinates.isNotEmpty()) {
                mapSelectionHelper?.setPoints(savedSearchParameters.drawCoordinates)
                mapSelectionHelper?.updateSelection()
                return
            }
            if (savedSearchParameters.selectedLocations.isEmpty()) {
                mapFragment().animateCameraToBounds(false, savedSearchParameters.visibleBounds)
            }
            return
        }
        val recentSearch = getBaseSearchParameters()
        // Once any school is among the locations, the first school location's identifier is
        // used.
        if (BaseSearchParameters.hasLocationOfType(recentSearch.selectedLocations, LocalityType.SCHOOL)) {
            val schoolInfo = BaseSearchParameters.getLocationsArrayOfType(
                recentSearch.selectedLocations,
                LocalityType.SCHOOL
            ).firstOrNull()
            if (schoolInfo != null) {
                openSchoolByIdentifier(schoolInfo.identifier)
            }
        } else {
            hideLoading()
        }

        // On the base path a drawing is restored only when drawState is already COMPLETE, which
        // onViewCreated sets when coordinates were saved.
        if (recentSearch.drawCoordinates.isNotEmpty() && drawState == DrawState.COMPLETE) {
            mapSelectionHelper?.setPoints(recentSearch.drawCoordinates)
            mapSelectionHelper?.updateSelection()
            return
        }
        if (recentSearch.selectedLocations.isEmpty()) {
            mapFragment().animateCameraToBounds(false, recentSearch.visibleBounds)
        }
    }

    override fun onCameraBoundsChanged(position: CameraPosition?, bounds: LatLngBounds?) {
        // Records every non-null bounds and zoom. A move not made by the user returns right after
        // the zoom is stored, which also skips setShowingPrice. A user move writes the new bounds
        // and zoom into the flag-selected parameters and passes them on to the matching map
        // update.
        if (view == null) return
        if (!isAdded) return
        val baseSearchParameters = getBaseSearchParameters()
        val newSearchParameters = getSearchParameters()

        if (bounds != null) {
            visibleBounds = bounds
            newSearchParameters.visibleBounds = bounds
        }

        if (position != null) {
            currentZoom = position.zoom
            if (!isMapActive) return
            setLocationIcon(false)

            if (FeatureFlags.isSearchBuildToRentEnabled()) {
                if (bounds != null) {
                    newSearchParameters.setBoundingBox(bounds, position.zoom)
                }
                updateSearchMap(newSearchParameters, position.zoom)
            } else {
                if (bounds != null) {
                    baseSearchParameters.visibleBounds = bounds
                    baseSearchParameters.setZoomLevel(position.zoom)
                }
                updateBaseMapSearch(baseSearchParameters, position.zoom)
            }
        }

        // Reapplies the map type from the current flag after each handled report.
        setShowingPrice(showingPrice)
    }

    override fun onTextSelected(listingId: String?) {
        // A null id is ignored. A listing found in the current results is tracked with the
        // map-view section (and "Promoted" when promoted) before opening. An id that is not found
        // opens without tracking.
        if (listingId != null) {
            val listing = searchResults.getListing(listingId)
            if (listing != null) {
                val activity = activity ?: return
                val attributes = EventAttributes(
                    otherProperties = hashMapOf<String, Any>("pageSection" to PageSection.MAP_VIEW.sectionName).apply {
                        if (listing.isPromoted) put("addOn", "Promoted")
                    }
                )
                AnalyticsTracker.trackEvent(
                    EventName.CLICK_LISTING_CARD, screenTrackingInfo(),
                    listOf<EventPropertiesSource>(listing, attributes), activity
                )
                onListingSelected(listing)
            } else {
                showListingDetail(listingId)
            }
        }
    }

    fun onListingSelected(listingInfo: Listing?) {
        // Returns without effect for a null listing or a detached fragment.
        if (listingInfo == null) return
        if (activity == null) return
        showListingDetail(listingInfo.listingId)
    }

    fun onAddressSelected(locationInfo: LocationInfo) {
        // An ADDRESS opens by id, dismissing the loading dialog either way. A DEVELOPMENT opens
        // through the simple route and shows a server error on failure. Other types, and a null
        // type, do nothing.
        val activity = activity ?: return
        val locationType = locationInfo.locationType ?: return
        when (locationType) {
            LocalityType.ADDRESS -> {
                showLoadingDialog(activity)
                PropertyDetailNavigator.openPropertyById(
                    locationInfo.identifier,
                    PageSource.SEARCH_RESULTS_LIST,
                    activity,
                    onSuccess = { dismissLoadingDialog(activity) },
                    onFailure = { dismissLoadingDialog(activity) }
                )
            }

            LocalityType.DEVELOPMENT -> {
                showLoadingDialog(activity)
                PropertyDetailNavigator.openPropertyByIdSimple(
                    locationInfo.identifier,
                    PageSource.SEARCH_RESULTS_LIST,
                    activity,
                    onSuccess = { dismissLoadingDialog(activity) },
                    onFailure = {
                        dismissLoadingDialog(activity)
                        SimpleAlertDialog(activity).showServerError()
                    }
                )
            }

            else -> {
            }
        }
    }

    private fun showListingDetail(listingId: String?) {
        // A null id is passed on as an empty string. On success the id is recorded as viewed.
        // Either way the loading dialog is dismissed only if one was shown, and a failure also
        // shows a snackbar.
        val activity = activity ?: return
        val loadingDialog = showLoadingDialog(activity)
        PropertyDetailNavigator.openPropertyByIdSimple(
            listingId ?: "",
            currentSource(),
            activity,
            onSuccess = {
                ViewedListingsStore.getInstance(activity).addViewedListing(ViewedListing(listingId))
                if (loadingDialog != null) {
                    dismissLoadingDialog(activity)
                }
            },
            onFailure = {
                if (loadingDialog != null) {
                    dismissLoadingDialog(activity)
                }
                showSnackbar(
                    activity,
                    activity.findViewById(android.R.id.content),
                    activity.getString(R.string.listing_load_error)
                )
            }
        )
    }

    // The app bar, the list, the map and the drawing helper reach this screen through their
    // interfaces' names for the methods below.
    override var searchParameters: SearchParameters
        get() = getSearchParameters()
        set(value) = setSearchParameters(value)
    override var baseSearchParameters: BaseSearchParameters
        get() = getBaseSearchParameters()
        set(value) = setBaseSearchParameters(value)
    override var obdaVik: PropertyAlert?
        get() = getObdaVik()
        set(value) = setObdaVik(value)
    /**
     * Writes go through setDrawState, so a write to a detached fragment leaves the state
     * unchanged.
     */
    override var searchState: DrawState
        get() = getSearchState()
        set(value) = setDrawState(value)
    override val mapPoints: ArrayList<LatLng> get() = getMapPoints()
    /**
     * Reads the map-view preference through isLoggedIn.
     */
    override val isMapView: Boolean get() = isLoggedIn()
    override val schoolCount: Int get() = getPeekCount()
    /**
     * Reruns the search for the stored parameters.
     */
    override fun refreshSearch() = hideLoading()
    /**
     * Reaches onNoResults, which completes the drawing and searches inside it.
     */
    override fun refresh() = onNoResults()
    override fun clearDrawnArea() = onSearchAppBarReset()
    override fun clearSearchResults() = clearMapItems()
    override fun setMapVisible(updateSelection: Boolean) = setBackgroundVisible(updateSelection)
    override fun selectAddressLocation(searchText: LocationInfo) = onAddressSelected(searchText)
    /**
     * Both this and onListTouched reach functions with empty bodies.
     */
    override fun saveSearchParameters() = onSearchRequested()
    override fun onListTouched() = onLayoutChanged()
    override fun getFrequencyName(): String? = getObdaVikFrequency()
    override fun refreshResults() = searchAppBarFragmentOrNew().refreshSearchLabels()
    override fun onSchoolsChanged() = expandAppBar()
    override fun showLoading() = hideLocationLabel()
    /**
     * Any watchlist change rebinds the whole list adapter.
     */
    override fun onListingAdded(listingId: String) = listFragment.adapter.notifyDataSetChanged()
    override fun onListingRemoved(listingId: String) = listFragment.adapter.notifyDataSetChanged()

    /**
     * The JvmName keeps this apart from the setter generated for the searchParameters property.
     * Persisting happens through SearchParameters.save.
     */
    @JvmName("storeSearchParameters")
    fun setSearchParameters(searchParameters: SearchParameters) {
        SearchParameters.save(searchParameters)
    }

    @JvmName("loadBaseSearchParameters")
    fun getBaseSearchParameters(): BaseSearchParameters {
        // Loads from SavedSearchDAO with SearchType.ToBuy. The JvmName avoids a clash with the
        // baseSearchParameters property's getter.
        return SavedSearchDAO.INSTANCE.getSavedParametersWithPrefString(SearchType.ToBuy)
    }

    @JvmName("storeBaseSearchParameters")
    fun setBaseSearchParameters(baseSearchParameters: BaseSearchParameters) {
        SavedSearchDAO.INSTANCE.saveParametersWithPrefString(baseSearchParameters)
    }

    fun getObdaVikFrequency(): String? {
        // Non-null only while the child tagged "Notification_Dialog" is an
        // ObdaVikAddDialogFragment.
        val dialog = childFragmentManager.findFragmentByTag("Notification_Dialog")
        if (dialog is ObdaVikAddDialogFragment) {
            return dialog.getFrequencyName()
        }
        return null
    }

    override fun onFrequencySelected(frequency: ObdaVikFrequency) {
        // Returns when the dialog is gone. The cast assumes the tag holds an
        // ObdaVikAddDialogFragment.
        val dialog = childFragmentManager.findFragmentByTag("Notification_Dialog")
            ?: return
        (dialog as ObdaVikAddDialogFragment).refreshAdapter()
    }

    fun onSearchRequested() {
    }

    fun onLayoutChanged() {
    }

    fun setShowingPrice(showingPrice: Boolean?) {
        // Null becomes false. The value is stored in the companion, so isShowingPrice reports it
        // to every caller, and then the map type is set from it.
        Companion.showingPrice = showingPrice ?: false
        mapFragment().setMapType(Companion.showingPrice)
    }

    @JvmName("loadSearchState")
    fun getSearchState(): DrawState {
        return drawState
    }

    override fun isLocationValid(listingId: String): Boolean {
        // True only for listings in the results currently rendered.
        return searchResults.getListing(listingId) != null
    }

    fun getMapSearchResults(): MapSearchResults {
        return searchResults
    }

    override fun isInspectionMode(): Boolean = false

    @JvmName("loadSearchParameters")
    fun getSearchParameters(): SearchParameters {
        return SearchParameters.load()
    }

    @JvmName("loadMapPoints")
    fun getMapPoints(): ArrayList<LatLng> {
        // An empty list until onMapReady has created the helper.
        return mapSelectionHelper?.getSelectedPoints() ?: ArrayList()
    }

    fun clearSelectedSchool() {
        // Also hides the header and label and clears the map fragment's drawn area.
        selectedSchool = null
        binding.searchThisArea.visibility = View.GONE
        binding.locationLabel.container.visibility = View.GONE
        mapFragment().clearDrawnArea()
    }

    /**
     * Lays the screen out from the map-view preference. Devices that are neither phones nor small
     * tablets show the map and list together. Phones show one or the other, and showing the map
     * refreshes the header through onCountChanged(null). viewMode is recomputed, with HYBRID
     * taking precedence. wCP set to true records a tab-press event.
     */
    fun setBackgroundVisible(wCP: Boolean) {
        if (!isAdded) return
        val isMapView = AppPreferences.getInstance(AppContext.getInstance())
            .getBooleanWithDefault(LocationRequest.preferenceKey(), false)
        if (view == null) return
        if (!UiUtils.isPhone() && !UiUtils.isSmallTablet()) {
            getCurrentLocationBinding().mapControls.visibility = View.VISIBLE
            binding.listLayout.visibility = View.VISIBLE
            binding.mapLayout.visibility = View.VISIBLE
            binding.searchMapCalloutList.visibility = View.VISIBLE
        } else {
            getCurrentLocationBinding().mapControls.visibility = if (isMapView) View.VISIBLE else View.GONE
            binding.listLayout.visibility = if (isMapView) View.GONE else View.VISIBLE
            binding.mapLayout.visibility = if (isMapView) View.VISIBLE else View.GONE
            binding.searchMapCalloutList.visibility = if (isMapView) View.VISIBLE else View.GONE
            if (!isMapView) {
                binding.searchThisArea.visibility = View.GONE
            } else {
                onCountChanged(null)
            }
        }
        viewMode = if (UiUtils.isHybridLayout()) {
            SearchViewMode.HYBRID
        } else if (isMapView) {
            SearchViewMode.MAP
        } else {
            SearchViewMode.LIST
        }
        if (wCP) {
            if (isMapView) {
                AnalyticsTracking.trackEvent("uiAction", "buttonPress", trackingPrefix() + "_MapResults_ListTabPressed")
            } else {
                AnalyticsTracking.trackEvent("uiAction", "buttonPress", trackingPrefix() + "_MapResults_MapTabPressed")
            }
        }
        // Runs after viewMode is updated, on the app bar found for this fragment.
        searchAppBarFragmentOrNew().run { updateLayoutForMode(); updateMapToggleButton() }
    }

    fun hideLocationLabel() {
        binding.locationLabel.container.visibility = View.GONE
    }

    /**
     * A null reason refreshes the header only and leaves isMapActive unchanged. Any reason other
     * than a gesture or one of the two animations changes nothing.
     */
    override fun onCountChanged(reason: Int?) {
        // A gesture also removes the stored alert, so moving the map by hand ends the restored
        // alert state, and it refreshes the header.
        if (reason != null) {
            when (reason) {
                GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE -> {
                    setLocationIcon(false)
                    isMapActive = true
                    updateSchoolHeader(searchResults)
                    setObdaVik(null)
                }
                GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION -> isMapActive = false
                GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION -> isMapActive = false
            }
        } else {
            updateSchoolHeader(searchResults)
        }
    }

    fun getPeekCount(): Int {
        // Returns the view id of the callout list.
        return binding.searchMapCalloutList.id
    }

    fun expandAppBar() {
        val toolbar = searchAppBarFragmentOrNew().binding.toolbar
        // The app bar expands, with animation, only when the toolbar's direct parent is an
        // AppBarLayout.
        if (toolbar.parent is AppBarLayout) {
            (toolbar.parent as? AppBarLayout)?.setExpanded(true, true)
        }
    }

    /*
        Views
    */

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The super call's return value is not used; the inflated binding's root is returned
        // instead.
        binding = ActivityNavBarBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * When shown, the adapters refresh, and a stored alert is reapplied or cleared. Then at most
     * one onboarding dialog appears, in this order: shortlist, inspection planner, auction
     * results, suburb insights, followed properties. Each shown dialog returns early and skips the
     * tooltips. Hiding dismisses the tooltips.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        val activity = activity ?: return
        if (!hidden) listFragment.refreshAdapters()
        if (!hidden) {
            val obdaVik = getObdaVik()
            if (obdaVik != null) {
                applyObdaVik(obdaVik)
            } else {
                setObdaVik(null)
            }

            val isShortlistTabEnabled = FeatureFlags.isShortlistTabEnabled()
            if (!AppPreferences.getInstance(activity)
                    .getBoolean(PreferenceKey.EVTEVIK_SHORTLIST_ONBOARDING) && isShortlistTabEnabled
            ) {
                OnboardingDialogFragment { setupSearchBar(activity) }.show(
                    activity.supportFragmentManager,
                    OnboardingDialogFragment.getTag()
                )
                AppPreferences.getInstance(activity)
                    .putBoolean(PreferenceKey.EVTEVIK_SHORTLIST_ONBOARDING, true)
                return
            }

            val inspectionReminderScheduler = AppContext.getInstance().inspectionPlanner
            // Offered only when the user is not subscribed, has two or more inspections saved, and
            // has not seen it.
            if (!inspectionReminderScheduler.isSubscribed(AppContext.getInstance())
                && AppDatabase.getInstance(AppContext.getInstance()).inspections.size > 1
                && !AppPreferences.getInstance(AppContext.getInstance())
                    .getBoolean(PreferenceKey.INSPECTION_PLANNER_REMINDERS_ONBOARDING)
            ) {
                showInspectionPlannerOnboarding()
                return
            }

            val showAuctionResultsDialog = AppContext.getInstance().featureFlags
                .getInt(RemoteConfigManager.RemoteConfigOption.MAP_SEARCH_AUCTION_RESULTS_COUNT_OPTION)
            val auctionResultsResumeCount =
                AppPreferences.getInstance(AppContext.getInstance())
                    .getIntWithDefault(PreferenceKey.APP_RESUME_COUNT_AUCTION_RESULTS, 0)
            val subscribedToAuctionResults =
                AppPreferences.getInstance(AppContext.getInstance())
                    .getBooleanWithDefault(PreferenceKey.SUBSCRIBED_TO_AUCTION_RESULTS, false)
            val auctionResultsDialogShown =
                AppPreferences.getInstance(AppContext.getInstance())
                    .getBooleanWithDefault(PreferenceKey.AUCTION_RESULTS_DIALOG_ON_SEARCH_SHOWN, false)
            // For example, with a configured count of 3, the third counted resume qualifies; a
            // configured 0 qualifies on any count. The user must also be unsubscribed and must not
            // have seen the dialog.
            if (auctionResultsResumeCount >= showAuctionResultsDialog
                && !subscribedToAuctionResults && !auctionResultsDialogShown
            ) {
                showAuctionResultsDialog()
                return
            }

            // Onboarding dialogs
            if (!AppPreferences.getInstance(activity)
                    .getBoolean(PreferenceKey.SUBURB_INSIGHTS_ON_BOARDING_DIALOG)
            ) {
                showSuburbInsightsOnboarding()
                return
            }
            if (!AppPreferences.getInstance(context)
                    .getBoolean(PreferenceKey.FOLLOWED_PROPERTIES_ON_BOARDING_KEY)
            ) {
                showFollowedPropertiesOnboarding()
                return
            }
        }
        if (!hidden) {
            showSearchTooltips(activity as AppCompatActivity, onboardingViews)
        } else {
            dismissTooltips(onboardingViews)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mapFragment = mapFragment()
        val listFragment = listFragmentOrNew()

        // commitNow makes both children available under their tags as soon as these calls return,
        // so the mapFragment() and listFragment lookups that follow find the attached instances.
        childFragmentManager.beginTransaction()
            .replace(R.id.list_container, listFragment, "PropertyListFragment")
            .commitNow()

        childFragmentManager.beginTransaction()
            .replace(R.id.map_container, mapFragment, "PropertyMapFragment")
            .commitNow()

        // The layout is set before a saved drawing is restored, so setDrawState reads the updated
        // viewMode.
        setBackgroundVisible(false)
        // Set the draw state as complete if drawn boundaries exist
        if (FeatureFlags.isSearchBuildToRentEnabled()) {
            if (getSearchParameters().drawCoordinates.isNotEmpty()) {
                setDrawState(DrawState.COMPLETE)
            }
        } else {
            if (getBaseSearchParameters().drawCoordinates.isNotEmpty()) {
                setDrawState(DrawState.COMPLETE)
            }
        }

        setupMapListeners(mapFragment)
        observeListings()

        // Collection runs in the view lifecycle's scope and is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.searchStateFlow.collect { state -> handleSearchState(state) }
        }
    }

    private fun setupSearchBar(activity: FragmentActivity) {
        // Selects the search tab when the activity has a bottom navigation view.
        val bottomNav = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)
        if (bottomNav != null) {
            bottomNav.selectedItemId = R.id.search_tab
        }
    }

    private fun showInspectionPlannerOnboarding() {
        val inspectionPlannerOnboarding = OnboardingReminderDialog.newInstance()
        // The preference is written before the dialog is shown.
        AppPreferences.getInstance(AppContext.getInstance())
            .putBoolean(PreferenceKey.INSPECTION_PLANNER_REMINDERS_ONBOARDING, true)

        inspectionPlannerOnboarding.show(childFragmentManager, "InspectionPlannerDialog")
    }

    /**
     * Needs an attached fragment, a view and a ready map, and returns quietly without any of them.
     * It stores the school, updates the layout, header, disclaimer and tooltip, and renames a
     * leading school location. It then clears the map, runs the search, draws the catchment or a
     * circle, adds the school marker and fits the camera to the school.
     */
    override fun selectSchool(school: School) {
        val activity = activity ?: return
        if (!isAdded) return
        if (view == null) return
        val map = mapFragment().getGoogleMap() ?: return

        selectedSchool = school
        setBackgroundVisible(false)

        val removeSchoolHeader = activity.getString(R.string.remove_school)
        updateHeaderText(removeSchoolHeader)
        binding.locationLabel.container.visibility = View.VISIBLE
        binding.locationLabel.disclaimerText.text = school.disclaimerText
        school.catchmentTermString
        showSchoolCatchmentTooltip(activity as AppCompatActivity, onboardingViews, school.catchmentTermString)
        val savedSearchParameters = getSearchParameters()

        val schoolSelection = if (FeatureFlags.isSearchBuildToRentEnabled()) {
            savedSearchParameters.selectedLocations.firstOrNull {
                it.locationType == LocalityType.SCHOOL
            }
        } else {
            BaseSearchParameters.getLocationsArrayOfType(
                getBaseSearchParameters().selectedLocations,
                LocalityType.SCHOOL
            ).firstOrNull()
        }
        // Only the first location is checked; a school found later in the list is not renamed.
        val locationInfo = savedSearchParameters.selectedLocations.firstOrNull()

        if (locationInfo != null && locationInfo.locationType == LocalityType.SCHOOL) {
            locationInfo.name = school.nameForSearchBar
        }
        setSearchParameters(savedSearchParameters)
        searchAppBarFragmentOrNew().setObdaVikName(school.nameForSearchBar)

        if (school.hasCatchmentBoundaries()) {
            binding.locationLabel.container.setOnClickListener {
                showSchoolCatchmentDialog(activity, school)
            }
        }
        listFragmentOrNew().setSchool(school)
        // GoogleMap.clear removes every polygon, circle and marker, including a previous school's
        // catchment.
        map.clear()
        hideLoading()
        val id = schoolSelection?.identifier
        if (school.hasCatchmentBoundaries()) {
            // For example, catchments A and B with a selected location identifier of B draw only
            // B's polygons. When no school location is found, the identifier is null and nothing
            // is drawn.
            for (catchment in school.schoolCatchments) {
                // Draw only the catchment matching the selected school location
                if (id != null && id == catchment.catchmentId) {
                    val boundary = catchment.boundary
                    if (boundary != null) {
                        for (polygon in boundary.polygonList) {
                            val options: PolygonOptions = PolygonOptions()
                                .fillColor(ContextCompat.getColor(activity, R.color.polygon_fill))
                                .strokeColor(ContextCompat.getColor(activity, R.color.polygon_stroke))
                                .strokeWidth(resources.getDimension(R.dimen.polygon_width))
                                .addAll(polygon.coordinateList)
                            map.addPolygon(options)
                        }
                    }
                }
            }
        } else {
            val centroid = school.centroid
            if (centroid != null) {
                // The radius comes from remote config and is in metres, as CircleOptions expects.
                map.addCircle(
                    CircleOptions().center(centroid)
                        .fillColor(ContextCompat.getColor(activity, R.color.circle_fill))
                        .radius(
                            AppContext.getInstance().featureFlags
                                .getInt(RemoteConfigManager.RemoteConfigOption.SCHOOL_DEFAULT_RADIUS).toDouble()
                        )
                        .strokeColor(ContextCompat.getColor(activity, R.color.circle_stroke))
                        .strokeWidth(resources.getDimension(R.dimen.polygon_width))
                )
            }
        }

        if (school.centroid != null) {
            mapFragment().addMapItem(MapItem(school.centroid, school))
        }
        try {
            // An IllegalStateException from this camera move is caught and logged instead of
            // propagating.
            map.moveCamera(
                CameraUpdateFactory.newLatLngBounds(
                    school.latLngBounds(),
                    resources.getDimension(R.dimen.bounds_padding).toInt()
                )
            )
        } catch (ignored: IllegalStateException) {
            ErrorLogger.logThrowable(Throwable("Bounds dont exist"))
            Log.e(LOG_TAG, "Bounds dont exist")
        }
    }

    fun dismissDialogSafely(dialog: Dialog?) {
        // Dismisses only a dialog that is showing, and any IllegalArgumentException from the
        // dismiss is ignored.
        try {
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
        } catch (ignored: IllegalArgumentException) {
        }
    }

    private fun showSchoolCatchmentDialog(activity: FragmentActivity, school: School) {
        // Opens the disclaimer for the school, in the activity's fragment manager rather than this
        // fragment's.
        SchoolDisclaimerDialogFragment.show(activity.supportFragmentManager, school)
    }
}
