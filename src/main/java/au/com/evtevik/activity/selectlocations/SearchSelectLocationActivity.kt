/*
 * Runs a location picker that starts from a selection passed in or saved, lets the user type a
 * query filtered by a chosen location type, and returns the chosen locations to the caller.
 * onCreate must restore searchType, the selection and the labels before the lists, search field
 * and sections are built, because the hint, the pills and the default locality types all read
 * searchType. Typing and pill taps both call the inherited performSearch with the locality types
 * derived from the selected pill. History rows, the browse screen and the nearby lookup hand
 * locations to inherited methods, and the confirm button returns the selection with RESULT_OK
 * under "BrowseLocation".
 */
package au.com.evtevik.activity.selectlocations

import analytics.AnalyticsTracking
import analytics.LocationPermissions
import analytics.NetworkUtils
import analytics.SectionAdapter
import analytics.SectionedAdapter
import analytics.SpannableTextBuilder
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import au.com.evtevik.ColorIds
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.View.FontButton
import au.com.evtevik.WrapContentLinearLayoutManager
import au.com.evtevik.findagent.BrowseByStateActivity
import au.com.evtevik.model.Division
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.RecentLocation
import au.com.evtevik.model.SearchType
import au.com.evtevik.streetsearch.ScanAndFindActivity
import app.database.EvteVikDao
import app.ui.items.LocationRowModel
import app.ui.items.TextRowModel
import app.ui.items.TitleRowModel
import com.google.android.gms.location.LocationServices
import pills.PillsRow.PillsItem
import app.search.SearchSource
import app.showcase.DivisionLocator
import app.theme.FontToken
import android.transition.Fade
import android.transition.TransitionManager

/**
 * Location picker for searches.
 *
 * Sections: Location Type pills, Action Buttons (Browse by Suburb, Search near by, Scan and find)
 * and Recent Locations ("History" rows).
 */
class SearchSelectLocationActivity : SelectLocationsActivity() {

    /**
     * Entry points that open the picker, all with request code 43, so callers match that code in
     * their own onActivityResult to read the "BrowseLocation" list.
     */
    companion object {

        /**
         * Opens the picker with no extras, so searchType stays ToBuy and the selection starts from
         * whatever the parent class holds by default.
         */
        fun start(activity: Activity) {
            activity.startActivityForResult(
                Intent(activity, SearchSelectLocationActivity::class.java),
                43
            )
        }

        /** Opens the picker and looks up the user's current location at once. */
        fun searchNearby(activity: Activity) {
            // The "SearchNearby" extra is read in onCreate and triggers the location lookup only
            // on a fresh start.
            activity.startActivityForResult(
                Intent(activity, SearchSelectLocationActivity::class.java).putExtra("SearchNearby", true),
                43
            )
        }

        /**
         * Passes the starting selection, search type, tooltip flag and an optional confirm-button
         * label; restoreState reads the same keys back.
         */
        fun startWithSelection(
            activity: Activity,
            searchType: SearchType,
            initialSelection: ArrayList<LocationInfo>,
            showSchoolTooltip: Boolean,
            buttonLabel: String?
        ) {
            val intent = Intent(activity, SearchSelectLocationActivity::class.java)
            intent.putExtra("selected_locations", initialSelection)
            intent.putExtra("searchType", searchType)
            intent.putExtra("SHOW_SCHOOL_TOOLTIP", showSchoolTooltip)
            // The label extra is only written when non-null, so a null label leaves the button
            // showing "Search".
            buttonLabel?.let { intent.putExtra("ButtonLabelKey", it) }
            activity.startActivityForResult(intent, 43)
        }

        /**
         * Same extras as startWithSelection but without a button label, and the result comes back
         * to the fragment rather than the activity.
         */
        fun startFromFragment(
            fragment: Fragment,
            searchType: SearchType,
            initialSelection: ArrayList<LocationInfo>,
            showSchoolTooltip: Boolean
        ) {
            val intent = Intent(fragment.context, SearchSelectLocationActivity::class.java)
            intent.putExtra("selected_locations", initialSelection)
            intent.putExtra("searchType", searchType)
            intent.putExtra("SHOW_SCHOOL_TOOLTIP", showSchoolTooltip)
            fragment.startActivityForResult(intent, 43)
        }
    }

    /**
     * Defaults to ToBuy until restoreState finds a SearchType in the saved state or intent; it
     * decides the hint, which pills appear and the default locality types.
     */
    private var searchType: SearchType = SearchType.ToBuy
    /**
     * Label of the selected pill; it must equal one of the strings built in
     * createLocationTypeSection and matched in localityTypes. It is not saved in
     * onSaveInstanceState, so a recreated screen goes back to "All".
     */
    private var selectedLocationType = "All"
    /**
     * Set only when the tooltip is shown, and read by the text watcher so that typing hides it.
     */
    private var toolTipButton: FontButton? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setup, because initContent and the sections read searchType,
        // selectedLocations and trackingLabel.
        restoreState(savedInstanceState)
        setupRecyclerViews()
        initContent()
        // Checking for null saved state keeps a rotation or other recreation from starting a
        // second nearby lookup.
        if (savedInstanceState == null && intent.getBooleanExtra("SearchNearby", false)) {
            requestCurrentLocation()
        }
    }

    override fun onResume() {
        super.onResume()
        // Read on every resume, so each return to this screen with the flag set posts the tooltip
        // again.
        val showSchoolTooltip = intent.getBooleanExtra("SHOW_SCHOOL_TOOLTIP", false)
        if (showSchoolTooltip) {
            showSchoolTooltipDelayed()
        }
    }

    // region State

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelableArrayList("selected_locations", selectedLocations)
        outState.putString("tracking_prefix", lastSearchText)
        // A null label is saved as "Search", so after recreation trackingLabel is never null.
        outState.putString("ButtonLabelKey", trackingLabel ?: "Search")
        outState.putSerializable("searchType", searchType)
        super.onSaveInstanceState(outState)
    }

    @Suppress("DEPRECATION")
    private fun restoreState(savedInstanceState: Bundle?) {
        // Saved state takes priority; the intent extras are read only on the first creation.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("selected_locations")) {
                val allLocations =
                    savedInstanceState.getParcelableArrayList<LocationInfo>("selected_locations")
                if (allLocations != null) {
                    selectedLocations = ArrayList<LocationInfo>().apply {
                        for (li in allLocations) {
                            // Direct locations are dropped from the restored selection; for
                            // example a saved list of three with one direct location restores as
                            // two.
                            if (!li.isDirectLocation) {
                                add(li)
                            }
                        }
                    }
                }
            }
            if (savedInstanceState.containsKey("tracking_prefix")) {
                lastSearchText = savedInstanceState.getString("tracking_prefix")
            }
            if (savedInstanceState.containsKey("ButtonLabelKey")) {
                trackingLabel = savedInstanceState.getString("ButtonLabelKey")
            }
            if (savedInstanceState.containsKey("searchType")) {
                // From API 33 the typed getSerializable overload is used; older versions cast, and
                // a missing or wrong-typed value gives null, which leaves the current searchType
                // unchanged.
                val searchType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    savedInstanceState.getSerializable("searchType", SearchType::class.java)
                } else {
                    savedInstanceState.getSerializable("searchType") as? SearchType
                }
                if (searchType != null) this.searchType = searchType
            }
        } else {
            // Both branches apply the same direct-location filter, so the selection is filtered
            // whether it comes from the launcher or from saved state.
            if (intent != null) {
                val allLocations =
                    intent.getParcelableArrayListExtra<LocationInfo>("selected_locations")
                if (allLocations != null) {
                    selectedLocations = ArrayList<LocationInfo>().apply {
                        for (li in allLocations) {
                            if (!li.isDirectLocation) {
                                add(li)
                            }
                        }
                    }
                }
                // Missing extras set these to null, which the confirm button later shows as
                // "Search".
                lastSearchText = intent.getStringExtra("tracking_prefix")
                trackingLabel = intent.getStringExtra("ButtonLabelKey")
                val searchType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra("searchType", SearchType::class.java)
                } else {
                    intent.getSerializableExtra("searchType") as? SearchType
                }
                if (searchType != null) this.searchType = searchType
            }
        }
    }

    // endregion

    // region Setup

    @SuppressLint("ClickableViewAccessibility")
    private fun setupRecyclerViews() {
        sectionedAdapter = SectionedAdapter(locationBinding.mainList)
        locationBinding.mainList.apply {
            layoutManager = WrapContentLinearLayoutManager(this@SearchSelectLocationActivity)
            adapter = sectionedAdapter
            // Returning false hides the keyboard on any touch but still lets the list scroll and
            // handle taps.
            setOnTouchListener { _, _ ->
                hideKeyboard()
                false
            }
        }

        // The side list gets its own adapter, stored as topSectionAdapter for the parent class to
        // fill.
        val topAdapter =
            SectionedAdapter(locationBinding.sideList)
        topSectionAdapter = topAdapter
        locationBinding.sideList.apply {
            layoutManager = WrapContentLinearLayoutManager(this@SearchSelectLocationActivity)
            adapter = topSectionAdapter
        }

        refreshSections()
    }

    private fun initContent() {
        screenName = "Search - Select Location"

        // Search field with its hint and listeners
        searchEditField = locationBinding.noteInput
        // Chosen from searchType, so restoreState must have run first.
        searchEditField.hint = buildSearchHint(searchType)
        setupSearchField()

        // The pills become suggestionsSection, the action rows savedLocationsSection and the
        // history recentSection; the history rows are read from the database once here.
        suggestionsSection = createLocationTypeSection()
        savedLocationsSection = createActionButtonsSection()
        recentSection = createRecentLocationsSection()

        // Confirm button
        locationBinding.confirmButton.text = trackingLabel ?: "Search"
        // Returns the current selection, not the search text; the caller gets it from the
        // "BrowseLocation" extra.
        locationBinding.confirmButton.setOnClickListener {
            val intent = Intent()
            intent.putParcelableArrayListExtra("BrowseLocation", selectedLocations)
            setResult(RESULT_OK, intent)
            finish()
        }

        initSelectedLocations(selectedLocations)

        searchAdapter = SectionAdapter("Nearby locations section")
        // Finds the first division in the selection, or null if there is none, and passes it on to
        // load division suggestions.
        val divisionForChips = if (selectedLocations.firstOrNull()?.isDivision() == true) {
            selectedLocations.firstOrNull()
        } else {
            selectedLocations.firstOrNull { it.isDivision() }
        }
        loadDivisionSuggestions(divisionForChips)

        // With a selection, the sections are not refreshed here.
        if (selectedLocations.isEmpty()) {
            refreshSections()
        }
    }

    private fun buildSearchHint(searchType: SearchType): String {
        return when {
            // The commercial check comes first, so a commercial type gets the address hint even if
            // it would match a later case.
            SearchType.isCommercial(searchType) -> "Type a location, postcode or address"
            searchType == SearchType.NewHomes -> "Type a location, project name or school"
            else -> "Type a location, school name or address"
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSearchField() {
        searchEditField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any keystroke hides a visible tooltip, so it cannot cover the results.
                toolTipButton?.let {
                    if (it.visibility == View.VISIBLE) {
                        toolTipButton?.visibility = View.GONE
                    }
                }
                this@SearchSelectLocationActivity.searchText = s.toString()
                // Empty text does not search; clearing through the end drawable refreshes the
                // sections instead.
                if (s != null && s.toString().isNotEmpty()) {
                    performSearch(s.toString(), localityTypes)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Tapping the end drawable clears the field
        searchEditField.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Index 2 of compoundDrawables is the right-hand drawable.
                val drawableEnd = 2
                val bounds = searchEditField.compoundDrawables[drawableEnd]?.bounds
                val drawableWidth: Int = bounds?.width() ?: 0
                // The touch counts as a tap on the drawable when it lands within the drawable's
                // width of the field's right edge; for example with right at 1000 and a
                // 48-pixel-wide drawable, any rawX of 952 or more clears. With no drawable the
                // width is 0, so only touches at or past the right edge match.
                if (event.rawX >= (searchEditField.right - drawableWidth)) {
                    searchEditField.text?.clear()
                    hideKeyboard()
                    refreshSections()
                    // Consuming the event stops the field from also placing the cursor for this
                    // tap.
                    return@setOnTouchListener true
                }
            }
            false
        }
    }

    @Suppress("LongMethod")
    private fun createActionButtonsSection(): SectionAdapter {
        // Three fixed rows in this order: browse by suburb, search nearby, scan and find.
        val actionButtonsSection = SectionAdapter("Action Buttons")
        val actionButtonItems = actionButtonsSection.items

        // Browse by Suburb row
        val browseLabel = getString(StringIds.browse_by_suburb)
        // Browse opens with request code 45, and onActivityResult handles its returned
        // "BrowseLocation" list.
        actionButtonItems.add(
            TitleRowModel(
                title = SpannableTextBuilder.createSpannable(
                    text = browseLabel,
                    token = FontToken.StandardTokens.bodyMedium
                ),
                leftImage = DrawableIds.ic_browse,
                accessory = DrawableIds.ic_chevron_right,
                tapAction = {
                    AnalyticsTracking.logEvent(AnalyticsTracking.AgentSearchAction.LOCATION_SELECT, "Browse by Suburb")
                    val intent = Intent(activity, BrowseByStateActivity::class.java)
                    activity.startActivityForResult(
                        intent,
                        45
                    )
                }
            )
        )

        // Search Nearby row
        actionButtonItems.add(
            TitleRowModel(
                title = SpannableTextBuilder.createSpannable(
                    text = "Search near by",
                    token = FontToken.StandardTokens.bodyMedium
                ),
                leftImage = DrawableIds.ic_near_me,
                accessory = null,
                tapAction = { requestCurrentLocation() }
            )
        )

        // Scan and Find row
        actionButtonItems.add(
            TitleRowModel(
                title = SpannableTextBuilder.createSpannable(
                    text = "Scan and find",
                    token = FontToken.StandardTokens.bodyMedium
                ),
                leftImage = DrawableIds.ic_scan,
                accessory = DrawableIds.ic_chevron_right,
                tapAction = {
                    AnalyticsTracking.logEvent(AnalyticsTracking.AgentSearchAction.LOCATION_SELECT, "Scan and find")
                    val i = Intent(activity, ScanAndFindActivity::class.java)
                    startActivity(i)
                }
            )
        )

        // The scan-and-find row uses startActivity with no result, so nothing from that screen
        // comes back here.
        return actionButtonsSection
    }

    private fun createLocationTypeSection(): SectionAdapter {
        // Pill labels must match the strings in localityTypes. For ToBuy the list is All,
        // Locations, Address, School, Development; a commercial type drops School.
        val allLocationTypes = ArrayList<String>().apply {
            add("All")
            add("Locations")
            add("Address")
            if (!SearchType.isCommercial(searchType)) {
                add("School")
            }
            if (searchType == SearchType.ToBuy || searchType == SearchType.NewHomes) {
                add("Development")
            }
        }

        val locationTypeSection = SectionAdapter("Location Type")
        // selectedPosition is found by label; if the label is not in the list, indexOfFirst gives
        // -1.
        locationTypeSection.items.add(
            PillsItem(
                list = allLocationTypes,
                selectedPosition = allLocationTypes.indexOfFirst { it == selectedLocationType },
                leftIconResId = DrawableIds.ic_pill,
                colorResId = ColorIds.pill_color,
                onPillClicked = { position ->
                    hideKeyboard()
                    selectedLocationType = allLocationTypes[position]
                    searchInProgress = false
                    performSearch(searchText, localityTypes)
                }
            )
        )

        return locationTypeSection
    }

    // endregion

    // region Locality Types

    val localityTypes: ArrayList<LocalityType>
        get() = when (selectedLocationType) {
            "School" -> arrayListOf(LocalityType.SCHOOL)
            "Address" -> arrayListOf(LocalityType.ADDRESS)
            "Locations" -> arrayListOf(
                LocalityType.DISTRICT,
                LocalityType.DIVISION,
                LocalityType.STREET,
                LocalityType.REGION,
                LocalityType.POSTCODE
            )
            "Development" -> arrayListOf(LocalityType.DEVELOPMENT)
            else -> defaultLocalityTypes()
        }

    /**
     * Starts with six types, adds Development for ToBuy and NewHomes and School for non-commercial
     * types, then orders them by priorityMultiplier.
     */
    private fun defaultLocalityTypes(): ArrayList<LocalityType> {
        val defaultTypes = arrayListOf(
            LocalityType.DIVISION,
            LocalityType.DISTRICT,
            LocalityType.REGION,
            LocalityType.STREET,
            LocalityType.POSTCODE,
            LocalityType.ADDRESS
        )

        if (searchType == SearchType.ToBuy || searchType == SearchType.NewHomes) {
            defaultTypes.add(LocalityType.DEVELOPMENT)
        }
        if (!SearchType.isCommercial(searchType)) {
            defaultTypes.add(LocalityType.SCHOOL)
        }

        // sortBy is stable, so types with equal priorityMultiplier keep the order they were added
        // in.
        defaultTypes.sortBy { it.priorityMultiplier }

        return defaultTypes
    }

    // endregion

    // region History

    @Suppress("LongMethod")
    private fun createRecentLocationsSection(): SectionAdapter {
        // The "History" heading row comes first, then either one message row or the location rows.
        val recentLocationsSection = SectionAdapter("Recent Locations")
        recentLocationsSection.items.add(TextRowModel("History"))
        val recentLocationTypes = ArrayList<LocalityType>().apply {
            add(LocalityType.DIVISION)
            add(LocalityType.DISTRICT)
            add(LocalityType.STREET)
            add(LocalityType.ADDRESS)
            add(LocalityType.SCHOOL)
            add(LocalityType.POSTCODE)
        }
        // Asks the database for at most 7 recent locations of the six listed types.
        val suggestionList = ArrayList<RecentLocation>().apply {
            addAll(
                EvteVikDao.getInstance(activity).getRecentLocations(
                    activity,
                    recentLocationTypes,
                    7
                )
            )
        }

        // The empty-state row has a no-op tap action, so tapping it does nothing.
        if (suggestionList.isEmpty()) {
            val emptyMessage = getString(StringIds.no_recent_locations)
            recentLocationsSection.items.add(
                TitleRowModel(
                    title = SpannableTextBuilder.createSpannable(
                        text = emptyMessage,
                        token = FontToken.StandardTokens.bodyMedium
                    ),
                    leftImage = null,
                    accessory = null,
                    tapAction = {}
                )
            )
        } else {
            for (item in suggestionList) {
                // A type code with no mapping is treated as DISTRICT, so such rows still appear as
                // area rows.
                val locType = LocationInfo.CREATOR.localityTypeFromRecentLocationType(item.type.toInt())
                    ?: LocalityType.DISTRICT
                // Area types get an add icon and join the multi-selection; school and address rows
                // get a chevron and choose a single location; any other mapped type gets no row.
                if (arrayListOf(
                        LocalityType.DIVISION,
                        LocalityType.DISTRICT,
                        LocalityType.STREET,
                        LocalityType.POSTCODE
                    ).contains(locType)
                ) {
                    recentLocationsSection.items.add(
                        LocationRowModel(
                            locationName = item.cellLabel,
                            locationType = locType.subTypeString,
                            icon = DrawableIds.ic_history,
                            accessory = DrawableIds.ic_add,
                            tappedAction = { selectRecentLocation(item) }
                        )
                    )
                } else if (locType == LocalityType.SCHOOL || locType == LocalityType.ADDRESS) {
                    recentLocationsSection.items.add(
                        LocationRowModel(
                            locationName = item.cellLabel,
                            locationType = locType.subTypeString,
                            icon = DrawableIds.ic_history,
                            accessory = DrawableIds.ic_chevron_right,
                            accessoryColor = ColorIds.chevron_tint,
                            tappedAction = { chooseRecentLocation(item) }
                        )
                    )
                }
            }
        }

        return recentLocationsSection
    }

    /**
     * Tags the addition with the RECENT source, which separates it from NEARBY additions.
     */
    private fun selectRecentLocation(item: RecentLocation) {
        hideKeyboard()
        addLocation(LocationInfo(item), SearchSource.RECENT)
    }

    private fun chooseRecentLocation(item: RecentLocation) {
        selectSingleLocation(LocationInfo(item))
    }

    // endregion

    // region Browse Result

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful browse result with data is used; cancellation or an empty result
        // leaves the selection as it was.
        if (resultCode == RESULT_OK && requestCode == 45 && data != null) {
            val locations = data.getParcelableArrayListExtra<LocationInfo>("BrowseLocation")
            if (locations != null) {
                returnSelectedLocations(locations)
            }
        }
    }

    // endregion

    // region School Tooltip

    private fun showSchoolTooltipDelayed() {
        // Posted to the main looper one second after resume, so the fade starts once the screen is
        // on display.
        Handler(Looper.getMainLooper()).postDelayed({
            showSchoolTooltip()
        }, 1000)
    }

    private fun showSchoolTooltip() {
        // The binding's cancel button acts as the tooltip view and is made visible with a 600 ms
        // fade.
        toolTipButton = locationBinding.cancelButton
        val tooltip = toolTipButton ?: return
        val root = locationBinding.root
        val transition = Fade().apply {
            duration = 600L
            addTarget(tooltip)
        }
        TransitionManager.beginDelayedTransition(root, transition)
        tooltip.visibility = View.VISIBLE
        tooltip.setOnClickListener { hideSchoolTooltip() }
    }

    private fun hideSchoolTooltip() {
        toolTipButton?.visibility = View.GONE
    }

    // endregion

    // region Nearest Location

    private fun requestCurrentLocation() {
        // Logged before any check, so the event is recorded even when the lookup stops early.
        AnalyticsTracking.trackEvent(
            "Search Filters",
            "Select Location",
            "Current Location"
        )

        val googlePlayAvailable: Boolean = NetworkUtils.checkPlayServices(
            this,
            supportFragmentManager
        )

        if (googlePlayAvailable) {
            // If location services are off, the method returns after this check; no lookup or
            // error message follows.
            LocationPermissions.checkLocationServices(this)
            if (!LocationPermissions.isLocationEnabled(this)) {
                return
            }

            val fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
            // Either fine or coarse permission is enough; with neither, permission is requested
            // and this call ends, so the lookup only happens on a later call.
            if (
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != android.content.pm.PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != android.content.pm.PackageManager.PERMISSION_GRANTED
            ) {
                LocationPermissions.requestLocationPermission(this)
                return
            }
            // Uses the last known location, not a fresh fix, and only a success listener is
            // attached.
            val task = fusedLocationClient.lastLocation
            val callback: (Location?) -> Unit = { location ->
                if (location != null) {
                    // A known location is resolved to a division, which onNearbyDivision adds with
                    // the NEARBY source.
                    DivisionLocator().lookupDivision(
                        location.latitude,
                        location.longitude,
                        { division -> onNearbyDivision(division) },
                        { error -> onNearbyError(error) }
                    )
                } else {
                    // With no cached location, the no-GPS dialog appears only when the GPS
                    // provider is off, but the error message is shown either way once a
                    // LocationManager is available.
                    val lm = getSystemService(LOCATION_SERVICE) as? LocationManager
                    if (lm != null) {
                        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            NetworkUtils.showNoGpsDialog(this, supportFragmentManager)
                        }
                        showErrorMessage(getString(StringIds.current_location_error))
                    }
                }
            }
            task.addOnSuccessListener { callback(it) }
        } else {
            // Reached when Play Services are unavailable, so the user sees the same error as a
            // failed lookup.
            showErrorMessage(getString(StringIds.current_location_error))
        }
    }

    private fun onNearbyDivision(division: Division) {
        addLocation(division, SearchSource.NEARBY)
    }

    /**
     * The error text from the lookup is not shown; the user always gets the generic
     * current-location message.
     */
    private fun onNearbyError(error: String) {
        showErrorMessage(getString(StringIds.current_location_error))
    }

    // endregion
}
