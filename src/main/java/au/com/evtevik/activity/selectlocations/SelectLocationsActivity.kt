/*
 * Base screen for picking the locations a search runs on. Typed text goes to performSearch, which
 * sends queries of four or more characters to LocalityRepository and shorter ones to the preloaded
 * database. buildSearchSections groups the results under type headers in the main list. A tapped
 * row either joins the multi-selection, shown as tags in the footer with nearby-suburb suggestions
 * for divisions, or at once finishes the screen with just that location. selectedLocations and
 * suggestedLocations are shared by every method that rebuilds the list. The lateinit adapters and
 * searchEditField are never assigned in this class, so they must be set before searching or
 * refreshing.
 */
package au.com.evtevik.activity.selectlocations

import analytics.AnalyticsTracking
import analytics.SectionAdapter
import analytics.SectionedAdapter
import analytics.SnackbarHelper
import analytics.SpannableTextBuilder
import analytics.StyledIcon
import analytics.UiUtils
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.binding.ScrollFormBinding
import app.database.PreloadedDao
import app.property.detail.LocalityRepository
import app.search.SearchSource
import app.theme.FontToken
import app.ui.LocationTagView
import app.ui.items.BackgroundStyle
import app.ui.items.ImpressionSpacerModel
import app.ui.items.ListItemModel
import app.ui.items.LocationRowModel
import app.ui.items.PillViewHolder
import app.ui.items.SpacerModel
import app.ui.items.TextRowModel
import app.ui.items.TitleRowModel
import app.ui.items.TitleSubtitleItem
import app.ui.items.VerticalPadding
import app.view.holders.PillItem
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.View.FontEditText
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.LocationTaggable
import au.com.evtevik.model.SavedLocation
import java.util.Locale

abstract class SelectLocationsActivity : AppCompatActivity(), LocationTagView.LocationTagListener {

    /**
     * Inflated in onCreate; every method that touches views reads it, so none of them may run
     * before onCreate.
     */
    protected lateinit var locationBinding: ScrollFormBinding
    protected var lastSearchText: String? = null
    private val logTag = SelectLocationsActivity::class.simpleName
    /**
     * The current multi-selection. onLocationsChanged and onLayoutChanged replace the whole
     * instance with the tag view's list rather than mutating it, so a reference cached elsewhere
     * can go stale.
     */
    protected var selectedLocations: ArrayList<LocationInfo> = ArrayList()
    /**
     * Nearby suburbs fetched for the last added division. While both this and the selection are
     * non-empty, refreshSections hides the saved-locations section.
     */
    private val suggestedLocations = ArrayList<LocationInfo>()
    /**
     * True while one remote request is outstanding; texts typed meanwhile wait in
     * pendingSearchTexts.
     */
    protected var searchInProgress: Boolean = false
    /**
     * Shared by the default sections and the search results; each of those paths calls clearAll
     * before filling it, so only one of them is ever shown.
     */
    protected lateinit var sectionedAdapter: SectionedAdapter
    protected lateinit var topSectionAdapter: SectionedAdapter
    /**
     * Null until initSelectedLocations runs, so the populate calls made earlier are skipped by the
     * safe calls.
     */
    private var locationTagView: LocationTagView? = null
    protected lateinit var searchEditField: FontEditText
    /**
     * Queries typed during a remote request. Only the newest one is ever run; the rest are dropped
     * when the list is cleared.
     */
    private val pendingSearchTexts = ArrayList<String>()
    /**
     * Never assigned here. While it is null, buildSearchSections shows every type; when set, only
     * that type's section is built.
     */
    private var filterType: LocalityType? = null

    /**
     * showSearchResults passes this property, not the performSearch argument, as the highlighted
     * text, and the short-query branch of performSearch searches the database with it.
     */
    open var searchText: String = ""
    /**
     * Reported as a screen view in each onStart when non-null.
     */
    open var screenName: String? = null

    open var trackingLabel: String? = null

    /**
     * Attached to the side list by showSearchResults when the first results of a non-empty query
     * arrive; addLocation and refreshSections detach it again.
     */
    var searchAdapter: SectionAdapter? = null
    /**
     * refreshSections stacks these three sections in a fixed order: saved, then suggestions, then
     * recent.
     */
    var savedLocationsSection: SectionAdapter? = null
    var recentSection: SectionAdapter? = null
    var suggestionsSection: SectionAdapter? = null

    /**
     * Exposes this screen where an Activity or Context argument is needed, such as the DAO, the
     * snackbar helper and ContextCompat.
     */
    val activity: Activity
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.locationBinding = ScrollFormBinding.inflate(layoutInflater)

        setContentView(locationBinding.root)

        // The toolbar back button and the system back action both go through cancelSearch, so
        // leaving without confirming always reports RESULT_CANCELED.
        locationBinding.backButton.setOnClickListener({
            this.cancelSearch()
        })

        UiUtils.applyPhoneOrientation(this)
        // An enabled callback takes over back handling from the default finish, so the cancel
        // result and analytics event are sent on every back press.
        onBackPressedDispatcher.addCallback {
            this@SelectLocationsActivity.cancelSearch()
        }
    }

    /**
     * Runs again each time the screen returns to the foreground, so one visit can log several
     * screen views.
     */
    override fun onStart() {
        super.onStart()
        this.screenName?.let {
            AnalyticsTracking.tracker.trackScreen(it)
        }
    }

    /**
     * Replaces whatever the shared adapter showed with one placeholder row; performSearch attaches
     * the adapter to the main list right after.
     */
    private fun showSearchingState() {
        this.sectionedAdapter.clearAll()
        this.sectionedAdapter.items.add(TitleSubtitleItem("Searching..."))
    }

    /** Tells the user that the current location could not be found or used. */
    protected fun showErrorMessage(message: String) = showSnackMessage(message)

    /**
     * Every info message, including additions and removals, goes through here and is anchored on
     * the window's content root.
     */
    protected fun showSnackMessage(message: String, icon: Int? = null) {
        SnackbarHelper.showInfoBox(activity, this.findViewById(android.R.id.content), message, icon, vPadding = VerticalPadding(0, 100))
    }

    /**
     * Ends both the remote and the local search path. It clears the shared adapter, shows the
     * grouped results, and marks the search finished. If texts were queued meanwhile, it starts a
     * search for the newest one with the same types. Example: "Rich" starts a request, then
     * "Richm" and "Richmo" queue, and when results arrive only "Richmo" is fetched. Because short
     * local queries also end here, one typed during a remote request clears searchInProgress too.
     */
    private fun showSearchResults(locations: List<LocationInfo>, types: ArrayList<LocalityType>) {
        if (locationBinding.sideList.adapter == null) {
            if (this.searchEditField.text.toString().length > 0) {
                locationBinding.sideList.adapter = this.searchAdapter
            }
        }
        this.sectionedAdapter.clearAll()
        this.sectionedAdapter.addSection(buildSearchSections(locations, searchText, types), true)
        locationBinding.mainList.adapter = this.sectionedAdapter
        this.searchInProgress = false
        if (!this.pendingSearchTexts.isEmpty()) {
            this.performSearch(this.pendingSearchTexts.last(), types)
        }
    }

    /**
     * Builds a row whose tap replaces the whole selection with this location and finishes the
     * screen through selectSingleLocation. It is used for addresses, schools, developments, agents
     * and agencies. A null highlight string becomes empty.
     */
    private fun addDirectSuggested(location: LocationInfo, icon: Int, selectedString: String? = null, imageURL: String? = null, accessoryIcon: Int = DrawableIds.defaultAccessoryIcon, accessoryIconColor: Int = StringIds.defaultAccessoryColor): ListItemModel {
        return LocationRowModel(location.cellLabel, location.locationType?.subTypeString, selectedString ?: "", icon, imageURL, accessoryIcon, accessoryIconColor) {
            selectSingleLocation(location)
        }
    }

    /**
     * Rebuilds the suggestion rows from suggestedLocations, leaving out anything already selected.
     * When every suggestion is selected, the section stays empty with no header. A tapped pill is
     * added with source NEARBY, which leads addLocation back here rather than to a new fetch.
     */
    private fun showSuggestedLocations()  {
        this.suggestionsSection?.items?.clear()
        val styledIconResult = StyledIcon(DrawableIds.addIcon, Gravity.START, backgroundStyle = BackgroundStyle.LOCATION_TAG_STYLE)
        val pillItems = ArrayList<PillItem>()
        for (suggestedLocation in this.suggestedLocations) {
            if (!this.selectedLocations.contains(suggestedLocation)) {
                pillItems.add(PillItem(title = suggestedLocation.name, styledIcon = styledIconResult, anyObject = suggestedLocation))
            }
        }

        if (!pillItems.isEmpty()) {
            // Locale.ROOT keeps the header text the same on every device locale.
            this.suggestionsSection?.items?.add(TextRowModel("Suggested".uppercase(Locale.ROOT)))
            this.suggestionsSection?.items?.add(ImpressionSpacerModel(16))
            // The rows are a header, a 16 spacer, a single pill row holding all suggestions and
            // another 16 spacer; loadDivisionSuggestions builds the same layout.
            this.suggestionsSection?.items?.add(PillViewHolder.Model(pillItems, 0, backgroundStyle = styledIconResult.backgroundStyle?.drawable) { pillItem ->
                addLocation(pillItem.anyObject as LocationInfo, SearchSource.NEARBY)
            })
            this.suggestionsSection?.items?.add(ImpressionSpacerModel(16))

        }
        refreshSections()
    }

    /**
     * Turns a result list into one section. An empty list gives a single no-results row whose tap
     * does nothing. Otherwise results are bucketed by type, and only non-empty buckets get a
     * header followed by one row and one zero-size spacer per location. When filterType is set but
     * nothing matches it, the returned section is empty with no message.
     */
    private fun buildSearchSections(savedLocationList: List<LocationInfo>, searchText: String, types: ArrayList<LocalityType>): SectionAdapter {
        val sectionAdapter = SectionAdapter()
        if (savedLocationList.isEmpty()) {
            sectionAdapter.items.add(TitleRowModel(SpannableTextBuilder.createSpannable(getString(StringResources.noResultsMessage), FontToken.StandardTokens.bodyMedium), DrawableIds.noResultsIcon, null) {

            })
            return sectionAdapter
        }

        // One bucket per type: 0 region, 1 district, 2 division, 3 street, 4 postcode, 5 address,
        // 6 school, 7 development, 8 agent, 9 agency. Results of any other type are dropped.
        val sectionedLocations = Array(10) { ArrayList<LocationInfo>() }

        for (savedLocation in savedLocationList) {
            when (savedLocation.locationType) {
                LocalityType.REGION -> sectionedLocations[0].add(savedLocation)
                LocalityType.DISTRICT -> sectionedLocations[1].add(savedLocation)
                LocalityType.DIVISION -> sectionedLocations[2].add(savedLocation)
                LocalityType.STREET -> sectionedLocations[3].add(savedLocation)
                LocalityType.POSTCODE -> sectionedLocations[4].add(savedLocation)
                LocalityType.ADDRESS -> sectionedLocations[5].add(savedLocation)
                LocalityType.SCHOOL -> sectionedLocations[6].add(savedLocation)
                LocalityType.DEVELOPMENT -> sectionedLocations[7].add(savedLocation)
                LocalityType.AGENT -> sectionedLocations[8].add(savedLocation)
                LocalityType.AGENCY -> sectionedLocations[9].add(savedLocation)
                else -> {}
            }
        }
        // With a filter, only the bucket of that one type is rendered, using the same header, icon
        // and row kind as the unfiltered branch.
        if (this.filterType != null) {
            if (this.filterType == LocalityType.REGION) {
                val regionLocations = sectionedLocations[0]
                if (!regionLocations.isEmpty()) {
                    sectionAdapter.items.add(this.createSectionHeader("REGION"))
                    regionLocations.forEach { location ->
                        sectionAdapter.items.add(this.createSearchResultCell(location, DrawableIds.localityIcon, searchText))
                        sectionAdapter.items.add(SpacerModel(0, 0))
                    }
                }
            } else if (this.filterType == LocalityType.DISTRICT) {
                val districtLocations = sectionedLocations[1]
                if (!districtLocations.isEmpty()) {
                    sectionAdapter.items.add(this.createSectionHeader("DISTRICT"))
                    districtLocations.forEach {
                        sectionAdapter.items.add(this.createSearchResultCell(it, DrawableIds.localityIcon, searchText))
                        sectionAdapter.items.add(SpacerModel(0, 0))
                    }
                }
            } else if (this.filterType == LocalityType.DIVISION) {
                val divisionLocations = sectionedLocations[2]
                if (!divisionLocations.isEmpty()) {
                    // Division results are headed "SUBURB", as in the unfiltered branch.
                    sectionAdapter.items.add(this.createSectionHeader("SUBURB"))
                    divisionLocations.forEach {
                        sectionAdapter.items.add(this.createSearchResultCell(it, DrawableIds.localityIcon, searchText))
                        sectionAdapter.items.add(SpacerModel(0, 0))
                    }
                }
            } else if (this.filterType == LocalityType.POSTCODE) {
                val postcodeLocations = sectionedLocations[4]
                if (!postcodeLocations.isEmpty()) {
                    sectionAdapter.items.add(this.createSectionHeader("POSTCODE"))
                    postcodeLocations.forEach {
                        sectionAdapter.items.add(this.createSearchResultCell(it, DrawableIds.localityIcon, searchText))
                        sectionAdapter.items.add(SpacerModel(0, 0))
                    }
                }
            } else if (this.filterType == LocalityType.STREET) {
                val streetLocations = sectionedLocations[3]
                if (!streetLocations.isEmpty()) {
                    sectionAdapter.items.add(this.createSectionHeader("STREET"))
                    streetLocations.forEach {
                        sectionAdapter.items.add(this.createSearchResultCell(it, DrawableIds.streetIcon, searchText))
                        sectionAdapter.items.add(SpacerModel(0, 0))
                    }

                }
            } else if (this.filterType == LocalityType.ADDRESS) {
                val addressLocations = sectionedLocations[5]
                if (!addressLocations.isEmpty()) {
                    sectionAdapter.items.add(this.createSectionHeader("ADDRESS"))
                    addressLocations.forEach {
                        sectionAdapter.items.add(this.addDirectSuggested(it, DrawableIds.addressIcon, searchText))
                        sectionAdapter.items.add(SpacerModel(0, 0))
                    }
                }
            } else if (this.filterType == LocalityType.SCHOOL) {
                val schoolLocations = sectionedLocations[6]
                if (!schoolLocations.isEmpty()) {
                    sectionAdapter.items.add(this.createSectionHeader("SCHOOL"))
                    schoolLocations.forEach {
                        sectionAdapter.items.add(this.addDirectSuggested(it, DrawableIds.schoolIcon, searchText))
                        sectionAdapter.items.add(SpacerModel(0, 0))
                    }
                }
            } else if (this.filterType == LocalityType.DEVELOPMENT) {
                val developmentLocations = sectionedLocations[7]
                if (!developmentLocations.isEmpty()) {
                    sectionAdapter.items.add(this.createSectionHeader("DEVELOPMENT"))
                    developmentLocations.forEach {
                        sectionAdapter.items.add(this.addDirectSuggested(it, DrawableIds.developmentIcon, searchText))
                        sectionAdapter.items.add(SpacerModel(0, 0))
                    }
                }
            } else if (this.filterType == LocalityType.AGENT) {
                val agentLocations = sectionedLocations[8]
                if (!agentLocations.isEmpty()) {
                    sectionAdapter.items.add(this.createSectionHeader("AGENT"))
                    agentLocations.forEach {
                        // Agent rows also pass the agent's photo URL as the row image.
                        sectionAdapter.items.add(this.addDirectSuggested(it, DrawableIds.agentIcon, searchText, it.agentPhotoURL))
                        sectionAdapter.items.add(SpacerModel(0, 0))
                    }
                }
            } else if (this.filterType == LocalityType.AGENCY) {
                val agencyLocations = sectionedLocations[9]
                if (!agencyLocations.isEmpty()) {
                    sectionAdapter.items.add(this.createSectionHeader("AGENCY"))
                    agencyLocations.forEach {
                        sectionAdapter.items.add(this.addDirectSuggested(it, DrawableIds.developmentIcon, searchText, null))
                        sectionAdapter.items.add(SpacerModel(0, 0))
                    }

                }
            }
        } else {
            // Region, district, division, postcode and street rows add to the selection; the rest
            // finish the screen at once.
            if (!sectionedLocations[0].isEmpty()) {
                sectionAdapter.items.add(this.createSectionHeader("REGION"))
                sectionedLocations[0].forEach {
                    sectionAdapter.items.add(createSearchResultCell(it, DrawableIds.localityIcon, searchText))
                    sectionAdapter.items.add(SpacerModel(0, 0))
                }
            }

            if (!sectionedLocations[1].isEmpty()) {
                sectionAdapter.items.add(this.createSectionHeader("DISTRICT"))
                sectionedLocations[1].forEach {
                    sectionAdapter.items.add(createSearchResultCell(it, DrawableIds.localityIcon, searchText))
                    sectionAdapter.items.add(SpacerModel(0, 0))
                }
            }

            if (!sectionedLocations[2].isEmpty()) {
                sectionAdapter.items.add(this.createSectionHeader("SUBURB"))
                sectionedLocations[2].forEach {
                    sectionAdapter.items.add(createSearchResultCell(it, DrawableIds.localityIcon, searchText))
                    sectionAdapter.items.add(SpacerModel(0, 0))
                }
            }

            // Postcode is rendered before street, although its bucket index is higher. Example:
            // [Street A, Region B, Postcode C] gives REGION, B, POSTCODE, C, STREET, A.
            if (!sectionedLocations[4].isEmpty()) {
                sectionAdapter.items.add(this.createSectionHeader("POSTCODE"))
                sectionedLocations[4].forEach {
                    sectionAdapter.items.add(createSearchResultCell(it, DrawableIds.localityIcon, searchText))
                    sectionAdapter.items.add(SpacerModel(0, 0))
                }
            }

            if (!sectionedLocations[3].isEmpty()) {
                sectionAdapter.items.add(this.createSectionHeader("STREET"))
                sectionedLocations[3].forEach {
                    sectionAdapter.items.add(createSearchResultCell(it, DrawableIds.streetIcon, searchText))
                    sectionAdapter.items.add(SpacerModel(0, 0))
                }
            }

            if (!sectionedLocations[5].isEmpty()) {
                sectionAdapter.items.add(this.createSectionHeader("ADDRESS"))
                sectionedLocations[5].forEach {
                    sectionAdapter.items.add(addDirectSuggested(it, DrawableIds.addressIcon, searchText))
                    sectionAdapter.items.add(SpacerModel(0, 0))
                }
            }

            if (!sectionedLocations[6].isEmpty()) {
                sectionAdapter.items.add(this.createSectionHeader("SCHOOL"))
                sectionedLocations[6].forEach {
                    sectionAdapter.items.add(addDirectSuggested(it, DrawableIds.schoolIcon, searchText))
                    sectionAdapter.items.add(SpacerModel(0, 0))
                }
            }

            if (!sectionedLocations[7].isEmpty()) {
                sectionAdapter.items.add(this.createSectionHeader("DEVELOPMENT"))
                sectionedLocations[7].forEach {
                    sectionAdapter.items.add(addDirectSuggested(it, DrawableIds.developmentIcon, searchText))
                    sectionAdapter.items.add(SpacerModel(0, 0))
                }
            }

            if (!sectionedLocations[8].isEmpty()) {
                sectionAdapter.items.add(this.createSectionHeader("AGENT"))
                sectionedLocations[8].forEach {
                    sectionAdapter.items.add(addDirectSuggested(it, DrawableIds.agentIcon, searchText, it.agentPhotoURL))
                    sectionAdapter.items.add(SpacerModel(0, 0))
                }
            }

            if (!sectionedLocations[9].isEmpty()) {
                sectionAdapter.items.add(this.createSectionHeader("AGENCY"))
                sectionedLocations[9].forEach {
                    sectionAdapter.items.add(addDirectSuggested(it, DrawableIds.developmentIcon, searchText, null))
                    sectionAdapter.items.add(SpacerModel(0, 0))
                }
            }

        }

      return sectionAdapter
    }

    /**
     * A tap hides the keyboard and clears the field before adding the location with source
     * SUGGESTION, which makes addLocation fetch nearby suburbs.
     */
    private fun createSearchResultCell(location: LocationInfo, icon: Int, selectedString: String): ListItemModel {
        return LocationRowModel(location.cellLabel, location.cellLocationTypeString, selectedString, icon, accessory = DrawableIds.addIcon) {
            hideKeyboard()
            searchEditField.setText("")
            addLocation(location, SearchSource.SUGGESTION)
        }
    }


    private fun createSectionHeader(text: String): ListItemModel {
        return TextRowModel(text)
    }


    /**
     * Reached from both back paths; it logs the cancel event before finishing.
     */
    private fun cancelSearch() {
        // The caller receives no locations.
        this.setResult(RESULT_CANCELED)
        AnalyticsTracking.tracker.trackEvent("Search Filters", "Cancel", "Location search")
        finish()
    }

    /**
     * Clears the suggestion data and rows but does not refresh the list; callers that need the
     * list redrawn call refreshSections.
     */
    private fun clearSuggestions() {
        suggestedLocations.clear()
        suggestionsSection?.items?.clear()
    }

    /**
     * Detaches the side list first, so search results stop showing in either case. A location
     * already present, as judged by LocationInfo equality, only refreshes the sections, with no
     * message. A new one is appended, announced and tagged. SUGGESTION and RECENT sources fetch
     * fresh nearby suggestions for it, while other sources redraw the existing suggestions without
     * the one just added.
     */
    protected fun addLocation(locationInfo: LocationInfo, source: SearchSource) {
        locationBinding.sideList.adapter = null
        if (!this.selectedLocations.contains(locationInfo)) {
            this.selectedLocations.add(locationInfo)
            this.showSnackMessage("Added ${locationInfo.cellLabel} to search", DrawableIds.snackIcon)
            locationTagView?.populate(false, selectedLocations)
            if (source == SearchSource.SUGGESTION || source == SearchSource.RECENT) {
                loadDivisionSuggestions(locationInfo)
            } else {
                showSuggestedLocations()
            }
        } else {
            refreshSections()
        }
    }

    /** Adds the locations that are not selected yet to the selection. */
    protected fun addLocations(locations: List<LocationInfo>) =
        onLocationsChanged(ArrayList(selectedLocations.union(locations)))

    /**
     * Only redraws the tags; it does not touch selectedLocations.
     */
    protected fun updateSelectedTags(selectedLocations: ArrayList<LocationInfo>) {
        this.locationTagView?.populate(false, selectedLocations)
    }

    /**
     * The limit is strict: "Ric" (3 characters) is searched locally and "Rich" (4) remotely. A
     * remote search is queued first and only starts when none is running. Either way the results
     * reach showSearchResults.
     */
    protected fun performSearch(searchText: String, types: ArrayList<LocalityType>)  {
        if (searchText.length > 3) {
            this.pendingSearchTexts.add(searchText)
            if (!this.searchInProgress) {
                showSearchingState()
                locationBinding.mainList.adapter = sectionedAdapter
                this.searchInProgress = true
                // The list is never empty here because of the add above. Clearing it before the
                // request lets texts typed during the request queue afresh.
                this.pendingSearchTexts.lastOrNull()?.let {
                    this.pendingSearchTexts.clear()
                    // The success and failure callbacks both end in showSearchResults, so
                    // searchInProgress is reset either way. A failure is shown as the no-results
                    // row.
                    LocalityRepository.instance.fetchLocationsByName(it, types, { locations ->
                        this.showSearchResults(locations, types)
                    }, { error ->
                        Log.e("${logTag}: SearchLocationRequest", error)
                        this.showSearchResults(ArrayList<LocationInfo>(), types)
                    })

                }
            }
        } else {
            // Short queries are matched against the locally preloaded locations
            val dao : PreloadedDao = PreloadedDao.getInstance(activity)
            // Only region, district and division are searched locally, each with its own flag
            // combination. Results are concatenated in that order and then regrouped, so other
            // requested types get no short-query results.
            val preloadedLocations = ArrayList<SavedLocation>()

            if (types.contains(LocalityType.REGION)) {
                preloadedLocations.addAll(dao.searchLocations(this.searchText, false, false, true))
            }

            if (types.contains(LocalityType.DISTRICT)) {
                preloadedLocations.addAll(dao.searchLocations(this.searchText, true, false, false))
            }

            if (types.contains(LocalityType.DIVISION)) {
                preloadedLocations.addAll(dao.searchLocations(this.searchText, false, true, false))
            }

            // The `as` cast throws if a returned SavedLocation is not also a LocationInfo.
            val locationInfoList = preloadedLocations.map {
                it as LocationInfo
            }
            this.showSearchResults(locationInfoList as MutableList<LocationInfo>, types)

        }

    }

    /**
     * Drops any multi-selection built so far and finishes at once with a one-element list.
     */
    protected fun selectSingleLocation(locationInfo: LocationInfo) {
        this.selectedLocations.clear()
        this.selectedLocations.add(locationInfo)
        returnSelectedLocations(this.selectedLocations)
    }

    /**
     * Seeds the selection from the caller's list, minus direct locations, since those are only
     * ever returned on their own. The tag view is built in the footer around the same list
     * instance, with this screen as its listener. This needs the binding, so it must run after
     * onCreate.
     */
    protected fun initSelectedLocations(locationsList: List<LocationInfo>)  {
        val filteredLocations = locationsList.filter { it -> !it.isDirectLocation }
        this.selectedLocations.clear()
        this.selectedLocations.addAll(filteredLocations)
        locationBinding.scrollView.visibility = if (selectedLocations.isEmpty()) View.GONE else View.VISIBLE
        this.locationTagView = LocationTagView(locationBinding.footerPanel, this.selectedLocations, false, this, null)
        this.locationTagView?.setShowPlaceholder(false)
        this.locationTagView?.populate(false, this.selectedLocations)
    }

    /**
     * Old suggestions are cleared first so stale pills never show while a fetch runs. A null
     * location shows an empty suggestion section. A non-division refreshes without suggestions. A
     * division fetches its nearby suburbs, and both outcomes end in refreshSections; a failure
     * just logs and shows no suggestions.
     */
    protected fun loadDivisionSuggestions(location: LocationInfo?)  {
        suggestedLocations.clear()
        suggestionsSection?.items?.clear()

        if (location == null) {
            showSuggestedLocations()
            return
        }

        if (!location.isDivision()) {
            refreshSections()
            return
        }

        LocalityRepository.instance.fetchNearbySuburbs(
            location,
            onSuccess = { nearbyLocations ->
                // Filter out already selected locations
                val filteredResults: List<LocationInfo> = nearbyLocations.filter { nearbyLocation ->
                    selectedLocations.none { it.identifier == nearbyLocation.identifier }
                }

                suggestedLocations.addAll(filteredResults)

                val filteredList: ArrayList<PillItem> = ArrayList<PillItem>()
                val styledIcon = StyledIcon(
                    icon = DrawableIds.addIcon,
                    iconPosition = Gravity.START,
                    backgroundStyle = BackgroundStyle.LOCATION_TAG_STYLE
                )

                for (nearbyLocation in filteredResults) {
                    // Suburbs already selected are filtered out by identifier here, whereas
                    // addLocation and showSuggestedLocations compare whole LocationInfo objects.
                    filteredList.add(
                        PillItem(
                            title = nearbyLocation.name,
                            anyObject = nearbyLocation,
                            styledIcon = styledIcon
                        )
                    )
                }

                suggestionsSection?.items?.clear()

                if (filteredList.isNotEmpty()) {
                    // The same header, spacer, pill row and spacer layout that
                    // showSuggestedLocations builds, with taps added as NEARBY.
                    suggestionsSection?.items?.add(TextRowModel("Suggested".uppercase(Locale.ROOT)))
                    suggestionsSection?.items?.add(ImpressionSpacerModel(16))
                    suggestionsSection?.items?.add(
                        PillViewHolder.Model(
                            filteredList,
                            0,
                            backgroundStyle = styledIcon.backgroundStyle?.drawable,
                            action = { item ->
                                addLocation(item.anyObject as LocationInfo, SearchSource.NEARBY)
                            }
                        )
                    )
                    suggestionsSection?.items?.add(ImpressionSpacerModel(16))
                }

                refreshSections()
            },
            onFailure = { error ->
                Log.e(logTag, error)
                refreshSections()
            })


    }

    /**
     * Enables the confirm button only for a non-empty list and swaps its background to match.
     */
    fun updateSearchButton(locations: ArrayList<LocationInfo>) {
        val searchButton = locationBinding.confirmButton
        searchButton.isEnabled = locations.isNotEmpty()
        searchButton.background = if (locations.isEmpty()) ContextCompat.getDrawable(activity, DrawableIds.searchButtonDisabled) else ContextCompat.getDrawable(activity, DrawableIds.searchButtonEnabled)

    }

    /**
     * Called by the tag view and by addLocations; a null list is ignored. An empty selection drops
     * the suggestions and brings the saved section back. When nothing is suggested yet and the
     * last location is a division, its nearby suburbs are fetched, e.g. adding a suburb with no
     * pills showing. Otherwise the existing pills are redrawn without the newly selected ones.
     */
    override fun onLocationsChanged(selectedLocations: ArrayList<LocationInfo>?) {
        if (selectedLocations != null) {
            this.selectedLocations = selectedLocations
            updateSelectedTags(selectedLocations)
            locationTagView?.populate(false, selectedLocations)

            locationBinding.scrollView.visibility = if (selectedLocations.isEmpty()) View.GONE else View.VISIBLE
            if (selectedLocations.isEmpty()) {
                clearSuggestions()
                refreshSections()
            } else if (suggestedLocations.isEmpty()) {
                selectedLocations.lastOrNull()?.let {
                    if (it.isDivision()) {
                        loadDivisionSuggestions(it)
                    } else clearSuggestions()
                } ?: run {
                    clearSuggestions()
                }
            }  else {
                showSuggestedLocations()
            }
        }
    }

    /**
     * A removed division goes back into the suggestion pool only when suggestions already exist,
     * and it appears as a pill the next time they are redrawn. The cast requires every tag to be a
     * LocationInfo.
     */
    override fun onLocationRemoved(locationTaggable: LocationTaggable?) {
        super.onLocationRemoved(locationTaggable)
        showSnackMessage("Removed ${locationTaggable?.tagName} from search", DrawableIds.snackIcon)
        val locationInfo = locationTaggable as LocationInfo
        if (suggestedLocations.isNotEmpty() && !suggestedLocations.contains(locationInfo) && locationInfo.isDivision()) {
            suggestedLocations.add(locationInfo)
        }
    }

    /**
     * Rebuilds the default view in the shared adapter, so any shown search results are discarded.
     * It changes only the adapter's contents and never sets mainList.adapter itself. Example: with
     * selection [A] and suggestions [B, C], only the suggestion and recent sections appear.
     */
    protected fun refreshSections() {
        sectionedAdapter.clearAll()
        locationBinding.sideList.adapter = null
        if (selectedLocations.isEmpty() || suggestedLocations.isEmpty()) {
            savedLocationsSection?.let { sectionedAdapter.addAdapter(it, true) }
        }
        suggestionsSection?.let { sectionedAdapter.addAdapter(it, true) }
        recentSection?.let { sectionedAdapter.addAdapter(it, true) }
    }

    /**
     * Adopts the tag view's list and toggles the tag area, without rebuilding any sections.
     */
    override fun onLayoutChanged(mSelectedLocations: ArrayList<LocationInfo>?) {
        if (mSelectedLocations != null) {
            selectedLocations = mSelectedLocations
            locationBinding.scrollView.visibility = if (mSelectedLocations.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * The caller reads the chosen locations from the "BrowseLocation" extra with RESULT_OK.
     */
    protected fun returnSelectedLocations(locations: ArrayList<LocationInfo>) {
        val data = Intent()
        data.putParcelableArrayListExtra("BrowseLocation", locations)
        setResult(RESULT_OK, data)
        finish()
    }

    /**
     * Called before clearing the field on a result tap, so the keyboard closes along with the
     * search.
     */
    protected fun hideKeyboard() {
        UiUtils.hideKeyboard(activity)
    }
}
