/*
 * Hosts a screen that searches for recently listed properties by location, search type and a date
 * window, and shows the results in a child list fragment, a child map fragment, or both side by
 * side on tablets in landscape. The current request is stored in preferences as JSON. loadParams
 * reads it and fills in defaults; each user action edits a freshly loaded copy and passes it to
 * applyParams, and showResults writes it back only once results arrive. The view model runs the
 * search: its view state flow feeds renderState, and separate LiveData streams drive the progress
 * bar and the featured listings. The date tabs share dateIndex and selectedDate, which
 * getDateParam turns into the request's date string, so a tab must be selected before that string
 * is read.
 */
package app.showcase

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidext.fragmentDelegate
import app.evtevik.propertylist.ListingSearchRequest
import app.evtevik.propertylist.PropertyListFragment
import app.binding.AppBarBinding
import app.binding.ListingPageBinding
import app.binding.MainScreenBinding2
import app.binding.ToolbarButtonsBinding
import app.data.FeatureFlags
import app.database.PreloadedDao
import app.logging.ErrorLogger
import app.map.cluster.MapCallbacks
import app.navigation.PropertyDetailNavigator
import app.search2.NewListingOutcome
import app.search2.NewListingResults
import app.search2.SearchViewModel
import au.com.evtevik.AnimIds
import au.com.evtevik.ColorIds
import au.com.evtevik.DimenIds
import au.com.evtevik.DrawableIds
import au.com.evtevik.PluralIds
import au.com.evtevik.ResourceIds
import au.com.evtevik.StringResources
import au.com.evtevik.activity.PageSource
import au.com.evtevik.activity.newlistings.NewListingsLocationActivity
import au.com.evtevik.activity.search.MapSearchFragment
import au.com.evtevik.activity.search.SearchParameters
import au.com.evtevik.model.Listing
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.Region
import au.com.evtevik.model.SavedSearchDAO
import au.com.evtevik.model.SearchType
import au.com.evtevik.model.map.MapSearchResults
import au.com.evtevik.model.research.SearchViewMode
import analytics.AnalyticsTracker
import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.DrawableHelper
import analytics.EventPropertiesSource
import analytics.JsonUtils
import analytics.LoadingDialog
import analytics.PreferenceKey
import analytics.SimpleAlertDialog
import analytics.UiUtils
import analytics3.EventName
import analytics3.MixPanelPage
import analytics3.PageCategory
import analytics3.PageType
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Acts as the callback target for the network controller, the map, the date and search type
 * dialogs and the child property list, so most of its public overrides are entry points called by
 * those components.
 */
class NewListingsFragment : Fragment(), NewListingsNetworkController.SearchCallback, SchoolMapListener, MapCallbacks,
        DateSelectDialogFragment.DateSelectCallback, SuburbBrowseDialogFragment.SearchTypeSelectionListener, PropertyListFragment.PropertyListCallback {

    /**
     * Assigned in onCreateView through setBinding, and every view getter below reads it, so none
     * of them may run before onCreateView.
     */
    private var viewBinding: MainScreenBinding2 by fragmentDelegate()

    /**
     * Starts as LIST, is flipped between LIST and MAP by toggleViewMode and is set to HYBRID by
     * applyHybridLayout; resultsScreen and the analytics in showResults read it.
     */
    private var viewMode: SearchViewMode = SearchViewMode.LIST
    private val viewModelDelegate by viewModels<SearchViewModel>()
    /**
     * Index of the selected date tab: 0, 1 and 2 are preset windows, and 3 means the custom day
     * held in selectedDate.
     */
    private var dateIndex: Int = 0
    /**
     * Last successful map results, stored by renderState; isLocationValid checks listing ids
     * against them and returns false until the first success.
     */
    private var mapResults: MapSearchResults? = null
    /**
     * Whether the last featured-listings load returned any items; passed to showLastUpdated when a
     * search finds nothing.
     */
    private var hasListings = false
    /**
     * Used only when dateIndex is 3, but it is always written to the saved state bundle.
     */
    private var selectedDate: Date = Date()
    /**
     * Format for the label on the custom date tab; the request itself uses the yyyy-MM-dd format
     * in getDateParam.
     */
    private val dateFormat = SimpleDateFormat("EEE, dd MMM", Locale.ENGLISH)


    companion object {

        // Builds a fresh Region from the preloaded entry with identifier "391", copying name,
        // state, identifier and database index. If the database has no such entry, it builds one
        // from hard-coded values with databaseIndex 1.
        private fun defaultRegion(activity: FragmentActivity): LocationInfo = PreloadedDao.getInstance(activity).findRegionByIdentifier("391").let { region ->
            if (region  != null) {
                Region().also {
                    it.name  = region.name
                    it.stateAbbreviation = region.stateAbbreviation
                    it.identifier = region.identifier
                    it.databaseIndex = region.databaseIndex
                }
            } else {
                Region("391", "Canberra").also {
                    it.stateAbbreviation = "ACT"
                    it.databaseIndex = 1
                }
            }
        }

        fun createFragment(): Fragment = NewListingsFragment()


        //Load the New Listing Params from preferences
        fun loadParams(activity: FragmentActivity): ListingSearchRequest {
            // Every exception, including one from preferences or Gson, is logged and answered with
            // the default request, so callers always receive a request.
            try {
                val json = AppPreferences.getInstance(activity).getString(PreferenceKey.PREF_NEW_LISTING_PARAMS)
                // A missing or malformed stored value gives the default request: the default
                // region, ToBuy and "TODAY".
                if (json == null || !JsonUtils.isValid(json)) {
                    return ListingSearchRequest(defaultRegion(activity), SearchType.ToBuy, "TODAY")
                } else {
                    // Gson fills fields by reflection, so fields absent from the JSON can be null
                    // even where the Kotlin types suggest otherwise, and the checks below patch
                    // them.
                    val params = Gson().fromJson(json, ListingSearchRequest::class.java)
                    if (params.searchType == null) {
                        params.searchType = SearchType.ToBuy
                    }

                    if (params.selectedDate == null) {
                        params.selectedDate = "TODAY"
                    }

                    // Defensive: ensure location is never null
                    if (params.lastSavedLocation == null || params.lastSavedLocation.name == null) {
                        // A location with no name is replaced as well, because onCreateView shows
                        // the name as the toolbar title and showResults uses it in a screen name.
                        params.lastSavedLocation = defaultRegion(activity)
                    }

                    return params
                }
            } catch (e: Exception) {
                ErrorLogger.log(Log.ERROR, "NewListingFragment", "LoadNewListingParams: " + e.message)
                return ListingSearchRequest(defaultRegion(activity), SearchType.ToBuy, "TODAY")
            }
        }

        // Overwrites the single stored request. showResults calls it after each successful search,
        // so the next loadParams returns the request behind the results on screen.
        fun saveParams(newListingParams: ListingSearchRequest, activity: FragmentActivity) {
            AppPreferences.getInstance(activity).putString(PreferenceKey.PREF_NEW_LISTING_PARAMS, Gson().toJson(newListingParams))
        }
    }

    /**
     * Has an effect only on tablets in portrait, where an empty result list gets horizontal
     * padding on the list frame and a non-empty one has its padding reset.
     */
    private fun updatePropertyListVisibility(properties: List<Listing>) {
        if (UiUtils.isTabletPortrait()) {
            if (properties.isEmpty()) {
                UiUtils.applyHorizontalPadding(binding.frameTwo, activity)
            } else {
                UiUtils.resetPadding(binding.frameTwo, activity)
            }
        }
    }


    /**
     * Maps the tab index to the request's date string; for example, index 1 gives "YESTERDAY", and
     * index 3 formats selectedDate as yyyy-MM-dd.
     */
    private fun getDateParam(): String {
        return when (dateIndex) {
            0 -> "TODAY"
            1 -> "YESTERDAY"
            2 -> "WITHIN_LAST_WEEK"
            else -> SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(selectedDate)
        }
    }

    /**
     * Shows the loading subtitle, then asks the view model for both the listings and the total hit
     * count. Results come back through viewStateFlow to renderState, and the request is saved only
     * there, so a failed search leaves the stored request unchanged.
     */
    private fun applyParams(changedParams: ListingSearchRequest) {
        if (activity != null) {
            toolbarBinding.mainSubtitleText.text = getString(StringResources.loading)
            viewModel.fetchNewListings(changedParams)
            viewModel.loadTotalHits(changedParams)
        }
    }

    /**
     * Re-runs the search using whatever request is currently stored.
     */
    private fun refreshParams() {
        activity?.let { applyParams(loadParams(it)) }
    }

    private val binding: MainScreenBinding2
        get() {
            return viewBinding
        }

    private val commonLayout: ListingPageBinding
        get() {
            return binding.includedHeader
        }


    private val relDrawButton: ToolbarButtonsBinding
        get() {
            return binding.includedFooter
        }

    /**
     * Returns the child fragment registered under "ListFragment" and updates its view source to
     * the current resultsScreen. If no such fragment is found, or this fragment is not added, it
     * returns a new instance, which onViewCreated then adds under that tag.
     */
    private val listFragment: PropertyListFragment
        get() {
            return if (isAdded) {
                val fragment = childFragmentManager.findFragmentByTag("ListFragment")
                if (fragment != null) {
                    (fragment as PropertyListFragment).apply {
                        setViewSource(resultsScreen)
                    }
                } else {
                    PropertyListFragment.newInstance("NewlistingFragment", resultsScreen)
                }
            } else {
                PropertyListFragment.newInstance("NewlistingFragment", resultsScreen)
            }
        }


    /**
     * Same lookup as listFragment but under "MapFragment", and no view source is set on a fragment
     * that is found.
     */
    private val mapFragment: MapSearchFragment
        get () {
            return if (isAdded) {
                val fragment = childFragmentManager.findFragmentByTag("MapFragment")
                if (fragment != null) {
                    fragment as MapSearchFragment
                } else {
                    MapSearchFragment.newInstance("NewlistingFragment")
                }
            } else {
                MapSearchFragment.newInstance("NewlistingFragment")
            }
        }


    private val viewModel: SearchViewModel
        get() {
            return viewModelDelegate
        }


    private val toolbarBinding: AppBarBinding
        get() {
            return binding.includedBottom
        }


    /**
     * Shows the list frame and hides the map container, then lets the toolbar scroll away with the
     * list.
     */
    private fun showList() {
        if (!isAdded) {
            return
        }
        binding.frameTwo.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.GONE
        setAppBarExpanded(false)
    }

    /**
     * Shows the map container and hides the list frame, then expands the toolbar and keeps it from
     * scrolling with content.
     */
    private fun showMap() {
        if (!isAdded) {
            return
        }
        binding.frameTwo.visibility = View.GONE
        binding.contentLayout.visibility = View.VISIBLE
        setAppBarExpanded(true)
    }

    /**
     * Success stores the map results before showResults renders them. Error marks the subtitle as
     * failed and shows the list's last-updated state. Loading only shows the bar, and any other
     * state is ignored.
     */
    private fun renderState(state: NewListingOutcome) {
        val progressBar = commonLayout.refreshBar
        when(state) {
            is NewListingOutcome.Success -> {
                UiUtils.setProgressBarVisible(activity, progressBar.id, false)
                val results = state.results
                mapResults = results.mapSearchResults
                showResults(results)
            }
            is NewListingOutcome.Error -> {
                UiUtils.setProgressBarVisible(activity, progressBar.id, false)
                toolbarBinding.mainSubtitleText.text = getString(StringResources.loading_failed)
                listFragment.showLastUpdated(getDateParam(), hasListings)
                }
            NewListingOutcome.Loading -> {
                UiUtils.setProgressBarVisible(activity, progressBar.id, true)
            }
            else -> {}
            }
    }


    /**
     * The activity is captured once here; the observer is bound to the view lifecycle, so it stops
     * when the view is destroyed.
     */
    private fun observeProgress() {
        val activity = activity ?: return

        viewModel.isLoading.observe(viewLifecycleOwner) {
            updateProgress(activity, it)
        }
    }

    /**
     * When loading ends, it also dismisses any loading dialog, not only the progress bar.
     */
    private fun updateProgress(activity: FragmentActivity, loading: Boolean) {
        val progressBar = commonLayout.refreshBar
        if (loading) {
            UiUtils.setProgressBarVisible(activity, progressBar.id, true)
        } else {
            LoadingDialog.dismissLoading(activity)
            UiUtils.setProgressBarVisible(activity, progressBar.id, false)
        }
    }

    private fun observeListings() {
        viewModel.featuredListingsLiveData.observe(viewLifecycleOwner) {
            handleListings(it)
        }
    }

    /**
     * hasListings becomes true only for a successful, non-empty result; an empty success sets it
     * to false, and a failure leaves the previous value in place.
     */
    private fun handleListings(result: Result<java.util.ArrayList<Listing>>) {
        if (result.isSuccess) {
            val res = result.getOrThrow()
            hasListings = true
            if (res.isEmpty()) {
                hasListings = false
            }
            listFragment.showFeaturedListings(res)
        }

        if (result.exceptionOrNull() != null) {
            listFragment.showFeaturedError("FeaturedIdentifier")
        }
    }

    /**
     * The current mode is read from the map container's visibility: if the map is showing, the
     * screen switches to the list, otherwise to the map. The footer icon and label are updated to
     * match, falling back to the untinted map icon if tinting returns null.
     */
    private fun toggleViewMode(activity: FragmentActivity, view: View) {
        if (binding.contentLayout.visibility == View.VISIBLE) {
            viewMode = SearchViewMode.LIST
            commonLayout.footerText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, DrawableIds.ic_list_mode), null, null, null)
            commonLayout.footerText.setText(StringResources.list_mode_label)
            showList()
        } else {
            viewMode = SearchViewMode.MAP
            val cdraw: Drawable? = DrawableHelper.getTintedDrawable(activity, DrawableIds.ic_map_mode, ColorIds.map_mode_icon_tint)
            if (cdraw != null) {
                commonLayout.footerText.setCompoundDrawablesWithIntrinsicBounds(cdraw, null, null, null)
            } else {
                commonLayout.footerText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, DrawableIds.ic_map_mode), null, null, null)
            }
            commonLayout.footerText.setText(StringResources.map_mode_label)
            showMap()
        }
    }

    private fun onLocationClick(view: View) {
        openLocationPicker()
    }

    /**
     * Reuses a dialog already registered under the tag, for example after recreation, before
     * creating a new one.
     */
    private fun onSearchTypeClick(view: View) {
        if (!isAdded) {
            return
        }

        val suburbBrowseTag = "SEARCH_TYPE_DIALOG"
        val suburbBrowseDialog = childFragmentManager.findFragmentByTag(suburbBrowseTag) as? SuburbBrowseDialogFragment
            ?: SuburbBrowseDialogFragment.newInstance()
        suburbBrowseDialog.show(childFragmentManager, suburbBrowseTag)
    }

    /**
     * Same reuse-by-tag pattern as onSearchTypeClick, for the date picker dialog.
     */
    private fun onDateClick(view: View) {
        if (!isAdded) {
            return
        }
        val selectDateTag = "SELECT_DATE_DIALOG"
        val selectDateDialog = childFragmentManager.findFragmentByTag(selectDateTag) as? DateSelectDialogFragment
            ?: DateSelectDialogFragment.newInstance()
        selectDateDialog.show(childFragmentManager, selectDateTag)
    }


    /**
     * selectDateTab must come before getDateParam, because it sets the dateIndex that getDateParam
     * reads.
     */
    private fun onTodayClick(activity: FragmentActivity, view: View) {
        val params = loadParams(activity)
        selectDateTab(commonLayout, 0)
        params.selectedDate = getDateParam()
        applyParams(params)

    }

    private fun onYesterdayClick(activity: FragmentActivity, view: View) {
        val params = loadParams(activity)
        selectDateTab(commonLayout, 1)
        params.selectedDate = getDateParam()
        applyParams(params)
    }

    private fun onWeekClick(activity: FragmentActivity, view: View) {
        val params = loadParams(activity)
        selectDateTab(commonLayout, 2)
        params.selectedDate = getDateParam()
        applyParams(params)
    }

    /**
     * Only moves the tab highlight and does not search. onCreateView later sets another listener
     * on the same layout, onDateClick, and that later call replaces this one.
     */
    private fun onDateRangeClick(view: View) {
        selectDateTab(commonLayout, 3)
    }

    /**
     * Passed by onListingSelected as the first callback to openPropertyById.
     */
    private fun onListingLoaded(activity: FragmentActivity) {
        UiUtils.dismissLoadingDialog(activity)
    }

    /**
     * Dismisses the loading dialog and shows a server error.
     */
    private fun onListingOpened(activity: FragmentActivity, listingId: String) {
        UiUtils.dismissLoadingDialog(activity)
        SimpleAlertDialog(activity).showServerError()
    }

    /**
     * Passed by onTextSelected as the first callback to openPropertyById.
     */
    private fun onListingFailed(activity: FragmentActivity) {
        UiUtils.dismissLoadingDialog(activity)
    }

    /**
     * Dismisses the loading dialog and shows a server error.
     */
    private fun onListingDialog(activity: FragmentActivity, listingId: String) {
        UiUtils.dismissLoadingDialog(activity)
        SimpleAlertDialog(activity).showServerError()
    }



    /**
     * On tablets in landscape the toolbar keeps the enter-always-collapsed flag whatever the
     * argument is, and the method returns early. Otherwise the map expands the toolbar and fixes
     * it in place, while the list lets it scroll off and reappear on any upward scroll.
     */
    private fun setAppBarExpanded(goToMap: Boolean) {
        val params = toolbarBinding.toolbar.layoutParams
        val toolbarLayoutParams = params as AppBarLayout.LayoutParams
        if (UiUtils.isTabletLandscape()) {
            toolbarLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED)
            toolbarBinding.toolbar.layoutParams = toolbarLayoutParams
            return
        }
        if (goToMap) {
            toolbarBinding.appBarLayout.setExpanded(true)
        }
        if (goToMap) {
            toolbarLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED)
        } else {
            toolbarLayoutParams.setScrollFlags(
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
            )
        }
        // Assigning the layout params back to the toolbar makes it lay out again, which is what
        // applies the new scroll flags.
        toolbarBinding.toolbar.layoutParams = toolbarLayoutParams
    }

    private fun setBinding(newBinding: MainScreenBinding2) {
        viewBinding = newBinding
    }

    /**
     * Sets the selected index for the date filters.
     * Also sets the divider line under the selected tab and the displayed date for date range.
     *
     * @param binding       The parent binding.
     * @param selectedIndex The selected tab.
     */
    private fun selectDateTab(binding: ListingPageBinding, selectedIndex: Int) {
        // dateIndex is updated before the attachment checks, so getDateParam reflects the choice
        // even when the views below are not touched.
        dateIndex = selectedIndex
        activity?.let { activity ->
            if (!isAdded) {
                return
            }
            val color = ContextCompat.getColor(activity, ColorIds.date_tab_divider)
            binding.dividerThree.setBackgroundColor(color)
            // Each divider is shown for exactly one index (dividerThree for 0, bottomDivider for
            // 1, dividerTwo for 2, dividerOne for 3), so index 2 shows only dividerTwo.
            binding.dividerThree.visibility = if (selectedIndex == 0) View.VISIBLE else View.GONE
            binding.bottomDivider.setBackgroundColor(color)
            binding.bottomDivider.visibility = if (selectedIndex == 1) View.VISIBLE else View.GONE
            binding.dividerTwo.setBackgroundColor(color)
            binding.dividerTwo.visibility = if (selectedIndex == 2) View.VISIBLE else View.GONE
            binding.dividerOne.setBackgroundColor(color)
            binding.dividerOne.visibility = if (selectedIndex == 3) View.VISIBLE else View.GONE
            // Only the custom tab shows a date label, formatted with dateFormat.
            if (selectedIndex == 3) {
                binding.titleText.text = dateFormat.format(selectedDate)
            }
            // Passes the date string to the list fragment, for example "WITHIN_LAST_WEEK" for
            // index 2.
            listFragment.sourceTag = getDateParam()
        }
    }

    /**
     * Sets the layout (list or map or hybrid) depending on the device type (tablet or phone) and orientation.
     */
    private fun applyHybridLayout() {
        // On tablets in landscape both containers are shown and the list/map toggle is hidden,
        // because hybrid mode has nothing to switch.
        if (UiUtils.isTabletLandscape()) {
            if (!isAdded) {
                return
            }

            viewMode = SearchViewMode.HYBRID
            binding.frameTwo.visibility = View.VISIBLE
            binding.contentLayout.visibility = View.VISIBLE
            commonLayout.footerText.visibility = View.GONE
            val toolbarLayoutParams =
                toolbarBinding.toolbar.layoutParams as AppBarLayout.LayoutParams
            toolbarLayoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
        } else {
            commonLayout.footerText.visibility = View.VISIBLE
        }
    }

    /**
     * Request code 79 is the one onActivityResult checks before reading the chosen location.
     */
    private fun openLocationPicker() {
        val activity = activity ?: return
        if (!isAdded) {
            return
        }
        val intent = Intent(activity, NewListingsLocationActivity::class.java)
        activity.overridePendingTransition(AnimIds.location_picker_enter, 0)
        startActivityForResult(intent, 79)
    }

    private fun showResults(newListingResults: NewListingResults) {
        val results = newListingResults.mapSearchResults
        val params = newListingResults.newListingParams
        if (!isAdded) {
            return
        }
        val view = toolbarBinding.mainSubtitleText
        val message = StringBuilder()
        // Counts above 300 are shown as "300+": 450 gives "300+ " followed by the plural form
        // chosen for 450, while 12 gives "12 ".
        if (results.numberPropertiesMatchingSearch > 300) {
            message.append("300+")
        } else {
            message.append(results.numberPropertiesMatchingSearch.toString())
        }
        message.append(" ")
        // The plural form is chosen from the real count, not the capped text.
        message.append(
            view.resources.getQuantityString(
                PluralIds.properties_count,
                results.numberPropertiesMatchingSearch
            )
        )
        view.text = message.toString()
        // With no listings, the list shows its last-updated empty state, using hasListings from
        // the featured load.
        if (results.listings.isEmpty()) {
            listFragment.showLastUpdated(getDateParam(), hasListings)
        } else {
            listFragment.showSearchResults(results.listings)
        }
        // The map's loaded state is reset before the new results are given to it.
        mapFragment.resetListingsLoaded()
        mapFragment.showSearchResults(results, null, isListMode, false)
        // Saving happens here, after a successful search, so the stored request always matches the
        // results on screen.
        activity?.let { activity ->
            saveParams(params, activity)
            updatePropertyListVisibility(results.listings)
        }
        toolbarBinding.appBarLayout.setExpanded(true)
        val pageType = PageType.SEARCH_PAGE
        val category = PageCategory.BROWSE_NEW_LISTINGS.title
        // The searchType getter reloads the stored request, which now holds the params saved just
        // above.
        val searchType = this.searchType
        val page = MixPanelPage(
            pageType,
            category,
            searchType.mixPanelPageName(searchType),
            searchType.elasticSearchApiExtension
        )

        val baseSearchParameters = SavedSearchDAO.INSTANCE.getSavedParametersWithPrefString(searchType).apply {
            this.searchType = searchType
        }
        val searchParameters = SearchParameters().apply {
            this.searchType = searchType
        }
        // Finds the enum entry whose title matches the current mode, falling back to LIST if none
        // matches.
        val thisViewMode = SearchViewMode.entries.firstOrNull { it.title == viewMode.title } ?: SearchViewMode.LIST

        // The feature flag decides whether the analytics use fresh search parameters or the ones
        // saved for this search type.
        val parameters: ArrayList<EventPropertiesSource> = if (FeatureFlags.useNewSearchParams()) {
            arrayListOf(searchParameters, results, thisViewMode, params)
        } else {
            arrayListOf(
                baseSearchParameters,
                results,
                thisViewMode,
                params
            )
        }

        // Reports the result view to three analytics paths; the last one builds a screen name from
        // the search type, the date string and the location name.
        activity?.let { activity -> AnalyticsTracker.trackEvent(EventName.VIEW_SEARCH_RESULT, page, parameters, activity) }
        analytics2.AnalyticsTracker.trackScreenView("New Listings", null, arrayListOf(page, params, results, thisViewMode))
        activity?.let { activity ->
            val searchTypeName = SearchType.getShortName(params.searchType, activity)
            val subname = params.lastSavedLocation.name
            AnalyticsTracking
                .trackScreenView("New_Listings $searchTypeName ${getDateParam()} $subname", false)
        }
    }

    /**
     * Applies a location returned by the picker, then searches with it.
     */
    private fun showLocation(locationInfo: LocationInfo) {
        val activity = activity ?: return
        if (!isAdded) {
            return
        }
        val params = loadParams(activity)
        when (locationInfo.locationType) {
            // Only region, district and division types replace the stored location. Other types
            // leave the previous location in the request, although the title below still shows the
            // picked name.
            LocalityType.REGION, LocalityType.DISTRICT, LocalityType.DIVISION -> params.lastSavedLocation = locationInfo
            else -> {}
        }

        // A location with identifier "391" is replaced by the entry held in the preloaded
        // database.
        if (params.lastSavedLocation.identifier == "391") {
            params.lastSavedLocation = PreloadedDao.getInstance(activity).findRegionByIdentifier("391")
        }
        // The name is parsed as HTML, so markup or entities in location names are rendered.
        toolbarBinding.mainTitleText.text = Html.fromHtml(locationInfo.name)
        applyParams(params)
    }

    /**
     * True whenever contentLayout is visible, which includes hybrid layout where both containers
     * are shown.
     */
    val isListMode: Boolean
        get() = binding.contentLayout.visibility == View.VISIBLE

    /*
     * Callback from the map initialised.
     */
    override fun onMapReady(map: GoogleMap) {
        // The same menu setup also runs at the end of onViewCreated.
        val panel = relDrawButton.panelThree
        mapFragment.setupMapTypeMenu(panel)
    }

    override fun onResults(mapSearchResults: MapSearchResults?, newListingParams: ListingSearchRequest) {

    }

    /**
     * Ignores a null id. Otherwise it shows a loading dialog, which the callbacks passed to
     * openPropertyById dismiss.
     */
    override fun onTextSelected(listingId: String?) {
        if (listingId == null) {
            return
        }

        val activity = activity
        activity?.let {
            UiUtils.showLoadingDialog(activity)
            PropertyDetailNavigator.openPropertyById(
                listingId, resultsScreen, activity, null, arrayListOf(), {
                    onListingFailed(activity)
                }) {
                onListingDialog(activity, it)
            }
        }
    }

    override fun onCameraBoundsChanged(cameraPosition: CameraPosition?, bounds: LatLngBounds?) {
    }

    /**
     * Maps the view mode to the page source that the child list and the property navigation
     * receive.
     */
    val resultsScreen: PageSource
        get() = when (viewMode) {
            SearchViewMode.HYBRID -> PageSource.NEW_LISTING_RESULTS_HYBRID
            SearchViewMode.LIST -> PageSource.NEW_LISTING_RESULTS_LIST
            SearchViewMode.MAP -> PageSource.NEW_LISTING_RESULTS_MAP
        }

    // True when the listing is among the current map results.
    override fun isLocationValid(listingId: String?): Boolean {
        if (listingId == null) {
            return false
        }

        // Returns false while mapResults is still null, that is, before any successful search.
        return mapResults?.listings?.let { listings ->
            listings.any { it.listingId == listingId }
        } ?: false
    }

    override fun isInspectionMode(): Boolean {
        return false
    }

    override fun showLoading() {
        //Intentionally Not Implemented
    }

    /**
     * Keeps the current date tab: its string is written into the request along with the new search
     * type.
     */
    override fun onSearchTypeSelected(searchType: SearchType) {
        val activity = activity
        if (activity != null) {
            val params = loadParams(activity)
            params.searchType = searchType
            toolbarBinding.summaryText.text =
                SearchType.getNewListingsSearchTypeString(searchType)
            params.selectedDate = getDateParam()
            applyParams(params)
        }
    }

    /**
     * Same flow as onTextSelected, but it takes a listing object and uses onListingLoaded and
     * onListingOpened as callbacks.
     */
    fun onListingSelected(listing: Listing?) {
        if (listing == null) {
            return
        }
        val activity = activity
        if (activity != null) {
            UiUtils.showLoadingDialog(activity)
            PropertyDetailNavigator.openPropertyById(
                listing.listingId, resultsScreen, activity, null, arrayListOf(), {
                    onListingLoaded(activity)
                }) { listingId: String -> onListingOpened(activity, listingId) }
        }
    }

    /**
     * The date is stored before selectDateTab so that both the tab label and getDateParam use the
     * new day.
     */
    override fun onDateSelected(selectedDate: Date) {
        val activity = activity
        if (activity != null) {
            this.selectedDate = selectedDate
            selectDateTab(commonLayout, 3)
            val params = loadParams(activity)
            params.selectedDate = getDateParam()
            applyParams(params)
        }
    }

    override fun onListTouched() {

    }

    /**
     * Lets the child list re-run the current stored search.
     */
    override fun refreshSearch() = refreshParams()

    override fun refreshResults() {}

    override fun onSchoolsChanged() {
        setAppBarExpanded(true)
    }

    /**
     * Reads preferences on every access and falls back to ToBuy when detached or when the stored
     * type is null.
     */
    override val searchType: SearchType
        get() {
            val activity = activity
            if (activity != null) {
                return loadParams(activity).searchType?: SearchType.ToBuy
            }
            return SearchType.ToBuy
        }

    /**
     * Cancelled results and other request codes are ignored; a location is applied only for code
     * 79 with RESULT_OK and non-null data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_CANCELED) {
            return
        }
        if (requestCode == 79 && resultCode == Activity.RESULT_OK)  {
            if (data == null) {
                return
            }
            // From API 33 the typed overload is used; older versions cast the untyped extra, and
            // anything that is not a LocationInfo yields null and is ignored.
            val locationInfo: LocationInfo? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getParcelableExtra("LocationInfo", LocationInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                data.getParcelableExtra<Parcelable>("LocationInfo") as? LocationInfo
            }
            locationInfo?.let { location -> showLocation(location) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding must be set before anything below, because selectDateTab and the listeners
        // read views through it.
        setBinding(MainScreenBinding2.inflate(inflater, container, false))

        activity?.let { activity ->
            if(savedInstanceState != null)
            {
                // Restores the tab index and custom day saved in onSaveInstanceState.
                dateIndex = savedInstanceState.getInt("SELECTED_DATE", 0)
                if(savedInstanceState.containsKey("DATE_STRING"))
                {
                    @Suppress("DEPRECATION")
                    val savedDate = savedInstanceState.getSerializable("DATE_STRING") as Date
                    selectedDate = savedDate
                }
            }
            // loadParams fills a missing date with "TODAY", so the branch below runs and its
            // selectDateTab call sets dateIndex again from the stored request, overriding the
            // bundle value.
            val params = loadParams(activity)
            val dateString = params.selectedDate
            if (dateString != null) {
                when(dateString) {
                    "TODAY" -> selectDateTab(commonLayout, 0)
                    "YESTERDAY" -> selectDateTab(commonLayout, 1)
                    "WITHIN_LAST_WEEK" -> selectDateTab(commonLayout, 2)
                    else -> {
                        // A stored custom date is parsed back with the same yyyy-MM-dd pattern
                        // getDateParam writes, and becomes the selected day.
                        val date = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(dateString)
                        selectedDate = date ?: Date()
                        selectDateTab(commonLayout, 3)
                    }
                }
            }

            if (!isAdded) {
                    return binding.root
                }
                // The map container starts hidden, so the list shows first; applyHybridLayout
                // later shows both on tablets in landscape.
                binding.contentLayout.visibility = View.GONE
                relDrawButton.panelTwo.visibility = View.GONE
                // Applies the final dateIndex to the tab dividers and label.
                selectDateTab(commonLayout, dateIndex)
                // The three preset tabs each search immediately.
                commonLayout.footerLayout.setOnClickListener { onTodayClick(activity, it) }
                commonLayout.bottomLayout.setOnClickListener { onYesterdayClick(activity, it) }
                commonLayout.panelLayout.setOnClickListener { onWeekClick(activity, it) }
                commonLayout.headerLayout.setOnClickListener { onDateRangeClick(it) }
                commonLayout.footerText.setOnClickListener { toggleViewMode(activity, it) }
                toolbarBinding.mainTitleText.text = params.lastSavedLocation.name
                toolbarBinding.titleLayout.setOnClickListener{ onLocationClick(it) }
                toolbarBinding.summaryLayout.setOnClickListener{ onSearchTypeClick(it) }
                // Replaces the headerLayout listener set a few lines above, so tapping that layout
                // opens the date dialog.
                commonLayout.headerLayout.setOnClickListener{ onDateClick(it) }
                // Scales the existing toolbar icon to the toolbar icon dimension.
                toolbarBinding.leftIcon.setImageDrawable(UiUtils.scaleDrawable(activity, toolbarBinding.leftIcon.drawable, resources.getDimension(DimenIds.toolbar_icon_size)))

                val searchType = loadParams(activity).searchType?:SearchType.ToBuy
                toolbarBinding.summaryText.text = SearchType.getNewListingsSearchTypeString(searchType)

            }
        return binding.root
    }



    /**
     * Re-runs the stored search whenever the fragment is shown again after being hidden, picking
     * up any changes to the stored request.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refreshParams()
        }
    }

    /**
     * Both values are read back in onCreateView under the same keys.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("SELECTED_DATE", dateIndex)
        outState.putSerializable("DATE_STRING", selectedDate)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity == null) {
            return
        }

        // Unless already restored, the child fragments are added under the tags that the
        // listFragment and mapFragment getters look up. They are added before refreshParams, so
        // results have somewhere to render.
        var transaction = childFragmentManager.beginTransaction()
        if (childFragmentManager.findFragmentByTag("ListFragment") == null) {
            transaction.add(ResourceIds.list_fragment_container, listFragment, "ListFragment").commit()
        }
        transaction = childFragmentManager.beginTransaction()
        if (childFragmentManager.findFragmentByTag("MapFragment") == null) {
            transaction.add(ResourceIds.map_fragment_container, mapFragment, "MapFragment").commit()
        }
        // Layout setup comes before the observers and the first search, so viewMode is already
        // HYBRID on tablets in landscape when resultsScreen is first used.
        applyHybridLayout()
        observeProgress()
        observeListings()
        // Starts the first search; its outcome arrives through the flow collected below.
        refreshParams()
        // The collector runs in the view lifecycle scope and is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewStateFlow.collect { renderState(it) }
        }
        mapFragment.setupMapTypeMenu(relDrawButton.panelThree)

    }

    fun getCalloutListId(): Int {
        return binding.recyclerView.id
    }

    override val schoolCount: Int
        get() = getCalloutListId()

    /**
     * Returns the custom day even when a preset tab is selected.
     */
    override fun getSelectedDate() = selectedDate
}
