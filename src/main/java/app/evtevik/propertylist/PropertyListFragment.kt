/*
 * Shows search and watchlist results as one vertical card list made of named sections in a
 * MultiSectionedAdapter, while a second list, hidden at setup, holds a SearchResultsAdapter for
 * top spots and school cards. The hosting screen calls the public show methods. Each builds a
 * SectionAdapter under a fixed identifier and swaps it in through updateSection, and clearSection
 * swaps in an empty one, so sections can be refilled or emptied in any order. Sections are
 * registered in setupRecyclerView, and every show method returns early without a view. pageInfo,
 * set by the two results methods, is reused by later card builders, and user actions go back to
 * the host through PropertyListCallback.
 */
package app.evtevik.propertylist

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Layout
import android.text.SpannableString
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import analytics3.MixPanelPage
import analytics3.PageCategory
import analytics3.PageType
import app.binding.TwoListBinding
import app.data.FeatureFlags
import app.featured.FeaturedListingsHolder
import app.rating.RemoteConfigManager
import app.search2.SearchCardsBuilder
import app.search2.SearchResults
import showcase.ListingClickListener
import app.showcase.SchoolViewModel
import app.showcase.SearchResultsAdapter
import app.theme.FontToken
import app.ui.items.ActionButton
import app.ui.items.BackgroundStyle
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.ImageModel
import app.ui.items.SectionHeaderItem
import app.ui.items.TitleBannerModel
import app.ui.items.VerticalPadding
import views.turnOffHorizontalMovement
import analytics.BorderConfig
import analytics.MultiSectionedAdapter
import analytics.SectionAdapter
import analytics.SectionedAdapter
import analytics.SpannableTextBuilder
import analytics.UiUtils
import analytics.AppPreferences
import au.com.evtevik.AppContext
import au.com.evtevik.R
import au.com.evtevik.activity.PageSource
import au.com.evtevik.activity.SearchAppBarFragment
import au.com.evtevik.activity.search.SearchFilterActivity
import au.com.evtevik.activity.search.SearchParameters
import au.com.evtevik.model.Listing
import au.com.evtevik.model.ListingCrossPromotionResults
import au.com.evtevik.model.MetaListing
import au.com.evtevik.model.SavedSearchDAO
import au.com.evtevik.model.School
import au.com.evtevik.model.SearchType
import au.com.evtevik.model.research.Locality
import app.property.detail.MapSearchService
import com.google.android.gms.maps.model.LatLngBounds
import com.google.gson.Gson

class PropertyListFragment : Fragment(), AdapterView.OnItemClickListener {
    /**
     * Implemented by the host activity or by the fragment named in the arguments, and onAttach
     * decides which. The reset-filter card calls refreshSearch and then refreshResults. Returning
     * filter screens call only refreshSearch.
     */
    interface PropertyListCallback {
        fun refreshResults()
        fun refreshSearch()

        /**
         * Called when the list receives its first touch.
         */
        fun onListTouched()
    }

    /**
     * Set in onAttach, which throws if no callback can be found; every use goes through a safe
     * call.
     */
    private var callback: PropertyListCallback? = null
    /**
     * Analytics page built by showSearchResults or showWatchlistResults and passed to the card
     * builders. It is null until one of those two has run.
     */
    private var pageInfo: MixPanelPage? = null

    private var _binding: TwoListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; public methods check view first for this
     * reason.
     */
    private val binding get() = _binding!!
    /**
     * Built on first access from the card list in the current binding, so it must not be read
     * before onCreateView. setupRecyclerView checks isInitialized so the sections are registered
     * only once.
     */
    private val adapterLazy = lazy {
        MultiSectionedAdapter(binding.secondList)
    }
    val adapter: MultiSectionedAdapter get() =  adapterLazy.value

    /**
     * Read from the arguments or saved state, then compared with "SearchFragment" and
     * "WatchlistFragment" to choose onboarding cards and the card list background.
     */
    private var callingFragmentTag: String? = null
    var sourceTag : String = ""
    private var viewSource: PageSource? = null

    /**
     * Session store; onDestroyView detaches the first list's adapter from its listeners.
     */
    private val sessionCache = AppContext.getInstance().sessionStore

    companion object {
        /**
         * Builds a new instance of the PropertyListFragment, based on the specified origin fragment's tag.
         */
        fun newInstance(callingFragmentTag: String?, viewSource: PageSource): PropertyListFragment = PropertyListFragment().apply {
            // The arguments bundle, viewSource included, is written only when a calling tag is
            // given. With a null tag the fragment has no arguments, and onViewCreated reads the
            // tag from saved state.
            callingFragmentTag?.let {
                arguments = Bundle().apply {
                    putString("CallingFragmentTag", callingFragmentTag)
                    putString("ListingViewSource", viewSource.source)
                }
            }
        }
    }

    /**
     * Rebuilds the results section from the given listings and adds an onboarding card that
     * depends on the host. It then either requests a reset-filter card or clears that section.
     */
    fun showSearchResults(properties: ArrayList<Listing>) {
        if (view == null) return
        val activity = activity ?: return

        // Once search is initialised, the live SearchParameters supply the page name and type;
        // otherwise the saved buy-search parameters do.
        val (pageName, searchType) = if (FeatureFlags.isSearchInitialised()) {
            val parameters = SearchParameters.load()
            parameters.pageName to parameters.searchType
        } else {
            SavedSearchDAO.INSTANCE.getSavedParametersWithPrefString(SearchType.ToBuy)
                .run { pageName() to searchType }
        }

        pageInfo = MixPanelPage(
            PageType.SEARCH_PAGE,
            PageCategory.BROWSE_RESULTS.title,
            pageName,
            SearchType.getSearchTypeString(searchType)
        )

        // When every listing belongs to a rental development, offer to reset the filters.
        val metaListings = MetaListing.newMetaList(properties)
        // True only for a non-empty list in which each entry has development info of type RENTAL,
        // on either its development or its property listing. An empty list gives false, so the
        // reset card is cleared.
        val showOneTopSpot = metaListings.isNotEmpty() && metaListings.all { metaListing ->
            metaListing.devListing?.developmentInfo?.type == "RENTAL" || metaListing.propertyListing?.developmentInfo?.type == "RENTAL"
        }

        val section = SearchCardsBuilder.buildListingCards(
            activity, 
            metaListings,
            pageInfo
        )

        // For a search host the onboarding card is inserted at index 5, becoming the sixth item.
        // With 8 items it sits between the fifth and sixth. With 5 or fewer items it is not added
        // at all.
        if(callingFragmentTag == "SearchFragment"){
            val context = requireActivity()
             val searchOnboardingCard = SearchCardsBuilder.createSearchOnboardingCard(context, searchType, adapter)
            searchOnboardingCard?.let {
                    if(section.items.size > 5) {
                            section.items.add(5, searchOnboardingCard)
                    }
            }
        }
        // For a watchlist host the onboarding card, if one is built, is appended after the last
        // item.
        if(callingFragmentTag == "WatchlistFragment"){
            SearchCardsBuilder.createWatchlistOnboardingCard(activity, adapter, "ResultsIdentifier")?.let{
                section.items.add(section.items.size, it)
            }
        }

        // The section is swapped in before the count request below, so the results appear without
        // waiting for the count.
        adapter.updateSection(section, true)

        // The count is fetched for the saved parameters with filters reset, and the shown listing
        // count is subtracted. For example, a reset count of 30 with 12 shown asks for a card
        // saying 18 more. A failed count request does nothing.
        if(showOneTopSpot) {
            val searchParameterSet = SearchParameters.load()
            searchParameterSet.resetSearchFilters()
            MapSearchService.instance.fetchCount(
                searchParameterSet,
            { count: Int ->
                addResetFilterCard(count - metaListings.size)
            },
            { _ -> })
        } else {
            clearSection("ResetFilterIdentifier")
        }
    }

    /**
     * Uses the same page-info setup as showSearchResults, but never adds a search onboarding card
     * or a reset-filter card. A non-empty list ends with the watchlist onboarding card, if one is
     * built.
     */
    fun showWatchlistResults(properties: ArrayList<Listing>) {
        if (view == null) return
        val activity = activity ?: return

        val (pageName, searchType) = if (FeatureFlags.isSearchInitialised()) {
            val parameters = SearchParameters.load()
            parameters.pageName to parameters.searchType
        } else {
            SavedSearchDAO.INSTANCE.getSavedParametersWithPrefString(SearchType.ToBuy)
                .run { pageName() to searchType }
        }

        pageInfo = MixPanelPage(
            PageType.SEARCH_PAGE,
            PageCategory.BROWSE_RESULTS.title,
            pageName,
            SearchType.getSearchTypeString(searchType)
        )

        // An empty watchlist clears only the results section and returns before the reset-filter
        // section is touched.
        if (properties.isEmpty()) {
            clearSection("ResultsIdentifier")
            return
        }

        val metaListings = MetaListing.newMetaList(properties)

        val section = SearchCardsBuilder.buildListingCards(
            activity,
            metaListings,
            pageInfo
        )

        SearchCardsBuilder.createWatchlistOnboardingCard(activity, adapter, "ResultsIdentifier")?.let{
            section.items.add(section.items.size, it)
        }

        adapter.updateSection(section, true)

        clearSection("ResetFilterIdentifier")
    }

    /**
     * Sets the source widget of the parent activity.
     */
    fun setViewSource(source: PageSource) {
        viewSource = source
    }

    /**
     * This method is used to add a touch listener to the list view, which notifies the callback
     * on the first touch of the list.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun attachTouchListener(resultView: TwoListBinding?) {
        @Suppress("UNNECESSARY_SAFE_CALL")
        resultView?.let { view ->
            view.secondList.setOnTouchListener { _, _ ->
                callback?.onListTouched()
                // Report only the first touch.
                view.secondList.setOnTouchListener(null)
                // Returning false leaves the event unconsumed, so the list still scrolls and
                // handles clicks normally.
                false
            }
        }
    }

    fun showSimilarProperties(crossPromotionResults: ListingCrossPromotionResults?) {
        if (view == null) return
        val activity = activity ?: return
        // A null result, or one without similar properties, empties the section so no stale cards
        // remain.
        if (null == crossPromotionResults || crossPromotionResults.similarProperties.isEmpty()) {
            clearSection("SimilarProperties")
        } else {
            val buildSimilarProperties = SearchCardsBuilder.buildSimilarProperties(
                activity, crossPromotionResults, pageInfo
            )
            adapter.updateSection(buildSimilarProperties, true)
        }
    }

    fun showFeaturedListings(featuredListings: ArrayList<Listing>) {
        if (view == null) return

        // The whole list becomes a single model item in the section; an empty list clears the
        // section instead.
        if (featuredListings.isNotEmpty()) {
            val section = SectionAdapter("FeaturedIdentifier")
            val model =
                FeaturedListingsHolder.FeaturedListingsModel(
                    featuredListings,
                    PageSource.SEARCH_RESULTS_LIST
                )
            section.items.add(model)
            adapter.updateSection(section, true)
        } else
            clearSection("FeaturedIdentifier")
    }

    /**
     * The featured listings failed to load: their section shows the failure message instead.
     */
    fun showFeaturedError(identifier: String) {
        if (view == null) return

        // Replaces whatever section the given identifier names with one centred failure banner.
        val section = SectionAdapter(identifier)
        section.items.add(
            TitleBannerModel(
                title = SpannableTextBuilder.createSpannable(
                    text = getString(R.string.loading_failed),
                    token = FontToken.StandardTokens.bodyMedium,
                    alignment = Layout.Alignment.ALIGN_CENTER
                ),
                padding = VerticalPadding(bottom = 24)
            )
        )
        adapter.updateSection(section, true)
    }

    /**
     * Walks from the activity to the SearchFragment and then to its app bar child, so the filter
     * badge follows the saved parameters. It stops quietly if either fragment is absent. A child
     * of another type at that id fails at the cast.
     */
    private fun refreshSearchBar() {
        activity?.let {
            val searchFragment = it.supportFragmentManager.findFragmentByTag("SearchFragment") ?: return
            val searchToolbar = searchFragment.childFragmentManager.findFragmentById(R.id.search_app_bar_fragment) ?: return
            (searchToolbar as SearchAppBarFragment).updateFilterCount()
        }
    }

    /**
     * Adds the card only when the locality's state appears in the remote-config list of insight
     * states. When requested, the build-to-rent notice goes above the card.
     */
    private fun addLocalityCard(locality: Locality, shouldIncludeBTRInfoCard: Boolean) {
        if (view == null) return
        val activity = activity ?: return

        if (locality.state in RemoteConfigManager().getInsightButtonStates()) {
            val card = SearchCardsBuilder.createLocalityCard(activity, locality, pageInfo)
            val section = SectionAdapter("LocalityIdentifier")
            if (shouldIncludeBTRInfoCard) {
                section.items.add(
                    SearchCardsBuilder.createBuildToRentNotice(activity)
                )
            }
            section.items.add(card)
            adapter.updateSection(section, true)
        }
    }

    /**
     * Picks which locality card, if any, appears. Exactly one locality gives its own card. Several
     * give a bounds card for the first one in a supported state. None gives a Canberra card when a
     * listing lies in a supported state.
     */
    fun showLocalityResults(searchResults: SearchResults) {
        if (view == null) return

        // Cleared first, so a search where no branch adds a card leaves no old locality card
        // behind.
        clearSection("LocalityIdentifier")

        val metaListings = MetaListing.newMetaList(searchResults.mapSearchResults.listings)
        // The build-to-rent notice needs only one rental development listing, unlike the
        // all-listings test in showSearchResults.
        val shouldIncludeBTRInfoCard = metaListings.any {
            it.devListing?.developmentInfo?.type == "RENTAL" ||
            it.propertyListing?.developmentInfo?.type == "RENTAL"
        }

        if(searchResults.localities.size == 1) {
            searchResults.localities.firstOrNull()?.let {
                addLocalityCard(it, shouldIncludeBTRInfoCard)
            }
        } else {
            if(searchResults.localities.isNotEmpty()) {
                val supported = RemoteConfigManager().getInsightButtonStates()
                searchResults.localities.firstOrNull{ it.state in supported }?.let {
                    // A locality without a boundary passes null bounds, and
                    // addLocalityCardForBounds replaces them with Canberra bounds.
                    addLocalityCardForBounds(
                        it.state,
                        it.boundary?.latLngBounds?.invoke(),
                        shouldIncludeBTRInfoCard
                    )
                }
                
                // Once any localities exist, the listing-state fallback below is never reached,
                // even if no locality has a supported state.
                return
            }

            // Reached only when there are no localities. One listing in a supported state is
            // enough here, but addLocalityCardForBounds still requires ACT itself to be supported.
            val supported = RemoteConfigManager().getInsightButtonStates()
            if(metaListings.any { it != null && (it.propertyListing?.state in supported || it.devListing?.state in supported) }) {
                addLocalityCardForBounds(
                    "ACT",
                    UiUtils.getCanberraBounds(),
                    shouldIncludeBTRInfoCard
                )
            }
        }
    }

    /**
     * Works like addLocalityCard but builds a suburb insights card over map bounds. The state is
     * checked against the remote-config list again here.
     */
    private fun addLocalityCardForBounds(
        state: String?,
        latLngBounds: LatLngBounds?,
        shouldIncludeBTRInfoCard: Boolean
    ) {
        if (view == null) return
        val activity = activity ?: return

        if (state in RemoteConfigManager().getInsightButtonStates()) {
            val card = SearchCardsBuilder.createSuburbInsightsCard(
                activity,
                pageInfo,
                latLngBounds ?: UiUtils.getCanberraBounds()
            )

            val section = SectionAdapter("LocalityIdentifier")
            if (shouldIncludeBTRInfoCard) {
                section.items.add(
                    SearchCardsBuilder.createBuildToRentNotice(activity)
                )
            }
            section.items.add(card)
            adapter.updateSection(section, true)
        }
    }

    /**
     * Fills the results section with an illustration, a title, a body and a red button. The
     * saved-search texts appear only for a logged-in user with isEmptyState true. Every other case
     * gets the watchlist and sign-up texts, and the button runs buttonAction as given.
     */
    fun showEmptyState(
        isEmptyState: Boolean,
        buttonAction: () -> Unit
    ) {
        if (view == null) return
        val activity = activity ?: return
        val isLoggedIn = AppPreferences.getInstance(activity).isLoggedIn

        val section = SectionAdapter("ResultsIdentifier")

        section.items.add(
            ImageModel(
                image = R.drawable.illo_searchnoresult,
                imageHeight = 250,
                horizontalPadding = 16,
                bottomPadding = 24
            )
        )

        val title = if (isLoggedIn && isEmptyState) {
            getString(R.string.noSavedSearches)
        } else {
            getString(R.string.no_watchlist_items)
        }

        section.items.add(
            TitleBannerModel(
                title = SpannableTextBuilder.createSpannable(
                    text = title,
                    token = FontToken.StandardTokens.headlineMedium,
                    alignment = Layout.Alignment.ALIGN_CENTER
                ),
                padding = VerticalPadding(0)
            )
        )

        val bodyText = if (isLoggedIn && isEmptyState) {
            getString(R.string.noSavedSearchesBody)
        } else {
            getString(R.string.CB007)
        }


        section.items.add(
            TitleBannerModel(
                title = SpannableTextBuilder.createSpannable(
                    text = bodyText,
                    token = FontToken.StandardTokens.bodyMedium,
                    alignment = Layout.Alignment.ALIGN_CENTER
                ),
                padding = VerticalPadding(bottom = 24)
            )
        )

        val ctaText = if (isLoggedIn && isEmptyState) {
            getString(R.string.SS001Title)
        } else {
            getString(R.string.signUpButtonText)
        }

        section.items.add(
            ButtonItem(
                title = ctaText,
                type = ButtonStyle.RED,
                null,
                null,
                action = buttonAction
            )
        )

        adapter.updateSection(section, true)
    }

    /**
     * Replaces the results with a failure message and two buttons: retry the search, or reset it.
     */
    fun showLoadError(onRetry: () -> Unit, onReset: () -> Unit) {
        if (view == null) return

        // Written under the results identifier, so it replaces the listing cards while featured,
        // locality and other sections stay as they were.
        val section = SectionAdapter("ResultsIdentifier")
        section.items.add(ImageModel(image = R.drawable.illo_searchnoresult, imageHeight = 250, bottomPadding = 24))
        section.items.add(
            TitleBannerModel(
                title = SpannableTextBuilder.createSpannable(
                    text = getString(R.string.loading_failed),
                    token = FontToken.StandardTokens.headlineMedium,
                    alignment = Layout.Alignment.ALIGN_CENTER
                ),
                padding = VerticalPadding(bottom = 24)
            )
        )
        section.items.add(ButtonItem(title = "Retry", type = ButtonStyle.RED, action = onRetry))
        section.items.add(ButtonItem(title = "Reset search", type = ButtonStyle.WHITE, action = onReset))
        adapter.updateSection(section, true)
    }

    fun scrollToPosition(position: Int) {
        if (view == null) return
        // Scrolls the card list, not the hidden first list; position indexes its flattened items.
        binding.secondList.scrollToPosition(position)
    }

    /**
     * Shared look for both last-updated banners. The tap action is empty, so the header only
     * displays text.
     */
    private fun createLastUpdatedHeader(title: SpannableString, message: SpannableString): SectionHeaderItem {
        return SectionHeaderItem(
            header = title,
            subHeader = message,
            borderConfig = BorderConfig(
                cornerRadius = 10f,
                borderColor = R.color.results_header_border,
                borderWidth = 1,
                backgroundColor = R.color.results_header_background
            ),
            horizontalPadding = 16,
            backgroundColor = R.color.results_header_background,
            padding = VerticalPadding(16),
            action = {}
        )
    }

    /**
     * Fills the results section with a banner saying how recent the results are, then clears the
     * locality and reset-filter sections. The code handles date as empty, as TODAY, YESTERDAY or
     * WITHIN_LAST_WEEK, or as a yyyy-MM-dd string.
     */
    fun showLastUpdated(date: String, isTopSpotsAvailable: Boolean) {
        if (view == null) return
        val activity = activity ?: return

        // Read only in the empty-date branch, where the when always falls through to the
        // results_updated string.
        val dateString = when(date) {
            "WITHIN_LAST_WEEK" -> {
                activity.getString(R.string.results_updated_this_week)
            }
            else -> {
                activity.getString(R.string.results_updated)
            }
        }

        val section = SectionAdapter("ResultsIdentifier")
        // An empty date gives the heading with an explanation two lines below it and no mention of
        // top spots.
        if (date.isEmpty()) {
            val emptyMessage = activity.getString(R.string.results_updated_empty_message)
            section.items.add(
                createLastUpdatedHeader(
                    SpannableTextBuilder.createSpannable(
                        text = dateString,
                        token = FontToken.StandardTokens.labelLarge,
                        alignment = Layout.Alignment.ALIGN_CENTER,
                    ),
                    SpannableTextBuilder.createSpannable(
                        text = "\n\n" + emptyMessage,
                        token = FontToken.StandardTokens.bodyMedium,
                        alignment = Layout.Alignment.ALIGN_CENTER,
                    )
                )
            )
            adapter.updateSection(section, true)
        } else {
            val dateFormatter = UiUtils.createDateFormat("d MMMM")
            val prefix = activity.getString(R.string.results_updated_prefix)
            // TODAY becomes "today", so the heading reads the prefix, then " today.". A yyyy-MM-dd
            // date becomes "on " followed by the day and the full month name. A null parse result
            // gives an empty ribbon, so the heading ends in " .".
            val topSpotRibbon = when (date) {
                "TODAY" -> "TODAY".lowercase()
                "YESTERDAY" -> "YESTERDAY".lowercase()
                "WITHIN_LAST_WEEK" -> activity.getString(R.string.within_last_week)
                else -> {
                    UiUtils.createDateFormat("yyyy-MM-dd").parse(date)?.let {
                        "on ${dateFormatter.format(it)}"
                    } ?: ""
                }
            }
            val heading = prefix + " " + topSpotRibbon + "."

            // The second line depends only on whether top spots are available, not on the date.
            val message = if (isTopSpotsAvailable) {
                activity.getString(R.string.top_spots_available_message)
            } else {
                activity.getString(R.string.top_spots_unavailable_message)
            }

            section.items.add(
                createLastUpdatedHeader(
                    SpannableTextBuilder.createSpannable(
                        text = heading,
                        token = FontToken.StandardTokens.labelLarge,
                        alignment = Layout.Alignment.ALIGN_CENTER,
                    ),
                    SpannableTextBuilder.createSpannable(
                        text = "\n" + message,
                        token = FontToken.StandardTokens.bodyMedium,
                        alignment = Layout.Alignment.ALIGN_CENTER,
                    )
                )
            )
            adapter.updateSection(section, true)
        }

        clearSection("LocalityIdentifier")
        clearSection("ResetFilterIdentifier")
    }

    /**
     * Shows the builder's header section, then clears the sections it supersedes. Locality is
     * cleared unless hasLocality is true. Results and featured are cleared when the count is 0.
     * Reset filter is always cleared.
     */
    fun showListingHeader(
        listingCount: Int = 0,
        hasLocality: Boolean = false,
        alertAction: () -> Unit = {},
        includeNearbyAction: () -> Unit = {}
    ) {
        if (view == null) return
        val activity = activity ?: return

        val searchParams = SearchParameters.load()
        // The edit-filters action loads the parameters when tapped, so the filter screen opens
        // with whatever is saved at that moment.
        val section = SearchCardsBuilder.createNoResultsSection(
            context = activity,
            listingCount = listingCount,
            searchParams = searchParams,
            onShowAlertsClick = alertAction,
            onIncludeNearbyClick = includeNearbyAction,
            onEditFiltersClick = {
                SearchFilterActivity.LAUNCHER.launch(this, SearchParameters.load())
            }
        )

        adapter.updateSection(section, true)
        if(!hasLocality)
            clearSection("LocalityIdentifier")
        if(listingCount == 0) {
            clearSection("ResultsIdentifier")
            clearSection("FeaturedIdentifier")
        }
        clearSection("ResetFilterIdentifier")
    }

    /**
     * Passes a top spot to the first list's SearchResultsAdapter. A null top spot, a missing view
     * or another adapter type does nothing. setupRecyclerView hides this list.
     */
    fun updateTopSpots(topspots: MetaListing?, size: Int) {
        if (topspots == null)
            return
        if (view != null) {
            val adapter = binding.firstList.adapter
            if (adapter is SearchResultsAdapter) {
                adapter.replaceTopSpot(topspots, size)
            }
        }
    }

    /**
     * Called from the count callback in showSearchResults, so the view is checked again here. A
     * count of zero or less returns without touching the section, so any earlier reset card stays
     * in place.
     */
    private fun addResetFilterCard(count: Int) {
        if(view == null) return

        if(count <= 0) {
            return
        }

        val section = SectionAdapter("ResetFilterIdentifier")

        val searchParams = SearchParameters.load()
        // Without a filter-count string the section is still swapped in, but empty, which clears
        // any earlier card.
        if(searchParams.searchFilterCountString != null) {
            // A tap resets the captured parameters and saves them, then asks the host to rerun the
            // search and refresh the results, in that order.
            section.items.add(
                SectionHeaderItem(
                    header = SpannableTextBuilder.createSpannable(
                        text = "Looking for more results?",
                        token = FontToken.StandardTokens.titleMediumAlt,
                        alignment = Layout.Alignment.ALIGN_NORMAL
                    ),
                    subHeader = SpannableTextBuilder.createSpannable(
                        text = "There are an additional $count properties available for rent. Expand your search filters to view more available rental properties.",
                        token = FontToken.StandardTokens.bodyMedium,
                        alignment = Layout.Alignment.ALIGN_NORMAL
                    ),
                    actionButton = ActionButton(
                        title = SpannableTextBuilder.createSpannable(
                            text = "Reset Filter",
                            token = FontToken.StandardTokens.bodyMediumAlt,
                            color = R.color.neutral_base,
                        ),
                        leftIcon = R.drawable.ic_reset_filter,
                        leftIconColor = R.color.neutral_base,
                        iconSize = Size(24,24)
                    ),
                    buttonStyle = BackgroundStyle.PRIMARY_BASE_DEFAULT,
                    horizontalPadding = 0,
                    borderConfig = BorderConfig(),
                    buttonAction = {
                        searchParams.resetSearchFilters()
                        SearchParameters.save(searchParams)
                        callback?.refreshSearch()
                        callback?.refreshResults()
                    }
                )
            )
        }

        adapter.updateSection(section, true)
    }

    /**
     * A school card replaces the featured section. The catchment id falls back to the school
     * identifier when the school has no catchments. A null school clears only the school section.
     */
    fun showSchoolCard(school: School?) {
        if(view == null) return
        if(school != null) {
            val modelHolder = SectionAdapter("SchoolIdentifier")
            modelHolder.items.add(
                SchoolViewModel(
                    school = school,
                    schoolCatchmentId = school.schoolCatchments.firstOrNull()?.catchmentId ?: school.identifier,
                    schoolHatVisible = true,
                    goToSchoolProfile = true,
                    pos = -1
                )
            )
            adapter.updateSection(modelHolder, true)
            clearSection("FeaturedIdentifier")
        }
        else {
            clearSection("SchoolIdentifier")
        }
    }

    /**
     * Adds a school card to the first list unless its first listing is already a school; a null
     * isSchool counts as a school here. It reads binding directly, so it needs the view to exist.
     */
    fun setSchool(school: School) {
        (binding.firstList.adapter as SearchResultsAdapter?)?.let {
            val shouldCreateSchoolCard = if(it.getListings().isNotEmpty()) it.getListings()[0].isSchool == false else true

            if(shouldCreateSchoolCard)
                it.addSchoolCard(school)
        }
    }

    /**
     * Has the same binding precondition as setSchool; adapters of other types are ignored.
     */
    fun resetListingAdapter() {
        (binding.firstList.adapter as? SearchResultsAdapter)?.reset()
    }

    /**
     * Request 42 refreshes the search and the filter badge. Request 77 does the same after saving
     * the SearchParameters JSON from the result, and ignores a result without that extra.
     * resultCode 46 is checked only for other request codes, and it redraws the card list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 42) {
            callback?.refreshSearch()
            refreshSearchBar()
        }
        else if (requestCode == 77) {
            data?.getStringExtra("SearchParameters")?.let { json ->
                val searchParametersResult = Gson().fromJson(json, SearchParameters::class.java)
                SearchParameters.save(searchParametersResult)
                callback?.refreshSearch()
                refreshSearchBar()
            }
        } else if(resultCode == 46) {
            adapter.notifyDataSetChanged()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // An activity that implements the callback is used first. Otherwise the fragment found by
        // the calling tag from the arguments is used. If none is found, attach fails with
        // ClassCastException, and a found fragment of another type also fails at the cast.
        if (context is PropertyListCallback) {
            callback = context
        } else {
            arguments?.let {
                callingFragmentTag = it.getString("CallingFragmentTag")
            }

            activity?.let {
                val fragment = it.supportFragmentManager.findFragmentByTag(callingFragmentTag)
                if (fragment != null) {
                    callback = fragment as PropertyListFragment.PropertyListCallback
                }
            }

            if (callback == null) throw ClassCastException("$context must implement PropertyListFragmentCallback")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TwoListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are removed before the binding is dropped, while the first list's adapter can
        // still be reached.
        if (view != null) {
            (binding.firstList.adapter as? SearchResultsAdapter)?.let {
                sessionCache.removeListener(it)
                sessionCache.removeAutoRemovableListeners()
            }
        }
        _binding = null
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Assumes the clicked adapter holds MetaListing items. Either listing kind is forwarded to
        // the activity if it is a ListingClickListener, but only a property listing marks the row
        // selected.
        val listing = parent.adapter.getItem(position) as MetaListing

        if(listing.isPropertyListing) {
            val normalListing = listing.propertyListing

            (activity as? ListingClickListener)?.onListingClicked(normalListing)
            view.isSelected = true
        }
        else if(listing.isDevelopmentListing) {
            val normalListing = listing.devListing

            (activity as? ListingClickListener)?.onListingClicked(normalListing)
        }
    }

    override fun onResume() {
        super.onResume()
        // Both lists are notified in full on every resume, so visible rows rebind.
        refreshAdapters()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Lets onViewCreated recover the calling tag when the fragment was created without
        // arguments.
        outState.putString("CallingFragmentTag", callingFragmentTag)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When arguments exist they set both the view source and the tag; the tag comes from saved
        // state only without arguments. The tag must be set before setupRecyclerView, which picks
        // the background from it.
        arguments?.let {
            it.getString("ListingViewSource")?.let { source ->
                PageSource.fromSource(source)?.let { pageSource ->
                    viewSource = pageSource
                }
            }
            callingFragmentTag = it.getString("CallingFragmentTag")
        } ?: run {
            callingFragmentTag = savedInstanceState?.getString("CallingFragmentTag")
        }

        setupRecyclerView(binding)
        attachTouchListener(binding)
        binding.secondList.turnOffHorizontalMovement(true)
    }

    /**
     * Hides the first list and shows the card list, with a neutral background for a watchlist
     * host.
     */
    private fun setupRecyclerView(view: TwoListBinding) {
        val context = this.activity ?: return
        view.firstList.apply {
            visibility = View.GONE
        }
        view.secondList.apply {
            visibility = View.VISIBLE
            if (callingFragmentTag.equals("WatchlistFragment")) {
                setBackgroundColor(ContextCompat.getColor(context, R.color.neutral_base))
            }
            layoutManager = LinearLayoutManager(context)
        }

        // Each identifier that update and clear calls use in this class is registered here, empty,
        // before the adapter is attached, once per adapter.
        if (!adapterLazy.isInitialized()) {
            adapter.add(SectionAdapter("FeaturedIdentifier"))
            adapter.add(SectionAdapter("SchoolIdentifier"))
            adapter.add(SectionAdapter("LocalityIdentifier"))
            adapter.add(SectionAdapter("ResultsIdentifier"))
            adapter.add(SectionAdapter("NoResultsFoundIdentifier"))
            adapter.add(SectionAdapter("SimilarProperties"))
            adapter.add(SectionAdapter("ResetFilterIdentifier"))
        }

        // Attached on every view creation, so a recreated view reuses the same adapter instance
        // and its sections.
        view.secondList.adapter = adapter
    }

    /**
     * position indexes the flattened item list. An out-of-range position does nothing; otherwise
     * the item is removed by its row.
     */
    fun removeItem(position: Int) {
        if(view != null)
         adapter.getAllItems().getOrNull(position)?.let { adapter.removeItem(it.row) }
    }

    /**
     * Empties a section by swapping in a new SectionAdapter with no items under the same
     * identifier, and passes notify through to updateSection. Unlike the show methods it has no
     * view check, and the adapter is created from the binding on first use.
     */
    fun clearSection(identifier: String, notify: Boolean = true) {
        val sectionAdapter = SectionAdapter(identifier)
        adapter.updateSection(sectionAdapter, notify)
    }

    /**
     * Redraws both lists in full and skips adapters of other types; without a view it does
     * nothing.
     */
    fun refreshAdapters() {
        if (view != null) {
            val adapters = (binding.firstList.adapter as? SearchResultsAdapter)
            adapters?.notifyDataSetChanged()

            val secondAdapter = (binding.secondList.adapter as? SectionedAdapter)
            secondAdapter?.notifyDataSetChanged()
        }
    }
}
