/*
 * Shows one property listing as a sectioned scrolling list and handles what its rows ask for:
 * sharing, calendar entries, planner adds, notes, watchlist changes and the screens these open.
 * The listing arrives in the "GraphObject" extra, or later through startListingActivity from the
 * view model, and bindProperty logs the view, builds the sections and wires the address lines and
 * the floating call-to-action bar. Several actions reread the listing from that intent extra
 * rather than the propertyDetail field, so onPropertyDetailsLoaded writes a newly loaded listing
 * back into the intent. Actions that need a signed-in user go to LoginActivity with request code
 * 46, and any pending inspection waits in openHouseEvent until onActivityResult finishes the add
 * or drops it on cancel.
 */
package au.com.evtevik.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ListAdapter
import android.widget.ListPopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.evtevik.AppContext
import au.com.evtevik.R
import au.com.evtevik.ViewIds
import au.com.evtevik.View.FontTextView
import au.com.evtevik.activity.auctionresults.AuctionResultsAndNotificationBottomFullScreenActivity
import au.com.evtevik.activity.login.LoginActivity
import au.com.evtevik.activity.notes.NotesEditActivity
import au.com.evtevik.activity.notes.NoteViewSource
import au.com.evtevik.activity.profile.ProfileNetworkHandler
import au.com.evtevik.inspectionplanner.AddToPlannerCallback
import au.com.evtevik.inspectionplanner.InspectionListener
import au.com.evtevik.inspectionplanner.InspectionPlannerActivity
import au.com.evtevik.inspectionplanner.InspectionPlannerManager
import au.com.evtevik.inspectionplanner.OpenHouseListener
import au.com.evtevik.model.Agency
import au.com.evtevik.model.Agent
import au.com.evtevik.model.GraphOpenHouseEvent
import au.com.evtevik.model.Listing
import au.com.evtevik.model.PropertyDetail
import au.com.evtevik.model.SearchType
import analytics.Analytics
import analytics.AnalyticsLogger.logEvent
import analytics.GroupStatsReporter
import analytics.MultiSectionedAdapter
import analytics.PreferenceKey
import analytics.AppPreferences
import analytics.SectionAdapter
import analytics3.CalendarItemType
import app.dialogs.ConfirmationDialogFragment
import app.inspection.ui.HistoryOnboardingDialog
import app.logging.ErrorLogger
import app.showcase.CallToActionBar
import app.showcase.ListingNavigation
import app.showcase.PropertyDetailSectionFactory
import au.com.evtevik.viewmodel.PropertyDetailViewModel
import au.com.evtevik.storage.FavouritesStore
import au.com.evtevik.util.EnquiryUtil
import au.com.evtevik.util.FeatureToggles
import au.com.evtevik.util.LocationPermissionUtil
import au.com.evtevik.util.PhoneUtil
import au.com.evtevik.util.ShareTarget
import au.com.evtevik.util.ShareUtil
import au.com.evtevik.util.buildShareAdapter
import au.com.evtevik.y.EnquiryRequest
import au.com.evtevik.y.EnquiryType
import au.com.evtevik.y.ProfileHeaderSource
import watchlist.WatchlistAction

class PropertyDetailActivity : SearchResultsActivity() {
    /**
     * Taken from the AppContext singleton when the activity object is built, and used only by
     * onListingSelected.
     */
    private val watchlistManager = AppContext.getInstance().watchlistManager

    private val contactHelper = ProfileNetworkHandler()
    /**
     * An empty PropertyDetail until a listing is bound; other classes may read it, but only this
     * activity replaces it.
     */
    var propertyDetail = PropertyDetail()
        private set
    private var adapter: MultiSectionedAdapter? = null
    /**
     * The inspection a signed-out user asked to add, kept across the LoginActivity round trip; a
     * cancelled result clears it.
     */
    private var openHouseEvent: GraphOpenHouseEvent? = null

    /**
     * Set once the auction-results screen (request 56) returns without cancelling;
     * isAuctionSubscriptionNeeded then answers true.
     */
    private var auctionResultsShown = false

    /**
     * Built lazily, so no view model exists until startListingActivity first loads a listing; the
     * saved-state factory gets the application context.
     */
    private val propertyDetailsViewModel: PropertyDetailViewModel by lazy {
        ViewModelProvider(
            this,
            SavedStateViewModelFactory(AppContext.getInstance(), this)
        )[PropertyDetailViewModel::class.java]
    }

    /**
     * Lazy, so the planner manager is made on the first add and then reused by all three planner
     * entry points.
     */
    private val inspectionPlanner: InspectionPlannerManager by lazy { InspectionPlannerManager(this) }

    override fun getLayoutId() = R.layout.graph_property_details_recycler_view

    /**
     * Order matters: the page source is set before bindProperty so its tracking reads it, and the
     * list is bound before navigateTo so the section can be found.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the soft keyboard from opening when the screen appears.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        findViewById<ImageButton>(ViewIds.close_button).setOnClickListener { v -> onCloseClicked(v) }

        // Set before binding, whose tracking reads it. An unknown or missing viewSource leaves the
        // shared value as it was.
        intent.getStringExtra("viewSource")?.let { PageSource.fromSource(it) }?.let { current = it }

        // The "GraphObject" extra is the listing this screen shows. It is bound only when present,
        // and without it the list stays empty until startListingActivity delivers one.
        intent.getParcelableExtra<PropertyDetail?>(
            "GraphObject"
        )?.let { property ->
            propertyDetail = property
            bindProperty(property)
        }
        // An "identifier" extra names the section to scroll to.
        intent.getStringExtra("identifier")?.let { navigateTo(it) }
        findViewById<FontTextView>(ViewIds.share_button).setOnClickListener { v -> onMoreClicked(v) }
        FeatureToggles.applyWindowInsets(findViewById<ConstraintLayout>(ViewIds.root_layout), this)
    }

    private fun onCloseClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        finish()
    }

    private fun onMoreClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        showPopupMenu()
    }

    private fun showPopupMenu() {
        // Each share target picked in the popup goes to shareProperty; only the first element of
        // the returned pair is used, as the popup's adapter.
        val pair = buildShareAdapter(this) { m: ShareTarget? -> this.shareProperty(m) }
        val popup = ListPopupWindow(this)
        popup.anchorView = findViewById<FontTextView>(ViewIds.share_button)
        popup.width = 600
        popup.horizontalOffset = -300
        popup.setAdapter(pair.first as ListAdapter?)
        popup.show()
    }

    /**
     * Reads the listing from the intent extra, so a listing loaded later is shared only because
     * onPropertyDetailsLoaded puts it back there. A saved note is added to the link text behind
     * the my-notes label; with no listing id or no note nothing is added. A null target shares
     * nothing.
     */
    private fun shareProperty(m: ShareTarget?) {
        (intent.getParcelableExtra<Parcelable?>("GraphObject") as PropertyDetail?)?.let { property ->
            var noteToAdd = property.listingId?.let { FavouritesStore.getInstance(this).getNoteForListing(it) } ?: ""
            if (noteToAdd.isNotEmpty()) {
                noteToAdd = "${getString(R.string.my_notes_colon)}$noteToAdd"
            }

            m?.let { _ ->
                ShareUtil.share(
                    m.value().toString(),
                    "${property.propertyTitle} ${property.address?.formattedFull}",
                    "${property.detailsPublicURL}$noteToAdd",
                    property.ahAnalyticsPayload,
                    "PropertyDetail",
                    this
                )
            }
        }
    }

    /**
     * Acts only when the delivered detail is the listing that was asked for; a null or different
     * detail is ignored and observing goes on.
     */
    private fun onPropertyDetailsLoaded(
        listingId: String,
        forwarding: Boolean,
        graphQlPropertyDetails: LiveData<*>,
        detail: PropertyDetail?
    ) {
        if ((detail != null) && (detail.isSameListingFromListingId(listingId))) {
            // Forwarding opens a new detail screen with the default page source and no result ids,
            // and leaves this screen and its observer as they are.
            if (forwarding) {
                launch(this, detail)
            } else {
                // Stored in the intent before binding so that sharing, notes, calendar entries and
                // navigation, which read the extra, see the new listing; observing then stops, so
                // later emissions do not rebind it.
                intent.putExtra("GraphObject", detail)
                propertyDetail = detail
                bindProperty(detail)
                graphQlPropertyDetails.removeObservers(this)
            }
        }
    }

    /**
     * Binds every view of the screen to one listing and logs the view; it runs again for each
     * listing loaded in place, replacing the sections.
     */
    private fun bindProperty(property: PropertyDetail) {
        val justFirstInstall =
            property.historyEventHasPhoto() && !AppPreferences.getInstance(this)
                .getBoolean(PreferenceKey.PROPERTY_HISTORY_ONBOARDING)

        // Shown when the listing's history has a photo and the history-onboarding preference is
        // not set; this method does not set it.
        if (justFirstInstall) {
            HistoryOnboardingDialog.getInstance()
                .show(supportFragmentManager, "OnboardingDialog")
        }

        // New-development parents log their own view event; every other listing logs the public
        // view event.
        val eventName = if (property.isDevParent)
            "listing.event.public.mobile.view_new_development"
        else
            "listing.event.public.view"

        logEvent(AppContext.getInstance(), eventName, property.ahAnalyticsPayload)

        GroupStatsReporter().track(property, false)

        // Only the first media item counts: a photo logs a photo view, a floor plan a floor-plan
        // view, and an empty media list logs neither.
        if (property.mediaItems.getOrNull(0)?.isPhoto == true)
            logEvent(
                AppContext.getInstance(),
                "listing.event.public.photo_view",
                property.ahAnalyticsPayload
            )
        else if (property.mediaItems.getOrNull(0)?.isFloorPlan == true) {
            logEvent(
                AppContext.getInstance(),
                "listing.event.public.view_floorplan",
                property.ahAnalyticsPayload
            )
        }

        val recyclerView = findViewById<RecyclerView>(ViewIds.property_details_recycler_view)
        val listingIds = intent.getStringArrayListExtra("results_list_ids") ?: ArrayList()
        // The layout manager is set, and the recycler view handed to the base class, only on the
        // first bind; later binds reuse both.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(this)
            setRecyclerView(recyclerView)
        }
        // A newly bound listing gets its own sections and starts at its header.
        adapter = PropertyDetailSectionFactory.buildSections(this, property, listingIds, recyclerView, this)
        recyclerView.adapter = adapter
        recyclerView.scrollToPosition(0)
        // -1 when the listing is not among the search result ids, as when the screen was opened
        // without any.
        val positionInSearchResults = listingIds.indexOf(property.listingId ?: "")
        Analytics.trackPropertyView(
            property,
            positionInSearchResults,
            "Property Details",
            AppContext.getInstance()
        )
        val enquiryRequest = EnquiryRequest(EnquiryType.LISTING_DETAILS, property)
        EnquiryUtil.trackEnquiry(enquiryRequest, property, context = this)
        findViewById<FontTextView>(ViewIds.address_line1).visibility = View.VISIBLE
        // With a first line the view is shown with it; without one the also block hides the view
        // and the text falls back to "".
        findViewById<FontTextView>(ViewIds.address_line1).text = property.address?.line1 ?: null.also {
            findViewById<FontTextView>(ViewIds.address_line1).visibility = View.GONE
        } ?: ""

        findViewById<FontTextView>(ViewIds.address_line2).visibility = View.VISIBLE
        findViewById<FontTextView>(ViewIds.address_line2).text = property.address?.line2 ?: null.also {
            findViewById<FontTextView>(ViewIds.address_line2).visibility = View.GONE
        } ?: ""

        val callToActionBarController = CallToActionBar()
        val callToActionView = findViewById<View>(ViewIds.floating_call_to_action_bar)
        // Contact scrolls the list to the enquiry section; apply-online opens the listing's apply
        // URL in a web view.
        callToActionBarController.bind(
            callToActionView,
            property,
            onClickContact = {
                scrollToSection(CONTACT_SECTION)
            },
            onClickApplyOnline = {
                openApplyOnlineUrl(property)
            }
        )

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val visibleItem = recyclerView.layoutManager as LinearLayoutManager
                // When the agency section is missing, positionOf gives -1, the range 6..-2 is
                // empty and the bar stays hidden at every scroll position.
                val agencyPosition = positionOf(AGENCY_SECTION)
                val firstVisibleItem = visibleItem.findFirstVisibleItemPosition()
                // The floating bar is shown from position 6 up to the agency section
                if (firstVisibleItem in 6..agencyPosition - 1) {
                    findViewById<View>(ViewIds.floating_call_to_action_bar).visibility = View.VISIBLE
                } else {
                    findViewById<View>(ViewIds.floating_call_to_action_bar).visibility = View.GONE
                }
            }
        })
    }

    /**
     * The web view gets the URL as a string, or a null extra when the listing has none, with the
     * first address line as its title.
     */
    private fun openApplyOnlineUrl(theProperty: PropertyDetail) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", theProperty.applyOnlineURL?.toString())
        intent.putExtra(
            "title",
            theProperty.address?.line1 ?: ""
        )
        startActivity(intent)
    }

    /**
     * Does nothing without location permission or without a listing in the intent extra.
     */
    override fun showOpenHouseEvent(openHouseEvent: GraphOpenHouseEvent, isAuction: Boolean) {
        if (!LocationPermissionUtil.hasPermission(this)) {
            return
        }

        intent.getParcelableExtra<PropertyDetail?>(
            "GraphObject"
        )?.let { property ->

            var location = property.address?.formattedFull
            val venue = openHouseEvent.venue

            // A venue of "ON SITE", in any letter case, replaces the full address as the calendar
            // location; any other venue keeps the address.
            if (!venue.isNullOrEmpty() && venue.uppercase() == "ON SITE") {
                location = venue
            }

            val titlePrefix = if (isAuction) {
                getString(R.string.calendar_title_auction)
            } else {
                getString(R.string.inspection_singular_dash_)
            }
            val title = "$titlePrefix ${property.address?.line1}, ${property.address?.suburb}"

            // An auction with no end time is added with an end of 0.
            val end = openHouseEvent.endTime

            if (isAuction) {
                Analytics.trackAction(
                    "uiAction",
                    "buttonPress",
                    "PropertyDetail_SaveAuctionTimeToCalendar"
                )

                // The auction goes into the calendar only when it has a start time, but the
                // add-to-calendar enquiry is tracked either way.
                openHouseEvent.startTime?.let { _ ->
                    PhoneUtil.addEventToCalendar(
                        this,
                        title,
                        location,
                        property.calendarItemDescription,
                        openHouseEvent.startTime?.time ?: 0,
                        end?.time ?: 0,
                        false,
                        false
                    )
                    logEvent(
                        this,
                        "listing.event.public.mobile.add_auction_to_calendar",
                        property.ahAnalyticsPayload
                    )
                }
                val enquiryRequest = EnquiryRequest(
                    EnquiryType.ADD_TO_CALENDER,
                    propertyDetail,
                    ProfileHeaderSource.INSPECTION_SECTION,
                    calenderItemType = CalendarItemType.AUCTION
                )
                EnquiryUtil.trackEnquiry(
                    enquiryRequest,
                    propertyDetail, context = this
                )
            } else {
                // An inspection needs both start and end times; if either is missing, the let
                // block returns before the calendar entry and before the enquiry is tracked.
                PhoneUtil.addEventToCalendar(
                    this,
                    title,
                    location,
                    property.calendarItemDescription,
                    openHouseEvent.startTime?.time
                        ?: return@let,
                    openHouseEvent.endTime?.time ?: return@let,
                    false,
                    true
                )
                // Tracked against the propertyDetail field, while the calendar entry uses the
                // listing from the intent extra.
                val enquiryRequest = EnquiryRequest(
                    EnquiryType.ADD_TO_CALENDER,
                    propertyDetail,
                    ProfileHeaderSource.INSPECTION_SECTION,
                    calenderItemType = CalendarItemType.INSPECTION
                )

                EnquiryUtil.trackEnquiry(
                    enquiryRequest,
                    propertyDetail, context = this
                )
            }
        }
    }

    fun scrollToItem(position: Int) {
        findViewById<RecyclerView>(ViewIds.property_details_recycler_view).scrollToPosition(position)
    }

    /** The inspection rows report a planner add here: false once it is added, null when it is not. */
    override fun onNothing(nothing: Boolean?) = onInspectionPlannerAdded(nothing)

    /**
     * Only false, a finished add, shows the confirmation dialog; null and true show nothing.
     */
    private fun onInspectionPlannerAdded(showUndo: Boolean?) {
        if (showUndo == false) {
            val message = getString(R.string.inspection_planner_added_confirmation)
            val title = getString(R.string.done)
            ConfirmationDialogFragment.show(title, message, supportFragmentManager)
        }
    }

    private fun scrollToSection(identifier: String) {
        adapter?.scrollToSection(identifier)
    }

    /**
     * Does nothing until a listing is bound, since the sectioned adapter is null before that.
     */
    override fun navigateTo(identifier: String) = scrollToSection(identifier)

    /** The first adapter position of the section, or -1 when the list has no such section. */
    private fun positionOf(identifier: String): Int {
        // Sums the item counts of the sections before the match: with sections of 1, 4 and 3 items
        // and the match third, the position is 1 + 4 = 5.
        val sections = adapter?.getSections() ?: return -1
        val index = sections.indexOfFirst { it.adapter.identifier == identifier }
        return if (index == -1) -1 else sections.take(index).sumOf { it.adapter.itemCount }
    }

    /**
     * Each value the view model's LiveData emits goes to onPropertyDetailsLoaded, which decides
     * between opening a new screen and rebinding this one.
     */
    override fun startListingActivity(listingId: String, searchType: SearchType, startNewActivity: Boolean) {
        val graphQlPropertyDetails = this.propertyDetailsViewModel
            .loadDetails(
                listingId,
                this
            )
        graphQlPropertyDetails
            .observe(this) { detail ->
                onPropertyDetailsLoaded(listingId, startNewActivity, graphQlPropertyDetails, detail)
            }
    }

    override fun showAgency(agency: Agency) {
        // Agencies without an id are ignored.
        agency.agencyId?.let { contactHelper.showAgency(it, this) }
    }

    override fun addOpenHouse(
        event: GraphOpenHouseEvent,
        id: String,
        callback: InspectionListener
    ) {
        inspectionPlanner.addEvent(event, id, callback)
    }

    override fun addInspectionToPlanner(
        event: GraphOpenHouseEvent,
        id: String,
        callback: AddToPlannerCallback
    ) {
        inspectionPlanner.addToPlanner(event, id, callback)
    }

    /** An inspection row's "In my planner" takes the inspection out of the planner. */
    override fun addOpenHouseWithPlanner(event: GraphOpenHouseEvent, id: String, callback: OpenHouseListener) =
        inspectionPlanner.addGraphOpenHouseForView(event, id, callback)

    override fun showAgentDetails(agent: Agent) {
        val contactId = agent.agentId
        contactHelper.showAgent(contactId, this)
    }

    /**
     * True after the auction-results screen has returned in this session; otherwise true unless
     * the subscribed preference is set, which defaults to false.
     */
    fun isAuctionSubscriptionNeeded(): Boolean {
        return if (auctionResultsShown) {
            true
        } else {
            !AppPreferences.getInstance(this).getBoolean(
                PreferenceKey.SUBSCRIBED_TO_AUCTION_RESULTS, false
            )
        }
    }

    override fun startNewActivity(listingNavigation: ListingNavigation, bundle: Bundle?) {
        when (listingNavigation) {
            ListingNavigation.INSPECTION -> {

                // The inspection to add comes in the bundle; with no bundle nothing happens.
                if (bundle == null) {
                    return
                }

                // Kept for onActivityResult, which adds it to the planner once login returns with
                // a result that is not cancelled.
                openHouseEvent =
                    bundle.getParcelable("GraphOpenTimeEvent")

                val intent = Intent(this, LoginActivity::class.java)
                startActivityForResult(
                    intent,
                    46
                )
            }
            ListingNavigation.VIEW_MY_PLANNER -> {
                Analytics.trackScreen("PropertyDetail_ViewMyPlanner")

                val intent = Intent(this, InspectionPlannerActivity::class.java)
                startActivity(intent)
            }
            // Opens the insights screen with the listing from the intent extra; with no listing
            // nothing opens.
            ListingNavigation.PAST_SALES_AND_PROPERTY_INFORMATION -> {
                intent.getParcelableExtra<PropertyDetail>("GraphObject")
                    ?.also { property ->
                        val intent = Intent(this, SuburbPropertyInsightsActivity::class.java)
                        intent.putExtra("GraphObject", property)
                        startActivity(intent)
                    }
            }
            ListingNavigation.REPAYMENT_SCREEN -> {

                if (bundle == null) {
                    return
                }

                // A missing price reaches the calculator as -1.
                val intent = Intent(this, RepaymentsCalculatorActivity::class.java)
                intent.putExtra(
                    "EffectivePrice",
                    bundle.getInt("EffectivePrice", -1)
                )
                startActivity(intent)
            }
            ListingNavigation.AUCTION_RESULTS_HOW_IT_WORKS -> {
                Analytics.trackScreen("Auction Results Push Notification Auction Section - How it works")
                val intent = Intent(this, AuctionResultsAndNotificationBottomFullScreenActivity::class.java)
                intent.putExtra(
                    "ArgFrom",
                    AuctionResultsAndNotificationBottomFullScreenActivity.FULL_SCREEN_CALLED_FROM.DETAIL_SCREEN
                )
                startActivityForResult(intent, 56)
            }
            ListingNavigation.NOTES, ListingNavigation.NOTES_LOGIN -> {
                openNotes()
            }
            ListingNavigation.SOI_URL -> {
                intent.getParcelableExtra<PropertyDetail?>("GraphObject")
                    ?.also { property ->
                        val intent = Intent(this, WebViewActivity::class.java)
                        // With no statement-of-information URI the return leaves startNewActivity,
                        // and no web view opens.
                        intent.putExtra(
                            "url",
                            property.soi?.documentationUri ?: return
                        )
                        intent.putExtra(
                            "title",
                            resources.getString(R.string.statement_of_information)
                        )
                        startActivity(intent)
                    }
            }
            ListingNavigation.WATCHLIST -> {
                if (bundle == null) {
                    return
                }

                // Without a listing id nothing opens; the boolean becomes an add or remove action
                // for the login screen to carry out.
                val listingId = bundle.getString("ListingId") ?: return
                val addOrRemoveWatchList: Boolean = bundle.getBoolean("AddOrRemoveWatchList")

                Analytics.trackScreen("Login_from_Watchlist_Star")
                Intent(
                    this,
                    LoginActivity::class.java
                ).putExtra("ListingId", listingId)
                    .putExtra(
                        "AddOrRemoveWatchList",
                        if (addOrRemoveWatchList) WatchlistAction.ADD
                        else WatchlistAction.REMOVE
                    ).also { intent ->
                        intent.putExtra(
                            "ARG_COMING_FROM",
                            LoginActivity.ScreenName.WATCHLIST
                        )
                        startActivityForResult(intent, 46)
                    }
            }
            else -> {}
        }
    }

    /**
     * Adds when add is true and removes otherwise, through the shared watchlist manager.
     */
    override fun onListingSelected(listingId: String, add: Boolean) {
        if (add) {
            watchlistManager.addToWatchlist(listingId, this)
        } else {
            watchlistManager.removeFromWatchlist(listingId, this)
        }
    }

    override fun refreshAdapter() {
        findViewById<RecyclerView>(ViewIds.property_details_recycler_view).adapter?.notifyDataSetChanged()
    }

    /**
     * Replaces the matching section of the current adapter; ignored when simpleAdapter is null or
     * no listing has been bound.
     */
    override fun setSimpleAdapter(simpleAdapter: SectionAdapter?) {
        if (simpleAdapter == null) return
        adapter?.updateSection(simpleAdapter, true)
    }

    /**
     * Needs a listing with an id in the intent extra. A signed-in user goes straight to the notes
     * editor; otherwise login opens with NOTES as its origin, and onActivityResult calls this
     * again when it returns.
     */
    private fun openNotes() {
        val property =
            intent.getParcelableExtra<PropertyDetail?>("GraphObject")
        property?.listingId ?: return
        if (AppPreferences.getInstance(this).isLoggedIn()) {
            // The editor shows the notes onboarding itself, the first time only.
            NotesEditActivity.open(this, Listing.getListing(property), NoteViewSource.DETAILS)
        } else {
            val intent = Intent(this, LoginActivity::class.java)
                .apply {
                    this.putExtra("ARG_COMING_FROM", LoginActivity.ScreenName.NOTES)
                }
            startActivityForResult(
                intent,
                46
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled result drops any pending inspection, so a later login cannot add it.
        if (resultCode == RESULT_CANCELED) {
            openHouseEvent = null
            return
        }

        val recyclerView = findViewById<RecyclerView>(ViewIds.property_details_recycler_view)
        when (requestCode) {
            56 -> {
                auctionResultsShown = true
                recyclerView.adapter?.notifyDataSetChanged()
            }

            // Every login result refreshes the list first, then branches on the screen the login
            // came from.
            46 -> {
                recyclerView.adapter?.notifyDataSetChanged()

                if (data == null) {
                    return
                }

                // Notes reopen the editor; a watchlist login only refreshes; any other origin, as
                // from an inspection, goes on to add the pending inspection.
                when (data.getSerializableExtra("ARG_COMING_FROM") as LoginActivity.ScreenName) {
                    LoginActivity.ScreenName.NOTES ->
                        openNotes()

                    LoginActivity.ScreenName.WATCHLIST ->
                        recyclerView.adapter?.notifyDataSetChanged()

                    else -> {
                        val detail =
                            intent.getParcelableExtra<PropertyDetail>("GraphObject")
                                ?: return
                        val listingId = detail.listingId ?: return
                        // Nothing is added unless startNewActivity stored an inspection and the
                        // intent still holds a listing with an id.
                        val openHouseEvent = openHouseEvent ?: return

                        addInspectionToPlanner(
                            openHouseEvent,
                            listingId,
                            object : AddToPlannerCallback {
                                // On success the planner tooltip is marked shown, the confirmation
                                // dialog appears and the list refreshes so the row shows its new
                                // state.
                                override fun onSuccess() {
                                    val sharedPrefs =
                                        AppPreferences.getInstance(this@PropertyDetailActivity)
                                    sharedPrefs.setBoolean(
                                        PreferenceKey.INSPECTION_PLANNER_PROPERTY_DETAILS_TOOLTIP_SHOWN,
                                        true
                                    )
                                    this@PropertyDetailActivity.onInspectionPlannerAdded(false)
                                    findViewById<RecyclerView>(ViewIds.property_details_recycler_view)
                                        .adapter?.notifyDataSetChanged()
                                }

                                // A failed add shows nothing to the user and is logged as an
                                // error.
                                override fun onError() {
                                    this@PropertyDetailActivity.onInspectionPlannerAdded(null)
                                    ErrorLogger.logError(Throwable("Add Inspection Planner"))
                                }
                            }
                        )
                    }
                }
            }

            57 -> {
                recyclerView.adapter?.notifyDataSetChanged()
            }
        }
    }

    companion object {
        /** Sections that the floating bar scrolls to and hides at. */
        private const val CONTACT_SECTION = "Send an enquiry"
        private const val AGENCY_SECTION = "Contact Agents"

        /**
         * listingIds are the search results around this listing, for next and previous; the
         * source is the page it was opened from.
         */
        fun launch(context: Context, details: PropertyDetail, viewSource: PageSource = current, listingIds: ArrayList<String> = arrayListOf()) {
            // Built with the application context; the caller's context only starts it.
            val intent = Intent(AppContext.getInstance(), PropertyDetailActivity::class.java)
            intent.putExtra("GraphObject", details)
            intent.putExtra("viewSource", viewSource.source)
            intent.putStringArrayListExtra("results_list_ids", listingIds)
            context.startActivity(intent)
        }

        /** Opens the listing scrolled to the section with this identifier. */
        fun launchWithIdentifier(context: Context, identifier: String, details: PropertyDetail, viewSource: PageSource) {
            // The "identifier" extra makes onCreate call navigateTo after binding; no result ids
            // are passed, so the list has none to move through.
            val intent = Intent(AppContext.getInstance(), PropertyDetailActivity::class.java)
            intent.putExtra("GraphObject", details)
            intent.putExtra("viewSource", viewSource.source)
            intent.putExtra("identifier", identifier)
            context.startActivity(intent)
        }
    }
}
