/*
 * Shows the user's listing history in four tabs: viewed, watchlisted, enquired and past
 * inspections. Each tab is a list of date-grouped sections in a single sectioned RecyclerView
 * adapter, and a text field filters the rows by address. Switching tabs runs loadTab. It observes
 * HistoryViewModel LiveData, and the show/load methods fetch the matching listings and cache them
 * in tabListings. The filter methods then clear the adapter and rebuild its sections from that
 * cache. selectedTab, tabListings, viewedListings and enquiredListings are shared by the tab,
 * search, resume and login-result paths. historyViewModel must exist before the first loadTab
 * call.
 */
package au.com.evtevik.activity.activityhistory

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Layout
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.binding.SearchTabsBinding
import app.bottomsheet.BarButton
import app.bottomsheet.NavigationItem
import app.database.EvteVikDao
import app.database.ListingRepository
import app.history.EnquiredHistorySection
import app.history.HistoryViewModel
import app.history.InspectedHistorySection
import app.history.ViewedHistorySection
import app.history.WatchlistHistorySection
import app.list.sticky.StickyHeaderDecoration
import app.listing.ui.ListingActionListener
import app.listing.ui.ListingNavigator
import app.theme.FontToken.StandardTokens
import app.ui.items.TitleRowModel
import analytics.AlertDialogFragment
import analytics.AnalyticsTracking
import analytics.DateUtils
import analytics.AppPreferences
import analytics.LoadingDialog
import analytics.MultiSectionedAdapter
import analytics.SectionAdapter
import analytics.SectionedAdapter
import analytics.UiUtils
import analytics.SpannableTextBuilder.createSpannable
import analytics2.AnalyticsLogger
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.WrapContentLinearLayoutManager
import au.com.evtevik.activity.NavBarActivity
import au.com.evtevik.activity.PageSource
import au.com.evtevik.activity.login.LoginActivity
import au.com.evtevik.createFactory
import au.com.evtevik.model.Listing
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.PropertyEnquirySent
import au.com.evtevik.model.SearchType
import au.com.evtevik.model.ViewedListing
import com.google.android.material.tabs.TabLayout

/**
 * Also acts as the ListingActionListener for its history sections, so row taps, watchlist toggles
 * and location searches come back here and go on to ListingNavigator.
 */
class ActivityHistory : NavBarActivity(), ListingActionListener {
    private lateinit var binding: SearchTabsBinding
    private lateinit var preferences: ListingRepository
    /**
     * Tab index from 0 to 3. It picks the branch in loadTab, the search filter and the loading
     * message, and onResume reads it to decide what to refresh.
     */
    private var selectedTab: Int = 0
    private lateinit var historyViewModel: HistoryViewModel
    /**
     * The listings fetched for whichever tab is open: watchlist, viewed, enquired or past
     * inspections. The search filter reads it on every tab, and a tab
     * switch empties it so the next tab fetches its own set.
     */
    private var tabListings = ArrayList<Listing>()
    /**
     * Viewed history for tab 0. It is cleared when the tab loads and each LiveData emission is
     * appended. The search filter and onResume read it instead of querying again.
     */
    private val viewedListings: ArrayList<ViewedListing> = ArrayList()
    /**
     * Enquiry history for tab 2. It is cleared when the tab loads and filled by the LiveData
     * observer. filterEnquired sorts it in place.
     */
    private val enquiredListings: ArrayList<PropertyEnquirySent> = ArrayList()
    private val analytics by lazy { AnalyticsLogger(this) }
    private val listingActions by lazy { ListingNavigator(this) }
    /**
     * Single adapter reused by every tab. Each render calls clearSections before adding new
     * sections, and the same instance is handed to the sticky header decoration.
     */
    val sectionedAdapter: MultiSectionedAdapter by lazy {
        MultiSectionedAdapter(binding.listView)
    }

    /**
     * Header button whose action closes this screen.
     */
    private fun createMoreMenuItem(): BarButton {
        return BarButton(
            title = "More",
            imageId = DrawableIds.moreIcon,
            action = {
                finish()
            }
        )
    }

    private fun createHeaderModel(): NavigationItem {
        return NavigationItem(
            title = "My Activity History",
            rightItem = createMoreMenuItem()
        )
    }

    private fun isLoggedIn(): Boolean {
        return AppPreferences.getInstance(this).isLoggedIn
    }


    /**
     * Action for the empty-state sections. It returns RESULT_OK to the caller and closes the
     * screen.
     */
    private fun searchAction() {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Rebuilds the watchlist after a removal or on resume. With an empty list it falls through to
     * filterWatchlisted, which hides the search field and shows the empty state. Otherwise it
     * swaps the rows of the list view's current adapter in place, and only does so if that adapter
     * is a SectionedAdapter.
     */
    private fun updateWatchlistAdapter(listings: java.util.ArrayList<Listing>) {
        if (listings.isEmpty()) {
            filterWatchlisted(ArrayList())
        } else {
            val watchlistSection: SectionAdapter =
                WatchlistHistorySection(this, listings, ::watchlistAction)
            val existingAdapter = binding.listView.adapter as? SectionedAdapter
            if (existingAdapter != null) {
                // The old rows are cleared before the new section's rows are assigned and the
                // adapter is notified.
                existingAdapter.items.clear()
                existingAdapter.items = watchlistSection.items
                existingAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Starts a tab: hides the keyboard, clears the sections, records the screen and starts the
     * tab's data load. Tabs 1 and 3 pass an empty list or no list, so their loaders fetch fresh
     * data instead of reusing a cache.
     */
    private fun loadTab(position: Int) {
        UiUtils.hideKeyboard(this)
        sectionedAdapter.clearSections()
        when (position) {
            0 -> {
                AnalyticsTracking.trackScreen("Viewed History Tab")
                // Emptied first so this load starts from nothing. Each emission from the observer
                // below is appended before showViewed renders it.
                viewedListings.clear()
                historyViewModel.viewedListings().observe(this) {
                    viewedListings.addAll(it)
                    showViewed(it)
                }
                analytics.logUnitTest("Viewed History Tab")
            }

            1 -> {
                AnalyticsTracking.trackScreen("Watchlisted History Tab")
                loadWatchlist(ArrayList())
                analytics.logUnitTest("Watchlisted History Tab")
            }

            2 -> {
                AnalyticsTracking.trackScreen("Enquired History Tab")
                enquiredListings.clear()
                historyViewModel.enquiredListings().observe(this) {
                    enquiredListings.addAll(it)
                    showEnquired(it)
                }
                analytics.logUnitTest("Enquired History Tab")
            }

            3 -> {
                AnalyticsTracking.trackScreen("Inspected History Tab")
                loadInspected()
                analytics.logUnitTest("Inspected History Tab")
            }
        }
    }


    /**
     * Live filtering. On every text change, the handler runs the filter for the current tab
     * against the cached tabListings. An empty string still counts as a query, and since every
     * address contains "", all cached rows come back. Clearing the text also hides the keyboard.
     */
    private fun setupSearchField() {
        binding.searchText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s.toString()
                when (selectedTab) {
                    0 -> {
                        filterViewed(viewedListings, tabListings, text)
                    }

                    1 -> {
                        filterWatchlisted(tabListings, text)
                    }

                    2 -> {
                        filterEnquired(enquiredListings, tabListings, text)
                    }

                    3 -> {
                        filterInspected(tabListings, text)
                    }
                }
                if (text.isEmpty()) {
                    UiUtils.hideKeyboard(this@ActivityHistory)
                }
            }
        })
    }

    /**
     * The list gets a wrap-content layout manager and sticky date headers. Then the first tab
     * loads.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupRecyclerView() {
        binding.listView.layoutManager = WrapContentLinearLayoutManager(this)
        binding.listView.addItemDecoration(
            StickyHeaderDecoration(
                binding.listView,
                sectionedAdapter
            )
        )
        // Loads tab 0 on creation, because selectedTab starts at 0.
        loadTab(selectedTab)
        binding.listView.setOnTouchListener { _, _ ->
            UiUtils.hideKeyboard(this)
            binding.searchText.clearFocus()
            // Returning false lets the touch carry on to the list, so scrolling and row taps still
            // work after the keyboard is dismissed.
            false
        }
    }

    /**
     * Switching tabs resets the query, re-attaches the shared adapter and loads the new tab.
     */
    private fun setupTabs() {
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // setText fires onTextChanged while selectedTab still holds the old tab, so the
                // old tab's filter runs once with an empty query. The clearSections call on the
                // next line discards what it built.
                binding.searchText.setText("")
                sectionedAdapter.clearSections()
                // Puts the sectioned adapter back, since an earlier fetch error may have replaced
                // it with an error adapter.
                setRecyclerAdapter(sectionedAdapter)
                // A null tab falls back to tab 0.
                selectedTab = tab?.position ?: 0
                // Emptied so that showViewed and showEnquired see no cache and fetch this tab's
                // own listings instead of reusing the previous tab's.
                tabListings.clear()
                loadTab(selectedTab)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
    }

    /**
     * Sets the search hint, the repository, the text watcher and the view model, then starts the
     * loading dialog observer. It must run before setupRecyclerView, because loadTab uses
     * historyViewModel.
     */
    private fun initialize() {
        binding.searchText.hint = "Filter by property address"
        preferences = ListingRepository.getInstance(this)
        setupSearchField()

        // ViewModelProvider keys the instance to this activity, so get returns the same
        // HistoryViewModel each time it is called for this owner.
        historyViewModel =
            ViewModelProvider(
                this,
                HistoryViewModel(application).createFactory()
            ).get(
                HistoryViewModel::class.java
            )

        observeLoadingState()

    }

    /**
     * Builds a one-row section for "no matches" and for fetch failures. A null message falls back
     * to the default error string and a null icon to the no-results icon. Tapping the row does
     * nothing.
     */
    private fun createErrorAdapter(
        errorMessage: String? = null,
        icon: Int? = null
    ): SectionAdapter {
        return SectionAdapter().apply {
            items.add(TitleRowModel(
                createSpannable(errorMessage ?: getString(StringResources.defaultErrorMessage)),
                icon ?: DrawableIds.noResultsIcon,
                null,
                tapAction = {
                }
            ))
        }
    }

    /**
     * Shows a modal loading dialog while the view model reports loading, and dismisses it
     * otherwise. The message depends on the tab that is selected when loading turns true, and any
     * index outside 0 to 3 gets the generic text.
     */
    private fun observeLoadingState() {
        historyViewModel.loading.observe(this, Observer { isLoading ->
            if (isLoading) {
                LoadingDialog.showLoading(
                    this,
                    when (selectedTab) {
                        0 -> "Loading viewed"
                        1 -> "Loading watchlisted"
                        2 -> "Loading inquired"
                        3 -> "Loading inspected"
                        else -> "Accessing evtevik.com.au"
                    }
                )
            } else {
                LoadingDialog.dismissLoading(this)
            }
        })
    }

    /**
     * Renders the enquired tab. Enquiries are sorted newest first and grouped by formatted date,
     * and groupBy keeps that order. Each date group becomes one section, holding the listings
     * whose id is among that group's property ids and, when there is a query, whose address
     * contains it ignoring case. For example, enquiries for A today and B yesterday with query
     * "park" give a today section with A only if A's address contains "park". A listing enquired
     * on two dates appears under both.
     */
    private fun filterEnquired(
        enquiredList: ArrayList<PropertyEnquirySent>,
        listings: ArrayList<Listing>,
        searchText: String? = null
    ) {
        sectionedAdapter.clearSections()
        // With no enquiries there is only the empty-state section, and the search action leaves
        // the screen.
        if (enquiredList.isEmpty()) {
            sectionedAdapter.add(
                EnquiredHistorySection(this, ::searchAction)
            )
            setRecyclerAdapter(sectionedAdapter)
            return
        }

        if (enquiredList.count() > 1) {
            // Sorts the caller's list in place, which here is the enquiredListings field.
            enquiredList.sortByDescending { it.date }
        }
        val groupedEnquiries = enquiredList.groupBy { it.formattedDate() }

        groupedEnquiries.forEach { (dateKey, enquiries) ->
            val enquiredListingIds = enquiries.map { it.propertyId }
            val filteredListings = listings.filter { listing ->
                val matchesSearch = searchText?.let { query ->
                    listing.address.contains(query, ignoreCase = true) &&
                            listing.listingId in enquiredListingIds
                } ?: (listing.listingId in enquiredListingIds)
                matchesSearch
            }
            // Date groups with no matching listing get no section, so no header is left without
            // rows.
            if (filteredListings.isNotEmpty()) {
                sectionedAdapter.add(
                    EnquiredHistorySection(
                        this,
                        dateKey,
                        ArrayList(filteredListings),
                        this
                    )
                )
            }
        }

        // The "no matches" row only appears when a query is present and every date group came out
        // empty.
        if (searchText != null) {
            if (sectionedAdapter.sections.isEmpty()) {
                sectionedAdapter.add(createErrorAdapter())
            }
        }
        setRecyclerAdapter(sectionedAdapter)
    }

    /**
     * The parameter shadows the field of the same name; callers pass that field.
     */
    private fun setRecyclerAdapter(sectionedAdapter: MultiSectionedAdapter) {
        binding.listView.adapter = sectionedAdapter
    }

    /**
     * GONE also takes the field out of the layout, so the list moves up when search is hidden.
     */
    private fun setSearchHidden(isHidden: Boolean) {
        binding.searchText.visibility = if (isHidden) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Renders the viewed tab in the same way as filterEnquired, grouping by the formatted view
     * date and matching listings on listingId. The viewed list is sorted newest first in place,
     * and an empty list shows the empty-state section before any grouping is used.
     */
    private fun filterViewed(
        viewedListings: ArrayList<ViewedListing>,
        listings: ArrayList<Listing>,
        searchText: String? = null
    ) {
        sectionedAdapter.clearSections()
        if (viewedListings.count() > 1) {
            viewedListings.sortByDescending { it.date }
        }
        val groupedEnquiries = viewedListings.groupBy { it.formattedDate() }
        if (viewedListings.isEmpty()) {
            sectionedAdapter.add(
                ViewedHistorySection(this, ::searchAction)
            )
            setRecyclerAdapter(sectionedAdapter)
            return
        }

        groupedEnquiries.forEach { (dateKey, viewed) ->
            val viewedListingIds = viewed.map { it.listingId }
            val filteredListings = listings.filter { listing ->
                val matchesSearch = searchText?.let { query ->
                    listing.address.contains(query, ignoreCase = true) &&
                            listing.listingId in viewedListingIds
                } ?: (listing.listingId in viewedListingIds)
                matchesSearch
            }
            if (filteredListings.isNotEmpty()) {
                sectionedAdapter.add(
                    ViewedHistorySection(
                        this,
                        dateKey,
                        ArrayList(filteredListings),
                        this
                    )
                )
            }
        }

        if (searchText != null) {
            if (sectionedAdapter.sections.isEmpty()) {
                sectionedAdapter.add(createErrorAdapter())
            }
        }
        setRecyclerAdapter(sectionedAdapter)
    }

    /**
     * Renders the watchlist as a single section with no date grouping. Search is hidden only when
     * the unfiltered input is empty, so a query that matches nothing keeps the field visible and
     * shows the "no matches" row. With no query, the input list itself is used as the section's
     * rows.
     */
    private fun filterWatchlisted(
        listings: java.util.ArrayList<Listing>,
        searchText: String? = null
    ) {
        sectionedAdapter.clearSections()

        setSearchHidden(listings.isEmpty())

        val filteredListings: ArrayList<Listing> = if (searchText != null) {
            listings.filterTo(ArrayList()) { listing ->
                listing.address.contains(searchText, ignoreCase = true)
            }
        } else {
            listings
        }

        if (filteredListings.isEmpty()) {
            if (searchText != null) {
                sectionedAdapter.add(createErrorAdapter())
                setRecyclerAdapter(sectionedAdapter)
            } else {
                // Empty watchlist with no query. The section's action gets the login state:
                // logged-out users are sent to LoginActivity with request code 46 and the
                // watchlist screen name, which onActivityResult reads. Logged-in users return
                // RESULT_OK and the screen closes.
                sectionedAdapter.add(
                    WatchlistHistorySection(
                        this,
                        action = { isLoggedIn: Boolean ->
                            if (!isLoggedIn) {
                                val intent = Intent(this, LoginActivity::class.java)
                                intent.putExtra("ARG_COMING_FROM", LoginActivity.ScreenName.WATCHLIST)
                                startActivityForResult(intent, 46)
                            } else {
                                setResult(RESULT_OK)
                                finish()
                            }
                        })
                )
                setRecyclerAdapter(sectionedAdapter)
            }
            return
        } else {
            val watchlistHistorySection =
                WatchlistHistorySection(
                    this,
                    filteredListings,
                    ::watchlistAction
                )

            sectionedAdapter.add(watchlistHistorySection)

            setRecyclerAdapter(sectionedAdapter)
        }
    }

    /**
     * Called when a watchlist checkbox is tapped. The box is forced back to checked, and a confirm
     * dialog is shown with "Remove" as the negative action and "Cancel" as the positive one. The
     * callback compares the result with those same texts.
     */
    private fun watchlistAction(checkBox: CheckBox, listing: Listing) {
        checkBox.isChecked = true
        AlertDialogFragment.showAlertDialogWithAction(
            fragmentManager = supportFragmentManager,
            title =
            createSpannable(
                text = "Are you sure you want to remove this property from your Watchlist?",
                token = StandardTokens.labelLarge,
                color = StringIds.primary,
                alignment = Layout.Alignment.ALIGN_CENTER
            ),
            message =
            null,
            actionNegativeTitle = createSpannable(
                text = "Remove",
                token = StandardTokens.bodyMediumAlt,
                color = StringIds.destructive,
                alignment = Layout.Alignment.ALIGN_CENTER,
            ),
            actionPositiveTitle = createSpannable(
                text = "Cancel",
                token = StandardTokens.bodyMediumAlt,
                color = StringIds.primary,
                alignment = Layout.Alignment.ALIGN_CENTER,
            ),
            onAction = { result ->
                when (result) {
                    "Remove" -> {
                        // Toggles the saved state through ListingNavigator, then drops the listing
                        // from the cache and rebuilds the rows from what remains. Removing the
                        // last one leads to the empty state.
                        onListingSaveToggled(listing, checkBox)
                        tabListings.remove(listing)
                        updateWatchlistAdapter(tabListings)
                    }

                    "Cancel" -> {
                        // Keeps the box checked, because the listing stays watchlisted.
                        checkBox.isChecked = true
                    }
                }
            }
        )
    }

    /**
     * Renders the enquired tab from the observed enquiries. Search is hidden and an empty state is
     * shown when there are none. Otherwise the enquiries are handed to filterEnquired with the
     * listing details, taken from the cache or fetched by property id.
     */
    fun showEnquired(enquiredList: ArrayList<PropertyEnquirySent>) {
        sectionedAdapter.clearSections()
        setSearchHidden(enquiredList.isEmpty())
        if (enquiredList.isEmpty()) {
            sectionedAdapter.add(
                EnquiredHistorySection(this, ::searchAction), true
            )
            setRecyclerAdapter(sectionedAdapter)
            return
        }
        val propertyIds = enquiredList.map { it.propertyId }

        // Listings cached by an earlier fetch are reused. Otherwise the listings for the enquired
        // property ids are fetched, cached in tabListings and then filtered.
        if (tabListings.isNotEmpty()) {
            filterEnquired(enquiredList, tabListings)
            setRecyclerAdapter(sectionedAdapter)
        } else {
            historyViewModel.fetchMultipleListings(ArrayList(propertyIds))
            // showViewed also observes watchlistListings. Removing this activity's earlier
            // observers first stops a stale callback from rendering another tab's data into the
            // list.
            historyViewModel.watchlistListings.removeObservers(this)
            historyViewModel.watchlistListings.observe(
                this
            ) { result ->
                if (result.isSuccess) {
                    result.getOrNull()?.let {
                        tabListings = it
                        filterEnquired(enquiredList, tabListings)
                    }
                }
                // On failure, the search field is hidden and the list shows only the error row.
                // The adapter swap lasts until a tab switch re-attaches the sectioned adapter.
                result.exceptionOrNull()?.let { error ->
                    binding.searchText.isVisible = false
                    binding.listView.adapter = createErrorAdapter(
                        errorMessage = error.message,
                        icon = DrawableIds.loadErrorIcon
                    )
                }
            }
        }
    }

    /**
     * Delegates to ListingNavigator, tagged with the watchlist screen name.
     */
    override fun onListingSaveToggled(listing: Listing, checkBox: CheckBox?) {
        listingActions.toggleWatchlist(
            listing = listing,
            checkBox = checkBox,
            screenName = LoginActivity.ScreenName.WATCHLIST
        )
    }

    /**
     * Renders past inspections. With no stored user, the empty state is shown. A non-empty list
     * passed in, as after login, is rendered directly. Otherwise the inspection planner is
     * fetched.
     */
    fun loadInspected(inspectedList: ArrayList<Listing> = ArrayList()) {
        sectionedAdapter.clearSections()
        val user = AppPreferences.getInstance(this).user
        if (user == null) {
            filterInspected(ArrayList())
        } else {
            if (inspectedList.isNotEmpty()) {
                sectionedAdapter.clearSections()
                filterInspected(inspectedList)
            } else {
                // The fetch needs the user's token. The past inspections are kept in
                // tabListings so this tab's search filter can reuse them.
                historyViewModel.fetchInspectionPlanner(
                    this, user.token
                ).observe(
                    this
                ) { result ->
                    if (result.isSuccess) {
                        result.getOrNull()?.let {
                            tabListings = it.pastInspections
                            filterInspected(tabListings)
                        }
                    }
                    // A failed fetch hides search and replaces the list with the error row
                    // carrying the failure message.
                    result.exceptionOrNull()?.let { error ->
                        binding.searchText.isVisible = false
                        binding.listView.adapter = createErrorAdapter(
                            errorMessage = error.message,
                            icon = DrawableIds.loadErrorIcon
                        )
                    }
                }
            }
        }
    }

    /**
     * Renders inspections grouped by the formatted start date of each listing's first open house
     * event. With no query, the input list itself is sorted and grouped, so tabListings is
     * reordered in place. Listings with no event are left out of every group. If all of them lack
     * events, no section is added and no "no matches" row either.
     */
    private fun filterInspected(
        inspectedList: java.util.ArrayList<Listing>,
        searchText: String? = null
    ) {
        sectionedAdapter.clearSections()

        setSearchHidden(inspectedList.isEmpty())

        val filteredListings: ArrayList<Listing> = if (searchText != null) {
            inspectedList.filterTo(ArrayList()) { listing ->
                listing.address.contains(searchText, ignoreCase = true)
            }
        } else {
            inspectedList
        }

        if (filteredListings.isEmpty()) {
            if (searchText != null) {
                sectionedAdapter.add(createErrorAdapter())
            } else {
                val inspectedHistorySection =
                    InspectedHistorySection(
                        this,
                    )
                sectionedAdapter.add(inspectedHistorySection)
            }
            setRecyclerAdapter(sectionedAdapter)
            return
        } else {
            // LinkedHashMap keeps the keys in insertion order, so the date sections follow the
            // newest-first sort below.
            val groupedEnquiries: MutableMap<String, ArrayList<Listing>> = LinkedHashMap()
            // Most recent inspection first
            if (filteredListings.count() > 1) {
                // Listings without an event sort as null, and in a descending sort nulls come
                // last.
                filteredListings.sortByDescending {
                    it.openHouseEvents.firstOrNull()?.startDate
                }
            }
            filteredListings.forEach { listing ->
                listing.openHouseEvents.firstOrNull()?.let { event ->
                    val dateKey = DateUtils.dateFormat.format(event.startDate)
                    // Creates the group's list the first time a date key is seen. Later listings
                    // with the same date are added to it.
                    val current = groupedEnquiries[dateKey]
                    groupedEnquiries[dateKey] = current ?: ArrayList()

                    groupedEnquiries[dateKey]?.add(listing)
                }
            }

            groupedEnquiries.forEach {
                val watchlistHistorySection =
                    InspectedHistorySection(
                        this,
                        dateKey = it.key,
                        inspectedList = it.value,
                        delegate = this
                    )
                sectionedAdapter.add(watchlistHistorySection, true)
            }
            setRecyclerAdapter(sectionedAdapter)
        }
    }

    /**
     * Renders the viewed tab in the same way as showEnquired. It reuses cached listings when
     * tabListings is non-empty, and otherwise fetches listings for the viewed ids through the
     * shared watchlistListings LiveData.
     */
    fun showViewed(viewedListings: ArrayList<ViewedListing>) {
        sectionedAdapter.clearSections()
        setSearchHidden(viewedListings.isEmpty())
        if (viewedListings.size < 1) {
            sectionedAdapter.add(
                ViewedHistorySection(this, ::searchAction), true
            )
            setRecyclerAdapter(sectionedAdapter)
            return
        }
        val listingIds = viewedListings.map { it.listingId }.toList()
        if (tabListings.isNotEmpty()) {
            filterViewed(viewedListings, tabListings)
        } else {
            historyViewModel.fetchMultipleListings(
                ArrayList(listingIds)
            )
            historyViewModel.watchlistListings.removeObservers(this)
            historyViewModel.watchlistListings.observe(
                this
            ) { result ->
                if (result.isSuccess) {
                    result.getOrNull()?.let {
                        tabListings = it
                        filterViewed(viewedListings, tabListings)
                    }
                }
                result.exceptionOrNull()?.let { error ->
                    binding.searchText.isVisible = false
                    binding.listView.adapter = createErrorAdapter(
                        errorMessage = error.message,
                        icon = DrawableIds.loadErrorIcon
                    )
                }
            }
        }
    }

    /**
     * Loads the watchlist tab. When logged out, it renders an empty list, whose empty-state action
     * offers login. A non-empty list is rendered as given. An empty one triggers a fetch, and the
     * result becomes the tabListings cache used by the search filter.
     */
    fun loadWatchlist(listings: java.util.ArrayList<Listing>) {
        if (!isLoggedIn()) {
            filterWatchlisted(java.util.ArrayList())
            return
        }

        if (listings.isNotEmpty()) {
            filterWatchlisted(listings)
        } else {
            historyViewModel.fetchWatchlistListings(
                this

            ).observe(
                this
            ) { result ->
                if (result.isSuccess) {
                    result.getOrNull()?.let {
                        tabListings = it
                        filterWatchlisted(tabListings)
                    }
                }
                // On failure, search is hidden and the list is replaced with the error row.
                result.exceptionOrNull()?.let { error ->
                    binding.searchText.isVisible = false
                    binding.listView.adapter =
                        createErrorAdapter(
                            errorMessage = error.message,
                            icon = DrawableIds.loadErrorIcon
                        )
                }
            }
        }
    }

    /**
     * The content layout is inflated and placed first in the nav container before anything binds
     * to it. initialize runs before setupRecyclerView so the view model exists for the first load,
     * and the tab listener is added after that first load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchTabsBinding.inflate(layoutInflater)
        navBinding.contentContainer.addView(binding.contentLayout, 0)
        screenName = "Activity History"
        UiUtils.applyPhoneOrientation(this)
        bindNavigationItem(createHeaderModel())
        initialize()
        setupRecyclerView()
        setupTabs()
    }

    /**
     * Refreshes the current tab on return. Tab 0 re-renders from cached viewed history. Tab 1
     * drops listings no longer marked favorite in the local store. The other tabs only redraw
     * their current rows.
     */
    override fun onResume() {
        super.onResume()

        when (selectedTab) {
            0 -> {
                showViewed(viewedListings)
            }

            1 -> {
                // Keep only the listings that are still in the watchlist
                val realm = EvteVikDao.getInstance(this)
                val fetchedListings =
                    ArrayList(tabListings.filter { realm.isFavorite(it.listingId) })
                tabListings = fetchedListings

                updateWatchlistAdapter(fetchedListings)
            }

            else -> {
                sectionedAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Forwarded to ListingNavigator.
     */
    override fun onLocationSearch(
        locationInfo: LocationInfo,
        searchType: SearchType
    ) {
        listingActions.openLocationSearch(
            locationInfo, searchType
        )
    }

    /**
     * Forwarded to ListingNavigator with the page source. The position and locality name are not
     * passed on.
     */
    override fun onListingClicked(
        listing: Listing,
        position: Int,
        localityName: String,
        viewSource: PageSource
    ) {
        listingActions.openListingDetail(
            listing, viewSource
        )
    }

    /**
     * Handles the result of the login screen launched from the watchlist empty state. Cancelled
     * results and results without data are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_CANCELED) {
            return
        }
        when (requestCode) {
            46 -> {
                data ?: return

                sectionedAdapter.clearSections()

                // The extra names the screen login was started from, and that decides which tab
                // reloads.
                val screenName = data.getSerializableExtra("ARG_COMING_FROM") as LoginActivity.ScreenName

                when (screenName) {
                    LoginActivity.ScreenName.PLANNER -> {
                        // Reloads with the current cache. An empty cache makes the loader fetch
                        // again, now that a user is stored.
                        loadInspected(tabListings)
                    }

                    LoginActivity.ScreenName.WATCHLIST -> {
                        loadWatchlist(tabListings)
                    }

                    else -> {}
                }
            }
        }
    }

}
