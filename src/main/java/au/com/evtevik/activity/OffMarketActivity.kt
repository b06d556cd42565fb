/*
 * Shows an off-market property's details from a PropertyDetail passed in the launching intent
 * under "GraphObject". onCreate inflates the binding, records the "viewSource" page source, then
 * hands the extra to bindProperty. bindProperty logs view analytics, builds the sectioned
 * RecyclerView adapter through OffMarketSectionBuilder and adds a scroll listener that shows or
 * hides a Compose appraisal call-to-action. Each listener callback logs an analytics event and
 * then passes navigation to the lazily created ListingNavigator or FindAgentNavigator, or starts
 * appraisal, contact, share or phone flows. propertyDetail, trackingContext and adapter are state
 * shared by almost every method, so those methods expect onCreate to have run first.
 */
package au.com.evtevik.activity

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Layout
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ListPopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listing.ui.FindAgentListener
import app.listing.ui.FindAgentNavigator
import app.listing.ui.ListingActionListener
import app.listing.ui.ListingNavigator
import app.showcase.ListingNavigation
import app.showcase.OffMarketSectionBuilder
import app.disclaimer.AppraisalSection
import app.theme.AppTheme
import app.theme.FontToken
import app.database.EvteVikDao
import databinding.ActivityOffMarketBinding
import app.dialogs.ConfirmationDialogFragment
import app.view.holders.FollowedPropertyMode
import app.data.FeatureFlags
import analytics.AnalyticsTracker
import analytics.AnalyticsTracking
import analytics.AnalyticsLogger
import analytics.ExternalIntents
import analytics.ShareHelper
import analytics.ActionBarUtils
import analytics.UiUtils
import analytics.SpannableTextBuilder
import analytics.SectionAdapter
import analytics.MultiSectionedAdapter
import analytics3.EventAttributes
import analytics3.EventName
import analytics3.EnquiryCta
import analytics3.MixPanelEvent
import analytics3.MixPanelPage
import analytics2.AnalyticsEvent2
import analytics2.ElementGroupingEvent
import analytics2.AnalyticsTracker as EventTracker
import analytics2.ResultSection
import au.com.evtevik.AppContext
import au.com.evtevik.StringResources
import au.com.evtevik.activity.login.LoginActivity
import au.com.evtevik.activity.profile.ContactAgencyActivity
import au.com.evtevik.activity.profile.ContactAgentInAgencyProfileActivity
import au.com.evtevik.activity.search.SearchParameters
import au.com.evtevik.followedproperties.FollowedPropertyUpsertActivity
import au.com.evtevik.model.Agency
import au.com.evtevik.model.Agent
import au.com.evtevik.model.Listing
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.PropertyDetail
import au.com.evtevik.model.SearchType
import au.com.evtevik.model.followproperties.FollowedProperty
import au.com.evtevik.model.research.LocationProfile
import au.com.evtevik.research.appraisal.RequestAppraisalFormActivity

/**
 * Subclasses SearchResultsActivity for the inherited recycler wiring (setRecyclerView) and the
 * shared page source (SearchResultsActivity.current). The activity passes itself as all three
 * listener arguments of OffMarketSectionBuilder.buildAdapter.
 */
class OffMarketActivity :
    SearchResultsActivity(),
    ListingActionListener,
    FindAgentListener {

    /**
     * Assigned in onCreate before anything else reads it. Any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityOffMarketBinding
    /**
     * Set only in onCreate, and only when the intent extra really is a PropertyDetail. When it
     * stays null, handlers either skip their work or pass a null address on.
     */
    var propertyDetail: PropertyDetail? = null
        private set
    /**
     * Replaced by both bindProperty and refreshSection. setSimpleAdapter updates sections inside
     * whichever adapter is current.
     */
    private var adapter: MultiSectionedAdapter? = null
    /**
     * Records whether "SimilarPropertiesSection" was on screen at the last scroll event.
     */
    private var similarSectionVisible = false
    /**
     * A one-way latch, so DISPLAY_SIMILAR_PROPERTIES_SECTION is tracked at most once for each
     * activity instance.
     */
    private var similarSectionDisplayed = false
    private val listingActions by lazy { ListingNavigator(this) }
    private val agentActions by lazy { FindAgentNavigator(this) }
    /**
     * Evaluated once, on first read. In onCreate, propertyDetail is assigned before bindProperty
     * reads this, so it wraps that detail. If it were first read while propertyDetail was null, it
     * would stay null for the life of the activity.
     */
    private val trackingContext by lazy { propertyDetail?.let { MixPanelPage(it) } }

    /**
     * Holds the visibility state and the activity so the bottom Compose view can draw the
     * appraisal section and react to its action.
     */
    private class ContactAgentComposable(
        private val appraisalVisibleState: MutableState<Boolean>,
        private val activity: OffMarketActivity
    ) {
        @Composable
        fun composeContent() {
            val context = LocalContext.current
            // Reading the state's value during composition subscribes to it. Writes from the
            // scroll listener therefore recompose this, adding or removing the section.
            if (appraisalVisibleState.value) {
                val sectionModifier = Modifier.fillMaxWidth().wrapContentHeight()
                // The lambda given to AppraisalSection calls buildContactAgentAction with the
                // activity and the LocalContext captured at composition.
                AppraisalSection(modifier = sectionModifier) {
                    buildContactAgentAction(activity, context)
                }
            }
        }

        /**
         * Tracks DISPLAY_CONTACT_AGENT_FORM, then keeps only email-contactable agents from the
         * property's location profile. Example: a profile with three agents, one contactable,
         * opens the appraisal form with that one agent. With none contactable, or no profile, it
         * opens find-agent results for the property's location in agent mode (false). If there is
         * also no location info, nothing opens.
         */
        private fun buildContactAgentAction(activity: OffMarketActivity, context: Context) {
            // Falls back to an empty PropertyDetail so the tracked attribute list always holds a
            // detail entry.
            val detail = activity.propertyDetail ?: PropertyDetail()
            val cta = EnquiryCta.OFF_MARKET_AGENCY_COMPONENT.title
            val suburb = activity.propertyDetail?.address?.suburb
            AnalyticsTracker.trackEvent(
                EventName.DISPLAY_CONTACT_AGENT_FORM,
                activity.trackingContext,
                listOf(
                    detail,
                    EventAttributes(
                        localityName = suburb,
                        interactionCTA = cta
                    )
                ),
                context
            )
            // A null anywhere in the chain gives an empty list, which sends control down the
            // find-agent branch.
            val agents =
                activity.propertyDetail?.address?.locationProfile?.agents?.filter { it.isEmailContactable }
                    ?: emptyList()
            if (agents.isEmpty()) {
                activity.propertyDetail?.address?.getLocationInfo()?.let { location ->
                    activity.agentActions.openFindAgentResults(location, false)
                }
            } else {
                val address = activity.propertyDetail?.address?.formattedFull
                RequestAppraisalFormActivity.startWithAgents(
                    activity,
                    address,
                    ArrayList(agents),
                    activity.trackingContext
                )
            }
        }
    }

    /**
     * Wraps the contact-agent content in AppTheme so it picks up the app's styling.
     */
    private class ComposeContentWrapper(
        private val appraisalVisibleState: MutableState<Boolean>,
        private val activity: OffMarketActivity
    ) {
        @Composable
        fun composeBody() {
            AppTheme {
                ContactAgentComposable(appraisalVisibleState, activity).composeContent()
            }
        }
    }

    /**
     * Called once per bindProperty. It replaces the content of bottomComposeView with the themed
     * appraisal section driven by the given state.
     */
    private fun setupBottomCompose(appraisalVisibleState: MutableState<Boolean>) {
        binding.bottomComposeView.setContent {
            ComposeContentWrapper(appraisalVisibleState, this@OffMarketActivity).composeBody()
        }
    }

    /**
     * Builds a share chooser via ActionBarUtils and shows it in a popup anchored to the share
     * button. The chooser callback re-reads PropertyDetail from the intent instead of the field.
     * It appends a favourite share suffix when one exists, shares the public URL through
     * ShareHelper, then tracks SHARE.
     */
    private fun showShareMenu() {
        val shareAdapterAndIntentPair = ActionBarUtils.buildShareChooser(this) { packageName ->
            val intent = intent
            // On API 33 (TIRAMISU) and above the typed getParcelableExtra is used. Older releases
            // use the untyped form, and the `is` check below filters the result.
            val p = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("GraphObject", PropertyDetail::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>("GraphObject")
            }
            if (p is PropertyDetail) {
                // Stays empty when the listing has no id or the DAO lookup yields null. In that
                // case no suffix is added.
                val favouriteId = p.listingId?.let {
                    EvteVikDao.getInstance(this).getFavoriteValue(it)
                } ?: ""
                // Example: a stored value "abc" becomes the shareLinkPrefix string followed by
                // "abc", appended after detailsPublicURL.
                val favouriteText = if (favouriteId.isEmpty()) "" else
                    getString(StringResources.shareLinkPrefix) + favouriteId
                packageName?.let {
                    val suburb = p.address?.formattedFull ?: ""
                    val listingUrl = p.detailsPublicURL.toString() + favouriteText
                    ShareHelper.shareToAppNamed(
                        it.target.toString(),
                        suburb,
                        listingUrl,
                        p.ahAnalyticsPayload,
                        "PropertyDetail",
                        this
                    ) { socialNet ->
                        val socialNetwork = socialNet ?: it.target.toString().lowercase()
                        EventTracker.trackEvent(
                            AnalyticsEvent2.SHARE,
                            "Listing",
                            hashMapOf("method" to socialNetwork),
                            listOf(
                                p,
                                ElementGroupingEvent(
                                    elementType = "button",
                                    name = "Share",
                                    value = "${p.detailsPublicURL}"
                                )
                            )
                        )
                    }
                }
            }
        }
        // The popup is 600 px wide and offset -300 px horizontally, which shifts it left by half
        // its width relative to the share button.
        val popupWindow = ListPopupWindow(this)
        popupWindow.anchorView = binding.shareButton
        popupWindow.width = 600
        popupWindow.horizontalOffset = -300
        popupWindow.setAdapter(shareAdapterAndIntentPair.first)
        popupWindow.show()
    }

    /**
     * Maps SearchType.ToBuy to "Buy" and every other type to "Rent" for the "tab" property of
     * VIEW_FULL_SEARCH_RESULTS.
     */
    private fun trackSearchResultsView(type: SearchType) {
        val searchTab = when (type) {
            SearchType.ToBuy -> "Buy"
            else -> "Rent"
        }
        AnalyticsTracker.trackEvent(
            EventName.VIEW_FULL_SEARCH_RESULTS,
            trackingContext,
            listOf(EventAttributes(otherProperties = hashMapOf("tab" to searchTab))),
            this
        )
    }

    /**
     * Rebuilds the whole adapter from propertyDetail rather than patching a single section, then
     * scrolls to the named section. It does nothing when propertyDetail is null.
     */
    private fun refreshSection(sectionIdentifier: String) {
        val pd = propertyDetail
        if (pd != null) {
            val model = OffMarketSectionBuilder.buildAdapter(
                this,
                pd,
                binding.propertyDetailsRecyclerView,
                this,
                this,
                this
            )
            adapter = model
            // The new adapter is also a MultiSectionedAdapter, so the scroll listener's cast keeps
            // working after a refresh.
            binding.propertyDetailsRecyclerView.adapter = model
            model.scrollToSection(sectionIdentifier)
        }
    }

    /**
     * Logs view analytics first, then builds the list, address header and bottom Compose view, and
     * finally attaches the scroll listener. The listener needs the adapter and the appraisal state
     * created before it.
     */
    private fun bindProperty(b: PropertyDetail) {
        // Development parent listings log a different view event id from ordinary listings.
        val eventId = if (b.isDevParent) {
            "listing.event.public.mobile.view_new_development"
        } else {
            "listing.event.public.view"
        }
        AnalyticsLogger.logAnalytic(AppContext.getInstance(), eventId, b.ahAnalyticsPayload)
        // Only the first media item counts. A photo logs photo_view, otherwise a floor plan logs
        // view_floorplan, and an empty or null list logs neither.
        if (b.mediaItems?.getOrNull(0)?.isPhoto == true) {
            AnalyticsLogger.logAnalytic(AppContext.getInstance(), "listing.event.public.photo_view", b.ahAnalyticsPayload)
        } else if (b.mediaItems?.getOrNull(0)?.isFloorPlan == true) {
            AnalyticsLogger.logAnalytic(
                AppContext.getInstance(),
                "listing.event.public.view_floorplan",
                b.ahAnalyticsPayload
            )
        }

        val screenName = "Past Sales Data - Property Information"

        AnalyticsTracking.logSearchDetails(
            b,
            -1,
            screenName,
            AppContext.getInstance()
        )

        // Uses SearchResultsActivity.current, which onCreate may have just updated from the
        // "viewSource" extra.
        EventTracker.trackScreenView(
            screenName,
            null,
            listOf(b, MixPanelPage(b), EventAttributes(SearchResultsActivity.current.source))
        )
        AnalyticsTracker.trackEvent(
            EventName.LISTING_DETAILS,
            trackingContext,
            listOf(b),
            this
        )
        // Only when the flag is on. buildCrossPromotionMap checks the same flag again for its
        // inner values.
        if (FeatureFlags.isEnabledOrTest()) {
            AnalyticsTracker.trackEvent(
                EventName.FINISH_LOADING_SIMILAR_PROPERTIES,
                trackingContext,
                listOf(b, EventAttributes(otherProperties = buildCrossPromotionMap())),
                this
            )
        }

        binding.propertyDetailsRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.propertyDetailsRecyclerView.hasFixedSize()
        // This adapter is the one the scroll listener later casts back to MultiSectionedAdapter.
        adapter = OffMarketSectionBuilder.buildAdapter(
            this,
            b,
            binding.propertyDetailsRecyclerView,
            this,
            this,
            this
        )
        binding.propertyDetailsRecyclerView.adapter = adapter
        binding.propertyDetailsRecyclerView.scrollToPosition(0)
        // When line1 is missing, the view is hidden and an empty string is still passed, so
        // createSpannable always receives non-null text. line2 below follows the same rule.
        val line1 = b.address?.line1 ?: run {
            binding.addressLine1.visibility = View.GONE
            ""
        }
        binding.addressLine1.text =
            SpannableTextBuilder.createSpannable(
                text = line1,
                token = FontToken.StandardTokens.bodyMediumAlt,
                alignment = Layout.Alignment.ALIGN_CENTER
            )
        val line2 = b.address?.line2 ?: run {
            binding.addressLine2.visibility = View.GONE
            ""
        }
        binding.addressLine2.text =
            SpannableTextBuilder.createSpannable(
                text = line2,
                token = FontToken.StandardTokens.labelSmallBold,
                alignment = Layout.Alignment.ALIGN_CENTER
            )
        // A fresh state for each bind. The Compose section reads it and the scroll listener writes
        // it.
        val appraisalVisibleState = mutableStateOf(false)
        setupBottomCompose(appraisalVisibleState)

        // Shows the appraisal call-to-action while scrolling down, hides it again once the photos are back in view
        val scrollListener = object : RecyclerView.OnScrollListener() {
            // Scrolling down (dy > 0) always shows the appraisal section. Scrolling up or not
            // moving hides it only when the bottom view is visible and the "Photos" section is on
            // screen. Example: scroll down 40 px and it shows; scroll up mid-page and it stays;
            // keep scrolling up until the photos appear and it hides.
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                val visibleSectionIds =
                    (rv.adapter as MultiSectionedAdapter).getVisibleSectionIds()
                val crossPromotionSectionVisible =
                    visibleSectionIds.contains("SimilarPropertiesSection")
                // The first frame where the similar-properties section appears sets the latch and
                // fires the display event. Later frames skip it.
                if (crossPromotionSectionVisible && !similarSectionDisplayed) {
                    similarSectionDisplayed = true
                    AnalyticsTracker.trackEvent(
                        EventName.DISPLAY_SIMILAR_PROPERTIES_SECTION, trackingContext,
                        listOf(b), this@OffMarketActivity
                    )
                }
                similarSectionVisible = crossPromotionSectionVisible
                val photoSectionVisible = visibleSectionIds.contains("Photos")
                if (dy > 0) {
                    appraisalVisibleState.value = true
                } else {
                    if (binding.bottomComposeView.visibility == View.VISIBLE && photoSectionVisible) {
                        appraisalVisibleState.value = false
                    }
                }
            }
        }
        binding.propertyDetailsRecyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * Returns a map with one "crossPromotion" key holding a nested map. Example: flag on with only
     * sale results gives {"crossPromotion": {"saleTotalDuration", "saleTotalAttempts",
     * "saleTotalMatched"}}. Flag off, or no results, gives {"crossPromotion": {}}.
     */
    private fun buildCrossPromotionMap(): HashMap<String, Any> {
        val promotion = HashMap<String, Any>()
        if (FeatureFlags.isEnabledOrTest()) {
            propertyDetail?.similarSaleResults?.let {
                promotion["saleTotalDuration"] = it.totalDuration
                promotion["saleTotalAttempts"] = it.totalAttempts
                promotion["saleTotalMatched"] = it.totalMatched
            }
            propertyDetail?.similarRentResults?.let {
                promotion["rentTotalDuration"] = it.totalDuration
                promotion["rentTotalAttempts"] = it.totalAttempts
                promotion["rentTotalMatched"] = it.totalMatched
            }
        }
        val map = HashMap<String, Any>()
        map["crossPromotion"] = promotion

        return map
    }

    /**
     * An agent that is not email-contactable ends the method before any tracking. Otherwise
     * DISPLAY_CONTACT_AGENT_FORM is tracked. A null profile then stops. A profile with agents
     * opens the appraisal form with its contactable agents, and does nothing if none are
     * contactable. A profile with no agents opens the agent's contact screen with an EMAIL_ENQUIRY
     * event, which is null when trackingContext is null.
     */
    override fun onAgentForLocation(agent: Agent, locationProfile: LocationProfile?) {
        if (agent.isEmailContactable) {
            val suburb = locationProfile?.name
            val attributes = agent.mixPanelEventProperties()
            AnalyticsTracker.trackEventWithAttributes(
                EventName.DISPLAY_CONTACT_AGENT_FORM,
                trackingContext,
                EventAttributes(
                    enquiryCTA = EnquiryCta.OFF_MARKET_AGENCY_COMPONENT,
                    localityName = suburb,
                    otherProperties = attributes
                ),
                this
            )
        } else {
            return
        }

        locationProfile ?: return
        if (locationProfile.agents.isNotEmpty()) {
            val emailContactableAgents = locationProfile.agents.filter(Agent::isEmailContactable)
            if (emailContactableAgents.isNotEmpty()) {
                val address = propertyDetail?.address?.formattedFull
                RequestAppraisalFormActivity.startWithAgents(
                    this,
                    address,
                    ArrayList(emailContactableAgents),
                    trackingContext
                )
            }
        } else {
            val event = trackingContext?.let { tracking ->
                MixPanelEvent(
                    EventName.EMAIL_ENQUIRY,
                    tracking,
                    EventAttributes(enquiryCTA = EnquiryCta.RESEARCH_AGENCY_COMPONENT)
                )
            }
            ContactAgentInAgencyProfileActivity.launch(this, agent, event)
        }
    }

    /**
     * Delegates to ListingNavigator, passing the checkbox along with the WATCHLIST screen name.
     */
    override fun onListingSaveToggled(listing: Listing, checkBox: CheckBox?) {
        listingActions.toggleWatchlist(listing, checkBox, LoginActivity.ScreenName.WATCHLIST)
    }

    /**
     * A null section is ignored, as is any call made before an adapter exists.
     */
    override fun setSimpleAdapter(simpleAdapter: SectionAdapter?) {
        if (simpleAdapter == null) return
        adapter?.updateSection(simpleAdapter, true)
    }

    override fun getSectionLimit(): Int = -1

    /**
     * Tracks CLICK_LISTING_CARD as coming from the similar-properties section before opening the
     * listing. Promoted listings add "Promoted" as the interaction CTA, and the tab follows the
     * same Buy/Rent mapping as trackSearchResultsView.
     */
    override fun onListingClicked(
        listing: Listing,
        position: Int,
        localityName: String,
        viewSource: PageSource
    ) {
        val type = when (listing.searchType) {
            SearchType.ToBuy -> "Buy"
            else -> "Rent"
        }
        val attribute = EventAttributes(
            interactionCTA = if (listing.isPromoted) "Promoted" else null,
            otherProperties = hashMapOf(
                "tab" to type,
                "pageSection" to ResultSection.SIMILAR_PROPERTIES.sectionName
            )
        )
        AnalyticsTracker.trackEvent(EventName.CLICK_LISTING_CARD, trackingContext, listOf(listing, attribute), this)
        listingActions.openListingDetail(listing, viewSource)
    }

    /**
     * Null parameters return before any tracking or navigation.
     */
    override fun onSearchRequested(searchParams: SearchParameters?) {
        searchParams ?: return
        trackSearchResultsView(searchParams.searchType)
        listingActions.openSearchResults(searchParams)
    }

    /**
     * Logs a legacy "Tap Call - Agency" action and a REVEAL_PHONE event labelled with the
     * property's locality, then starts a phone dial to the agency.
     */
    override fun onAgencyProfileOpened(agency: Agency) {
        val location = propertyDetail?.address?.getLocationInfo()
        AnalyticsTracking.trackAction("Tap Call - Agency")

        val attribute = EventAttributes(
            enquiryCTA = EnquiryCta.OFF_MARKET_AGENCY_COMPONENT,
            localityName = location?.getLabel()
        )
        AnalyticsTracker.trackEvent(
            EventName.REVEAL_PHONE,
            trackingContext,
            listOf(attribute, agency),
            this
        )
        ExternalIntents.dialPhone(this, agency.phone)
    }

    /**
     * Same sequence as onAgencyProfileOpened, but for an agent's phone.
     */
    override fun onAgentSelected(agent: Agent) {
        AnalyticsTracking.trackAction("Tap Call - Agent")
        val location = propertyDetail?.address?.getLocationInfo()
        val attribute = EventAttributes(
            enquiryCTA = EnquiryCta.OFF_MARKET_AGENCY_COMPONENT,
            localityName = location?.getLabel()
        )
        AnalyticsTracker.trackEvent(
            EventName.REVEAL_PHONE,
            trackingContext,
            listOf(attribute, agent),
            this
        )
        ExternalIntents.dialPhone(this, agent.phone)
    }

    /**
     * Handles the two navigation types this screen supports. Every other ListingNavigation value
     * is ignored.
     */
    override fun startNewActivity(listingNavigation: ListingNavigation, bundle: Bundle?) {
        when (listingNavigation) {
            ListingNavigation.FOLLOWED_PROPERTY_UPSERT -> {
                propertyDetail?.let {
                    // followedPropertyUsing may return null. When it does, the upsert screen is
                    // not launched.
                    FollowedProperty.followedPropertyUsing(it)?.let { followedProperty ->
                        FollowedPropertyUpsertActivity.launch(this, followedProperty, FollowedPropertyMode.ADD)
                    }
                }
            }

            ListingNavigation.PAST_SALES_AND_PROPERTY_INFORMATION -> {
                // Re-reads the detail from the intent and forwards it under the same "GraphObject"
                // key to SuburbPropertyInsightsActivity.
                val intent = intent
                val p = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra("GraphObject", PropertyDetail::class.java)
                } else {
                    intent.getParcelableExtra<Parcelable>("GraphObject")
                }
                if (p is PropertyDetail) {
                    val propertyInsightsActivity = Intent(this, SuburbPropertyInsightsActivity::class.java)
                    propertyInsightsActivity.putExtra("GraphObject", p)
                    startActivity(propertyInsightsActivity)
                }
            }

            else -> {
                // No action needed for other navigation types
            }
        }
    }

    /**
     * Cancelled results return early. For request codes 72 and 73, only RESULT_OK triggers a
     * rebuild scrolled to the followed-properties section, and 73 also shows a confirmation dialog
     * first. Any other code or result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_CANCELED) return
        when (requestCode) {
            72 -> {
                if (resultCode == Activity.RESULT_OK) {
                    refreshSection("followingPropertiesSection_MFP")
                }
            }

            73 -> {
                if (resultCode == Activity.RESULT_OK) {
                    ConfirmationDialogFragment.show(
                        "Done",
                        "This property has been added to your following list.",
                        supportFragmentManager
                    )
                    refreshSection("followingPropertiesSection_MFP")
                }
            }
        }
    }

    /**
     * Order matters here. The binding must exist before setRecyclerView and bindProperty use it.
     * The page source is set before bindProperty reads it. propertyDetail is assigned before
     * bindProperty so the lazy trackingContext captures it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOffMarketBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setRecyclerView(binding.propertyDetailsRecyclerView)
        this.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        binding.toolbarLayout.root.visibility = View.GONE

        binding.backButton.setOnClickListener { _ ->
            finish()
        }

        // An origin string that PageSource.fromString cannot map leaves the previous
        // SearchResultsActivity.current in place.
        val stringExtra = intent.getStringExtra("viewSource")
        stringExtra?.let { origin ->
            val pageSource = PageSource.fromString(origin)
            if (pageSource != null) {
                SearchResultsActivity.current = pageSource
            }
        }

        val intent = intent
        val parcelableExtra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("GraphObject", PropertyDetail::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("GraphObject")
        }
        // With a missing or wrongly typed extra, no adapter is built and the address views keep
        // their layout defaults. The share and back buttons still work.
        if (parcelableExtra is PropertyDetail) {
            propertyDetail = parcelableExtra
            bindProperty(parcelableExtra)
        }
        binding.shareButton.setOnClickListener { view ->
            showShareMenu()
        }
        // Applied after binding so the padding lands on the same recycler that bindProperty
        // filled.
        UiUtils.applyHorizontalPadding(binding.propertyDetailsRecyclerView, this)
    }

    override fun onAgencySelected(agency: Agency) {
        agentActions.openAgencyProfile(agency)
    }

    override fun onLocationSearch(locationInfo: LocationInfo, searchType: SearchType) {
        trackSearchResultsView(searchType)
        listingActions.openLocationSearch(locationInfo, searchType)
    }

    /**
     * The label reads "View all agencies in <location>" or "View all agents in <location>"
     * depending on the toggle, and the same boolean then picks the result mode.
     */
    override fun onLocationAgencyToggled(location: LocationInfo, isAgencySelected: Boolean) {
        val byLocationString = if (isAgencySelected)
            "View all agencies in ${location.getLabel()}"
        else
            "View all agents in ${location.getLabel()}"
        AnalyticsTracker.trackEventWithAttributes(
            EventName.CLICK_VIEW_FIND_AGENT,
            trackingContext,
            EventAttributes(byLocationString),
            this
        )
        agentActions.openFindAgentResults(location, isAgencySelected)
    }

    override fun onAgentEnquiry(agent: Agent) {
        agentActions.openAgentProfile(agent)
    }

    /**
     * Mirrors onAgentForLocation for agencies. A non-contactable agency returns before tracking,
     * and a null profile stops after tracking. A profile with agencies opens the appraisal form
     * with its contactable agencies. A profile with no agencies opens ContactAgencyActivity with
     * an EMAIL_ENQUIRY event tagged FIND_AN_AGENCY_RESULT_CARD.
     */
    override fun onAgencyForLocation(agency: Agency, locationProfile: LocationProfile?) {
        if (agency.isEmailContactable) {
            val suburb = locationProfile?.name
            val attributes = agency.mixPanelEventProperties()
            AnalyticsTracker.trackEventWithAttributes(
                EventName.DISPLAY_CONTACT_AGENT_FORM,
                trackingContext,
                EventAttributes(
                    enquiryCTA = EnquiryCta.OFF_MARKET_AGENCY_COMPONENT,
                    localityName = suburb,
                    otherProperties = attributes
                ),
                this
            )
        } else {
            return
        }

        locationProfile ?: return
        if (locationProfile.agencies.isNotEmpty()) {
            val emailContactableAgencies = locationProfile.agencies.filter(Agency::isEmailContactable)
            if (emailContactableAgencies.isNotEmpty()) {
                val address = propertyDetail?.address?.formattedFull
                RequestAppraisalFormActivity.startWithAgencies(
                    this,
                    address,
                    ArrayList(emailContactableAgencies),
                    trackingContext
                )
            }
        } else {
            val event = trackingContext?.let { tracking ->
                MixPanelEvent(
                    EventName.EMAIL_ENQUIRY,
                    tracking,
                    EventAttributes(enquiryCTA = EnquiryCta.FIND_AN_AGENCY_RESULT_CARD)
                )
            }
            ContactAgencyActivity.launch(this, agency, event)
        }
    }
}
