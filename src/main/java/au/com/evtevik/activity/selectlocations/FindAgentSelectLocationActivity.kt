/*
 * Drives a screen where the user builds a list of locations for an agent search and hands that
 * list back to the caller as the activity result. onCreate reads any saved list, sets up the two
 * recycler views, then calls loadContent to fill the search field, the sections and the current
 * selection. Typed text and the chosen type pill both feed performSearch through
 * getLocalityTypesForFilter. Locations come from recent rows, the browse screen's result, or the
 * device position resolved to a division.
 */
package au.com.evtevik.activity.selectlocations

import android.text.SpannableString
import analytics.AnalyticsTracking
import analytics.LocationPermissions
import analytics.NetworkUtils
import analytics.SectionAdapter
import analytics.SectionedAdapter
import analytics.SpannableTextBuilder
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import app.database.EvteVikDao
import app.showcase.DivisionLocator
import app.theme.FontToken
import app.ui.items.LocationRowModel
import app.ui.items.TextRowModel
import app.ui.items.TitleRowModel
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.WrapContentLinearLayoutManager
import au.com.evtevik.findagent.BrowseByStateActivity
import au.com.evtevik.model.Division
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.RecentLocation
import com.google.android.gms.location.LocationServices
import pills.PillsRow
import app.search.SearchSource

class FindAgentSelectLocationActivity : SelectLocationsActivity() {
    /**
     * Label of the selected type pill. It must match one of the pill strings so indexOf can find
     * it, and getLocalityTypesForFilter maps it to locality types, with any unmatched label
     * falling back to all five types.
     */
    private var locationType: String = "All"
    /**
     * List read from the saved instance state in onCreate. When it is non-null, loadContent uses
     * it instead of the launching intent's extra, so a recreated screen keeps the user's edits.
     */
    private var restoredLocations: ArrayList<LocationInfo>? = null

    /**
     * Resolves the device position in steps: Play Services must be available, location must be
     * enabled, and fine or coarse permission must be granted. Without permission it requests it,
     * and without Play Services it shows an error. When location is disabled it returns here
     * without a message.
     */
    private fun useCurrentLocation() {
        AnalyticsTracking.trackEvent("Search Filters", "Select Location", "Current Location")
        if (NetworkUtils.checkPlayServices(this, supportFragmentManager)) {
            LocationPermissions.checkLocationServices(this)
            if (LocationPermissions.isLocationEnabled(this)) {
                val fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
                // Either fine or coarse permission is enough to ask for the last known location.
                if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    val locationTask = fusedLocationClient.lastLocation
                    // The last known location may be null, and onLocationResult handles that case.
                    locationTask.addOnSuccessListener { location: Location? ->
                        onLocationResult(location)
                    }
                } else {
                    LocationPermissions.requestLocationPermission(this)
                }
            }
        } else {
            showErrorMessage(this.getString(StringResources.locationError))
        }
    }

    /**
     * A non-null fix is turned into a division asynchronously: success adds it as a nearby
     * selection and failure shows the generic error. A null fix shows the error only when the
     * location service is a LocationManager, and it first offers the no-GPS dialog if the gps
     * provider is off.
     */
    private fun onLocationResult(location: Location?) {
        if (location != null) {
            DivisionLocator().lookupDivision(location.latitude, location.longitude,
                { division: Division -> onNearbyDivisionFound(division) },
                { error: String -> onLocationError(error) })
        } else {
            val service = this.getSystemService("location")
            val locationManager = if (service is LocationManager) service else null
            if (locationManager != null) {
                if (!locationManager.isProviderEnabled("gps")) {
                    NetworkUtils.showNoGpsDialog(this, supportFragmentManager)
                }
                showErrorMessage(this.getString(StringResources.locationError))
            }
        }
    }

    private fun onNearbyDivisionFound(division: Division) {
        this.addLocation(division, SearchSource.NEARBY)
    }

    /**
     * The error text from the lookup is discarded, so the user always sees the same generic
     * message.
     */
    private fun onLocationError(error: String) {
        showErrorMessage(this.getString(StringResources.locationError))
    }

    /**
     * Rebuilt on each read: a History row, then recent entries of the five listed types fetched
     * with a count argument of 7. If history is empty, a single placeholder row is shown.
     * Division, district and region entries add to the selection, while agent and agency entries
     * pick a single location, each with its own icons.
     */
    private val recentLocationsSection: SectionAdapter
        get() {
            val recentSection = SectionAdapter("Recent Locations")
            recentSection.items.add(TextRowModel("History"))
            val localTypes = ArrayList<LocalityType>()
            localTypes.add(LocalityType.DIVISION)
            localTypes.add(LocalityType.DISTRICT)
            localTypes.add(LocalityType.REGION)
            localTypes.add(LocalityType.AGENT)
            localTypes.add(LocalityType.AGENCY)
            val recents = ArrayList<RecentLocation>()
            recents.addAll(EvteVikDao.getInstance(this.activity).getRecentLocations(this.activity, localTypes, 7))
            if (recents.isEmpty()) {
                recentSection.items.add(TitleRowModel(SpannableString(this.activity.getString(StringResources.noRecentLocations)), DrawableIds.historyIcon, null, tapAction = {}))
            } else {
                for (location in recents) {
                    // A recent type code that maps to no locality type is treated as a district,
                    // so it shows as a location row rather than being dropped.
                    val locationType = LocationInfo.localityTypeFromRecentLocationType(location.type.toInt()) ?: LocalityType.DISTRICT
                    if (arrayListOf(LocalityType.DIVISION, LocalityType.DISTRICT, LocalityType.REGION).contains(locationType)) {
                        recentSection.items.add(LocationRowModel(location.cellLabel, locationType.subTypeString,
                            icon = DrawableIds.historyIcon, accessory = DrawableIds.locationActionIcon,
                            tappedAction = { selectRecentLocation(location) }))
                    } else if (locationType == LocalityType.AGENT || locationType == LocalityType.AGENCY) {
                        recentSection.items.add(LocationRowModel(location.cellLabel, locationType.subTypeString,
                            icon = DrawableIds.agentIcon, accessory = DrawableIds.forwardIcon,
                            accessoryColor = StringIds.agentIconTint,
                            tappedAction = { selectRecentAgentLocation(location) }))
                    }
                }
            }
            return recentSection
        }

    private fun selectRecentLocation(location: RecentLocation) {
        this.hideKeyboard()
        this.addLocation(LocationInfo(location), SearchSource.RECENT)
    }

    private fun selectRecentAgentLocation(location: RecentLocation) {
        // Agent and agency rows go through selectSingleLocation instead of addLocation, unlike
        // area rows.
        this.selectSingleLocation(LocationInfo(location))
    }

    private val locationTypeSection: SectionAdapter
        get() {
            val pillItems = ArrayList<String>()
            pillItems.add("All")
            pillItems.add("Location")
            pillItems.add("Agent")
            pillItems.add("Agency")
            val section = SectionAdapter("Location Type")
            // The highlighted pill index comes from indexOf(locationType), so it follows the
            // stored label each time the section is rebuilt.
            section.items.add(PillsRow.PillsItem(pillItems, pillItems.indexOf(this.locationType),
                DrawableIds.pillBackground, StringIds.pillTextColor) { index -> onLocationTypeSelected(pillItems, index) })
            return section
        }

    /**
     * Stores the new label, clears searchInProgress, then reruns the current search text with the
     * new filter, so results change without retyping.
     */
    private fun onLocationTypeSelected(pillItems: ArrayList<String>, index: Int) {
        this.hideKeyboard()
        this.locationType = pillItems[index]
        this.searchInProgress = false
        this.performSearch(this.searchText, this.getLocalityTypesForFilter())
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSearchField() {
        this.searchEditField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(cs: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Each edit, including deletions, stores the text and reruns the search with the
            // current type filter.
            override fun onTextChanged(cs: CharSequence?, start: Int, before: Int, count: Int) {
                this@FindAgentSelectLocationActivity.searchText = cs.toString()
                if (cs != null) {
                    performSearch(cs.toString(), getLocalityTypesForFilter())
                }
            }
        })
        // Tapping the trailing (right) drawable clears the search text
        this.searchEditField.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP && event.rawX >= this.searchEditField.right - this.searchEditField.compoundDrawables[2].bounds.width()) {
                this.searchEditField.text?.clear()
                this.hideKeyboard()
                this.refreshSections()
                true
            } else {
                false
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupRecyclerViews() {
        // Touching the main list hides the keyboard, but returning false lets scrolling and taps
        // still reach the list.
        this.sectionedAdapter = SectionedAdapter(this.locationBinding.mainList)
        this.locationBinding.mainList.setLayoutManager(WrapContentLinearLayoutManager(this))
        this.locationBinding.mainList.setAdapter(this.sectionedAdapter)
        this.locationBinding.mainList.setOnTouchListener { _, _ ->
            this.hideKeyboard()
            false
        }
        // The side list uses its own adapter, topSectionAdapter, separate from the main list's
        // sections.
        this.topSectionAdapter = SectionedAdapter(this.locationBinding.sideList)
        this.locationBinding.sideList.setLayoutManager(WrapContentLinearLayoutManager(this))
        this.locationBinding.sideList.setAdapter(this.topSectionAdapter)
        this.refreshSections()
    }

    private fun loadContent() {
        this.screenName = "Find an Agent Location Selection"
        this.searchEditField = this.locationBinding.noteInput
        this.searchEditField.setHint(this.activity.getString(StringResources.searchHint))
        // Saved state takes priority over the intent extra. If neither supplies a list, the
        // selectedLocations already held is kept.
        val selectedLocations = this.restoredLocations ?: this.intent.getParcelableArrayListExtra<LocationInfo>("FindAgentResultsActivityInfo")
        if (selectedLocations != null) {
            this.selectedLocations = selectedLocations
        }
        this.setupSearchField()
        // The pills go into searchAdapter, the action buttons into savedLocationsSection and the
        // recent rows into recentSection, all assigned before initSelectedLocations and the
        // suggestion load.
        this.searchAdapter = this.locationTypeSection
        this.savedLocationsSection = this.buildActionButtons()
        this.recentSection = this.recentLocationsSection
        this.locationBinding.confirmButton.setOnClickListener { view -> returnSelectedLocations(view) }
        this.initSelectedLocations(this.selectedLocations)
        this.suggestionsSection = SectionAdapter("Nearby locations section")
        // Suggestions are loaded around the first selected location, or with null when nothing is
        // selected. refreshSections is called here only in that empty case.
        this.loadDivisionSuggestions(this.selectedLocations.firstOrNull())
        if (this.selectedLocations.isEmpty()) {
            this.refreshSections()
        }
    }

    private fun returnSelectedLocations(view: View?) {
        val returnIntent = Intent()
        // The current selection is returned under the BrowseLocation key with RESULT_OK before the
        // screen closes.
        returnIntent.putParcelableArrayListExtra("BrowseLocation", this.selectedLocations)
        this.setResult(RESULT_OK, returnIntent)
        this.finish()
    }

    private fun buildActionButtons(): SectionAdapter {
        val actionSection = SectionAdapter("Action Buttons")
        actionSection.items.add(TitleRowModel(SpannableTextBuilder.createSpannable(this.getString(StringResources.browseBySuburb), FontToken.StandardTokens.bodyMedium),
            DrawableIds.browseIcon, DrawableIds.forwardIcon, tapAction = { openBrowseBySuburb() }))
        actionSection.items.add(TitleRowModel(SpannableTextBuilder.createSpannable("Search near by", FontToken.StandardTokens.bodyMedium),
            DrawableIds.nearbyIcon, null, tapAction = { searchNearby() }))
        return actionSection
    }

    private fun openBrowseBySuburb() {
        AnalyticsTracking.trackAction(AnalyticsTracking.AgentSearchAction.LOCATION_SELECT, "Browse by Suburb")
        val intent = Intent(this.activity, BrowseByStateActivity::class.java)
        // Request code 45 is matched in onActivityResult to pick up the browsed locations.
        this.activity.startActivityForResult(intent, 45)
    }

    private fun searchNearby() {
        this.useCurrentLocation()
    }

    override fun onLocationsChanged(selectedLocations: ArrayList<LocationInfo>?) {
        // After the parent handles the change, the search button is updated from the new list. A
        // null list skips that update.
        super.onLocationsChanged(selectedLocations)
        if (selectedLocations != null) {
            this.updateSearchButton(selectedLocations)
        }
    }

    override fun onLayoutChanged(locations: ArrayList<LocationInfo>?) {
        // Same pattern as onLocationsChanged: the parent runs first, then the search button is
        // updated only for a non-null list.
        super.onLayoutChanged(locations)
        if (locations != null) {
            this.updateSearchButton(locations)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 45: result from BrowseByStateActivity
        if (resultCode == RESULT_OK && requestCode == 45 && data != null) {
            val parcelable = data.getParcelableArrayListExtra<LocationInfo>("BrowseLocation")
            if (parcelable != null) {
                this.addLocations(parcelable)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved locations must be read before loadContent, which prefers them over the intent
        // extra. The recycler views are set up before loadContent assigns the sections.
        this.restoredLocations = savedInstanceState?.getParcelableArrayList<LocationInfo>("FindAgentResultsActivityInfo")
        this.setupRecyclerViews()
        this.loadContent()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stored under the same key as the intent extra, so onCreate reads it back by that name.
        outState.putParcelableArrayList("FindAgentResultsActivityInfo", this.selectedLocations)
        super.onSaveInstanceState(outState)
    }

    /**
     * Maps the pill label to the types to search: Location gives the three area types, Agent and
     * Agency give one type each, and All or any other label gives all five.
     */
    fun getLocalityTypesForFilter(): ArrayList<LocalityType> {
        return when (this.locationType) {
            "Location" -> arrayListOf(LocalityType.DISTRICT, LocalityType.DIVISION, LocalityType.REGION)
            "Agent" -> arrayListOf(LocalityType.AGENT)
            "Agency" -> arrayListOf(LocalityType.AGENCY)
            else -> arrayListOf(LocalityType.DIVISION, LocalityType.DISTRICT, LocalityType.REGION, LocalityType.AGENT, LocalityType.AGENCY)
        }
    }
}
