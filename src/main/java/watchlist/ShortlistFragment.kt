/*
 * Shows the user's shortlist as a tabbed list with map markers, one tab per ListingTab value, on
 * top of SearchMapFragment, whose shared state (listings, notes, inspection lists, the sectioned
 * adapter, the map and selectedTab) it fills and clears. onViewCreated reads the starting tab from
 * the arguments, builds the HistoryViewModel and wires the header, tabs, list, search field and
 * observers. After that, every tab change goes through showTab, which clears the shared state and
 * starts that tab's load. Each load fetches from the view model, stores the result in the shared
 * lists and renders sections through a show and showResults pair, where the results method also
 * applies the search keyword. Login, note editing and the inspection planner open through one
 * activity-result launcher, and an OK result reloads the current tab; watchlist changes made
 * elsewhere arrive through WatchlistManager callbacks for as long as the view exists.
 */
package watchlist

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import analytics2.AnalyticsLogger
import analytics2.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Layout
import android.text.SpannableString
import android.text.TextWatcher
import android.util.Size
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.evtevik.AppContext
import au.com.evtevik.R
import au.com.evtevik.StickyItem
import au.com.evtevik.activity.PageSource
import au.com.evtevik.activity.login.LoginActivity
import au.com.evtevik.activity.notes.NoteViewSource
import au.com.evtevik.activity.notes.NotesAdapter
import au.com.evtevik.activity.notes.NotesEditActivity
import au.com.evtevik.createFactory
import au.com.evtevik.inspectionplanner.InspectionPlannerDayActivity
import au.com.evtevik.inspectionplanner.InspectionPlannerPresenter
import au.com.evtevik.model.Listing
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.PropertyEnquirySent
import au.com.evtevik.model.SearchType
import au.com.evtevik.model.ViewedListing
import au.com.evtevik.model.research.SearchViewMode
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import app.showcase.SectionType
import app.showcase.WatchlistListener
import app.showcase.WatchlistManager
import app.database.ViewedListingDao
import app.database.EvteVikDao as WatchlistDao
import app.binding.ToolbarButtonsBinding
import app.dialogs.ConfirmationDialogFragment
import app.history.EnquiredHistorySection
import app.history.HistoryViewModel
import app.history.ViewedHistorySection
import app.history.WatchlistHistorySection
import app.detail.sections.InspectionSection
import app.ui.items.BorderedImageModel
import app.ui.items.SpacerViewHolder
import app.ui.items.TabModel
import app.listing.ui.ListingActionListener
import app.listing.ui.ListingNavigator
import app.navigation.PropertyDetailNavigator
import app.notes.Note
import propertylist.PastInspectionsDialog
import app.evtevik.propertylist.SearchMapFragment
import app.search2.SearchCardsBuilder
import app.list.sticky.StickyHeaderDecoration
import app.theme.FontToken.StandardTokens
import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.Availability
import analytics.BorderConfig
import analytics.ChannelStatus
import analytics.SimpleAlertDialog
import utils.ErrorBanner
import analytics.LoadingDialog
import analytics.MultiSectionedAdapter
import analytics.NotificationHelper
import analytics.NotificationPrompts
import analytics.NotificationType
import analytics.ListingConverter
import analytics.PreferenceKey
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import analytics.StyledIcon
import analytics.UiUtils
import analytics.createInputDialog

/**
 * Also serves as the listing action listener for its own history sections, which receive this, and
 * as a WatchlistListener on the app-wide manager.
 */
class ShortlistFragment : SearchMapFragment(), ListingActionListener, WatchlistListener {
    /**
     * Assigned in onCreate and shared by the login, note edit and planner screens; every result
     * comes back to onActivityResult.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    /**
     * Set in onViewCreated; every load, observer and showTab call reads it, so none of them may
     * run before the view is created.
     */
    private lateinit var historyViewModel: HistoryViewModel
    private val analyticsTracker: AnalyticsLogger by lazy { AnalyticsLogger(requireContext()) }
    /**
     * Read from the application singleton when the fragment object is built; this same instance
     * gets the fragment as a listener in onViewCreated and loses it in onDestroyView.
     */
    private val watchlistManager: WatchlistManager = AppContext.getInstance().watchlistManager
    /**
     * Built on first use with requireContext(), so that first use must happen while the fragment
     * is attached.
     */
    private val listingActions: ListingNavigator by lazy { ListingNavigator(requireContext()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // registerForActivityResult must be called before the fragment reaches STARTED; calling it
        // in onCreate keeps that order on every recreation.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onActivityResult(it)
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return super.onCreateView(inflater, container, savedInstanceState)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // API 33 added the typed getSerializable overload and deprecated the untyped one, so both
        // paths read the tab stored by newInstance; a missing bundle, a missing key or a wrong
        // type falls back to LISTINGS.
        val tab = arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable("SelectedTab", ListingTab::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable("SelectedTab") as? ListingTab
            }
        } ?: ListingTab.LISTINGS
        // Establish the base class's selected tab state from the bundle.
        selectedTab = tab
        val vm = HistoryViewModel(requireActivity().application)
        val viewModelFactory = vm.createFactory()
        // The provider scoped to this fragment returns the existing HistoryViewModel across
        // configuration changes; the factory is only used when none exists yet.
        historyViewModel = ViewModelProvider(this, viewModelFactory)[HistoryViewModel::class.java]
        // Order matters: setupHeader and setupTabs read the selectedTab set above, the list must
        // hold the adapter before any tab renders, and the observers need historyViewModel.
        setupHeader()
        setupTabs()
        setupRecyclerView()
        setupSearchField()
        observeLoading()
        observeHistoryUpdates()
        watchlistManager.addListener(this)
        updateViewMode()
        // The content layout opens the search-type filter and the status text opens the sort
        // dialog; both paths end in showTab, so the tab reloads with the new params.
        binding.contentLayout.setOnClickListener { onFilterClicked(it) }
        binding.statusText.setOnClickListener { onSortClicked(it) }
    }
    override fun onDestroyView() {
        // Unregisters the listener added in onViewCreated, so the app-wide manager stops calling
        // back into a view that is gone.
        watchlistManager.removeListener(this)
        super.onDestroyView()
    }
    override fun onResume() {
        super.onResume()
        // Drop listings that are no longer watchlisted from the Listings tab.
        if (selectedTab == ListingTab.LISTINGS) {
            // Every listing that was un-watchlisted elsewhere is dropped on this pass.
            val removed = listings.removeAll { listing ->
                !WatchlistDao.getInstance(requireContext()).isFavorite(listing.listingId)
            }
            // removeAll returns true only if at least one listing was dropped, so the list and
            // markers are rebuilt only on a change. Example: three listings with one
            // un-watchlisted in the detail screen gives true, and two remain.
            if (removed) {
                showListingsAdapter(listings)
                updateMarkers(listings)
            }
        } else {
            // Other tabs only redraw the items they already hold, without a new request.
            getAdapter().notifyDataSetChanged()
        }
    }
    /**
     * Runs when the fragment is shown again inside its host. A logged-out user first has the
     * listings toggle turned off. If the arguments still carry a tab, that tab is selected on the
     * TabLayout after a 10 ms post, so the selection listener does the reload; without one,
     * showTab reloads the current tab directly.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (!isUserLoggedIn()) setSelectedTabListings(false)
            val restoredTab = arguments?.let { bundle ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable("SelectedTab", ListingTab::class.java)
                } else {
                    @Suppress("DEPRECATION") bundle.getSerializable("SelectedTab") as? ListingTab
                }
            }
            if (restoredTab != null) {
                selectedTab = restoredTab
                val tabs = binding.tabs
                // selectedTabIndex comes from the base class and is read after selectedTab has
                // been set above.
                val targetTab = tabs.getTabAt(selectedTabIndex)
                tabs.postDelayed({ scrollToTab(tabs, targetTab) }, 10)
            } else {
                showTab(selectedTab)
            }
        }
    }
    /**
     * Additions need no handling here; the Listings tab fetches again whenever showTab runs.
     */
    override fun onListingAdded(listingId: String) {
    }
    /**
     * Null or empty ids are ignored; any other id opens the detail screen behind a loading dialog.
     */
    override fun onTextSelected(id: String?) {
        if (id.isNullOrEmpty()) return
        openListingDetailById(id)
    }
    /**
     * Called by WatchlistManager when a listing leaves the watchlist. Only the first listing with
     * that id is removed. The list is re-rendered even when nothing matched, and a list left empty
     * turns the listings toggle off.
     */
    override fun onListingRemoved(listingId: String) {
        val existing: Listing? = listings.firstOrNull { existing -> existing.listingId == listingId }
        if (existing != null) {
            listings.remove(existing)
        }
        showListings(listings)
        if (listings.isEmpty()) {
            setSelectedTabListings(false)
        }
    }
    /**
     * The navigator owns the add or remove; WATCHLIST is passed as the screen that any login flow
     * starts from.
     */
    override fun onListingSaveToggled(listing: Listing, checkBox: CheckBox?) {
        listingActions.toggleWatchlist(listing, checkBox, LoginActivity.ScreenName.WATCHLIST)
    }
    /**
     * Camera moves start no load on this screen.
     */
    override fun onCameraBoundsChanged(cameraPosition: CameraPosition?, bounds: LatLngBounds?) {
    }
    /**
     * True only when some loaded listing has this id; an empty list always gives false.
     */
    override fun isLocationValid(id: String?): Boolean {
        return if (listings.isEmpty()) false else listings.any { it.listingId == id }
    }
    /**
     * Reports that this screen is never in inspection mode.
     */
    override fun isInspectionMode(): Boolean {
        return false
    }
    /**
     * position and localityName are not used; the detail screen opens with the given page source.
     */
    override fun onListingClicked(listing: Listing, position: Int, localityName: String, viewSource: PageSource) {
        listingActions.openListingDetail(listing, viewSource)
    }
    override fun onListTouched() {
    }
    override fun onLocationSearch(locationInfo: LocationInfo, searchType: SearchType) {
    }
    override fun showLoading() {
    }
    /**
     * false means the user must log in first, so the login screen is launched through
     * resultLauncher and its OK result reloads the tab in onActivityResult; true sends the user to
     * the home item of the bottom navigation.
     */
    private fun onWatchlistLoginResult(success: Boolean) {
        if (!success) {
            val intent = Intent(requireContext(), LoginActivity::class.java)
            intent.putExtra(
                "ARG_COMING_FROM",
                LoginActivity.ScreenName.WATCHLIST
            )
            resultLauncher.launch(intent)
        } else {
            selectBottomNavTab()
        }
    }
    /**
     * Selects the tab at the given tab's position, or at position 0 when the tab is null; it runs
     * from the postDelayed in onHiddenChanged.
     */
    private fun scrollToTab(tabs: TabLayout, tab: TabLayout.Tab?) {
        tabs.let {
            val selectedTabPosition = tab?.position ?: 0
            val selectedTab = it.getTabAt(selectedTabPosition)
            selectedTab?.select()
        }
    }
    /**
     * From a card's action: the listing goes on or off the watchlist, as it stands.
     */
    private fun toggleWatchlist(listing: Listing) {
        // A listing without an id is left as it is. The DAO's current state picks the direction: a
        // watchlisted id is removed and any other id is added.
        val listingId = listing.listingId ?: return
        if (WatchlistDao.getInstance(requireContext()).isFavorite(listingId)) {
            WatchlistManager().removeFromWatchlist(listingId, requireActivity())
        } else {
            WatchlistManager().addToWatchlist(listingId, requireActivity())
        }
    }

    /**
     * Same toggle as above, and the checkbox is then set to the new state: checked after an add,
     * unchecked after a removal.
     */
    private fun toggleWatchlist(
        listingId: String,
        checkBox: CheckBox
    ) {
        val isWatchlisted = WatchlistDao.getInstance(requireContext()).isFavorite(listingId)
        if (isWatchlisted) {
            // Remove
            WatchlistManager().removeFromWatchlist(listingId, requireActivity())
            checkBox.apply { isChecked = false }
        } else {
            // add
            WatchlistManager().addToWatchlist(listingId, requireActivity())
            checkBox.apply { isChecked = true }
        }
    }
    /**
     * Opens the sort dialog preselected with the current sort type; choosing an option goes to
     * onSortOptionSelected and dismissing goes to dismissSortDialog.
     */
    private fun onSortClicked(v: View) {
        val current = getSortType().sortType
        val dlg = SortOptionDialogFragment(
            current,
            { newParam -> onSortOptionSelected(newParam) },
            { d -> dismissSortDialog(d) }
        )
        if (!dlg.isVisible) dlg.show(requireActivity().supportFragmentManager, SortOptionDialogFragment.getTag())
    }
    /**
     * The new sort is stored with setSortParams before showTab, because the Listings reload in
     * loadWatchlistHistory reads getSortType() for its request.
     */
    private fun onSortOptionSelected(newParam: WatchlistSortType) {
        val lp = getSortType()
        lp.sortType = newParam
        setSortParams(lp)
        showTab(selectedTab)
    }
    private fun dismissSortDialog(d: DialogInterface) {
        d.dismiss()
    }
    /**
     * When user clicks on the Filter icon, this method is invoked
     */
    private fun onFilterClicked(v: View) {
        // With no search type set, the dialog is preselected on the All properties label.
        val type = getSortType().searchType
        val currentByLabel = type?.let { SearchType.getWatchlistSearchTypeString(it) } ?: "All properties"
        val dlg = SearchTypeDialogFragment(
            currentByLabel,
            { newType -> onSearchTypeSelected(newType) },
            { d -> dismissFilterDialog(d) }
        )
        if (!dlg.isVisible) dlg.show(requireActivity().supportFragmentManager, SearchTypeDialogFragment.getTag())
    }
    /**
     * null means all properties. If the current sort is not among those sortTypesFor allows for
     * the new type, it falls back to PRICE_LOW_TO_HIGH and the sort label is updated before the
     * params are saved and the tab reloads.
     */
    private fun onSearchTypeSelected(newType: SearchType?) {
        val lp = getSortType()
        lp.searchType = newType
        val allowed = WatchlistSortType.sortTypesFor(newType)
        if (lp.sortType !in allowed) {
            lp.sortType = WatchlistSortType.PRICE_LOW_TO_HIGH
            updateSortLabel(lp.sortType)
        }
        setSortParams(lp)
        showTab(selectedTab)
    }
    private fun dismissFilterDialog(d: DialogInterface) {
        d.dismiss()
    }
    /**
     * The chosen listings travel as an extra under ListingsSelectedForDate; the planner's OK
     * result reloads the inspections tab through onActivityResult.
     */
    private fun openInspectionPlanner(inspections: ArrayList<Listing>) {
        val intent = Intent(requireContext(), InspectionPlannerDayActivity::class.java)
        intent.putExtra(
            "ListingsSelectedForDate",
            inspections
        )
        resultLauncher.launch(intent)
    }
    /**
     * Shows the past inspections that the last successful loadInspections stored.
     */
    private fun showSearchDialog() {
        val searchDialog = PastInspectionsDialog.newInstance(getPastInspections())
        searchDialog.show(requireActivity().supportFragmentManager, PastInspectionsDialog.TAG)
    }
    /** The upcoming inspections, grouped by day, that the planner tab shows. */
    @JvmName("upcomingInspectionsByDay")
    private fun getInspectionListings() = watchlistItems

    /**
     * Past inspections, cleared and refilled on each successful loadInspections; a non-empty list
     * enables the past-inspections link in InspectionSection.
     */
    private fun getPastInspections() = inspectionListings

    /**
     * Notes from the last successful loadNotes; the search field filters this list on the Notes
     * tab.
     */
    private fun getNotesList() = notes

    private fun showInspectionPlannerCard(inspections: ArrayList<StickyItem>) {
        // The list passed in is changed in place, and callers pass getInspectionListings(). If the
        // user is subscribed or the card was dismissed, only the first ONBOARDING item is removed.
        // Otherwise one is appended if none is present.
        getAdapter().clear()
        // An empty list shows the empty InspectionSection instead of planner cards.
        if (inspections.isEmpty()) {
            showOpenTimes(ArrayList())
            return
        }
        val inspectionPlanner = AppContext.getInstance().inspectionPlanner
        // If already subscribed or the card was already shown, drop the onboarding cell; otherwise append it
        val isSubscribed = inspectionPlanner.isSubscribed(requireContext())
        val hasShown = AppPreferences.getInstance(activity).getBoolean(
            PreferenceKey.INSPECTION_PLANNER_REMINDERS_CARD_SHOWN
        )
        if (isSubscribed || hasShown) {
            val existing: StickyItem? =
                inspections.firstOrNull { it.stickyItemType == SectionType.ONBOARDING }
            if (existing != null) inspections.remove(existing)
        } else if (inspections.none { it.stickyItemType == SectionType.ONBOARDING }) {
            inspections.add(StickyItem(SectionType.ONBOARDING, "", ArrayList()))
        }
        showOpenTimes(inspections)
    }
    /**
     * Used when onResume or the action button drops listings that were un-watchlisted. The
     * checkbox callback does nothing, so taps act only through toggleWatchlist. The section is
     * handed to update and every current row is then redrawn.
     */
    private fun showListingsAdapter(listings: ArrayList<Listing>) {
        if (listings.isEmpty()) {
            showListings(ArrayList())
            return
        }
        val section = WatchlistHistorySection(
            requireContext(),
            listings,
            { _: CheckBox, _: Listing -> },
            ::toggleWatchlist,
            ::openListing
        )
        getAdapter().update(section, true)
        getAdapter().notifyItemRangeChanged(0, getAdapter().itemCount)
    }
    /**
     * Called from the empty history sections; it switches the bottom navigation to the home item
     * and does not reload anything.
     */
    private fun reloadWatchlistAfterLogin() {
        selectBottomNavTab()
    }
    /**
     * Any editor action hides the keyboard, clears focus and is consumed by returning true. With
     * focus gone, the text watcher also stops filtering.
     */
    private fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        UiUtils.hideKeyboard(requireActivity())
        binding.searchField.clearFocus()
        return true
    }

    /**
     * Runs before setupTabs. Passing isSelectedTabListings() back to its setter keeps the base
     * class's toggle value as it is. The banner, progress and toolbar panel stay hidden on this
     * screen.
     */
    private fun setupHeader() {
        binding.headerTitle.text = SpannableTextBuilder.createSpannable("Shortlist", StandardTokens.bodyMedium)
        binding.subtitleB.setOnClickListener { onActionButtonClicked(it) }
        setSelectedTabListings(isSelectedTabListings())
        binding.bannerLayout.visibility = View.GONE
        binding.progressLayout.visibility = View.GONE
        getCurrentLocationLayout().panelOne.visibility = View.GONE
    }

    /**
     * The search text is cleared first. On the inspections tab the button manages reminders: a
     * logged-out user goes to login, a disabled planner channel brings up the settings dialog, a
     * subscribed user with notifications available is unsubscribed and told so, and anyone else
     * gets the reminder prompt.
     */
    private fun onActionButtonClicked(v: View) {
        binding.searchField.setText("")
        if (selectedTab == ListingTab.INSPECTIONS) {
            if (!isUserLoggedIn()) {
                openPlannerOrLogin()
            } else if (!NotificationHelper.isChannelEnabled(NotificationType.INSPECTION_PLANNER)) {
                showNotificationDialog()
            } else {
                val subscribed =
                    AppContext.getInstance().inspectionPlanner.isSubscribed(requireActivity())
                // Both the planner channel and app notifications must be on; if either is
                // disabled, the user gets the reminder prompt instead of being unsubscribed.
                val inspectionsAvailable = NotificationHelper.getChannelStatus(NotificationType.INSPECTION_PLANNER) != ChannelStatus.CHANNEL_DISABLED &&
                        NotificationHelper.getNotificationStatus() != Availability.DISABLED
                if (subscribed && inspectionsAvailable) {
                    AnalyticsTracking.trackEvent("Inspection Planner Reminder UnSubscribe")
                    AppContext.getInstance().inspectionPlanner.setSubscribed(
                        false,
                        requireActivity()
                    )
                    ConfirmationDialogFragment.show(
                        getString(R.string.inspection_reminders_off_title),
                        getString(R.string.inspection_reminders_off_message),
                        requireActivity().supportFragmentManager
                    )
                } else {
                    InspectionPlannerPresenter.showReminderPrompt(
                        requireActivity().supportFragmentManager,
                        requireContext()
                    )
                }
                unsubscribeReminder()
                // The card is rebuilt after the change, so the onboarding item is removed or
                // appended to match the new subscription state.
                showInspectionPlannerCard(getInspectionListings())
            }
            return
        }
        // Any other tab flips the listings toggle. Then listings that are no longer watchlisted
        // are dropped, as in onResume.
        setSelectedTabListings(!isSelectedTabListings())
        if (selectedTab == ListingTab.LISTINGS) {
            val removed = listings.removeAll { listing ->
                !WatchlistDao.getInstance(requireContext()).isFavorite(listing.listingId)
            }
            if (removed) {
                showListingsAdapter(listings)
                updateMarkers(listings)
            }
        }
        getAdapter().notifyDataSetChanged()
        UiUtils.hideKeyboard(requireActivity())
    }
    /**
     * Returns null when the fragment has no context. The label text set here is what the tab
     * listener reads back with findByNameOrLabel to find the ListingTab.
     */
    private fun createTabView(
        tab: TabModel,
    ): TextView? {
        val ctx = context ?: return null
        val textSpannable: SpannableString = SpannableTextBuilder.createSpannable(
            tab.title,
            StandardTokens.labelLarge,
            R.color.neutral_text,
            alignment = Layout.Alignment.ALIGN_CENTER
        )

        val textView = TextView(ctx).apply {
            text = textSpannable
            gravity = Gravity.CENTER
            isAllCaps = false
            setTextColor(ctx.getColor(R.color.neutral_text))
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        return textView
    }
    /**
     * A logged-out user gets the login screen tagged NOTES; a logged-in user is sent to the home
     * item.
     */
    private fun openNotesOrLogin() {
        if (!isUserLoggedIn()) {
            val intent = Intent(
                requireContext(),
                LoginActivity::class.java
            ).apply {
                putExtra("ARG_COMING_FROM", LoginActivity.ScreenName.NOTES)
            }
            resultLauncher.launch(intent)
        } else {
            selectBottomNavTab()
        }
    }
    /**
     * The message is chosen in order: app notifications off comes before a disabled
     * AUCTION_RESULTS channel, and when both are on the message text is empty.
     */
    private fun showNotificationDialog() {
        val context = requireContext()
        // Determine if push notifications are available/enabled
        val notificationText: String = when {
            NotificationHelper.getNotificationStatus() == Availability.DISABLED -> getString(R.string.notifications_disabled_message)
            NotificationHelper.getChannelStatus(NotificationType.AUCTION_RESULTS) == ChannelStatus.CHANNEL_DISABLED -> getString(R.string.auction_channel_disabled_message)
            else -> ""
        }

        val alertDialogBuilder = MaterialAlertDialogBuilder(context, R.style.AlertDialogTheme)

        // Title
        val headingText: SpannableString = SpannableTextBuilder.build(
            context.getString(R.string.notifications_dialog_title),
            StandardTokens.bodyMediumAlt
        );
        // Subheading text
        val subHeadingText: SpannableString = SpannableTextBuilder.createSpannable(
            notificationText,
            StandardTokens.bodyMedium
        );
        // Positive text
        val positiveText: SpannableString = SpannableTextBuilder.createSpannable(
            context.getString(R.string.open_settings),
            StandardTokens.bodyMedium,
            R.color.accent_text
        );
        // Negative text
        val negativeText: SpannableString = SpannableTextBuilder.createSpannable(
            context.getString(R.string.not_now),
            StandardTokens.bodyMedium,
            R.color.neutral_text
        );

        // Dismiss handler
        val onDismissListener = DialogInterface.OnClickListener { dialogInterface: DialogInterface, i ->
            dismissSubscriptionDialog(dialogInterface, i)
        }

        // Show the alert dialog
        alertDialogBuilder.createInputDialog(
            context = context,
            title = headingText,
            message = subHeadingText,
            positiveText = positiveText,
            negativeText = negativeText,
            positiveAction = { di, positiveText ->
                onSubscriptionAction(
                    context,
                    di,
                    positiveText
                )
            },
            negativeAction = onDismissListener,
            isDialogCancelable = false
        )
    }
    /**
     * Negative button: it only closes the dialog.
     */
    private fun dismissSubscriptionDialog(
        dialogInterface: DialogInterface,
        i: Int
    ) {
        dialogInterface.dismiss()
    }
    /**
     * A logged-out user gets the notes login prompt and no request. For a logged-in user, notes
     * are fetched with the stored user token; success replaces the notes list and renders it, and
     * failure shows the error tile.
     */
    private fun loadNotes() {
        if (!isUserLoggedIn()) {
            hideFooter()
            getAdapter().clear()
            val noteAdapter = NotesAdapter(
                requireContext(),
                onLoginResult = ::openNotesOrLogin,
            )
            getAdapter().add(noteAdapter, true)
            showAdapter(getAdapter())
            return
        }
        val userId = AppPreferences.getInstance(requireContext()).user.token
        historyViewModel.fetchNotes(userId).observe(
            viewLifecycleOwner
        ) { result ->
            result.onSuccess { notesList ->
                getNotesList().clear()
                getNotesList().addAll(notesList)
                showNotes(notesList)
            }
            result.onFailure { error ->
                showErrorMessage(error.message)
            }
        }
    }
    /**
     * Positive button: it closes the dialog and then opens the system notification settings
     * through NotificationPrompts.
     */
    private fun onSubscriptionAction(
        context: Context,
        dialog: DialogInterface,
        text: String?
    ) {
        dialog.dismiss()
        NotificationPrompts.openNotificationSettings(context)
    }
    /**
     * A logged-out user gets the login screen tagged PLANNER; a logged-in user has the search
     * event logged and is sent to the home item to search.
     */
    private fun openPlannerOrLogin() {
        if (!isUserLoggedIn()) {
            val intent = Intent(requireContext(), LoginActivity::class.java)
            intent.putExtra(
                "ARG_COMING_FROM",
                LoginActivity.ScreenName.PLANNER
            )
            resultLauncher.launch(intent)
        } else {
            AnalyticsTracking.trackEvent("Shortlist - Empty Inspection - Search")
            selectBottomNavTab()
        }
    }
    /**
     * A logged-out user has the upcoming list cleared and sees its empty state, with no request
     * made. For a logged-in user, both lists are fetched: past inspections feed the search dialog,
     * and upcoming ones are grouped by date for the planner section.
     */
    private fun loadInspections() {
        getAdapter().clear()
        updateTabVisibility()
        if (!isUserLoggedIn()) {
            getInspectionListings().clear()
            showOpenTimes(getInspectionListings())
            return
        }
        val user = AppPreferences.getInstance(requireContext()).user
        val userId = user?.token ?: ""
        historyViewModel.fetchInspectionPlanner(
            requireActivity(),
            userId
        ).observe(viewLifecycleOwner) { result ->
            result.onSuccess { upcomingInspections ->
                val upcomingListings = upcomingInspections.inspections
                getPastInspections().clear()
                getPastInspections().addAll(upcomingInspections.pastInspections)
                getInspectionListings().clear()
                if (upcomingListings.isNullOrEmpty()) {
                    showOpenTimes(ArrayList())
                } else {
                    // groupByDate gives the StickyItem list that the planner section shows; the
                    // onboarding item may be appended to it below.
                    val inspections = ListingConverter.groupByDate(upcomingListings)

                    val inspectionPlanner = AppContext.getInstance().inspectionPlanner

                    // Append the onboarding card when reminders are not set up
                    val eligible = (!(inspectionPlanner.isSubscribed(requireContext()) ||
                            AppPreferences.getInstance(requireActivity()).getBoolean(
                                PreferenceKey.INSPECTION_PLANNER_REMINDERS_CARD_SHOWN
                            )) || NotificationHelper.getChannelStatus(NotificationType.INSPECTION_PLANNER) == ChannelStatus.CHANNEL_DISABLED ||
                            (NotificationHelper.getNotificationStatus() == Availability.DISABLED) && inspections.isNotEmpty())
                    if (eligible) {
                        inspections.add(
                            StickyItem(
                                SectionType.ONBOARDING,
                                "",
                                ArrayList()
                            )
                        )
                    }

                    getInspectionListings().addAll(inspections)
                    showOpenTimes(getInspectionListings())
                }
            }
            result.onFailure { error ->
                showErrorMessage(error.message)
            }
        }
    }
    /**
     * Shows the selected tab and fetches the corresponding dataset from the view model.
     */
    private fun showTab(tab: ListingTab) {
        binding.searchField.setText("")
        binding.searchField.hint = SpannableTextBuilder.build(
            getSearchHint(),
            StandardTokens.bodyMedium, R.color.hint_text
        )
        // The view model's current job, if any, is cancelled and loading is set to false before
        // any state is cleared; postValue delivers on the main thread later, so the loading dialog
        // closes after this method returns.
        historyViewModel.getJob()?.cancel()

        historyViewModel.loading.postValue(false)
        // listings, the adapter and the map are shared by all tabs, so they are emptied before the
        // new tab loads its own data.
        listings.clear()
        getAdapter().clear()
        clearMap()

        when (tab) {
            ListingTab.LISTINGS -> {
                AnalyticsTracking.trackEvent("Shortlist_Listings_Tab")
                // Passing an empty list makes loadWatchlistHistory always request fresh listings
                // on a tab switch.
                loadWatchlistHistory(ArrayList())
            }

            ListingTab.INSPECTIONS -> {
                // unsubscribeReminder comes from the base class and runs before the inspections
                // load.
                unsubscribeReminder()
                AnalyticsTracking.trackEvent("Shortlist_Inspections_Tab")
                getInspectionListings().clear()
                loadInspections()
            }

            ListingTab.NOTES -> {
                getNotesList().clear()
                AnalyticsTracking.trackEvent("Shortlist_Notes_Tab")
                loadNotes()
            }

            ListingTab.ENQUIRED -> {
                AnalyticsTracking.trackEvent("Shortlist_Enquired_Tab")
                propertyEnquiries.clear()
                // Results go to handleEnquiredResults, which stores them and then resolves the
                // listings they refer to.
                historyViewModel.enquiredListings().observe(viewLifecycleOwner) { enquiredList ->
                    handleEnquiredResults(enquiredList)
                }
                AnalyticsTracker.trackScreenView("Shortlist Enquired Tab", mapOf())
            }

            ListingTab.VIEWED -> {
                AnalyticsTracking.trackEvent("Shortlist_Viewed_Tab")
                viewedListings.clear()
                historyViewModel.viewedListings().observe(viewLifecycleOwner) { viewedList ->
                    handleViewedResults(viewedList)
                }
                AnalyticsTracker.trackScreenView("Shortlist Viewed Tab", mapOf())
            }
        }
    }
    /**
     * The toolbar include whose first panel setupHeader hides.
     */
    private fun getCurrentLocationLayout(): ToolbarButtonsBinding {
        return binding.toolbarInclude
    }
    /**
     * Appends to propertyEnquiries, which showTab emptied, so the search field filters the latest
     * set.
     */
    private fun handleEnquiredResults(enquiredList: ArrayList<PropertyEnquirySent>) {
        propertyEnquiries.addAll(enquiredList)
        showEnquiredListings(enquiredList)
    }
    /**
     * Appends to viewedListings, which showTab emptied, so the search field filters the latest
     * set.
     */
    private fun handleViewedResults(viewedList: ArrayList<ViewedListing>) {
        viewedListings.addAll(viewedList)
        showViewedListings(viewedList)
    }
    /**
     * Guarded by tab, so late results meant for another tab are dropped. Enquiries are sorted
     * newest first and grouped by day label, and the LinkedHashMap keeps that order. Each day
     * becomes one section holding the loaded listings enquired that day whose address contains the
     * query, ignoring case.
     */
    private fun showEnquiredResults(
        enquiredList: ArrayList<PropertyEnquirySent>,
        listings: ArrayList<Listing>,
        query: String?
    ) {
        if (selectedTab != ListingTab.ENQUIRED) return
        getAdapter().clear()
        updateTabVisibility()

        if (enquiredList.isNullOrEmpty() || listings.isNullOrEmpty()) {
            val section = EnquiredHistorySection(
                requireContext(), ::reloadWatchlistAfterLogin
            )
            getAdapter().add(section)
            showAdapter(getAdapter())
            return
        }

        // Example: enquiries made on a Tuesday and on the Monday before it give a Tuesday section
        // followed by a Monday section.
        enquiredList.sortByDescending { it.date }

        val groupedEnquiresByDate: LinkedHashMap<String, ArrayList<PropertyEnquirySent>> =
            LinkedHashMap()
        enquiredList.forEach { enquiredListRes ->
            // get formated date from epoch date
            val formatStringDate = enquiredListRes.formattedDate(
                "EEEE, d MMMM"
            )
            val currentList = groupedEnquiresByDate[formatStringDate] ?: ArrayList()
            currentList.add(enquiredListRes)
            groupedEnquiresByDate[formatStringDate] = currentList
        }

        groupedEnquiresByDate.forEach { (date, value) ->
            val enquiryIds = value.map { it.propertyId }
            val filteredListings = ArrayList<Listing>()
            // Each group scans the whole listings list, so a listing enquired on two different
            // days appears in both sections.
            listings.forEach { listing ->
                val matchesSearch: Boolean = if (query != null) {
                    listing.address.contains(query, true) && listing.listingId in enquiryIds
                } else {
                    listing.listingId in enquiryIds
                }
                if (matchesSearch) filteredListings.add(listing)
            }
            if (filteredListings.isNotEmpty()) {
                getAdapter().add(
                    EnquiredHistorySection(
                        requireContext(),
                        date,
                        ArrayList(
                            filteredListings
                        ),
                        this
                    )
                )
            }
        }

        // The no-results tile is shown only while a query is active.
        if (query != null && getAdapter().getAllItems().isEmpty()) {
            showEmptyMessage()
        }

        showAdapter(getAdapter())
        clearMap()
        updateMarkers(listings)
    }
    /**
     * With no enquiries the empty section is shown. Listings already loaded are matched at once;
     * otherwise only the listings for the enquired ids are requested here, and
     * observeHistoryUpdates is where fetched listings reach showEnquiredResults for this tab.
     */
    private fun showEnquiredListings(enquiredList: ArrayList<PropertyEnquirySent>) {
        getAdapter().clear()
        if (enquiredList.isNullOrEmpty()) {
            hideFooter()
            val section = EnquiredHistorySection(
                requireContext(), ::reloadWatchlistAfterLogin
            )
            getAdapter().add(
                section, true
            )
            return
        }
        if (listings.isNotEmpty()) {
            showEnquiredResults(enquiredList, listings, null)
            return
        }
        val enquiryIds = ArrayList(enquiredList.map { it.propertyId })
        historyViewModel.fetchMultipleListings(enquiryIds);
    }
    /**
     * Notes search matches note text as well as address, while every other tab matches by address,
     * so only Notes gets its own hint.
     */
    private fun getSearchHint(): String {
        return when (selectedTab) {
            ListingTab.NOTES -> getString(R.string.notes_search_hint)
            else -> {
                "Filter by property address"
            }
        }
    }

    /**
     * Shows the inspections tab content
     */
    private fun showOpenTimes(openTimeListing: ArrayList<StickyItem>) {
        getAdapter().clear()
        // Empty state: the section gets the login state, the planner or login action, and whether
        // the past-inspections link can open.
        if (openTimeListing.isEmpty()) {
            val inspectionsSection = InspectionSection(
                isUserLoggedIn(),
                ::openPlannerOrLogin,
                getPastInspections().isNotEmpty(),
                ::showSearchDialog
            )
            getAdapter().add(
                inspectionsSection, true
            )
            return
        }
        // Built from getInspectionListings() rather than the argument; every shown caller that
        // reaches here passes that same list.
        val inspectionsSection =
            InspectionSection(
                getInspectionListings(),
                ::openInspectionPlanner,
                { isPlannerShownClosed ->
                    onPlannerReminderAction(isPlannerShownClosed)
                },
                getPastInspections().isNotEmpty(),
                ::showSearchDialog
            )
        getAdapter().add(
            inspectionsSection, true
        )
        showAdapter(getAdapter())
    }
    /**
     * Dismisses the loading dialog and records the listing in the viewed-listings table.
     */
    private fun onNearbyLoaded(c: AlertDialog?, listingId: String) {
        c?.dismiss()
        ViewedListingDao.getInstance(requireActivity()).insertViewedListing(
            ViewedListing(
                listingId
            )
        )
    }
    /**
     * The error text is not shown; a generic error banner appears instead.
     */
    private fun onNearbyFailed(c: AlertDialog?, error: String) {
        c?.dismiss()
        ErrorBanner(requireActivity()).show()
    }
    /**
     * true means the card was closed, so the shown flag is saved and the rebuild then drops the
     * onboarding item. Otherwise the reminder prompt opens, and the card is rebuilt only when the
     * planner channel is already enabled.
     */
    private fun onPlannerReminderAction(isPlannerShownClosed: Boolean) {
        if (isPlannerShownClosed) {
            AppPreferences.getInstance(requireContext()).putBoolean(
                PreferenceKey.INSPECTION_PLANNER_REMINDERS_CARD_SHOWN,
                true
            )
            AnalyticsTracking.trackEvent("Inspection Planner Reminder Cell - closed")
            showInspectionPlannerCard(getInspectionListings())
        } else {
            AnalyticsTracking.trackEvent("Inspection Planner Reminder Cell - allow")
            InspectionPlannerPresenter.showReminderPrompt(
                requireActivity().supportFragmentManager,
                requireContext()
            )
            if (NotificationHelper.isChannelEnabled(NotificationType.INSPECTION_PLANNER)) {
                unsubscribeReminder()
                showInspectionPlannerCard(getInspectionListings())
            }
        }
    }
    /**
     * Does nothing when the fragment is detached or the host has no bottom navigation with that
     * id.
     */
    private fun selectBottomNavTab() {
        val view = activity?.findViewById<BottomNavigationView?>(R.id.mainBottomNav)
        view?.let {
            it.selectedItemId = R.id.homeFragment
        }
    }
    /**
     * The edit screen gets the listing and the NOTES view source; its OK result reloads the notes
     * tab through onActivityResult.
     */
    private fun openNoteEdit(listing: Listing) {
        val intent = Intent(
            requireContext(),
            NotesEditActivity::class.java
        )
        intent.putExtra(
            "Listing", listing
        )
        intent.putExtra(
            "Edit_Note_View_Source",
            NoteViewSource.NOTES.source
        )
        resultLauncher.launch(intent)
    }
    /**
     * The loading dialog is shown first and handed to both callbacks, and each of them dismisses
     * it.
     */
    private fun openListingDetailById(listingId: String) {
        val dlg = LoadingDialog.showLoading(requireActivity())
        PropertyDetailNavigator.openPropertyById(
            id = listingId,
            source = PageSource.NEAR_BY_SALES_LIST,
            context = requireActivity(),
            onSuccess = { onNearbyLoaded(dlg, listingId) },
            onFailure = { onNearbyFailed(dlg, it) }
        )
    }
    /**
     * Guarded by tab, so a late watchlist result is dropped on other tabs. A set search type keeps
     * only listings of that type in a new list; with none, the same list object is used.
     * onListingsLoaded gets the filtered list before any section is built.
     */
    private fun showListings(listings: ArrayList<Listing>) {
        if (selectedTab != ListingTab.LISTINGS) return
        getAdapter().clear()
        // Apply filtering based on the selected search type
        val searchType: SearchType? = getSortType().searchType
        val filteredListing: ArrayList<Listing> = if (searchType != null) {
            listings.filterTo(ArrayList()) { it.searchType == searchType }
        } else listings;
        hideFooter()
        onListingsLoaded(filteredListing)
        // With no listings left after filtering, the empty watchlist section is shown; its login
        // callback goes to onWatchlistLoginResult.
        if (filteredListing.isEmpty()) {
            val watchlistHistorySection = WatchlistHistorySection(
                requireContext(), { success -> onWatchlistLoginResult(success) }
            )
            getAdapter().add(watchlistHistorySection, true)
            return
        }
        val section = WatchlistHistorySection(
            requireContext(),
            ArrayList(filteredListing),
            { checkBox: CheckBox, listing: Listing ->
                onCheckBoxIgnored(
                    checkBox, listing
                )
            },
            ::toggleWatchlist,
            { listing: Listing ->
                onWatchlistListingClicked(
                    listing
                )
            })

        // The onboarding card for watchlist update notifications is appended only while that
        // setting is off. The section is added only if the fragment still has a context.
        context?.let { ctx ->
            if (!NotificationHelper.isAppSettingEnabled(
                    PreferenceKey.SUBSCRIBED_TO_WATCH_LIST_UPDATES_NOTIFICATION,
                    requireContext()
                )
            ) {
                val onboarding =
                    SearchCardsBuilder.createWatchlistOnboardingCard(
                        ctx,
                        getAdapter(),
                        "Watchlisted History"
                    )
                if(onboarding != null) {
                    section.items.add(onboarding)
                }
            }
            getAdapter().add(section, true)
        }
        // The map results are refreshed after the list is built.
        clearResults()
        updateResults(listings)
    }
    /**
     * One TabModel per ListingTab entry, in declaration order, marked active when it equals
     * selectedTab.
     */
    private fun setupTabs() {
        binding.tabs.removeAllTabs()
        val tabs = ArrayList<TabModel>()
        ListingTab.entries.forEach { tab ->
            val isActive = selectedTab == tab
            tabs.add(
                TabModel(
                    tab.label,
                    tab,
                    isActive
                )
            )
        }
        tabs.forEach { listingColor ->
            val tabLayout = binding.tabs
            // addTab(tab) selects the tab only when it is the first one added. The delayed select
            // runs after this method returns, once the listener below is attached, so an active
            // tab at a later position goes through onTabSelected and loads.
            val tab = tabLayout.newTab().setCustomView(createTabView(listingColor))
            if (listingColor.isActive) {
                tabLayout.addTab(tab)
                val selectedTab = tab
                tabLayout.postDelayed({ selectTabView(tabLayout, selectedTab) }, 10)
            } else {
                tabLayout.addTab(tab, false)
            }
        }
        // Tabs are identified by the text of their custom TextView, so the labels from
        // createTabView must stay matchable by findByNameOrLabel.
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val t = tab ?: return
                if (isUserLoggedIn() && listings.isNotEmpty()) {
                    return
                }
                val textView = t.customView as TextView
                val selectedTab = ListingTab.findByNameOrLabel(textView.text.toString())
                if (selectedTab != null) {
                    this@ShortlistFragment.selectedTab = selectedTab
                    this@ShortlistFragment.listings.clear()
                    getAdapter().clear()
                    // showNotesAdapterOnTab comes from the base class and runs before showTab
                    // starts the load.
                    this@ShortlistFragment.showNotesAdapterOnTab()
                    this@ShortlistFragment.showTab(selectedTab)
                }
            }
            // TabLayout reports the old tab as unselected before the new one as selected, so the
            // shared listings and list are emptied before onTabSelected runs.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val t = tab ?: return
                val textView = t.customView as TextView
                val selectedTab = ListingTab.findByNameOrLabel(textView.text.toString())
                if (selectedTab != null) {
                    this@ShortlistFragment.listings.clear()
                    getAdapter().clear()
                    showAdapter(getAdapter())
                    this@ShortlistFragment.updateTabVisibility()
                }
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }
    private fun selectTabView(tabLayout: TabLayout, tab: TabLayout.Tab) {
        tabLayout.getTabAt(tab.position)?.select()
    }
    /**
     * The sticky header decoration reads the same adapter that every tab fills, so headers follow
     * whichever sections are shown.
     */
    private fun setupRecyclerView() {
        binding.listView.layoutManager = LinearLayoutManager(requireActivity())
        binding.listView.adapter = getAdapter()
        binding.listView.addItemDecoration(
            StickyHeaderDecoration(
                binding.listView,
                getAdapter()
            )
        )
    }
    /**
     * Returns early when the fragment is not attached. Phones outside tablet portrait use HYBRID
     * mode with the list and empty view shown and the action button hidden; every other layout
     * shows the action button.
     */
    private fun updateViewMode() {
        if (!isAdded) return
        val forcePhoneListOnly = UiUtils.isPhone() && !UiUtils.isTabletPortrait()
        if (forcePhoneListOnly) {
            if (!isAdded) return
            setViewMode(SearchViewMode.HYBRID)
            binding.listView.visibility = View.VISIBLE
            binding.emptyLayout.visibility = View.VISIBLE
            binding.subtitleB.visibility = View.GONE
            return
        }

        binding.subtitleB.visibility = View.VISIBLE
    }
    /**
     * Sets up the search field
     */
    private fun setupSearchField() {
        binding.searchField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(
                query: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Changes made while the field has no focus are ignored, so a programmatic clear
                // filters nothing unless the field is focused.
                if (!binding.searchField.hasFocus()) return
                val keyword = query.toString()
                when (selectedTab) {
                    ListingTab.NOTES -> {
                        showNotesResults(getNotesList(), listings, keyword)
                    }

                    ListingTab.ENQUIRED -> showEnquiredResults(
                        propertyEnquiries,
                        listings,
                        keyword
                    )

                    ListingTab.VIEWED -> showViewedResults(
                        viewedListings,
                        listings,
                        keyword
                    )

                    // The Listings and Inspections tabs do not filter on typed text.
                    ListingTab.LISTINGS -> {}

                    ListingTab.INSPECTIONS -> {}
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.searchField.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(
                v,
                actionId,
                event
            )
        }
    }
    /**
     * The refresh bar stays hidden; loading appears as a dialog driven by the view model's loading
     * LiveData, which showTab sets to false on every switch.
     */
    private fun observeLoading() {
        binding.refreshBar.visibility = View.GONE
        historyViewModel.loading.observe(viewLifecycleOwner) { loading ->
            showLoadingState(loading)
        }
    }
    /**
     * A null value counts as not loading. The message follows selectedTabIndex, and indexes
     * outside 0 to 4 get a generic text.
     */
    private fun showLoadingState(loading: Boolean?) {
        val active = loading == true
        if (active) {
            val message = when (selectedTabIndex) {
                0 -> "Loading Shortlists"
                1 -> "Loading Inspections"
                2 -> "Loading Notes"
                3 -> "Loading Enquired"
                4 -> "Loading Viewed"
                else -> "Accessing propertysite.example"
            }
            LoadingDialog.showLoading(requireContext(), message)
        } else {
            LoadingDialog.dismissLoading(requireContext())
        }
    }
    /**
     * Each watchlistListings result replaces the shared listings. The Notes, Enquired and Viewed
     * tabs then re-render with no query, while Listings and Inspections ignore it here.
     */
    private fun observeHistoryUpdates() {
        historyViewModel.watchlistListings.observe(viewLifecycleOwner) { result ->
            result.onSuccess { listings ->
                this.listings.clear()
                this.listings.addAll(listings)
                when (selectedTab) {
                    ListingTab.NOTES -> showNotesResults(getNotesList(), listings, null)
                    ListingTab.LISTINGS, ListingTab.INSPECTIONS -> {}
                    ListingTab.ENQUIRED -> showEnquiredResults(propertyEnquiries, listings, null)
                    ListingTab.VIEWED -> showViewedResults(viewedListings, listings, null)
                }
            }
            result.onFailure { error ->
                showErrorMessage(error.message, R.drawable.ic_error)
            }
        }
    }
    /**
     * Replaces the list with a spacer and a bordered error tile. A null message uses the generic
     * error string, and tapping the tile reloads the current tab through showTab.
     */
    private fun showErrorMessage(
        message: String?,
        dataFailedIcon: Int = R.drawable.ic_error,
    ) {
        getAdapter().clear()
        val section =
            SectionAdapter()
        val spacerViewHolder = SpacerViewHolder.SpacerModel(
            16
        )
        section.items.add(spacerViewHolder)
        val text = message ?: getString(R.string.error_generic)
        val textModel = SpannableTextBuilder.build(
            text,
            StandardTokens.bodyMedium
        );
        val icon = StyledIcon(
            icon = dataFailedIcon,
            size = Size(
                24,
                24
            )
        )
        // Bordered image tile with error styling (tappable to retry)
        val errorModel = BorderedImageModel(
            textModel,
            icon,
            null,
            BorderConfig(8f, R.color.error_border, 1, R.color.error_background),
            action = { showTab(selectedTab) }
        )
        section.items.add(errorModel)
        getAdapter().add(section, true)
    }
    /**
     * Same layout as the error tile, but with a smaller spacer, no border, the no-results text and
     * icon by default, and no tap action.
     */
    private fun showEmptyMessage(
        message: String? = null,
        emptyIcon: Int? = null,
    ) {
        getAdapter().clear()
        val section =
            SectionAdapter(
            )
        val spacerViewHodler =
            SpacerViewHolder.SpacerModel(
                8
            )
        section.items.add(spacerViewHodler)
        val text = message ?: getString(R.string.no_results_found)
        val textModel = SpannableTextBuilder.build(
            text,
            StandardTokens.bodyMedium
        );
        val icon = StyledIcon(
            icon = emptyIcon ?: R.drawable.ic_no_results,
            size = Size(
                24,
                24
            )
        )
        val emptyModel = BorderedImageModel(
            textModel,
            icon,
            null,
            BorderConfig(0f, borderWidth = 0, backgroundColor = R.color.surface_secondary),
            action = { }
        )
        section.items.add(emptyModel)
        getAdapter().add(section, true)
    }
    /**
     * Every shown caller passes the shared adapter from getAdapter().
     */
    private fun showAdapter(adapter: MultiSectionedAdapter) {
        binding.listView.adapter = adapter
    }
    /**
     * Opens details with the watchlist results source; onListingClicked does not use the position
     * and locality values.
     */
    private fun onWatchlistListingClicked(listing: Listing){
        onListingClicked(
            listing,
            0,
            "",
            PageSource.WATCHLIST_RESULTS_LIST
        )
    }
    /**
     * Load watchlist history if the user is logged in. Shows Unauthentication cell
     * with Login and Signup actions
     */
    private fun loadWatchlistHistory(listings: ArrayList<Listing>) {
        if (!isUserLoggedIn()) {
            showListings(ArrayList<Listing>())
            return
        }
        // A non-empty list skips the request; showTab always passes an empty one.
        if (listings.isNotEmpty()) {
            showListings(listings)
            return
        }
        val param = getSortType()
        // The request carries the current sort and search type, and a successful result replaces
        // the shared listings.
        historyViewModel.fetchWatchlistListings(
            requireActivity(),
            param
        ).observe(viewLifecycleOwner) { result ->
            result.onSuccess { listings ->
                this.listings.clear()
                this.listings.addAll(listings)
                showListings(listings)
            }
            result.onFailure { error ->
                showErrorMessage(error.message)
            }
        }
    }
    private fun onCheckBoxIgnored(checkBox: CheckBox, listing: Listing) {
    }
    private fun onActivityResult(result: ActivityResult) {
        // Handle result code
        val resultCode = result.resultCode
        // Every other code except RESULT_OK is ignored too, so only a successful login, edit or
        // planner result refreshes the screen.
        if (resultCode == Activity.RESULT_CANCELED) {
            // Do nothing on cancel
            return
        }
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // On the listings tab with the toggle on, only the secondary list redraws. With the toggle
        // off, an empty list is fetched again and a loaded one is re-rendered. Every other tab
        // reloads through showTab.
        when (selectedTab) {
            ListingTab.LISTINGS -> {
                if (isSelectedTabListings()) {
                    binding.secondaryList.adapter?.notifyDataSetChanged()
                } else {
                    if (listings.isEmpty()) {
                        showTab(selectedTab)
                    } else {
                        showListings(listings)
                    }
                }
            }
            ListingTab.INSPECTIONS -> {
                showTab(selectedTab)
            }
            else -> showTab(selectedTab)
        }
    }
    /**
     * Renders the notes list. Empty notes show the notes section in its empty state. Listings
     * already loaded are matched at once; otherwise the listings for the note ids are requested,
     * and observeHistoryUpdates is where fetched listings reach showNotesResults for this tab.
     */
    fun showNotes(notes: ArrayList<Note>) {
        getAdapter().clear()
        if (notes.isNullOrEmpty()) {
            hideFooter()
            val section = NotesAdapter(requireContext(),
                onLoginResult = ::openNotesOrLogin)
            getAdapter().add(
                section, true
            )
            showAdapter(getAdapter())
            return
        }

        if (listings.isNotEmpty()) {
            showNotesResults(notes, listings, null)
            return
        }
        val listingIds = ArrayList(notes.map { it.listingId })
        historyViewModel.fetchMultipleListings(listingIds);
    }
    /**
     * Guarded by tab. With no notes, a search shows the no-results tile and no search shows the
     * empty notes section; with no listings loaded, the no-results tile is shown.
     */
    private fun showNotesResults(
        notes: ArrayList<Note>,
        listings: ArrayList<Listing>,
        query: String?
    ) {
        if (selectedTab != ListingTab.NOTES) return
        getAdapter().clear()
        updateTabVisibility()
        if (notes.isNullOrEmpty()) {
            if (query != null) {
                // When searching a keyword and empty note
                showEmptyMessage()
            } else {
                val section = NotesAdapter(requireContext(),
                    onLoginResult = ::openNotesOrLogin)
                getAdapter().add(
                    section, true
                )
            }
            return
        }
        if (listings.isNullOrEmpty()) {
            showEmptyMessage()
            showAdapter(getAdapter())
            return
        }
        var savedListings: ArrayList<Listing> = listings
        // With a query, a listing stays if any note containing the query belongs to it or if its
        // address contains the query, both ignoring case. Example: query garden keeps a listing
        // whose note says big garden and another whose address has Garden in it.
        if (query != null) {
            val matchingNotes = notes.filter { note -> note.note.contains(query, true) }
            val matchedListingIds = matchingNotes.map { it.listingId }
            savedListings = listings.filterTo(ArrayList()) { listing ->
                listing.listingId in matchedListingIds || listing.address.contains(
                    query,
                    true
                )
            }
        }
        if (savedListings.isEmpty()) {
            showEmptyMessage()
            showAdapter(getAdapter())
            return
        }
        // get the listing notes
        val section = NotesAdapter(
            requireContext(),
            savedListings,
            ::toggleWatchlist,
            ::openNoteEdit,
            { onNoteClicked(it) }
        )
        getAdapter().add(section)
        showAdapter(getAdapter())
        // valueOf(null) gives the text null, which is not blank, so the query == null check covers
        // the no-query case; the map refreshes for a null, empty or whitespace-only query.
        if (java.lang.String.valueOf(query).isBlank() || query == null) {
            clearResults()
            updateResults(ArrayList<Listing>(listings));
        }
    }

    /**
     * Note taps open details with the NOTES page source.
     */
    private fun onNoteClicked(listing: Listing): Unit {
        listingActions.openListingDetail(listing, PageSource.NOTES);
    }

    private fun openListing(listing: Listing) {
        onListingClicked(listing, 0, "", PageSource.WATCHLIST_RESULTS_LIST);
    }
    /**
     * size < 1 is the empty check. Ids are made distinct before the request, since one listing can
     * appear many times in the viewed history.
     */
    private fun showViewedListings(viewedListings: ArrayList<ViewedListing>) {
        getAdapter().clear()
        if (viewedListings.size < 1) {
            hideFooter()
            val section = ViewedHistorySection(requireContext(), ::reloadWatchlistAfterLogin)
            getAdapter().add(section, true)
            return
        }
        if (listings.size > 0) {
            showViewedResults(viewedListings, listings, null)
            return
        }
        val listingIds = viewedListings.map { it.listingId }.distinct()
        historyViewModel.fetchMultipleListings(ArrayList(listingIds))
    }
    /**
     * Uses the same guard, newest-first day grouping and address matching as showEnquiredResults,
     * keyed on viewed listing ids and viewed dates.
     */
    private fun showViewedResults(
        viewedListings: ArrayList<ViewedListing>,
        listings: ArrayList<Listing>,
        query: String?
    ) {
        if (selectedTab != ListingTab.VIEWED) return
        getAdapter().clear()
        updateTabVisibility()

        // An empty history or no loaded listings shows the ViewedHistorySection empty state.
        if (viewedListings.isEmpty() || listings.isEmpty()) {
            val section = ViewedHistorySection(requireContext(), ::reloadWatchlistAfterLogin)
            getAdapter().add(section)
            showAdapter(getAdapter())
            return
        }

        viewedListings.sortByDescending { it.date }

        val groupedViewedByDate: LinkedHashMap<String, ArrayList<ViewedListing>> =
            LinkedHashMap()
        viewedListings.forEach { viewedListing ->
            val formatStringDate = viewedListing.formattedDate("EEEE, d MMMM")
            val currentList = groupedViewedByDate[formatStringDate] ?: ArrayList()
            currentList.add(viewedListing)
            groupedViewedByDate[formatStringDate] = currentList
        }

        groupedViewedByDate.forEach { (date, value) ->
            val viewedIds = value.map { it.listingId }
            val filteredListings = ArrayList<Listing>()
            listings.forEach { listing ->
                val matchesSearch: Boolean = if (query != null) {
                    listing.address.contains(query, true) && listing.listingId in viewedIds
                } else {
                    listing.listingId in viewedIds
                }
                if (matchesSearch) filteredListings.add(listing)
            }
            if (filteredListings.isNotEmpty()) {
                getAdapter().add(
                    ViewedHistorySection(
                        requireContext(),
                        date,
                        filteredListings,
                        this
                    )
                )
            }
        }

        if (query != null && getAdapter().getAllItems().isEmpty()) {
            showEmptyMessage()
        }

        showAdapter(getAdapter())
        if (java.lang.String.valueOf(query).isBlank() || query == null) {
            clearResults()
            updateResults(listings)
        }
    }
    companion object {
        /**
         * The tab goes into the arguments under SelectedTab, which survive recreation, and it is
         * read back in onViewCreated and onHiddenChanged.
         */
        fun newInstance(selectedTab: ListingTab): Fragment {
            val fragment: Fragment = ShortlistFragment()
            val bundle = Bundle()
            bundle.putSerializable("SelectedTab", selectedTab)
            fragment.arguments = bundle
            return fragment
        }
    }
}
