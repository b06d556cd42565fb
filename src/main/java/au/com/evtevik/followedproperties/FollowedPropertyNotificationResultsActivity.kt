/*
 * Shows the results behind a followed-property notification: the followed address with its
 * locality statistics, recently sold similar listings, prompts to request an appraisal or search
 * nearby sales, and a data disclaimer. start serializes the notification with Gson into the launch
 * intent, onCreate decodes it, and loadNotification fetches the full result using the signed-in
 * user's token. onNotificationLoaded then stores the view model and requests a count of similar
 * properties for sale. Whether it uses the graph or the elastic search path depends on the same
 * feature flag that onViewAllClick checks later. Each count callback calls bindViewModel, which
 * caches the address, features and profiles in fields and rebuilds four sections in a fixed order,
 * because every section builder reads those fields. Only the view-all button returns RESULT_OK,
 * after saving search parameters for the caller; closing, pressing back, having no user or a
 * failed load all end the screen without that result.
 */
package au.com.evtevik.followedproperties

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Layout
import android.view.Gravity
import android.widget.CheckBox
import androidx.activity.OnBackPressedCallback
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.WrapContentLinearLayoutManager
import au.com.evtevik.activity.NavBarActivity
import au.com.evtevik.activity.PageSource
import au.com.evtevik.activity.login.LoginActivity
import au.com.evtevik.activity.search.SearchParameters
import au.com.evtevik.model.Address
import au.com.evtevik.model.BaseSearchParameters
import au.com.evtevik.model.Listing
import au.com.evtevik.model.LocalityStatistics
import au.com.evtevik.model.PropertyTypes
import au.com.evtevik.model.SavedSearchDAO
import au.com.evtevik.model.SearchType
import au.com.evtevik.model.followproperties.Features
import au.com.evtevik.model.followproperties.FollowedProperty
import au.com.evtevik.model.research.DivisionResearchProfile
import au.com.evtevik.model.research.LocationProfile
import au.com.evtevik.research.appraisal.RequestAppraisalFormActivity
import analytics.AnalyticsTracker
import analytics.AppPreferences
import analytics.UiUtils
import analytics.EventPropertiesSource
import analytics.LoadingDialog
import analytics.SectionAdapter
import analytics.SectionedAdapter
import analytics.SpannableTextBuilder
import app.binding.RecyclerLinearBinding
import app.bottomsheet.BarButton
import app.bottomsheet.NavigationItem
import com.google.gson.Gson
import app.data.FeatureFlags
import app.estimate.FollowedPropertyService
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.ExpandableTextItem
import app.ui.items.ImpressionSpacerModel
import app.ui.items.ImpressionTrackingModel
import app.ui.items.ListingViewHolder
import app.ui.items.LocalityStatsModel
import app.ui.items.SpacerModel
import app.ui.items.TitleBannerModel
import app.ui.items.VerticalPadding
import app.listing.ui.ListingNavigator
import app.notifications2.FollowedPropertyNotification
import app.notifications2.FollowedPropertyNotificationViewModel
import app.property.detail.MapSearchService
import app.theme.FontToken.CompactTokens
import app.theme.FontToken.StandardTokens
import analytics3.EventAttributes
import analytics3.EventName
import analytics3.MixPanelPage
import analytics3.PageType

/**
 * FollowedPropertyNotificationResultsActivity shows the results of a followed property notification under the nav
 * bar.
 *
 */

class FollowedPropertyNotificationResultsActivity : NavBarActivity() {

    /**
     * Analytics page descriptor shared by the listing-click and view-all events and passed on to
     * the appraisal form.
     */
    private val analyticsScreen: MixPanelPage = MixPanelPage(
            PageType.INDEX,
            "My Followed Properties - Notification",
            "My Followed Properties - Notification",
            "My Followed Properties")

    private lateinit var binding: RecyclerLinearBinding
    /**
     * Lazy because createAdapter reads binding.itemsList, so the first access must come after
     * binding is inflated in onCreate; setupRecyclerView is the first caller and runs after the
     * inflate.
     */
    private val adapter: SectionedAdapter by lazy { createAdapter() }
    /**
     * Created on the first watchlist toggle or listing click and reused after that.
     */
    private val helper: ListingNavigator by lazy { createHelper() }

    /**
     * Set by onNotificationLoaded and null while loading, which is why every reader null-checks
     * it.
     */
    private var viewModel: FollowedPropertyNotificationViewModel? = null
    /**
     * Holds the for-sale count from a count callback and is passed to buildSuburbSection; it stays
     * 0 when only a String callback fires, which hides the for-sale block.
     */
    private var selectedIndex: Int = 0
    /**
     * Current expansion state of the sold listings section, flipped by toggleExpanded.
     */
    private var isExpanded = false

    /**
     * Cached values filled by bindViewModel; the section builders read these fields rather than
     * the view model.
     */
    private var profile: DivisionResearchProfile? = null
    private var locationProfile: LocationProfile? = null
    private var address: Address? = null
    private var features: Features? = null
    private var followedProperty: FollowedProperty? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RecyclerLinearBinding.inflate(layoutInflater)
        // Index 0 places the list ahead of any views already in the nav bar's content container.
        navBinding.contentContainer.addView(binding.container, 0)
        bindNavigationItem(createHeader())

        setScreenName("Followed Property Notification")

        selectedIndex = 0

        setupRecyclerView()

        // The key must match the one written by start; with no payload nothing is fetched and the
        // list stays without sections.
        val payload = intent.extras?.getString("mfpNotificationKey")
        if (payload != null) {
            val notification = Gson().fromJson(payload, FollowedPropertyNotification::class.java)
            loadNotification(notification)
        }

        // Sends the system back action through cancelAndFinish so the caller gets the same
        // RESULT_CANCELED as from the close button.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                cancelAndFinish()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every row each time the activity resumes; on the first resume the adapter may
        // still have no sections.
        adapter.notifyDataSetChanged()
    }

    /**
     * cancelAndFinish cancels activity and returns no result.
     */
    fun cancelAndFinish() {
        // An explicit cancel lets the caller that used start tell this path apart from
        // onViewAllClick, which returns RESULT_OK.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }


    private fun createAdapter(): SectionedAdapter {
        return SectionedAdapter(binding.itemsList)
    }

    private fun createHelper(): ListingNavigator {
        return ListingNavigator(this)
    }

    private fun createHeader(): NavigationItem {
        // The left bar button closes the screen the same way back does.
        return NavigationItem("Followed Property", leftItem = createMenuAction())
    }

    private fun createMenuAction(): BarButton {
        return BarButton(
                this.getString(StringResources.close),
                DrawableIds.closeIcon,
        ) { cancelAndFinish() }
    }

    private fun setupRecyclerView() {
        binding.itemsList.layoutManager = WrapContentLinearLayoutManager(this)
        binding.itemsList.adapter = adapter
    }


    private fun bindViewModel(model: FollowedPropertyNotificationViewModel) {
        // Order matters: locationProfile, address and features are derived from profile and
        // followedProperty, and all must be set before the builders below run.
        followedProperty = model.property
        profile = model.profile
        locationProfile = profile?.locationProfile
        address = followedProperty?.property?.address
        features = followedProperty?.features

        // Clearing first keeps a repeated bind from duplicating sections; they are added top, sold
        // listings, suburb, disclaimer, and buildListingSections gives null when there are no sold
        // listings.
        adapter.clearAll()
        adapter.addAdapter(buildTopSection(), true)
        adapter.addAdapter(buildListingSections(), true)
        adapter.addAdapter(buildSuburbSection(selectedIndex), true)
        adapter.addAdapter(buildDisclaimerSection(), true)
        // Setting the same adapter again makes the RecyclerView rebind its rows from the rebuilt
        // sections.
        binding.itemsList.adapter = adapter
    }

    /**
     * The parameter shadows the isExpanded field; bindViewModel relies on the default false and
     * toggleExpanded passes the field.
     */
    private fun buildListingSections(isExpanded: Boolean = false): SectionAdapter? {
        val listings = viewModel?.listings ?: ArrayList()
        // Returns null rather than an empty section, so no sold heading is shown without listings.
        if (listings.isEmpty()) return null

        val listingsSection = SectionAdapter("SoldSection")
        val listingItems = listingsSection.items
        val soldTitle = SpannableTextBuilder.createSpannable("Recently sold", StandardTokens.titleMediumAlt,
                alignment = Layout.Alignment.ALIGN_NORMAL)
        listingItems.add(TitleBannerModel(soldTitle, VerticalPadding(16, 0)))

        // Only counts above one get the plural: 1 gives "1 bedroom" and 3 gives "3 bedrooms",
        // while 0 also takes the singular form.
        val numBedrooms = features?.let { it.run { if (bedrooms > 1) "$bedrooms bedrooms" else "$bedrooms bedroom" } }
        // The type word is pluralized by the total number of sold listings, not by how many cards
        // are shown.
        val propertyType = features?.getType()?.singlePlural(listings.size)
        val description = "$propertyType ($numBedrooms) sold in ${address?.suburb} in the last month."
        val soldDescription = SpannableTextBuilder.createSpannable(description, StandardTokens.bodyMedium,
                alignment = Layout.Alignment.ALIGN_NORMAL)

        listingItems.add(TitleBannerModel(soldDescription, VerticalPadding(0, 16)))


        // Collapsed takes at most MAX_PREVIEW_ITEMS (3), and expanded takes up to 9999. With 5
        // listings, the collapsed view shows 3 cards plus the button, and the expanded view shows
        // all 5.
        val previewListings = listings.take(if (isExpanded) 9999 else MAX_PREVIEW_ITEMS)
        previewListings.forEachIndexed { index, listing ->
                    listingItems.add(ImpressionSpacerModel(16))
                    // Each card passes its position to onListingClicked so the analytics event
                    // records where it appeared.
                    listingItems.add(
                            ListingViewHolder.ListingItem(
                                    listing,
                                    favAction = { checkBox -> onWatchlistChecked(listing, checkBox) },
                                    action = { onListingClicked(listing, index) },
                            )
                    )

                    // Puts a gap between cards but none after the final one; the check compares
                    // each listing by equality with the last.
                    if(listing != previewListings.last()) {
                        listingItems.add(SpacerModel(UiUtils.pxToDp(this, 16), 0))
                    }
                }

        // If there are more listings than shown, offer a button to expand the section
        if (listings.size > MAX_PREVIEW_ITEMS && !isExpanded) {
            listingItems.add(ImpressionSpacerModel(16))
            listingItems.add(
                ButtonItem(
                    "View all sold properties",
                    ButtonStyle.WHITE,
                    null,
                    null,
                    action = { toggleExpanded() }
                )
            )
        }

        // Closes the section with a spacer and an impression tracking row, as the other sections
        // do.
        listingItems.add(ImpressionSpacerModel(16))
        listingItems.add(ImpressionTrackingModel())
        return listingsSection
    }

    private fun onWatchlistChecked(listing: Listing, checkbox: CheckBox) {
        helper.toggleWatchlist(
                listing,
                checkbox,
                LoginActivity.ScreenName.WATCHLIST,
        )
    }

    private fun onListingClicked(listing: Listing, index: Int) {
        // The click is tracked only once a view model with a property exists, and a missing
        // locality name is sent as an empty string; the listing detail opens either way.
        viewModel?.property?.let { property ->
            val location = locationProfile?.name ?: ""
            AnalyticsTracker.trackEvent(
                    EventName.CLICK_LISTING_CARD,
                    analyticsScreen,
                    arrayListOf<EventPropertiesSource>(
                            property,
                            EventAttributes(
                                    localityName = location,
                                    displayPosition = index,
                            ),
                    ),
                    this,
            )
        }
        helper.openListingDetail(listing, PageSource.FOLLOWED_PROPERTY_NOTIFICATION)
    }

    private fun toggleExpanded() {
        isExpanded = !isExpanded
        // The rebuilt section keeps the "SoldSection" name and is handed to addToMatchingSections;
        // in the expanded state no button is built, so the section stays expanded.
        buildListingSections(isExpanded)?.let { section ->
            adapter.addToMatchingSections(section, true)
        }
    }

    /**
     * count comes from selectedIndex. The two blocks are independent, so either, both or neither
     * may appear; with neither, the section is returned empty rather than null.
     */
    private fun buildSuburbSection(count: Int): SectionAdapter {
        val suburbSection = SectionAdapter("SuburbSection")
        // The agencies block is shown only when a profile exists and reports a non-zero agency
        // count.
        if ((locationProfile?.agenciesTotal ?: 0) != 0) {
            val suburbItems = suburbSection.items
            val suburbTitle = "${locationProfile?.agenciesTotal} real estate agencies active in ${address?.suburb}"
            val suburbTitleSpannable = SpannableTextBuilder.createSpannable(suburbTitle, StandardTokens.titleMediumAlt,
                    alignment = Layout.Alignment.ALIGN_NORMAL)
            suburbItems.add(TitleBannerModel(suburbTitleSpannable, VerticalPadding(16, 0)))

            val suburbDesc = "Thinking of selling? Compare agencies with experience in ${address?.suburb}"
            val subDescSpannable = SpannableTextBuilder.createSpannable(suburbDesc, StandardTokens.bodyMedium,
                    alignment = Layout.Alignment.ALIGN_NORMAL)
            suburbItems.add(TitleBannerModel(subDescSpannable, VerticalPadding(0, 16)))
            suburbItems.add(ButtonItem( "Request a free appraisal", ButtonStyle.RED, null, null, action = { openAppraisalForm() }))
            suburbItems.add(ImpressionSpacerModel(16))
            suburbItems.add(ImpressionTrackingModel())
        }

        // A count of 12 gives the heading "12 properties for sale" plus the view-all button; 0 or
        // a negative count skips the block.
        if (count > 0) {
            val suburbItems = suburbSection.items
            val suburbTitle = "$count properties for sale"
            val suburbTitleSpannable = SpannableTextBuilder.createSpannable(suburbTitle, StandardTokens.titleMediumAlt,
                    alignment = Layout.Alignment.ALIGN_NORMAL)
            suburbItems.add(TitleBannerModel(suburbTitleSpannable, VerticalPadding(16, 0)))

            val suburbDesc = "Looking to buy a place like this? View all nearby properties with similar features"
            val subDescSpannable = SpannableTextBuilder.createSpannable(suburbDesc, StandardTokens.bodyMedium,
                    alignment = Layout.Alignment.ALIGN_NORMAL)
            suburbItems.add(TitleBannerModel(subDescSpannable, VerticalPadding(0, 16)))

            val viewAllLabel = "View all properties for sale in ${address?.suburb}"
            // The label is captured here and sent as the analytics attribute in onViewAllClick.
            suburbItems.add(ButtonItem( viewAllLabel, ButtonStyle.RED, null, null, action = { onViewAllClick(viewAllLabel) }))
            suburbItems.add(ImpressionSpacerModel(16))
            suburbItems.add(ImpressionTrackingModel())
        }
        return suburbSection
    }

    private fun openAppraisalForm() {
        // Does nothing when the profile has no agencies list, even though a non-zero agenciesTotal
        // showed the button.
        locationProfile?.agencies?.let {
            RequestAppraisalFormActivity.startWithAgencies(this,
                agencyList = it,
                mixPanelPage = analyticsScreen)
        }
    }

    private fun onViewAllClick(buttonTitle: String) {
        viewModel?.property?.let { property ->
            AnalyticsTracker.trackEvent(
                    EventName.CLICK_VIEW_ALL_LISTINGS,
                    analyticsScreen,
                    arrayListOf<EventPropertiesSource>(
                            property,
                            EventAttributes(buttonTitle),
                    ),
                    this,
            )
        }
        // Uses the same flag as onNotificationLoaded, so the saved parameters match the search
        // path whose count was displayed.
        if (FeatureFlags.useGraphSearch()) {
            SearchParameters.save(buildSearchParameters())
        } else {
            SavedSearchDAO.INSTANCE.saveParametersWithPrefString(buildBaseSearchParameters())
        }
        val returnIntent = Intent()
        // The Source value 60 equals the request code used by start; the parameters are saved
        // before finish so they are in place when the caller handles the result.
        returnIntent.putExtra("Source", 60)
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    private fun buildTopSection(): SectionAdapter {
        val topSection = SectionAdapter("TopSection")

        val title = "Here\u2019s what has been happening around your property"
        val titleSpannable = SpannableTextBuilder.createSpannable(title, StandardTokens.labelLarge,
                alignment = Layout.Alignment.ALIGN_NORMAL)
        topSection.items.add(TitleBannerModel(titleSpannable, VerticalPadding(16, 0)))

        // A missing suburb becomes an empty string here.
        val addressText = "You are following: ${address?.line1}, ${address?.suburb ?: ""}"

        // The first line and the ", suburb" tail are matched inside addressText and styled with
        // the bold token, while the "You are following:" prefix keeps the base style.
        val styledDesc = SpannableTextBuilder.createStyledSpannable(
                addressText,
                CompactTokens.bodyMedium,
                boldStrings = arrayListOf(address?.line1.toString(), ", ${address?.suburb ?: ""}"),
                boldToken = StandardTokens.bodySmall
        )
        topSection.items.add(TitleBannerModel(styledDesc, VerticalPadding(0, 0)))
        topSection.items.add(SpacerModel(UiUtils.pxToDp(this, 16), 0))

        // Falls back to a default LocalityStatistics, so the stats row is present even without a
        // profile.
        val locStat = locationProfile?.localityStatistics ?: LocalityStatistics()
        val subTitle = "Market performance"
        val subTitleSpannable = SpannableTextBuilder.createSpannable(subTitle, CompactTokens.heading,
                alignment = Layout.Alignment.ALIGN_NORMAL)

        topSection.items.add(TitleBannerModel(subTitleSpannable, VerticalPadding(16, 0)))
        topSection.items.add(LocalityStatsModel(locStat))

        val locStatDesc = "Median price based on sales over the last 12 months."
        val locStatSpannable =
                SpannableTextBuilder.createSpannable(locStatDesc, color = StringIds.captionText)
        topSection.items.add(TitleBannerModel(locStatSpannable, VerticalPadding(16, 0)))
        topSection.items.add(ImpressionSpacerModel(16))
        topSection.items.add(ImpressionTrackingModel())
        return topSection
    }

    private fun buildDisclaimerSection(): SectionAdapter {
        val disclaimerSection = SectionAdapter("DisclaimerSection")
        val items = disclaimerSection.items
        // A dash is shown when the address or its first line is missing.
        val addressLine = address?.line1 ?: "-"
        val title =
            "You are receiving updates on sold properties similar to $addressLine. Not relevant? update your followed properties."
        val titleText =
            SpannableTextBuilder.createSpannable(title,
                StandardTokens.bodyLarge,
                alignment = Layout.Alignment.ALIGN_NORMAL)
        items.add(TitleBannerModel(titleText, VerticalPadding(16, 0), StringIds.sectionBackground))

        val disclaimerLabel =
            SpannableTextBuilder.createSpannable("Disclaimer for data", StandardTokens.labelMedium, StringIds.disclaimerAccent)
        val disclaimerValue =
            SpannableTextBuilder.createSpannable(
                "All 12 month periods are aligned to the \"most recent valid month\". The" +
                        " most recent month that has been finished for at least 6 weeks is regarded as the \"most " +
                        "recent valid month\". Market performance data requires a minimum of 10 " +
                        "sales over the 12 month period." +
                        "\n\nMedian Sale Price: The middle sold price of the total number of " +
                        "properties sold over the 12 month period as reported to realestate.example." +
                        "\n\n'-' represents a data point that was unable to be calculated due to " +
                        "a low number of observations.", StandardTokens.bodyLarge)
        // Label row with the disclaimer text as its expandable body, drawn on the same section
        // background as the banner above.
        items.add(ExpandableTextItem(disclaimerLabel,
                DrawableIds.disclaimerIcon,
                StringIds.disclaimerAccent,
                Gravity.END,
                disclaimerValue,
                false,
                null,
                null,
                verticalPadding = VerticalPadding(16), startBuffer = StringIds.sectionBackground, onClick = {}))
        items.add(ImpressionSpacerModel(16, StringIds.sectionBackground))
        items.add(ImpressionTrackingModel())

        return disclaimerSection
    }


    private fun loadNotification(notification: FollowedPropertyNotification) {
        // A signed-in user is required because the fetch sends their token; without one the screen
        // cancels at once.
        val preferences = AppPreferences.getInstance(this)
        val authenticatedUser = preferences.user
        if (authenticatedUser == null) {
            cancelAndFinish()
            return
        }
        val token = authenticatedUser.token
        // The dialog stays up until a count callback or onLoadFailed dismisses it, because a
        // successful fetch alone does not close it.
        LoadingDialog.showLoading(this, "Loading notification")
        FollowedPropertyService.fetchNotificationResult(
                notification,
                token,
                onSuccess = { model -> onNotificationLoaded(model) },
                onFailure = { onLoadFailed(it) },
        )
    }

    private fun onNotificationLoaded(viewModel: FollowedPropertyNotificationViewModel) {
        // Must be stored before the search parameters are built, because both builders read this
        // field.
        this.viewModel = viewModel

        // Each branch gives one callback taking an Int count, which sets selectedIndex before
        // binding, and one taking a String, which binds without a count.
        if (FeatureFlags.useGraphSearch()) {
            MapSearchService.instance.fetchLocationCount(
                    buildSearchParameters(),
                    { onSearchCountSelected(viewModel, it) },
                    { onSearchTextSelected(viewModel, it) },
            )
        } else {
            MapSearchService.instance.fetchElasticCount(
                    buildBaseSearchParameters(),
                    { onSavedCountSelected(viewModel, it) },
                    { onSavedTextSelected(viewModel, it) },
            )
        }
    }

    /**
     * Stores the count before binding so buildSuburbSection receives it.
     */
    private fun onSearchCountSelected(viewModel: FollowedPropertyNotificationViewModel, count: Int) {
        LoadingDialog.dismissLoading(this)
        selectedIndex = count
        bindViewModel(viewModel)
    }

    /**
     * Binds with selectedIndex left at 0 from onCreate, so the for-sale block stays hidden; the
     * string is not used.
     */
    private fun onSearchTextSelected(viewModel: FollowedPropertyNotificationViewModel, it: String) {
        LoadingDialog.dismissLoading(this)
        bindViewModel(viewModel)
    }

    private fun onSavedCountSelected(viewModel: FollowedPropertyNotificationViewModel, count: Int) {
        LoadingDialog.dismissLoading(this)
        selectedIndex = count
        bindViewModel(viewModel)
    }

    private fun onSavedTextSelected(viewModel: FollowedPropertyNotificationViewModel, it: String) {
        LoadingDialog.dismissLoading(this)
        bindViewModel(viewModel)
    }

    /**
     * Finishes without setting a result, which Android reports to the caller as RESULT_CANCELED;
     * the message is not used.
     */
    private fun onLoadFailed(it: String) {
        LoadingDialog.dismissLoading(this)
        finish()
    }

    /**
     * buildBaseSearchParameters builds base search parameters from viewmodel and related models.
     */
    fun buildBaseSearchParameters(): BaseSearchParameters {
        // Reads the view model directly, not the cached fields, so it works in
        // onNotificationLoaded before bindViewModel has run.
        val features = viewModel?.property?.features
        val propertyType = features?.getType()
        val bedrooms = features?.bedrooms ?: 0
        val searchParameters = BaseSearchParameters()

        searchParameters.searchType = SearchType.ToBuy

        // Bounding-box search is switched off, and the profile's location is added below when
        // present.
        searchParameters.setBoundingBoxSearch(false)

        val locationInfo = viewModel?.profile?.locationProfile?.locationInfo

        // Only a positive count filters bedrooms: 3 becomes ["3"], while 0 or missing features
        // leave the filter unset.
        if (bedrooms > 0) {
            searchParameters.numBedrooms = arrayListOf(bedrooms.toString())
        }

        if (propertyType != null) {
            // Maps the type by its display name to a sale property type; if there is no match, no
            // type filter is set.
            val graphPropertyType = PropertyTypes.INSTANCE.getSalePropertyTypeForString(propertyType.displayName)
            if (graphPropertyType != null) {
                searchParameters.setSelectedPropertyTypesArrayForType(arrayListOf(graphPropertyType))
            }
        }

        if (locationInfo != null) {
            searchParameters.setSelectedLocations(arrayListOf(locationInfo))
        }

        return searchParameters
    }

    /**
     * buildSearchParameters builds search parameters from viewmodel and related models.
     */
    fun buildSearchParameters(): SearchParameters {
        // Takes the same inputs as buildBaseSearchParameters, but passes the property type through
        // without mapping and makes no bounding-box setting.
        val features = viewModel?.property?.features
        val propertyType = features?.getType()
        val bedrooms = features?.bedrooms ?: 0
        val searchParameter = SearchParameters()

        searchParameter.searchType = SearchType.ToBuy

        val locationInfo = viewModel?.profile?.locationProfile?.locationInfo
        if (bedrooms > 0) {
            searchParameter.numBedrooms = arrayListOf(bedrooms.toString())
        }

        if (propertyType != null) {
            searchParameter.updateSelectedPropertyTypes(arrayListOf(propertyType))
        }

        if (locationInfo != null) {
            searchParameter.selectedLocations = arrayListOf(locationInfo)
        }

        return searchParameter
    }

    companion object {
        /**
         * Number of sold listings shown while collapsed, and the count above which the
         * view-all-sold button appears.
         */
        private const val MAX_PREVIEW_ITEMS = 3

        /**
         * start launches the activity from notification to FollowedPropertyNotificationResultsActivity.
         *
         * @param activity Represents activity instance.
         * @param notification Represents followed property notification.
         */
        fun start(
                activity: Activity,
                notification: FollowedPropertyNotification,
        ) {
            val intent = Intent(activity, FollowedPropertyNotificationResultsActivity::class.java)
            // Stored as JSON under the key onCreate reads, so the notification must survive a Gson
            // round trip.
            val payload = Gson().toJson(notification)
            val pagePayload = Bundle()
            pagePayload.putString("mfpNotificationKey", payload)

            intent.putExtras(pagePayload)

            // The caller receives the outcome only because the screen is started for a result,
            // under request code 60.
            activity.startActivityForResult(intent, 60)
        }
    }
}
