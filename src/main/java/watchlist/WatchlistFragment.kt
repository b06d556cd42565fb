/*
 * Shows the user's watchlist as a list, a map, or both side by side in tablet landscape, with
 * toolbar controls for listing type, sort order, open times, sharing and switching views.
 * loadWatchlist runs on resume and whenever the fragment is unhidden. It checks the network and
 * the login state, reads the stored WatchlistParams from settingsStore, and asks SearchViewModel
 * for the listings. Every outcome, empty or not, goes through updateListings, which refreshes the
 * toolbar, the filter state, the map pins and the child list fragment. The listings array holds
 * the last fetched result and is read by the toggle, share, removal and location callbacks. The
 * sort and type dialogs save their changes to the store before reloading.
 */
package watchlist

import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.DrawableHelper as DrawableUtils
import analytics.LoadingDialog
import analytics.SnackbarHelper
import analytics.UiUtils
import analytics.SpannableTextBuilder.createSpannable
import analytics.AnnotatedStringUtils.createSpannableText
import analytics.NetworkUtils
import analytics.SimpleAlertDialog
import app.evtevik.propertylist.PropertyListFragment
import app.binding.ActivityWatchlistBinding
import app.binding.ToolbarWatchlistBinding
import app.navigation.PropertyDetailNavigator
import app.search2.SearchViewModel
import app.listing.ui.ListingActionListener
import app.showcase.SchoolMapListener
import app.showcase.WatchlistListener
import app.showcase.WatchlistManager
import app.theme.FontToken.StandardTokens
import app.ui.items.ColorStyle
import app.ui.items.VerticalPadding
import androidext.fragmentDelegate
import app.map.cluster.MapCallbacks
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import au.com.evtevik.AppContext
import au.com.evtevik.R
import au.com.evtevik.activity.PageSource
import au.com.evtevik.activity.search.MapSearchFragment
import au.com.evtevik.activity.search.SearchParameters
import au.com.evtevik.model.Listing
import au.com.evtevik.model.LocationInfo
import android.widget.CheckBox
import au.com.evtevik.model.OpenHouseEvent
import au.com.evtevik.model.SearchType
import au.com.evtevik.model.research.SearchViewMode
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.appbar.AppBarLayout
import java.util.ArrayList
import app.evtevik.propertylist.PropertyListFragment.PropertyListCallback

/**
 * Serves as the callback target for the child list and map fragments, the sort and listing-type
 * dialogs, and the watchlist manager, so several overrides below are left empty.
 */
class WatchlistFragment : Fragment(),
    PropertyListCallback,
    SchoolMapListener,
    WatchlistSearchTypeDialogFragment.OnSearchTypeSelectedListener,
    ListingActionListener,
    MapCallbacks,
    WatchlistSortDialogFragment.SortSelectionListener,
    WatchlistListener {
    companion object {
        fun newInstance(): Fragment = WatchlistFragment()
    }

    /**
     * Stores the search type and sort type; every handler loads a fresh copy from it instead of
     * caching one, so the stored values decide what each fetch uses.
     */
    private val settingsStore: WatchlistParamsStore = WatchlistParamsStore()
    /**
     * Assigned in onCreateView; all view access below goes through it.
     */
    private var binding: ActivityWatchlistBinding by fragmentDelegate()
    /**
     * Session-wide watchlist manager; registration in onViewCreated and removal in onDestroy
     * decide when onListingRemoved and onListingAdded reach this fragment.
     */
    private val favouritesManager: WatchlistManager = AppContext.getInstance().sessionStore
    private val navigator = WatchlistNavigator()
    /**
     * Passed to the map fragment on every redraw; set true by showMapView and reset to false when
     * the view is created or the request-46 result arrives.
     */
    private var mapShown: Boolean = false
    /**
     * Picks the PageSource reported when a listing is opened; becomes HYBRID in tablet landscape
     * and switches between LIST and MAP through the toggle.
     */
    private var viewMode: SearchViewMode = SearchViewMode.LIST

    private val viewModel: SearchViewModel by viewModels()
    /**
     * Result of the last successful fetch; replaced only on success, trimmed by onListingRemoved,
     * and read by the toggle, share and isLocationValid.
     */
    private val listings: ArrayList<Listing> = arrayListOf()

    /**
     * Each read looks up the attached child by tag and resets its view source to the current
     * resultsType; when none is attached, or the fragment is not added, a new unattached instance
     * is returned, so calls made before onViewCreated adds it do not reach the screen.
     */
    private val listFragment
        get() = if (isAdded) {
            (childFragmentManager.findFragmentByTag("ListFragment") as PropertyListFragment?)
                ?.apply { setViewSource(resultsType) }
                ?: PropertyListFragment.newInstance("WatchlistFragment", resultsType)
        } else {
            PropertyListFragment.newInstance("WatchlistFragment", resultsType)
        }

    /**
     * Same lookup for the map child; onViewCreated adds it with commitNow, so the lookup finds it
     * straight after.
     */
    private val mapFragment
        get() = if (isAdded) {
            (childFragmentManager.findFragmentByTag("MapFragment") as MapSearchFragment?)
                ?: MapSearchFragment.newInstance("WatchlistFragment")
        } else {
            MapSearchFragment.newInstance("WatchlistFragment")
        }

    private val watchlistViewModel: SearchViewModel
        get() = viewModel

    private val toolbar: ToolbarWatchlistBinding get() = binding.toolbarWatchlist

    /**
     * Example: in tablet landscape viewMode is HYBRID, so a listing opened from here is reported
     * as WATCHLIST_RESULTS_HYBRID.
     */
    private val resultsType
        get() = when (viewMode) {
            SearchViewMode.HYBRID -> PageSource.WATCHLIST_RESULTS_HYBRID
            SearchViewMode.LIST -> PageSource.WATCHLIST_RESULTS_LIST
            SearchViewMode.MAP -> PageSource.WATCHLIST_RESULTS_MAP
        }

    private fun loadWatchlist() {
        val activity = activity ?: return
        if (isVisible) {
            // Tracks the screen only while visible, because onResume also calls this when the
            // fragment is hidden.
            AnalyticsTracking.tracker.trackScreen("Watchlist")
        }
        // When offline, the view is cleared and a five-second warning with 60 of bottom padding is
        // shown; no fetch is attempted.
        if (!NetworkUtils.hasNetworkTransport(activity)) {
            updateListings(arrayListOf())
            SnackbarHelper.showInfoBox(
                context = activity,
                view = activity.findViewById(android.R.id.content),
                message = getString(R.string.no_network_connection),
                rightIcon = null,
                infoBoxStyle = ColorStyle.WARNING_BASE_DEFAULT,
                duration = 5000,
                vPadding = VerticalPadding(bottom = 60)
            )
            return
        }
        val params: WatchlistParams = settingsStore.loadParams(activity)
        if (AppPreferences.getInstance(activity).isLoggedIn()) {
            // Clears the results section before fetching, so earlier results are not left on
            // screen while loading.
            listFragment.clearSection("ResultsIdentifier")
            watchlistViewModel.fetchWatchlistListings(activity, params).observe(viewLifecycleOwner) { listings ->
                listings.onSuccess { listData ->
                    this.listings.clear()
                    this.listings.addAll(listData)
                    updateListings(listData)
                }.onFailure {
                    // A failed fetch is shown the same way as an empty watchlist.
                    updateListings(arrayListOf())
                }
            }
        } else {
            // Logged-out users always get the empty state, whose action leads to login.
            updateListings(arrayListOf())
        }
    }

    private fun observeLoading() {
        val activity = activity ?: return
        // Ties the progress bar to the view model's loading flag for as long as the view exists.
        watchlistViewModel.isLoading.observe(viewLifecycleOwner) { isLoading: Boolean ->
            updateProgressBar(activity, isLoading)
        }
    }

    private fun updateProgressBar(activity: FragmentActivity, isLoading: Boolean) {
        UiUtils.setRefreshProgress(activity, binding.watchListProgressbar, isLoading)
    }

    /**
     * The top frame holds the map, so this is true whenever the map is on screen, including tablet
     * landscape where both frames show.
     */
    val mapToggleVisible: Boolean
        get() = binding.frameTop.visibility == View.VISIBLE

    private fun onViewModeClicked(view: View) {
        // With nothing fetched the toggle does nothing; otherwise it flips to the view that is not
        // showing.
        if (listings.isEmpty()) {
            return
        }
        if (mapToggleVisible) {
            viewMode = SearchViewMode.LIST
            showListView()
        } else {
            viewMode = SearchViewMode.MAP
            showMapView()
        }
    }

    private fun onSortClicked(view: View) {
        // The choice comes back through onSortSelected.
        val dialog = WatchlistSortDialogFragment.newInstance()
        AnalyticsTracking.tracker.trackScreen("Watchlist - Select Sort Order")
        dialog.show(childFragmentManager, "MapSortDialog")
    }

    private fun onFilterClicked(view: View) {
        // Needed because childFragmentManager throws when the fragment is not added; the choice
        // comes back through onSearchTypeSelected.
        if (!isAdded) return
        val dialog = WatchlistSearchTypeDialogFragment.newInstance()
        AnalyticsTracking.tracker.trackScreen("Watchlist - Select Listing Type")
        dialog.show(childFragmentManager, "MapFilterDialog")
    }

    private fun onShareClicked(view: View) {
        // Shares the cached listings from the last fetch, not a newly loaded list.
        navigator.featuredListingsShare(this, listings, false)
    }

    private fun dismissDialog(dialog: AlertDialog?) {
        dialog?.dismiss()
    }

    /**
     * Dismisses the per-listing loading dialog and then shows the generic server error; the
     * message argument is not used.
     */
    private fun dismissAndShowLogin(dialog: AlertDialog?, activity: FragmentActivity, it: String) {
        dialog?.dismiss()
        SimpleAlertDialog(activity).showServerError()
    }

    private fun cancelLoginAndRefresh(activity: FragmentActivity) {
        // Success path for onTextSelected; it only removes the shared loading dialog.
        UiUtils.dismissLoadingDialog(activity)
    }

    private fun onLoginFailed(activity: FragmentActivity, it: String) {
        UiUtils.dismissLoadingDialog(activity)
        SimpleAlertDialog(activity).showServerError()
    }

    /**
     * Does nothing without an activity or an id; otherwise shows the shared loading dialog, opens
     * the listing with the current resultsType as source, and removes the dialog on either
     * outcome.
     */
    override fun onTextSelected(listingId: String?) {
        val activity: FragmentActivity = activity ?: return
        if (listingId == null) return
        UiUtils.showLoadingDialog(activity);
        PropertyDetailNavigator.openPropertyById(
            id = listingId,
            source = resultsType,
            context = activity,
            onSuccess = {
                cancelLoginAndRefresh(activity)
            },
            onFailure = {
                onLoginFailed(activity, it)
            }
        )
    }

    override fun onListingRemoved(listingId: String) {
        // Removes the first match from the cache and redraws from what remains, with no refetch;
        // an unknown id still triggers a redraw of the same list.
        listings.firstOrNull { it.listingId == listingId }?.let { listings.remove(it) }
        updateListings(listings)
    }

    override fun onCameraBoundsChanged(position: CameraPosition?, bounds: LatLngBounds?) {}

    override fun isLocationValid(listingId: String?): Boolean {
        // True only when the id belongs to a listing from the last fetch.
        return listings.any { it.listingId == listingId }
    }

    override fun isInspectionMode(): Boolean = false

    override fun showLoading() {
        // Only switches the bar on; the view model's loading observer switches it off.
        activity?.let { updateProgressBar(it, true) }
    }

    override fun onSortSelected(sortType: WatchlistSortType) {
        val activity: FragmentActivity = activity ?: return
        // Saves the new sort, updates the subtitle, then fetches again so the new order is
        // applied.
        val params: WatchlistParams = settingsStore.loadParams(activity)
        params.sortType = sortType
        settingsStore.saveParams(params, activity)
        updateSortText()
        loadWatchlist()
    }

    override fun onSchoolsChanged() {}

    override fun onListTouched() {}

    override val schoolCount: Int
        get() = binding.recyclerView.id

    /**
     * Changes the listing type; if the stored sort is not offered for the new type, the sort falls
     * back to PRICE_LOW_TO_HIGH.
     */
    override fun onSearchTypeSelected(searchType: SearchType?) {
        val activity: FragmentActivity = activity ?: return
        val params: WatchlistParams = settingsStore.loadParams(activity)
        params.searchType = searchType
        if (!WatchlistSortType.sortTypesFor(searchType).contains(params.sortType)) {
            params.sortType = WatchlistSortType.PRICE_LOW_TO_HIGH
            // Must be saved before onSortSelected runs, because that method loads the params again
            // from the store and would otherwise lose the new search type; it also does the
            // reload.
            settingsStore.saveParams(params, activity)
            onSortSelected(params.sortType)
            return
        }
        settingsStore.saveParams(params, activity)
        loadWatchlist()
    }

    fun getSearchType(): SearchType? {
        // Without an activity this defaults to ToBuy; otherwise it returns the stored type, which
        // may be null, shown as "All properties" by updateCountText.
        val activity = activity ?: return SearchType.ToBuy
        val params: WatchlistParams = settingsStore.loadParams(activity)
        return params.searchType
    }

    /**
     * In tablet landscape the toolbar always uses ENTER_ALWAYS_COLLAPSED. On phones the map view
     * or an empty list keeps the same flag, and only a non-empty list lets the toolbar scroll away
     * and enter again.
     */
    private fun updateToolbarLayout() {
        val params = toolbar.toolbar.layoutParams as AppBarLayout.LayoutParams
        if (UiUtils.isTabletLandscape()) {
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED
            toolbar.toolbar.layoutParams = params
            return
        }
        if (mapToggleVisible) {
            // Expands the app bar when the map is showing, so the toolbar is not left scrolled out
            // of view above it.
            toolbar.appBar.setExpanded(true)
        }
        if (mapToggleVisible || listings.isEmpty()) {
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED
        } else {
            params.scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
        }
        // Assigning the params back applies the changed scroll flags.
        toolbar.toolbar.layoutParams = params
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (activity == null) return
        // A successful result for this request returns to list mode and fetches again.
        if (requestCode == 46 && resultCode == Activity.RESULT_OK) {
            mapShown = false
            viewMode = SearchViewMode.LIST
            showListView()
            loadWatchlist()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ActivityWatchlistBinding.inflate(inflater, container, false)
        AnalyticsTracking.tracker.trackScreen("Watchlist")
        // Each new view starts with the map not yet shown.
        mapShown = false
        return binding.getRoot()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the addListener call in onViewCreated.
        favouritesManager.removeListener(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Fragments shown and hidden by a parent do not get onResume, so the watchlist is reloaded
        // here when the fragment becomes visible again.
        if (!hidden) loadWatchlist()
    }

    override fun onResume() {
        super.onResume()
        loadWatchlist()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adds the children only if they are missing, so ones restored after recreation are
        // reused; the list uses an asynchronous commit, the map commitNow.
        if (childFragmentManager.findFragmentByTag("ListFragment") == null) {
            childFragmentManager.beginTransaction()
                .add(
                    R.id.list_container,
                    listFragment,
                    "ListFragment"
                ).commit()
        }
        if (childFragmentManager.findFragmentByTag("MapFragment") == null) {
            childFragmentManager.beginTransaction()
                .add(
                    R.id.map_container,
                    mapFragment,
                    "MapFragment"
                ).commitNow()
        }
        // Starts from an empty map and attaches the map-type menu to the header toolbar.
        mapFragment.clearMapItems()
        mapFragment.setupMapTypeMenu(binding.header.toolbar)
        val toolbarBinding: ToolbarWatchlistBinding = binding.toolbarWatchlist
        toolbarBinding.constFilterView.setOnClickListener(View.OnClickListener { view ->
            onFilterClicked(
                view
            )
        })
        // Fills the toolbar with a zero count and empty open times until the first load finishes.
        updateCountText(0)
        updateOpenTimes(arrayListOf())
        updateSortText()
        toolbarBinding.open.setOnClickListener { view -> onShareClicked(view) }
        binding.header.progressBar.visibility = View.GONE
        binding.viewModeToggle.setOnClickListener { view -> onViewModeClicked(view) }
        toolbarBinding.sort.setOnClickListener { view -> onSortClicked(view) }
        favouritesManager.addListener(this)
        updateViewModeVisibility()
        observeLoading()
    }

    /**
     * Tablet landscape forces HYBRID with both frames showing and no toggle; on phones it only
     * makes the toggle visible and leaves the mode as it is.
     */
    private fun updateViewModeVisibility() {
        if (!isAdded) return
        if (UiUtils.isTabletLandscape()) {
            if (!isAdded) return
            viewMode = SearchViewMode.HYBRID
            binding.frameBottom.visibility = View.VISIBLE
            binding.frameTop.visibility = View.VISIBLE
            binding.viewModeToggle.visibility = View.GONE
            updateToolbarLayout()
            return
        }
        binding.viewModeToggle.visibility = View.VISIBLE
    }

    /**
     * The toggle shows the map icon and label, offering the view that is not on screen; sort is
     * available only in the list.
     */
    private fun showListView() {
        val activity: FragmentActivity = activity ?: return
        toolbar.sort.visibility = View.VISIBLE
        binding.frameTop.visibility = View.GONE
        binding.frameBottom.visibility = View.VISIBLE
        val drawable = ContextCompat.getDrawable(activity, R.drawable.ic_map)
        binding.viewModeToggle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        binding.viewModeToggle.text = getString(R.string.map_view)
        updateToolbarLayout()
    }

    /**
     * Sort is hidden on the map, and mapShown stays true until a reset.
     */
    private fun showMapView() {
        val activity: FragmentActivity = activity ?: return
        toolbar.sort.visibility = View.GONE
        binding.frameTop.visibility = View.VISIBLE
        binding.frameBottom.visibility = View.GONE
        binding.viewModeToggle.setCompoundDrawablesWithIntrinsicBounds(
            DrawableUtils.getTintedDrawable(
                activity,
                R.drawable.ic_list,
                R.color.highlight
            ), null, null, null
        )
        binding.viewModeToggle.text = getString(R.string.list_view)
        mapShown = true
        updateToolbarLayout()
    }

    override fun onListingAdded(listingId: String) {}

    override fun onListingLongPress(listing: Listing?) {
        val activity: FragmentActivity = activity ?: return
        if (listing == null) return
        // Uses its own loading dialog, not the shared one, and dismisses it on success or failure.
        val dialog: AlertDialog? = LoadingDialog.showLoading(activity)
        val listingId = listing.listingId
        PropertyDetailNavigator.openPropertyById(
            id = listingId,
            source = resultsType,
            context = activity,
            onSuccess = { dismissDialog(dialog) },
            onFailure = { dismissAndShowLogin(dialog, activity, it) }
        )
    }

    override fun onUnknownEvent() {}

    /** A tap opens the listing as a long press does. */
    override fun onListingClicked(listing: Listing, position: Int, localityName: String, viewSource: PageSource) {
        onListingLongPress(listing)
    }

    override fun onListingSaveToggled(listing: Listing, checkBox: CheckBox?) {}

    override fun onLocationSearch(locationInfo: LocationInfo, searchType: SearchType) {}

    override fun refreshSearch() {}

    override fun refreshResults() {}

    /**
     * Example: two listings open today give a label of the decoded prefix, a space, "2" and the
     * open-today text; none today but some this week give an enabled plain label; none this week
     * disable it.
     */
    private fun updateOpenTimes(listingsToShow: ArrayList<Listing>) {
        val openTimesListingsToday = OpenHouseEvent.getOpenTimesListingsToday(listingsToShow)
        if (openTimesListingsToday.isEmpty()) {
            val openTimesAte = OpenHouseEvent.getOpenTimesListingsInTheWeek(listingsToShow)
            if (openTimesAte.isEmpty()) {
                toolbar.open.isEnabled = false
                toolbar.open.text = createSpannable(
                    getString(R.string.open_times),
                    token = StandardTokens.labelSmallRegular,
                    color = R.color.disabled_text
                )
                return
            } else {
                toolbar.open.isEnabled = true
                toolbar.open.text = createSpannable(
                    getString(R.string.open_times),
                    token = StandardTokens.labelSmallRegular,
                    color = R.color.primary_text
                )
                return
            }
        } else {
            toolbar.open.isEnabled = true
            val spanned =
                Html.fromHtml("&#8226;", Html.FROM_HTML_MODE_LEGACY)
            toolbar.open.text = createSpannable(
                text = "$spanned" + " " + openTimesListingsToday.size + " " + getString(R.string.open_today),
                token = StandardTokens.labelSmallRegular,
                color = R.color.primary_text,
                boldString = spanned.toString(),
                boldToken = StandardTokens.labelSmallRegular,
                boldColor = R.color.highlight
            )

        }
    }

    private fun updateCountText(size: Int) {
        // Example: a null stored type and five listings give the title "All properties (5)".
        val searchType: SearchType? = getSearchType()
        val searchTypeText = searchType?.let { SearchType.getWatchlistSearchTypeString(it) }
            ?: "All properties"
        toolbar.title.text = createSpannableText(
            "$searchTypeText ($size)",
            token = StandardTokens.bodyMediumAlt,
        )
    }

    private fun updateSortText() {
        val activity: FragmentActivity = activity ?: return
        val params: WatchlistParams = settingsStore.loadParams(activity)
        // Reads the stored sort so that the subtitle matches what the next fetch will use.
        toolbar.subtitle.text = createSpannableText(
            getString(R.string.sort) + ": " + getString(params.sortType.sortTypeNameResId),
            token = StandardTokens.labelSmallRegular,
            color = R.color.primary_text
        )
    }

    /**
     * Tablet landscape shows both frames. On phones, no listings hide the toggle and force the
     * list frame so that the empty state shows; otherwise the view already on screen is kept,
     * because mapToggleVisible reads the frame itself.
     */
    private fun updateToggleAndRecyclerView(size: Int) {
        if (UiUtils.isTabletLandscape()) {
            binding.frameTop.visibility = View.VISIBLE
            binding.frameBottom.visibility = View.VISIBLE
            return
        }
        binding.viewModeToggle.visibility = if (size < 1) View.GONE else View.VISIBLE
        if (size < 1) {
            binding.frameTop.visibility = View.GONE
            binding.frameBottom.visibility = View.VISIBLE
            return
        }
        if (mapToggleVisible) {
            binding.frameTop.visibility = View.VISIBLE
            binding.frameBottom.visibility = View.GONE
        } else {
            binding.frameTop.visibility = View.GONE
            binding.frameBottom.visibility = View.VISIBLE
        }
    }

    /**
     * Logged in: enables the filter, shows sort only for a non-empty list, and hands layout to the
     * two view-mode helpers. Logged out: greys the filter and title, hides sort and the toggle,
     * and replaces the count title set just before with "All properties".
     */
    private fun updateFilterState(listSize: Int) {
        val activity: FragmentActivity = activity ?: return
        val isLoggedIn: Boolean = AppPreferences.getInstance(activity).isLoggedIn()
        val tintedDrawable = if (isLoggedIn) {
            DrawableUtils.getTintedDrawable(
                activity, R.drawable.ic_filter, R.color.primary_text
            )
        } else {
            DrawableUtils.getTintedDrawable(
                activity, R.drawable.ic_filter, R.color.disabled_text
            )
        }
        if (isLoggedIn) {
            toolbar.filter.visibility = View.VISIBLE
            toolbar.sort.visibility = if (listSize < 1) View.GONE else View.VISIBLE
            if (tintedDrawable != null) {
                toolbar.filterImage.setImageDrawable(tintedDrawable)
            } else {
                toolbar.filterImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_filter))
            }
            toolbar.title.setTextColor(ContextCompat.getColor(activity, R.color.primary_text))
            updateViewModeVisibility()
            updateToggleAndRecyclerView(listSize)
            toolbar.constFilterView.isEnabled = true
            if (tintedDrawable != null) {
                toolbar.filterImage.setImageDrawable(tintedDrawable)
            } else {
                toolbar.filterImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_filter))
            }
        } else {
            toolbar.sort.visibility = View.GONE
            binding.viewModeToggle.visibility = View.GONE
            toolbar.constFilterView.isEnabled = false
            toolbar.title.text = "All properties"
            toolbar.title.setTextColor(ContextCompat.getColor(activity, R.color.disabled_text))
            if (tintedDrawable != null) {
                toolbar.filterImage.setImageDrawable(tintedDrawable)
            } else {
                toolbar.filterImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_filter))
            }
        }
        updateToolbarLayout()
    }

    /**
     * Order matters: count and open times are set first, so the filter state can override the
     * title for logged-out users, then the map and list are refreshed.
     */
    private fun updateListings(allListings: ArrayList<Listing>) {
        updateOpenTimes(allListings)
        val listSize = allListings.size
        updateCountText(listSize)
        updateFilterState(listSize)
        // The map is cleared and filled again on every redraw, using the current mapShown value.
        mapFragment.clearMapItems()
        mapFragment.showListings(
            allListings,
            null,
            mapShown,
            false
        )
        // An empty list shows the empty state instead of results.
        if (allListings.isEmpty()) {
            val isEmptyState = allListings.isEmpty()
            showEmptyState(isEmptyState)
        } else {
            listFragment.showWatchlistResults(allListings)
        }
    }

    private fun showEmptyState(isEmptyState: Boolean) {
        val activity = activity ?: return
        // The empty state's action button goes to onEmptyStateLogin.
        listFragment.showEmptyState(isEmptyState) {
            onEmptyStateLogin(activity)
        }
    }

    /**
     * Logged out, it opens login; logged in, it copies the watchlist's search type, or ToBuy if
     * that is null, into the shared search parameters before opening the menu activity.
     */
    private fun onEmptyStateLogin(activity: FragmentActivity) {
        if (!AppPreferences.getInstance(activity).isLoggedIn()) {
            AnalyticsTracking.tracker.trackEvent("Login_from_Watchlist")
            navigator.openLogin(this)
        } else {
            val sharedSearchParameters = SearchParameters.load()
            sharedSearchParameters.searchType = getSearchType() ?: SearchType.ToBuy
            SearchParameters.save(sharedSearchParameters)
            navigator.openMenuActivity(this)
        }
    }
}
