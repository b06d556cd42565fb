/*
 * Runs the search screen's toolbar. In onAttach it finds its host through the fragment tagged
 * "SearchFragment", and it then draws the location title, filter badge, sort label, alert icon and
 * result counts from the host's search parameters. Every read and write of parameters branches on
 * FeatureFlags.isNewSearchEnabled, which picks SearchParameters or BaseSearchParameters. Taps open
 * dialogs and activities. Their results come back through onActivityResult and the dialog listener
 * methods, which write the changed parameters back to the host and then call refreshSearch or
 * selectSchool. Most UI updaters return early when there is no view, because binding is only set
 * from onCreateView.
 */
package au.com.evtevik.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import androidext.fragmentDelegate
import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.DrawableHelper
import analytics.LoadingDialog
import analytics.MapLabelUtils
import analytics.SimpleAlertDialog
import analytics.UiUtils
import analytics.AnnotatedStringUtils.createAnnotatedString
import app.data.FeatureFlags
import app.data.SchoolLookup
import app.dialogs.ConfirmationDialogFragment
import app.logging.ErrorLogger
import app.property.detail.LocationRequest
import app.property.detail.OpenTimesNavigator
import app.property.detail.SearchState
import app.obdavik.ManageObdaVikDialog
import app.obdavik.ObdaVikAlert
import app.obdavik.ObdaVikFrequency
import app.obdavik.ObdaVikRepository
import app.theme.FontToken
import androidx.core.view.ViewCompat
import au.com.evtevik.AppContext
import au.com.evtevik.R
import au.com.evtevik.activity.search.SearchFilterActivity
import au.com.evtevik.activity.search.SearchParameters
import au.com.evtevik.activity.selectlocations.SearchSelectLocationActivity
import app.binding.ToolbarLayoutBinding
import au.com.evtevik.getColor
import au.com.evtevik.model.BaseSearchParameters
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.SavedSearchDAO
import au.com.evtevik.model.School
import au.com.evtevik.model.SearchType
import au.com.evtevik.model.SortType
import au.com.evtevik.model.map.MapSearchResults
import au.com.evtevik.model.research.SearchViewMode
import au.com.evtevik.obdavik.ObdaVikActivity
import au.com.evtevik.obdavik.ObdaVikAddDialogFragment
import au.com.evtevik.obdavik.ObdaVikViewCallback
import app.evtevik.propertylist.SortDialogFragment
import java.text.NumberFormat

/**
 * Listens to the alert-management, alert-add, alert-view and sort dialogs, all of which it shows
 * on its own childFragmentManager.
 */
class SearchAppBarFragment : Fragment(),
    ManageObdaVikDialog.ManageObdaVikCallback,
    ObdaVikAddDialogFragment.PropertyAddDialogCallback,
    ObdaVikViewCallback, SortDialogFragment.SortSelectionListener {

    /**
     * Set only in onAttach, which throws if no host is found. It is still null before attach, and
     * most methods quietly return when it is null.
     */
    private var callback: SearchAppBarCallback? = null
    /**
     * Assigned in onCreateView. Most update methods check that view is non-null before they touch
     * it.
     */
    var binding: ToolbarLayoutBinding by fragmentDelegate()
    /**
     * Used only by shareSearchResults.
     */
    private val shareHelper = OpenTimesNavigator()
    /**
     * Creates and deletes alerts and is passed this fragment as the listener, so the outcome comes
     * back through the alert callback methods below.
     */
    private val obdaVikHelper = ObdaVikRepository()

    /**
     * The host search fragment keeps both parameter sets. This fragment often changes a parameter
     * object in place and then assigns it back through the setter, so that the host's setter runs.
     */
    interface SearchAppBarCallback {
        var searchParameters: SearchParameters
        var baseSearchParameters: BaseSearchParameters
        val searchResults: MapSearchResults
        var obdaVik: ObdaVikAlert?
        val mapPoints: ArrayList<LatLng>?
        val isMapView: Boolean
        var searchState: SearchState
        fun clearSearchResults()
        fun refreshSearch()
        fun clearDrawnArea()
        fun setMapVisible(updateSelection: Boolean)
        fun saveSearchParameters()
        fun selectAddressLocation(searchText: LocationInfo)
        fun selectSchool(school: School)
    }

    /**
     * Builds the quantity string for a positive private-property count. A count of zero or less
     * gives an empty string, which updateResultsCount takes as a sign to hide the count views.
     */
    private fun privatePropertyCountText(mapSearchResults: MapSearchResults): String {
        return if (mapSearchResults.privatePropertyCount > 0) {
            resources.getQuantityString(
                R.plurals.private_property_count_only,
                mapSearchResults.privatePropertyCount,
                mapSearchResults.privatePropertyCount
            )
        } else {
            ""
        }
    }

    /**
     * Screen name sent to analytics after a mode toggle. It is "Map View" when there is no host or
     * when on a tablet in landscape, and "List View" only in phone list mode.
     */
    private val viewLabel: String
        get() {
            val fragment = callback ?: return "Map View"
            return when {
                UiUtils.isTabletLandscape() -> "Map View"
                !fragment.isMapView -> "List View"
                else -> "Map View"
            }
        }

    /**
     * Passed to obdaVikQueryJSON in updateSearch, so the alert query records the current mode.
     */
    private val viewMode: SearchViewMode
        get() = if (isMapView) SearchViewMode.MAP else SearchViewMode.LIST

    /**
     * True only when a host and a stored alert both exist, the alert's parameters for the active
     * flag equal the current ones, and the alert's showMap equals the current mode. For example,
     * equal parameters but list mode against showMap = true gives false.
     */
    private fun matchesObdaVik(): Boolean {
        val fragment = callback ?: return false
        val baseSearchParameters = fragment.baseSearchParameters
        val searchParameters = fragment.searchParameters
        val obdaVik = fragment.obdaVik ?: return false
        return when {
            FeatureFlags.isNewSearchEnabled -> searchParameters == obdaVik.searchParameters && fragment.isMapView == obdaVik.showMap
            else -> baseSearchParameters == obdaVik.baseSearchParameters && fragment.isMapView == obdaVik.showMap
        }

    }

    /**
     * Reads false when there is no host, so callers see list mode before attach.
     */
    val isMapView: Boolean
        get() = callback?.isMapView ?: false

    /**
     * The toggle shows the mode the user can switch to. In map view it shows the grid icon with
     * the list-view label, and in list view it shows the map icon with the map-view label. It does
     * nothing without a host, an activity or a view.
     */
    fun updateMapToggleButton() {
        val fragment = callback ?: return
        val context = activity ?: return
        val fragmentView = view
        if (fragmentView != null) {
            if (fragment.isMapView) {
                binding.closeIcon.setImageResource(R.drawable.ahic_grid_1)
                binding.closeIcon.setColorFilter(
                    getColor(context, R.color.color_170_colorPrimary_alpha_80)
                )
                binding.errorText.text = createAnnotatedString(getString(R.string.TabStringListView), FontToken.StandardTokens.bodySmallAlt)
            } else {
                binding.closeIcon.setImageResource(R.drawable.ahic_map)
                binding.closeIcon.setColorFilter(
                    getColor(context, R.color.color_170_colorPrimary_alpha_80)
                )
                binding.errorText.text = createAnnotatedString(getString(R.string.TabStringMapView), FontToken.StandardTokens.bodySmallAlt)
            }
        }
    }

    /**
     * The dialog gets the "SearchFragment" tag and the app bar id. The choice is applied by
     * onSortSelected, which this fragment implements as SortSelectionListener.
     */
    private fun showSortMenu() {
        val sortDialog = SortDialogFragment.newInstance(
            "SearchFragment",
            R.id.app_bar
        )
        sortDialog.show(childFragmentManager, "menu_sort")
    }

    /**
     * Does nothing when there is no host, no activity or no listings, so an empty result never
     * opens the share screen.
     */
    private fun shareSearchResults() {
        val fragment = callback ?: return
        val context = activity ?: return
        val searchResults = fragment.searchResults
        if (searchResults.listings.isEmpty()) {
            return
        }
        // resultSize is truncated to Int. For example, 300 or more results give largeSearch =
        // true, and 299 gives false.
        val largeSearch: Boolean = searchResults.resultSize.toInt() >= 300
        shareHelper.openOpenTimes(context, searchResults, largeSearch)
    }

    /**
     * Saves the host's parameters before leaving the screen. With the new flag it launches
     * SearchFilterActivity with the current SearchParameters. Otherwise it opens
     * RefineSearchActivity with request code 42, which onActivityResult handles.
     */
    private fun openSearchFilters() {
        val fragment = callback ?: return
        fragment.saveSearchParameters()
        if (FeatureFlags.isNewSearchEnabled) {
            SearchFilterActivity.LAUNCHER.launch(this, callback!!.searchParameters)

        } else {
            val intent =
                Intent(context, RefineSearchActivity::class.java)
            // The intent carries no extras, so the base parameters reach the refine screen only
            // through this SavedSearchDAO write.
            SavedSearchDAO.INSTANCE.saveParametersWithPrefString(fragment.baseSearchParameters)
            startActivityForResult(intent, 42)
        }
        AnalyticsTracking.trackEvent("Search Filters", "Open Filters", "Open Filters")

    }

    /**
     * Launches location selection
     */
    fun openLocationSelect(showSchoolTooltip: Boolean = false) {
        // The analytics label depends on the current mode. The search type and locations come from
        // whichever parameter set the flag selects, so the location screen opens with the active
        // selection.
        val fragment = callback ?: return
        if (fragment.isMapView) {
            AnalyticsTracking.trackEvent("uiAction", "buttonPress", "Search Location - Map")
        } else {
            AnalyticsTracking.trackEvent("uiAction", "buttonPress", "Search Location - List")
        }
        val (searchType, locations) = if (FeatureFlags.isNewSearchEnabled) {
            val searchParameters = fragment.searchParameters
            Pair(searchParameters.searchType, searchParameters.selectedLocations)
        } else {
            val baseSearchParameters = fragment.baseSearchParameters
            Pair(baseSearchParameters.searchType, baseSearchParameters.selectedLocations)
        }
        SearchSelectLocationActivity.startFromFragment(this, searchType, locations, showSchoolTooltip)
    }

    /**
     * Shows a loading dialog and loads the school by its LocationInfo identifier. On success the
     * dialog closes and the host's selectSchool is called, which onActivityResult uses in place of
     * refreshSearch. On failure only a server-error alert is shown.
     */
    private fun lookupSchool(context: Activity, search: LocationInfo) {
        val fragment = callback ?: return
        val schoolId = search.identifier
        val loadProgress = LoadingDialog.showLoading(context)
        SchoolLookup.loadSchool(schoolId,
            { school ->
                loadProgress?.dismiss()
                fragment.selectSchool(school)
            },
            { errorMessage ->
                loadProgress?.dismiss()
                // Uses the fragment's context, which is null once the fragment is detached, so a
                // late failure shows no dialog.
                this@SearchAppBarFragment.context?.let { SimpleAlertDialog(it).showServerError() }
            }
        )
    }

    /**
     * Empties the subtitle and detail text but leaves their visibility as it is. resetResultLabels
     * is the variant that also hides them.
     */
    fun clearSearchLabels() {
        if (view != null) {
            binding.subtitleText.text = ""
            binding.detailText.text = ""
        }
    }

    fun setAppBarExpanded(expanded: Boolean) {
        if (view != null) {
            binding.appBar.setExpanded(expanded, true)
        }
    }

    fun collapseAppBar() {
        // Passing false collapses the app bar with animation.
        if (view != null) {
            binding.appBar.setExpanded(false, true)
        }
    }

    /**
     * Puts the default results title back and hides the detail, count and price views until
     * updateResultsHeader or updateResultsCount shows them again.
     */
    fun resetResultLabels() {
        val fragmentView = view
        if (fragmentView != null) {
            binding.subtitleText.text = fragmentView.resources.getString(R.string.results_title_default)
            binding.detailText.text = ""
            binding.detailText.visibility = View.GONE
            binding.countText.visibility = View.GONE
            binding.priceText.visibility = View.GONE
        }
    }

    /**
     * Closes any loading dialog that an alert request left open before the error is logged.
     */
    override fun onError(error: Throwable) {
        UiUtils.dismissLoadingDialog(activity)
        ErrorLogger.log(error)
    }

    /**
     * A null choice does nothing. The parameters are changed in place and assigned back so that
     * the host's setter runs, then the search reruns and the sort label is redrawn with the new
     * alias.
     */
    override fun onSortSelected(sortType: SortType?) {
        if (sortType != null) {
            if (FeatureFlags.isNewSearchEnabled) {
                val parameters = callback?.searchParameters ?: return
                parameters.setSortType(sortType)
                callback?.searchParameters = parameters
            } else {
                val parameters = callback?.baseSearchParameters ?: return
                parameters.sortOption = sortType
                callback?.baseSearchParameters = parameters
            }
            callback?.refreshSearch()
            updateSortLabel()
        }
    }

    /**
     * Returns without change when results are null, there is no host, or there is no view.
     */
    fun updateResultsCount(error: Boolean, searchResults: MapSearchResults?) {
        if (searchResults == null) {
            return
        }
        val fragment = callback ?: return
        val fragmentView = view
        if (fragmentView != null) {
            val privatePropertyText = privatePropertyCountText(searchResults)
            if (error || privatePropertyText.isEmpty()) {
                binding.countText.visibility = View.GONE
                binding.priceText.visibility = View.GONE
            } else {
                // Keeps only the digits of the plural text. For example, a text like "1,204 ..."
                // becomes "1204", so grouping separators are dropped too.
                val countNumber: CharSequence = privatePropertyText.replace("\\D+".toRegex(), "")
                binding.countText.text = countNumber
                val priceText = fragmentView.resources.getString(R.string.private_property)
                binding.priceText.text = if (privatePropertyText.isNotEmpty()) priceText else privatePropertyText
                // Count and price show only in map mode. In list mode they stay hidden even when
                // the count is positive.
                if (fragment.isMapView) {
                    binding.countText.visibility = View.VISIBLE
                    binding.priceText.visibility = View.VISIBLE

                } else {
                    binding.countText.visibility = View.GONE
                    binding.priceText.visibility = View.GONE
                }
            }
        }
    }

    /**
     * There are three cases. An error clears the labels and shows the error subtitle, zero matches
     * hides the detail and shows the empty message, and anything else shows the formatted count.
     */
    fun updateResultsHeader(error: Boolean, searchResults: MapSearchResults) {
        when {
            error -> {
                clearSearchLabels()
                binding.subtitleText.text = resources.getString(R.string.close_location_search)
            }
            searchResults.numberPropertiesMatchingSearch == 0 -> {
                // No results
                binding.detailText.visibility = View.GONE
                binding.subtitleText.setText(R.string.empty_results_message)
            }
            else -> {
                binding.detailText.visibility = View.VISIBLE
                // Formats with the default locale. For example, 12345 becomes "12,345" in an
                // English locale. The plural lookup that follows only uses the count to pick the
                // form.
                val propertyNumberFormatted: String = NumberFormat.getInstance().format(
                    searchResults.numberPropertiesMatchingSearch
                )
                binding.detailText.text = propertyNumberFormatted
                binding.subtitleText.text = resources
                    .getQuantityString(
                        R.plurals.property_result_other,
                        searchResults.numberPropertiesMatchingSearch
                    )

            }
        }
    }

    /**
     * The sort label can be used only when there are results.
     */
    fun setHasResults(hasResults: Boolean) {
        setSortLabelEnabled(hasResults)
    }

    /**
     * Before another search's filters are applied: the filter count and the labels are cleared.
     */
    fun resetFilters() {
        if (view != null) {
            binding.filterCountText.visibility = View.GONE
        }
        clearSearchLabels()
    }

    /**
     * The enabled state uses the primary colour and the disabled state uses dark grey. The same
     * colour tints each non-null compound drawable, so the icon matches the text. It returns
     * without an activity.
     */
    fun setSortLabelEnabled(isEnable: Boolean) {
        val context = activity ?: return
        val color: Int = when {
            isEnable -> ContextCompat.getColor(context, R.color.color_170_colorPrimary_alpha_80)
            else -> ContextCompat.getColor(context, R.color.color_210_grayDark)
        }
        binding.footerText.setTextColor(color)
        val drawables = binding.footerText.compoundDrawables
        for (i in drawables.filterNotNull()) {
            i.setTint(color)
        }
    }

    /* ** Child Dialogs ** */
    override fun getSelectedSort(): SortType {
        // Under the old flag it returns the base sortOption when a host exists, and
        // PastSalesPriceAscending without one. Under the new flag it falls back to PriceAscending
        // when there is no host or no sortType.
        if (!FeatureFlags.isNewSearchEnabled) {
            callback?.baseSearchParameters?.let { return it.sortOption!! }
            return SortType.SortTypePastSalesPriceAscending
        }
        return callback?.searchParameters?.sortType ?: SortType.SortTypePriceAscending
    }
    /**
     * Reads the search type from the parameter set the flag selects, and defaults to ToBuy without
     * a host.
     */
    override fun getSearchType2(): SearchType {
        if (FeatureFlags.isNewSearchEnabled) {
            return callback?.searchParameters?.searchType ?: SearchType.ToBuy
        }
        return callback?.baseSearchParameters?.searchType ?: SearchType.ToBuy
    }

    /**
     * The dialogs asking this fragment always get false.
     */
    override fun isSearchSaved(): Boolean {
        return false
    }

    /**
     * Builds the alert query from BaseSearchParameters through
     * getElasticSearchForElasticSearchAndObdaVik, with the current map mode. It does nothing
     * without an activity.
     */
    override fun saveSearch(
        searchParameters: BaseSearchParameters,
        alertId: Int,
        frequency: ObdaVikFrequency,
        obdaVikName: String
    ) {
        val context = activity ?: return
        obdaVikHelper.createAlert(
            context, alertId,
            obdaVikName,
            frequency,
            searchParameters.searchType,
            searchParameters.getElasticSearchForElasticSearchAndObdaVik(
                true,
                isMapView
            ),
            isMapView,
            this
        )

    }

    // Creates/Updates property alert based on frequency rate selected by the user
    override fun updateSearch(
        searchParameters: SearchParameters,
        alertId: Int,
        frequency: ObdaVikFrequency,
        obdaVikName: String
    ) {
        // Unlike saveSearch, the query comes from obdaVikQueryJSON with viewMode, and the same
        // createAlert call is used for both creating and updating.
        val context = activity ?: return
        obdaVikHelper.createAlert(
            context, alertId,
            obdaVikName,
            frequency,
            searchParameters.searchType,
            searchParameters.obdaVikQueryJSON(viewMode),
            isMapView,
            this
        )
    }

    /**
     * Opens the add dialog again, this time with the saved alert.
     */
    override fun onAlertSaved(obdaVik: ObdaVikAlert) {
        ObdaVikAddDialogFragment.newInstance(obdaVik).show(childFragmentManager, "Notification_Dialog")
    }

    /**
     * Stores the alert on the host first. Because obdaVik is then non-null and no reset is forced,
     * updateLocationLabel shows the alert's name as the title. The icon switches to on and a
     * confirmation is shown.
     */
    override fun onAlertUpdated(obdaVik: ObdaVikAlert) {
        val context = activity ?: return
        UiUtils.dismissLoadingDialog(context)
        val fragment = callback
        fragment?.obdaVik = obdaVik
        updateLocationLabel(false)
        updateFilterIcon(true)
        ConfirmationDialogFragment.show(
            context.getString(R.string.property_alert_on),
            context.getString(R.string.property_alert_notify),
            context.supportFragmentManager
        )
    }

    /**
     * Detaches the alert from the host and switches the icon off. A loading dialog is dismissed
     * even when there is no activity to pass.
     */
    override fun onAlertDeleted(obdaVik: ObdaVikAlert) {
        val fragment = callback
        fragment?.obdaVik = null
        updateFilterIcon(false)
        UiUtils.dismissLoadingDialog(activity)
    }

    /**
     * Switches the icon off before the delete request. The request uses the application context
     * and reports back to this fragment.
     */
    override fun onAlertEdited(obdaVik: ObdaVikAlert) {
        updateFilterIcon(false)
        obdaVikHelper.deleteAlert(obdaVik, AppContext.getInstance(), this)
    }

    /**
     * Opens an empty add dialog, with null, so a new alert can be set up.
     */
    override fun onAlertRemoved() {
        ObdaVikAddDialogFragment.newInstance(null)
            .show(childFragmentManager, "Notification_Dialog")
    }

    /**
     * Cancelling the dialog opens the alert list screen.
     */
    override fun onDialogCancelled() {
        startActivity(Intent(activity, ObdaVikActivity::class.java))
    }

    /**
     * Gives dialogs the host's map points, or null when there is no host.
     */
    override fun getMapMarkers(): ArrayList<LatLng>? {
        return callback?.mapPoints
    }

    /* ** Updating the UI and links ** */
    fun onObdaVikClick() {
        // With a stored alert it opens the manage dialog, passing the match flag and the current
        // result count. Without one it opens an empty add dialog. It does nothing when there is no
        // host or no activity.
        val fragment = callback ?: return
        val context = activity ?: return
        val obdaVik = fragment.obdaVik
        if (obdaVik != null) {
            if (FeatureFlags.isNewSearchEnabled) {
                // The alert is changed in place before the dialog opens. matchesObdaVik
                // below therefore compares the alert with parameters just copied into it, and its
                // result mostly turns on whether the current view mode equals showMap.
                obdaVik.searchParameters = fragment.searchParameters
            } else {
                obdaVik.baseSearchParameters = fragment.baseSearchParameters
            }
            // The count is read after the parameters are copied into the alert, but it comes from
            // results already loaded, not a new search.
            val resultCount = fragment.searchResults.numberPropertiesMatchingSearch
            ManageObdaVikDialog.newInstance(obdaVik, matchesObdaVik(), resultCount)
                .show(childFragmentManager, "Update_Notification_Dialog")
        } else {
            val alertFragment = ObdaVikAddDialogFragment.newInstance(null)
            alertFragment.show(
                childFragmentManager, "Notification_Dialog"
            )
        }
    }

    /**
     * Switches the alert icon and its label between on and off. The Boolean tag records the state
     * on the view, and onViewCreated starts it at false.
     */
    fun updateFilterIcon(isFilled: Boolean) {
        val context = activity ?: return
        if (isFilled) {
            binding.avatarImage.tag = true
            binding.avatarImage.setImageResource(R.drawable.ic_notification)
            binding.avatarImage.setColorFilter(
                getColor(context, R.color.color_170_colorPrimary_alpha_80)
            )
            binding.labelText.text = createAnnotatedString(getString(R.string.TabStringAlertOn), FontToken.StandardTokens.bodySmallAlt)
        } else {
            binding.avatarImage.tag = false
            binding.avatarImage.setImageResource(R.drawable.ic_notification_off)
            binding.avatarImage.setColorFilter(
                getColor(context, R.color.color_170_colorPrimary_alpha_80)
            )
            binding.labelText.text = createAnnotatedString(getString(R.string.TabStringAlertOff), FontToken.StandardTokens.bodySmallAlt)
        }
    }

    /**
     * The title is chosen in a fixed order: the alert's name unless a reset is forced, then "Map
     * draw area" when the search state is COMPLETE, then "Map area" when no eligible locations
     * exist, and otherwise a label built from the locations.
     */
    fun updateLocationLabel(forceResetObdaVikName: Boolean) {
        if (view != null) {
            val fragment = callback ?: return
            val locations = if (FeatureFlags.isNewSearchEnabled) {
                fragment.searchParameters.eligibleLocationNames
            } else {
                fragment.baseSearchParameters.eligibleLocationNames
            }
            when {
                // Callers pass true after new filters or locations arrive, so a stale alert name
                // is replaced even while obdaVik is still set.
                fragment.obdaVik != null && !forceResetObdaVikName -> {
                    binding.titleText.text = fragment.obdaVik?.name
                }
                fragment.searchState == SearchState.COMPLETE -> {
                    binding.titleText.text = "Map draw area"
                }
                locations.isEmpty() -> {
                    binding.titleText.text = "Map area"
                }
                else -> {
                    val label: CharSequence = MapLabelUtils.buildMapLabel(binding.titleText, locations)
                    binding.titleText.text = label
                }
            }
        }
    }

    /** Runs the search again, after an error, with the labels redrawn. */
    fun refreshAppBar() {
        updateLocationLabel(false)
        callback?.refreshSearch()
    }

    /** Redraws the filter count and the location label from the current parameters. */
    fun refreshSearchLabels() {
        updateFilterCount()
        updateLocationLabel(false)
    }

    /**
     * The badge is hidden first and shown only when the count string is non-null, so a null count
     * clears an old number.
     */
    fun updateFilterCount() {
        if (view != null) {
            val fragment = callback ?: return
            if (FeatureFlags.isNewSearchEnabled) {
                val parameters = fragment.searchParameters
                binding.filterCountText.visibility = View.GONE
                parameters.searchFilterCountString?.let { filterNumber ->
                    binding.filterCountText.text = filterNumber
                    binding.filterCountText.visibility = View.VISIBLE
                }
                // The unchanged parameters are assigned back, which still runs the host's setter.
                fragment.searchParameters = parameters
            } else {
                val parameters = fragment.baseSearchParameters
                binding.filterCountText.visibility = View.GONE
                parameters.filterNumberString?.let { filterNumber ->
                    binding.filterCountText.text = filterNumber
                    binding.filterCountText.visibility = View.VISIBLE
                }
                fragment.baseSearchParameters = parameters
            }
        }
    }

    /**
     * Shows the display name of the current sort for the current search type in emptyText. That
     * view acts as the sort button, since onViewCreated gives it the settings icon and the sort
     * click listener.
     */
    fun updateSortLabel() {
        if (view != null) {
            val fragment = callback ?: return
            if (FeatureFlags.isNewSearchEnabled) {
                val parameters = fragment.searchParameters
                val selectedSort = parameters.sortType
                val searchOptionText = SortType.getAliasName(
                    activity, selectedSort, parameters.searchType
                )
                binding.emptyText.text = searchOptionText
                fragment.searchParameters = parameters
            } else {
                val parameters = fragment.baseSearchParameters
                val selectedSort = parameters.sortOption
                val searchOptionText = SortType.getAliasName(
                    activity, selectedSort, parameters.searchType
                )
                binding.emptyText.text = searchOptionText
                fragment.baseSearchParameters = parameters
            }
        }

    }

    /**
     * Writes the title directly. The next updateLocationLabel call can replace it, unless an alert
     * is stored and no reset is forced.
     */
    fun setObdaVikName(alertName: String) {
        binding.titleText.text = alertName
    }

    /**
     * Looks the host up in the activity's supportFragmentManager by the tag "SearchFragment", so
     * that fragment must already be registered when this one attaches. A missing host or one that
     * does not implement the interface throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = activity
        // Look up the search fragment, which acts as the callback
        if (activity != null) {
            val manager = activity.supportFragmentManager
            val searchFragment =
                manager.findFragmentByTag("SearchFragment")
            if (searchFragment is SearchAppBarCallback) {
                // Set the callback so it can be communicated with
                callback = searchFragment
            }
        }
        if (callback == null) {
            throw RuntimeException("SearchAppBarFragmentCallback is not implemented in SearchAppBarFragment, i will crash now")
        }
    }

    /**
     * The binding that every update method reads is created here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ToolbarLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // No state is saved
    }

    /**
     * The host is captured once as fragment for all listeners below. Labels, layout mode and the
     * toggle are drawn before any listener is set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragment = callback ?: return
        binding.emptyText.setCompoundDrawablesWithIntrinsicBounds(
            null, null,
            DrawableHelper.getTintedDrawable(
                view.context,
                R.drawable.ic_settings,
                R.color.sort_icon_color
            ), null
        )
        // In tablet landscape the footer row and divider are hidden, and updateLayoutForMode keeps
        // the sort button visible in map mode.
        if (UiUtils.isTabletLandscape()) {
            binding.footerRow.visibility = View.GONE
            binding.divider.visibility = View.GONE
        } else {
            binding.footerRow.visibility = View.VISIBLE
            binding.divider.visibility = View.VISIBLE
        }
        updateLocationLabel(false)
        updateFilterCount()
        updateSortLabel()
        updateLayoutForMode()
        val maxElevation = view.resources.getDimension(R.dimen.search_bar_elevation) * view.resources.displayMetrics.density
        ViewCompat.setElevation(binding.socialRow, maxElevation)
        updateMapToggleButton()
        binding.footerText.text = createAnnotatedString(getString(R.string.PropertySortButton), FontToken.StandardTokens.bodySmallAlt)
        binding.heroImage.setColorFilter(ContextCompat.getColor(requireContext(), R.color.color_170_colorPrimary_alpha_80))
        binding.actionRow.setOnClickListener {
            shareSearchResults()
        }
        // Stores the opposite of the current mode under LocationRequest.preferenceKey(). The
        // preference is written before the layout, label, setMapVisible and analytics calls, which
        // read the mode again through the host.
        binding.errorText.setOnClickListener {
            // Toggle between list and maps
            AppPreferences.getInstance(AppContext.getInstance()).putBoolean(LocationRequest.preferenceKey(), !fragment.isMapView)
            updateLayoutForMode()
            binding.appBar.setExpanded(true)
            updateSortLabel()
            fragment.setMapVisible(true)
            AnalyticsTracking.trackScreen(viewLabel)
            updateMapToggleButton()
        }
        // The title text and the included close button both open location select. The back button
        // and the filter badge both open filters. The avatar image and the tab row both open the
        // alert dialogs.
        binding.titleText.setOnClickListener {
            openLocationSelect()
        }

        binding.backButton.setOnClickListener {
            openSearchFilters()
        }
        binding.filterCountText.setOnClickListener {
            openSearchFilters()
        }
        binding.emptyText.setOnClickListener {
            showSortMenu()
        }
        binding.includedBinding.closeButton.setOnClickListener {
            openLocationSelect()
        }
        binding.avatarImage.setOnClickListener {
            onObdaVikClick()
        }
        binding.tabRow.setOnClickListener {
            onObdaVikClick()
        }
        // Starts the alert icon's tag as off, matching what updateFilterIcon(false) would set.
        binding.avatarImage.tag = false
    }

    /**
     * Returns when there is no host or no view. In map mode the app bar is flat and the toolbar
     * re-enters collapsed. In list mode the toolbar scrolls away and re-enters on any upward
     * scroll.
     */
    fun updateLayoutForMode() {
        val mapView = callback?.isMapView ?: return
        if (view == null) return
        // In map mode the sort button shows only on tablets in landscape, and the count views are
        // recomputed from the host's current results.
        if (mapView) {
            binding.emptyText.visibility =
                if (UiUtils.isTabletLandscape()) View.VISIBLE else View.GONE
            updateResultsCount(false, callback?.searchResults)
            ViewCompat.setElevation(binding.appBar, 0.0f)
            val labelParams = binding.detailText.layoutParams as RelativeLayout.LayoutParams
            labelParams.removeRule(RelativeLayout.ALIGN_PARENT_START)
            val toolbarParams: AppBarLayout.LayoutParams =
                binding.toolbar.layoutParams as AppBarLayout.LayoutParams
            toolbarParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED
            // Assigning the params back is what applies the new scroll flags, because changing the
            // object alone does not trigger a new layout.
            binding.toolbar.layoutParams = toolbarParams
        } else {
            // With the list view we show the sort button
            binding.emptyText.visibility = View.VISIBLE
            binding.priceText.visibility = View.GONE
            binding.countText.visibility = View.GONE
            // Align text to the start when changing to list mode
            val labelParams = binding.detailText.layoutParams as RelativeLayout.LayoutParams
            // Pins the detail text to the start in list mode, and the map branch removes the same
            // rule.
            labelParams.addRule(RelativeLayout.ALIGN_PARENT_START)
            val toolbarParams: AppBarLayout.LayoutParams =
                binding.toolbar.layoutParams as AppBarLayout.LayoutParams
            toolbarParams.scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
            binding.toolbar.layoutParams = toolbarParams
        }
    }

    /**
     * Acts only on RESULT_OK, and each known request code returns once it is handled. The base
     * parameters are read before the branches because codes 42 and 43 both use them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragment = callback ?: return
        val context = activity ?: return
        val baseSearchParameters = fragment.baseSearchParameters
        if (resultCode == Activity.RESULT_OK) {
            // This is the code that openSearchFilters uses for RefineSearchActivity. The drawn
            // area is cleared only when the base parameters hold draw coordinates, and the title
            // is forced off any alert name.
            if (requestCode == 42) {

                if (baseSearchParameters.drawCoordinates.isNotEmpty()) {
                    fragment.clearDrawnArea()
                }

                fragment.clearSearchResults()
                updateFilterIcon(false)
                updateLocationLabel(true)
                updateFilterCount()
                updateSortLabel()
                // Look up any selected school before refreshing the search
                val mapRegion = baseSearchParameters.selectedLocations
                var schoolGeocode: LocationInfo? = null
                // Only the first SCHOOL location is used. When one is found, selectSchool runs
                // through lookupSchool instead of refreshSearch.
                for (geocode in mapRegion) {
                    val type = geocode.locationType
                    if (type == LocalityType.SCHOOL) {
                        schoolGeocode = geocode
                        break
                    }
                }
                if (schoolGeocode != null) {
                    lookupSchool(context, schoolGeocode)
                } else {
                    fragment.refreshSearch()
                }
                return
            }
            // Reads the "BrowseLocation" list, using the typed getter on Android 13 and later.
            // Missing data or a missing list changes nothing, but the method still returns.
            if (requestCode == 43) {
                // Move to another location
                val selectedLocations = data?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getParcelableArrayListExtra("BrowseLocation", LocationInfo::class.java)
                    } else {
                        it.getParcelableArrayListExtra<LocationInfo>("BrowseLocation")
                    }
                }
                if (selectedLocations != null) {
                    // Update search parameters with new location selection
                    val selectedSearchParameters = fragment.searchParameters
                    // The host's list is emptied and then replaced, and any drawn area is removed,
                    // so the new locations fully define the area.
                    selectedSearchParameters.selectedLocations.clear()
                    selectedSearchParameters.selectedLocations = selectedLocations
                    selectedSearchParameters.clearDrawCoordinates()
                    fragment.searchParameters = selectedSearchParameters
                    // Update base search parameters with new location selection
                    baseSearchParameters.clearSelectedLocations()
                    baseSearchParameters.selectedLocations.addAll(
                        selectedLocations
                    )
                    baseSearchParameters.drawCoordinates.clear()
                    if (selectedLocations.size > 0) {
                        baseSearchParameters.isBoundingBoxSearch = false
                    }
                    fragment.baseSearchParameters = baseSearchParameters

                    // Check if an address or development is selected
                    val selectedLocation = selectedLocations.firstOrNull {
                        val type = it.locationType
                        type == LocalityType.ADDRESS || type == LocalityType.DEVELOPMENT
                    }
                    if (selectedLocation != null) {
                        fragment.selectAddressLocation(selectedLocation)
                        return
                    }
                    // For any other selection the drawn area, results and stored alert are
                    // dropped, so the forced title shows the new locations rather than an alert
                    // name.
                    fragment.clearDrawnArea()
                    fragment.clearSearchResults()
                    fragment.obdaVik = null
                    updateLocationLabel(true)
                    val schoolLocation: LocationInfo? = selectedLocations.firstOrNull {
                        val type = it.locationType
                        type == LocalityType.SCHOOL
                    }
                    // Load the selected school from the server
                    if (schoolLocation != null) {
                        val schoolId = schoolLocation.identifier
                        val loadProgress = LoadingDialog.showLoading(context)
                        // Does the same as lookupSchool: on success it hands the school to the
                        // host, and on failure it shows only a server error.
                        SchoolLookup.loadSchool(schoolId,
                            { school ->
                                loadProgress?.dismiss()
                                fragment.selectSchool(school)
                            },
                            { errorMessage ->
                                loadProgress?.dismiss()
                                this@SearchAppBarFragment.context?.let { SimpleAlertDialog(it).showServerError() }
                            }
                        )
                    } else {
                        fragment.refreshSearch()
                    }
                }
                return
            }
            // Needs both data and a "SearchParameters" JSON extra. Gson builds a new object that
            // replaces the host's parameters, and the base parameters are left untouched.
            if (requestCode == 77 && data != null) {
                val serializedParams = data.getStringExtra("SearchParameters")
                if (serializedParams != null) {

                    val searchParams: SearchParameters
                    searchParams =
                        Gson().fromJson(serializedParams, SearchParameters::class.java)
                    fragment.searchParameters = searchParams
                    fragment.clearDrawnArea()
                    fragment.clearSearchResults()
                    updateFilterIcon(false)
                    updateLocationLabel(true)
                    updateFilterCount()
                    updateSortLabel()
                    // Update search state based on draw coordinates
                    if (searchParams.drawCoordinates.isNotEmpty()) {
                        fragment.searchState = SearchState.COMPLETE
                    }

                    // Look up any selected school before refreshing the search
                    val locations = searchParams.selectedLocations
                    var schoolGeoCode: LocationInfo? = null
                    for (geocode in locations) {
                        val type = geocode.locationType
                        if (type == LocalityType.SCHOOL) {
                            schoolGeoCode = geocode
                            break
                        }
                    }
                    if (schoolGeoCode != null) {
                        lookupSchool(context, schoolGeoCode)
                    } else {
                        fragment.refreshSearch()
                    }
                }
            }
        }
    }

}

// The filter count badge of the search bar.
private val ToolbarLayoutBinding.filterCountText get() = statusText
