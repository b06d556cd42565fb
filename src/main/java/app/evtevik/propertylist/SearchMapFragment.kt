/*
 * Shared base for a fragment that shows saved listings either as a sectioned list or as clustered
 * pins on a Google map, across five tabs. Setup runs in a fixed order: onViewCreated asks the
 * child SupportMapFragment for the map, onMapReady stores it and registers listeners, and
 * onMapLoaded builds the cluster manager, renderer and controller before drawing markers for the
 * listings list. The protected lists hold each tab's data. Methods such as onListingsLoaded,
 * updateMarkers and updateTabVisibility read those lists together with the shared selectedTab and
 * showingMap state to decide which header, toolbar, list and map views are shown. Filter and sort
 * choices persist through WatchlistParamsStore, and the chosen map type persists in
 * AppPreferences.
 */
package app.evtevik.propertylist

import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.Availability
import analytics.ChannelStatus
import analytics.MultiSectionedAdapter
import analytics.NotificationHelper
import analytics.NotificationType
import analytics.PreferenceKey
import analytics.UiUtils
import analytics.AnnotatedStringUtils.createSpannableText
import analytics.SpannableTextBuilder.createStyledSpannable

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import au.com.evtevik.EvtevikResourceIdsB
import au.com.evtevik.AppContext
import au.com.evtevik.DrawableIds
import au.com.evtevik.ResourceIds
import au.com.evtevik.StickyItem
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.activity.search.MapSearchFragment
import au.com.evtevik.model.Listing
import au.com.evtevik.model.OpenHouseEvent
import au.com.evtevik.model.PropertyEnquirySent
import au.com.evtevik.model.SearchType
import au.com.evtevik.model.ViewedListing
import au.com.evtevik.model.research.SearchViewMode

import app.binding.HomeScreenBinding

import com.google.maps.android.clustering.ClusterManager
import cluster.ListingClusterManager
import app.map.cluster.ListingClusterRenderer
import app.map.cluster.MapCallbacks
import app.map.cluster.MapItem
import app.map.cluster.MapListingController

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

import app.logging.ErrorLogger

import app.notes.Note

import app.theme.FontToken

import watchlist.ListingTab
import watchlist.WatchlistNavigator
import watchlist.WatchlistParams
import watchlist.WatchlistParamsStore
import watchlist.WatchlistSortType

abstract class SearchMapFragment : Fragment(),
    OnMapReadyCallback,
    GoogleMap.OnCameraMoveStartedListener,
    GoogleMap.OnMapLoadedCallback, MapCallbacks {

    /**
     * Created in setupClusterManager once the map has loaded; refreshMapItems checks isInitialized
     * so it can be called safely before then.
     */
    private lateinit var mMapItemRenderer: ListingClusterRenderer
    /**
     * Holds the controller built in setupClusterManager; it is replaced each time the map finishes
     * loading and setupClusterManager runs again.
     */
    private var mapController: MapListingController? = null

    /**
     * Built in setupMapTypeMenu and shown when the map-type toolbar icon is clicked.
     */
    private lateinit var mMapType: PopupMenu
    /**
     * True while the map is shown instead of the list; only setMapVisible changes it, and
     * updateInspectionsView reapplies it when the user leaves the inspections tab.
     */
    private var showingMap = false
    private var screenName: String? = null
    protected var selectedTab: ListingTab = ListingTab.LISTINGS
    /**
     * Tracks the current mode alongside showingMap; setMapVisible keeps the two in step, while
     * setViewMode changes only this field.
     */
    private var searchViewMode: SearchViewMode = SearchViewMode.LIST

    /**
     * Every read of searchParams and every call to setSearchParams goes through this store, so
     * filter state lives in the store rather than in this fragment.
     */
    private val filterStore = WatchlistParamsStore()

    protected val listings = ArrayList<Listing>()
    protected val propertyEnquiries = ArrayList<PropertyEnquirySent>()
    protected val notes = ArrayList<Note>()
    protected val inspectionListings = ArrayList<Listing>()
    protected val watchlistItems = ArrayList<StickyItem>()
    protected val viewedListings = ArrayList<ViewedListing>()

    /**
     * Backing field for mapHelper; onDestroyView clears it so a recreated view gets an adapter
     * bound to its own list view.
     */
    private var _mapHelper: MultiSectionedAdapter? = null

    val mapHelper: MultiSectionedAdapter
        get() = _mapHelper ?: MultiSectionedAdapter(binding.listView).also { _mapHelper = it }

    private var _binding: HomeScreenBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws
     * a NullPointerException.
     */
    protected val binding get() = _binding!!

    /**
     * Set in onMapReady; stays null until the async map callback arrives, so map calls use safe
     * calls or early returns.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Only assigned in setupClusterManager; updateMarkers and clearMap check isInitialized before
     * using it.
     */
    private lateinit var mClusterManager: ListingClusterManager<MapItem>

    companion object

    protected val selectedTabIndex: Int
        get() = when (selectedTab) {
            ListingTab.LISTINGS -> 0
            ListingTab.INSPECTIONS -> 1
            ListingTab.NOTES -> 2
            ListingTab.ENQUIRED -> 3
            ListingTab.VIEWED -> 4
        }

    protected val searchParams: WatchlistParams
        get() = (context as? FragmentActivity)
            ?.let { filterStore.loadParams(it) }
            ?: WatchlistParams(
                searchType = null,
                sortType = WatchlistSortType.PRICE_LOW_TO_HIGH
            )

    protected val isShowingMap: Boolean
        get() = showingMap

    override fun onCameraMoveStarted(reason: Int) {
        // Only user gestures and app-driven animations refresh the markers; API-driven camera
        // moves fall through the when statement and change nothing.
        when (reason) {
            GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE, GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION -> {
                refreshMapItems()
            }
        }
    }

    override fun onMapLoaded() {
        // Runs after the map has finished rendering, so the cluster manager is built, then old
        // markers are cleared, then current listings are drawn; updateMarkers returns early if
        // called before this point.
        setupClusterManager()
        clearMap()
        updateMarkers(listings)
    }

    protected fun isLoggedIn(): Boolean {
        // Reports false when the fragment has no context, for example before attach or after
        // detach.
        return context?.let {
            AppPreferences.getInstance(it).isLoggedIn
        } ?: false
    }

    protected fun setSearchParams(params: WatchlistParams) {
        (context as? FragmentActivity)?.let {
            filterStore.saveParams(params, it)
        }
    }

    protected fun setViewMode(mode: SearchViewMode) {
        searchViewMode = mode
    }

    protected fun setMapVisible(showingMap: Boolean) {
        // On a landscape tablet the list and map keep their current layout, so neither the mode
        // nor the toggle label changes here.
        if (UiUtils.isTabletLandscape() && !UiUtils.isTabletPortrait()) {
            return
        }

        // The toggle label always offers the other mode: while the map is shown it reads "View
        // List" with the list icon, and while the list is shown it reads "View Map" with the map
        // icon.
        if (showingMap) {
            searchViewMode = SearchViewMode.MAP
            binding.listView.visibility = View.GONE
            binding.emptyLayout.visibility = View.VISIBLE
            this.showingMap = true
            binding.subtitleB.text = createSpannableText(
                "View List",
                FontToken.StandardTokens.bodyMediumAlt
            )
            binding.subtitleB.setCompoundDrawablesRelativeWithIntrinsicBounds(
                DrawableIds.listIcon,
                0,
                0,
                0
            )
        } else {
            // Markers are re-rendered before the map is hidden.
            refreshMapItems()
            searchViewMode = SearchViewMode.LIST
            binding.listView.visibility = View.VISIBLE
            binding.emptyLayout.visibility = View.GONE
            this.showingMap = false
            binding.subtitleB.text = createSpannableText(
                "View Map",
                FontToken.StandardTokens.bodyMediumAlt
            )
            binding.subtitleB.setCompoundDrawablesRelativeWithIntrinsicBounds(
                DrawableIds.mapIcon,
                0,
                0,
                0
            )
        }
    }

    protected fun setupInspectionButton() {
        // The icon starts as inactive and switches to active only when the user is subscribed to
        // the planner, its notification channel is not disabled, and app notifications are
        // available.
        val planner = AppContext.getInstance().inspectionPlanner

        // Active icon only when the user is subscribed and planner notifications are enabled.
        var resId = DrawableIds.inspectionPlannerInactive
        if (planner.isSubscribed(requireActivity()) &&
            NotificationHelper.getChannelStatus(NotificationType.INSPECTION_PLANNER) != ChannelStatus.CHANNEL_DISABLED &&
            NotificationHelper.getNotificationStatus() != Availability.DISABLED
        ) {
            resId = DrawableIds.inspectionPlannerActive
        }

        // The button shows only the icon. The chosen drawable id is stored in the view tag so it
        // can be read back from the view.
        binding.subtitleB.text = ""
        binding.subtitleB.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0)
        binding.subtitleB.tag = resId
        binding.subtitleB.visibility = View.VISIBLE
    }

    protected fun bindOpenTimes(listings: ArrayList<Listing>) {
        // Get the listings with open times today.
        val todayOpenTimes = OpenHouseEvent.getOpenTimesListingsToday(listings)

        if (todayOpenTimes.isEmpty()) {
            val openTimes = OpenHouseEvent.getOpenTimesListingsInTheWeek(listings)
            if (openTimes.isEmpty()) {
                binding.subtitleA.isEnabled = false
                binding.subtitleA.text = createStyledSpannable(
                    getString(StringResources.openTimes),
                    FontToken.StandardTokens.labelSmallRegular,
                    StringIds.disabledText
                )
            } else {
                binding.subtitleA.isEnabled = true
                binding.subtitleA.text = createStyledSpannable(
                    getString(StringResources.openTimes),
                    FontToken.StandardTokens.labelSmallRegular,
                    StringIds.enabledText
                )
            }

        } else {
            binding.subtitleA.isEnabled = true
            // Builds a bullet character from an HTML entity; the bullet is passed again below as
            // the substring to highlight. With 3 listings open today, the label reads as the
            // bullet, then "3", then the open-today string.
            val bulletPoint = Html.fromHtml("&#8226;", Html.FROM_HTML_MODE_LEGACY)
            binding.subtitleA.text = createStyledSpannable(
                "$bulletPoint ${todayOpenTimes.size} ${getString(StringResources.openToday)}",
                FontToken.StandardTokens.labelSmallRegular,
                StringIds.enabledText,
                arrayListOf(bulletPoint.toString()),
                FontToken.StandardTokens.labelSmallRegular,
                StringIds.highlight
            )
        }

        // The click listener is set in all three states and always passes the full listing list,
        // not only today's listings.
        binding.subtitleA.setOnClickListener {
            WatchlistNavigator().openOpenTimes(this, listings, false)
        }
    }

    protected fun updateMarkers(listings: ArrayList<Listing>) {
        // Returns early until onMapReady has set the map and onMapLoaded has built the cluster
        // manager, so listings delivered before then are not drawn here; onMapLoaded draws them
        // later from the listings field.
        if (!::mClusterManager.isInitialized) return
        val gMap = googleMap ?: return

        // Both the drawn map shapes and the cluster items are cleared, so repeated calls replace
        // the markers rather than adding more.
        gMap.clear()
        mClusterManager.clearItems()

        // Markers
        if (listings.isEmpty()) {
            clearMap()
            // With no listings the list view is forced on; on a landscape tablet setMapVisible
            // leaves the layout unchanged.
            setMapVisible(false)
        } else {
            val latLngBoundsBuilder = LatLngBounds.builder()
            // Groups listings by location in first-seen order. For example, if A and B share L1
            // and C sits at L2, the map becomes {L1:[A,B], L2:[C]}. Listings without a location
            // all fall under the null key.
            val locationGroups = LinkedHashMap<LatLng?, ArrayList<Listing>>()
            for (listing in listings) {
                val loc = listing.propertyLocation
                locationGroups.getOrPut(loc) { ArrayList() }.add(listing)
            }

            // One marker per location; listings sharing a location share a marker
            var listPosition = -1
            var pinsOnMap = 0
            if (locationGroups.isEmpty()) {
                for (listing in listings) {
                    listPosition++
                    if (listing.hasLocationData()) {
                        val location = LatLng(listing.latitude.toDouble(), listing.longitude.toDouble())
                        val item = MapItem(location, 1, listing, listPosition + 1)
                        mClusterManager.addItem(item)
                        latLngBoundsBuilder.include(location)
                        pinsOnMap++
                    }
                }
            } else {
                // In the grouping from the example above, L1 becomes one pin carrying two listings
                // and a copy of the group, and L2 becomes a single pin for C. The null-key group
                // never gets a pin.
                for ((loc, list) in locationGroups) {
                    listPosition++
                    if (loc != null) {
                        if (list.size > 1) {
                            val firstListing = list.firstOrNull()
                            if (firstListing != null) {
                                // A shared pin is placed at the first listing's latitude and
                                // longitude rather than at the group key.
                                val location = LatLng(firstListing.latitude.toDouble(), firstListing.longitude.toDouble())
                                val item = MapItem(location, list.size, ArrayList(list))
                                mClusterManager.addItem(item)
                                latLngBoundsBuilder.include(location)
                                pinsOnMap++
                            }
                        } else {
                            val listing = list.firstOrNull()
                            if (listing != null && listing.hasLocationData()) {
                                val location = LatLng(listing.latitude.toDouble(), listing.longitude.toDouble())
                                // A single pin carries the listing's 1-based position in the full
                                // listings list; for C, the third listing, the position is 3.
                                val item = MapItem(location, 1, listing, listings.indexOf(listing) + 1)
                                mClusterManager.addItem(item)
                                latLngBoundsBuilder.include(location)
                                pinsOnMap++
                            }
                        }
                    }
                }
            }

            // If no listing produced a pin, the camera falls back to MapSearchFragment's default
            // bounds instead of building empty bounds, which LatLngBounds.Builder cannot do.
            val bounds = if (pinsOnMap == 0) {
                MapSearchFragment.defaultBounds()
            } else {
                latLngBoundsBuilder.build()
            }
            animateToBounds(bounds)
            // Clustering runs after all items are added, so nearby pins can be merged in a single
            // pass.
            mClusterManager.cluster()
        }
    }

    protected fun updateInspectionsView() {
        // On a landscape tablet only the header button changes: inspections shows the planner
        // icon, and every other tab hides that button.
        if (UiUtils.isTabletLandscape() && !UiUtils.isTabletPortrait()) {
            when (selectedTab) {
                ListingTab.INSPECTIONS -> setupInspectionButton()
                else -> binding.subtitleB.visibility = View.GONE
            }

            return
        }

        when (selectedTab) {
            // The inspections tab always shows the list, but showingMap is left unchanged, so
            // switching to another tab restores the earlier map or list choice.
            ListingTab.INSPECTIONS -> {
                setupInspectionButton()
                binding.listView.visibility = View.VISIBLE
                binding.emptyLayout.visibility = View.GONE
            }
            else -> setMapVisible(showingMap)
        }
    }

    /**
     * Called with freshly loaded listings to refresh the three header labels: open times, sort
     * name and search-type title with count.
     */
    protected fun onListingsLoaded(listings: ArrayList<Listing>) {
        // Get the list of open times listings.
        bindOpenTimes(listings)

        // Update the title of the sort.
        updateSortLabel(searchParams.sortType)

        // Update the title at the top of the watchlist
        updateShortlistSearchType(listings)
    }

    @SuppressLint("UseCompatTextViewDrawableApis")
    protected fun updateShortlistSearchType(listings: ArrayList<Listing> = ArrayList()) {
        // Title for the selected search type
        val sortTitle = searchParams.searchType
            ?.let { SearchType.getWatchlistSearchTypeString(it) }
            ?: "All properties"

        // No listings for all properties: show it as disabled
        if (sortTitle == "All properties" && listings.isEmpty()) {
            binding.counterText.text = createSpannableText(
                sortTitle,
                FontToken.StandardTokens.bodySmallAlt,
                StringIds.disabledText
            )
            // The compound drawable tint follows the same enabled or disabled colour as the text.
            binding.counterText.compoundDrawableTintList = ContextCompat.getColorStateList(
                requireContext(),
                StringIds.disabledText
            )

            // Change link text to disabled.
            binding.contentLayout.isClickable = false
        } else {
            binding.counterText.text = createSpannableText(
                "$sortTitle (${listings.size})",
                FontToken.StandardTokens.bodySmallAlt,
                StringIds.enabledText
            )
            binding.counterText.compoundDrawableTintList = ContextCompat.getColorStateList(
                requireContext(),
                StringIds.enabledText
            )

            // Change link text to enabled.
            binding.contentLayout.isClickable = true
        }
    }

    protected fun updateSortLabel(type: WatchlistSortType) {
        // The label comes from the sort type's own string resource.
        binding.statusText.text = createSpannableText(
            getString(type.sortTypeNameResId),
            FontToken.StandardTokens.bodySmallAlt,
            StringIds.enabledText
        )
    }

    /**
     * Thin aliases over the methods above; they add no logic of their own.
     */
    protected fun isUserLoggedIn(): Boolean = isLoggedIn()

    protected fun getSortType(): WatchlistParams = searchParams

    protected fun setSortParams(params: WatchlistParams) = setSearchParams(params)

    protected fun isSelectedTabListings(): Boolean = isShowingMap

    protected fun setSelectedTabListings(showingMap: Boolean) = setMapVisible(showingMap)

    protected fun updateResults(listings: ArrayList<Listing>) = updateMarkers(listings)

    protected fun clearResults() = clearMap()

    /** The list's sectioned adapter. */
    protected fun getAdapter(): MultiSectionedAdapter = mapHelper

    /** After the reminder setting changes: the inspections view is brought in line with it. */
    protected fun unsubscribeReminder() = updateInspectionsView()

    /** The banner and toolbar rows that the selected tab's state calls for, the others hidden. */
    protected fun hideFooter() = updateTabVisibility()

    /** On a tab change: the views of the newly selected tab. */
    protected fun showNotesAdapterOnTab() = updateTabVisibility()

    /**
     * Sets toolbar, search field, subtitle button and banner visibility for the selected tab. Each
     * empty-data branch returns early, which skips the final app-bar step.
     */
    protected fun updateTabVisibility() {
        when (selectedTab) {
            ListingTab.LISTINGS -> {
                // A logged-out user on the listings tab sees neither the subtitle button nor the
                // toolbar.
                if (!isLoggedIn()) {
                    // Don't show anything if they're not logged in.
                    binding.subtitleB.visibility = View.GONE
                    binding.toolbar.visibility = View.GONE
                    return
                }

                binding.toolbar.visibility = View.VISIBLE
                binding.searchField.visibility = View.GONE
                binding.progressLayout.visibility = View.VISIBLE

                // With no listings, the banner and subtitle button stay hidden and the app bar is
                // not expanded.
                if (listings.isEmpty()) {
                    binding.subtitleB.visibility = View.GONE
                    binding.bannerLayout.visibility = View.GONE
                    return
                } else {
                    binding.bannerLayout.visibility = View.VISIBLE
                    binding.subtitleB.visibility = View.VISIBLE
                }
            }
            ListingTab.INSPECTIONS -> {
                // The inspections tab hides the toolbar and delegates its header and body layout
                // to updateInspectionsView.
                binding.toolbar.visibility = View.GONE
                // Update the header and body views
                updateInspectionsView()
            }
            ListingTab.NOTES -> {
                binding.progressLayout.visibility = View.GONE
                // Notes controls appear only for a logged-in user with listings; otherwise the
                // list view is forced on.
                if (isLoggedIn() && listings.isNotEmpty()) {
                    binding.toolbar.visibility = View.VISIBLE
                    binding.searchField.visibility = View.VISIBLE
                    binding.subtitleB.visibility = View.VISIBLE
                } else {
                    binding.subtitleB.visibility = View.GONE
                    binding.toolbar.visibility = View.GONE
                    setMapVisible(false)
                    return
                }
            }
            ListingTab.ENQUIRED -> {
                binding.progressLayout.visibility = View.GONE
                // Enquiry controls need both enquiries and listings; if either list is empty, the
                // toolbar is hidden and the list view is forced on.
                if (propertyEnquiries.isNotEmpty() && listings.isNotEmpty()) {
                    binding.toolbar.visibility = View.VISIBLE
                    binding.searchField.visibility = View.VISIBLE
                    binding.subtitleB.visibility = View.VISIBLE
                } else {
                    binding.subtitleB.visibility = View.GONE
                    binding.toolbar.visibility = View.GONE
                    setMapVisible(false)
                    return
                }
            }
            ListingTab.VIEWED -> {
                binding.progressLayout.visibility = View.GONE
                // Viewed controls need both viewed listings and listings, with the same fallback
                // as the enquired tab.
                if (viewedListings.isNotEmpty() && listings.isNotEmpty()) {
                    binding.toolbar.visibility = View.VISIBLE
                    binding.searchField.visibility = View.VISIBLE
                    binding.subtitleB.visibility = View.VISIBLE
                } else {
                    binding.subtitleB.visibility = View.GONE
                    binding.toolbar.visibility = View.GONE
                    setMapVisible(false)
                    return
                }
            }
        }

        // Reached only when a tab's data allows its controls. On a landscape tablet the header is
        // refreshed; on other layouts the app bar is expanded so the controls come into view.
        if (UiUtils.isTabletLandscape() && !UiUtils.isTabletPortrait()) {
            // Update the header and body views
            updateInspectionsView()
        } else {
            binding.appBar.setExpanded(true)
        }
    }

    override fun onCountChanged(integer: Int?) {
        // Forwards the count as a camera-move reason, so only a value equal to the gesture or
        // developer-animation constant refreshes markers; a null value throws.
        onCameraMoveStarted(integer!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A screen view is tracked only when screenName has been set before onCreate.
        screenName?.let {
            AnalyticsTracking.trackScreenView(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is created here and released in onDestroyView, matching the view's lifetime
        // rather than the fragment's.
        _binding = HomeScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Clearing the cached adapter keeps it from holding the old list view after the view is
        // destroyed.
        _mapHelper = null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Looks up the map child fragment and requests the map asynchronously; if the fragment is
        // not found, onMapReady never runs and no markers are drawn.
        val map: SupportMapFragment? = childFragmentManager.findFragmentById(ResourceIds.mapFragment) as SupportMapFragment?
        map?.getMapAsync(this)

        // Header labels are filled from the stored params before any listings arrive.
        updateSortLabel(searchParams.sortType)
        updateShortlistSearchType()
    }

    protected fun clearMap() {
        // Safe to call at any time: it skips the map and cluster manager when they do not exist
        // yet, then re-renders markers.
        googleMap?.clear()
        if (::mClusterManager.isInitialized) {
            mClusterManager.clearItems()
        }

        refreshMapItems()
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map

        // Set the map configuration and listeners.
        map.setMinZoomPreference(6f)
        context?.let {
            // Applies the saved map type; the default of 1 is the normal map type in Google Maps.
            map.mapType = AppPreferences.getInstance(it).getIntWithDefault(PreferenceKey.PREF_MAP_TYPE, 1)
        }
        // The fragment handles camera-move and loaded events itself; a map click only re-renders
        // the markers.
        map.setOnCameraMoveStartedListener(this)
        map.setOnMapLoadedCallback(this)
        map.setOnMapClickListener {
            refreshMapItems()
        }
        map.uiSettings.isCompassEnabled = false
        // Disables panning while a rotate or zoom gesture is in progress.
        map.uiSettings.isScrollGesturesEnabledDuringRotateOrZoom = false
        map.uiSettings.isIndoorLevelPickerEnabled = false
    }

    protected fun refreshMapItems() {
        // Force re-render of map items.
        if (::mMapItemRenderer.isInitialized) {
            mMapItemRenderer.refreshMarkers()
        }
    }

    protected fun setupClusterManager() {
        // Cluster manager, renderer and controller need the map
        val map = googleMap

        // Nothing map-related is built without a map, but the map-type menu below is still set up.
        map?.let {
            // The manager, renderer and controller share the same map and activity, and the
            // renderer and controller both receive the secondary list's view id. Because a new set
            // is created each time the map loads, older instances are replaced.
            mClusterManager = ListingClusterManager(requireActivity(), it, this)
            mMapItemRenderer = ListingClusterRenderer(
                requireActivity(),
                it,
                mClusterManager,
                this,
                binding.secondaryList.id
            )
            MapListingController(
                this,
                it,
                binding.secondaryList.id,
                mMapItemRenderer,
                mClusterManager,
                requireActivity()
            ).also { controller -> mapController = controller }.initialize()
        }

        // The map-type picker is attached to the third toolbar panel.
        setupMapTypeMenu(binding.toolbarInclude.panelThree)
    }

    /**
     * Set up the map type popup menu.
     */
    fun setupMapTypeMenu(navView: View?) {
        // Without an anchor view there is nowhere to show the popup, so no menu is created.
        if (navView == null) {
            return
        }

        val context = navView.context

        mMapType = PopupMenu(context, navView)
        mMapType.inflate(EvtevikResourceIdsB.mapTypeMenu)

        // The stored value uses the Google Maps type constants: 1 normal, 2 satellite, 3 terrain,
        // 4 hybrid. Any other value leaves no menu item checked.
        val mapType = AppPreferences.getInstance(context).getIntWithDefault(PreferenceKey.PREF_MAP_TYPE, 1)

        val menu = mMapType.menu
        if (mapType == 1) {
            menu.findItem(ResourceIds.mapTypeNormal).isChecked = true
        } else if (mapType == 2) {
            menu.findItem(ResourceIds.mapTypeSatellite).isChecked = true
        } else if (mapType == 3) {
            menu.findItem(ResourceIds.mapTypeTerrain).isChecked = true
        } else if (mapType == 4) {
            menu.findItem(ResourceIds.mapTypeHybrid).isChecked = true
        }

        //Set click actions for mapType menu items
        mMapType.setOnMenuItemClickListener { item: MenuItem ->
            var type = 1
            if (item.itemId == ResourceIds.mapTypeNormal) {
                // Check the item so that on refreshes it stay highlighted
                menu.findItem(ResourceIds.mapTypeNormal).isChecked = true

                // Analytic for change in map type to normal.
                AnalyticsTracking.trackEvent(
                    "uiAction",
                    "buttonPress",
                    "SearchResult_MapType_Normal"
                )

                // Set the map type to normal
                type = 1
            } else if (item.itemId == ResourceIds.mapTypeHybrid) {
                // Check the item so that on refreshes it stay highlighted
                menu.findItem(ResourceIds.mapTypeHybrid).isChecked = true

                // Analytic for change in map type to hybrid.
                AnalyticsTracking.trackEvent(
                    "uiAction",
                    "buttonPress",
                    "SearchResult_MapType_Hybrid"
                )

                // Set the map type to hybrid
                type = 4
            } else if (item.itemId == ResourceIds.mapTypeSatellite) {
                // Check the item so that on refreshes it stay highlighted
                menu.findItem(ResourceIds.mapTypeSatellite).isChecked = true

                // Analytic for change in map type to satellite.
                AnalyticsTracking.trackEvent(
                    "uiAction",
                    "buttonPress",
                    "SearchResult_MapType_Satellite"
                )

                // Set the map type to satellite
                type = 2
            } else if (item.itemId == ResourceIds.mapTypeTerrain) {
                // Check the item so that on refreshes it stay highlighted
                menu.findItem(ResourceIds.mapTypeTerrain).isChecked = true

                // Analytic for change in map type to terrain.
                AnalyticsTracking.trackEvent(
                    "uiAction",
                    "buttonPress",
                    "SearchResult_MapType_Terrain"
                )

                // Set the map type to terrain
                type = 3
            }

            // Change the map type to that required
            googleMap?.mapType = type

            // Save the new type
            AppPreferences.getInstance(context).putInt(PreferenceKey.PREF_MAP_TYPE, type)
            // Returning false reports the click as not consumed.
            false
        }

        //Show Map Type options when the icon is clicked
        navView.setOnClickListener { mMapType.show() }
    }

    /**
     * Animate the map to the given bounds prevent attempting to zoom to zero
     *
     * @param bounds The bounds to which the camera will be animated.
     */
    private fun animateToBounds(bounds: LatLngBounds) {
        try {
            // Both the check for same-point bounds and the camera move wait for the map's next
            // loaded event. Registering this callback replaces the fragment's own onMapLoaded
            // registration, and the callback clears itself after one run.
            val map = googleMap
            if (map != null) {
                map.setOnMapLoadedCallback {
                    // If the same lat/lng is given, then we simply animate to
                    // a larger zoom level so that the single pin
                    // appears more accurately.
                    if (bounds.northeast == bounds.southwest) {
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(bounds.northeast, 18f))
                    } else {
                        // With two or more distinct pins, the camera jumps to fit them all with
                        // 100 pixels of padding.
                        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100))
                    }
                    map.setOnMapLoadedCallback(null)
                }
            }
        } catch (ex: java.lang.Exception) {
            // Any exception raised while registering the callback is logged at level 6 under the
            // SHORTLIST tag and not rethrown.
            ErrorLogger.log(6, "SHORTLIST", ex.message.toString())
        }
    }
}
