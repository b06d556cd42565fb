/*
 * Shows a followed property's details on three tabs, built from the property detail, suburb
 * research profile, nearby sales and followed-property record that start() packs into the
 * launching intent. onCreate unpacks those extras, fills the header and photo strip, adds the tabs
 * and calls refreshContent. refreshContent empties the one shared SectionedAdapter and refills it
 * with the sections of whichever tab selectedTab names. The listener callbacks further down come
 * back from those sections: most send an analytics event tagged with the followed property and the
 * page from getTrackingContext, then navigate, dial or open a form. selectedTab is the state that
 * ties tab taps, section building and tracking together, so its value must match one of the three
 * tab titles exactly.
 */
package au.com.evtevik.followedproperties

import analytics.AnalyticsTracker
import analytics.ExternalIntents
import analytics.LoadingDialog
import analytics.SectionAdapter
import analytics.SectionedAdapter
import analytics.SpannableTextBuilder
import analytics.UiUtils
import analytics3.EnquiryCta
import analytics3.EventAttributes
import analytics3.EventName
import analytics3.MixPanelEvent
import analytics3.MixPanelPage
import analytics3.PageCategory
import analytics3.PageType
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import research.landing.ArticleSectionFactory
import app.binding.CollapsingHeaderBinding
import app.detail.sections.KeyDetailsSection
import app.detail.sections.NearbySalesSection
import app.detail.sections.PhotosSection
import app.detail.sections.PropertyHistorySection
import app.editorial.ArticleSection
import app.listing.cards.PropertyDetailActions
import app.listing.ui.FindAgentListener
import app.listing.ui.FindAgentNavigator
import app.listing.ui.ListingActionListener
import app.listing.ui.ListingNavigator
import app.listing.ui.ResearchSections
import app.showcase.InsightsSectionBuilder
import app.showcase.ListingNavigation
import app.theme.FontToken
import app.ui.items.DividerViewHolder
import app.ui.items.ImpressionSpacerModel
import app.ui.items.ImpressionTrackingModel
import app.ui.items.SpacerModel
import app.ui.items.TabModel
import au.com.evtevik.StringIds
import au.com.evtevik.WrapContentLinearLayoutManager
import au.com.evtevik.activity.PageSource
import au.com.evtevik.activity.graphphoto.GraphPhotoFragment
import au.com.evtevik.activity.login.LoginActivity
import au.com.evtevik.activity.profile.ContactAgencyActivity
import au.com.evtevik.activity.profile.ContactAgentInAgencyProfileActivity
import au.com.evtevik.activity.search.SearchParameters
import au.com.evtevik.inspectionplanner.InspectionListener
import au.com.evtevik.inspectionplanner.OpenHouseListener
import au.com.evtevik.model.Agency
import au.com.evtevik.model.Agent
import au.com.evtevik.model.GraphOpenHouseEvent
import au.com.evtevik.model.Listing
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.NearBySalesResults
import au.com.evtevik.model.PropertyDetail
import au.com.evtevik.model.SearchType
import au.com.evtevik.model.followproperties.FollowedProperty
import au.com.evtevik.model.profiles.ProfileRecommendation
import au.com.evtevik.model.research.DivisionResearchProfile
import au.com.evtevik.model.research.LocationProfile
import au.com.evtevik.research.appraisal.RequestAppraisalFormActivity
import com.google.android.material.tabs.TabLayout

class FollowedPropertyDetailsActivity : AppCompatActivity(), PropertyDetailActions, ListingActionListener,
    FindAgentListener, GraphPhotoFragment.GalleryOverlayListener {

    companion object {
        /**
         * The intent keys used here must match the ones onCreate reads back. nearBySales may be
         * null; the overview tab then just leaves out the nearby sales section.
         */
        fun start(
            context: Activity,
            followedProperty: FollowedProperty,
            detail: PropertyDetail,
            profile: DivisionResearchProfile,
            nearBySales: NearBySalesResults?
        ) {
            val intent = Intent(context, FollowedPropertyDetailsActivity::class.java)
            intent.putExtra("followedProperty", followedProperty)
            intent.putExtra("detail", detail)
            intent.putExtra("divisionResearchProfile", profile)
            intent.putExtra("nearBySales", nearBySales)
            context.startActivity(intent)
        }
    }

    /**
     * These four fields stay null until onCreate unpacks them, and each stays null when its extra
     * is absent or of another type. Every use below guards with ?. or let, so a missing extra
     * drops sections or events instead of crashing.
     */
    private var propertyDetail: PropertyDetail? = null
    private var researchProfile: DivisionResearchProfile? = null
    private var nearBySales: NearBySalesResults? = null
    private var followedProperty: FollowedProperty? = null
    /**
     * Set at the start of onCreate; the lazy adapter below reads it, so nothing may touch adapter
     * before onCreate has inflated the binding.
     */
    lateinit var binding: CollapsingHeaderBinding
    /**
     * Holds one of the three tab titles and selects both the content built by refreshContent and
     * the page returned by getTrackingContext. It starts on the overview, which matches TabLayout
     * selecting the first tab added in setupTabs.
     */
    var selectedTab: String = "OVERVIEW"

    /**
     * Builds the custom view for one tab. The selection handler in setupTabs casts this view back
     * to TextView and reads its text as the tab name, so the view must stay a TextView whose text
     * is the title.
     */
    private fun createTabView(title: String): TextView {
        val textView = TextView(this)
        textView.apply {
            text = SpannableTextBuilder.createSpannable(
                title,
                FontToken.CompactTokens.overlineUppercase,
                StringIds.tabText
            )

            gravity = Gravity.CENTER
            isAllCaps = true
            setTextColor(context.getColor(StringIds.tabText))
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        return textView
    }

    /**
     * Maps the current tab to the page reported with analytics events. Each tab passes its own
     * PageCategory title as both the second and third argument, and all three share the "My
     * Followed Properties" label. Any other value of selectedTab gives null, which callers pass on
     * as is or use to skip building a MixPanelEvent.
     */
    private fun getTrackingContext(): MixPanelPage? {
        return when (selectedTab) {
            "OVERVIEW" -> MixPanelPage(
                PageType.DETAILS,
                PageCategory.MFP_OVERVIEW.title,
                PageCategory.MFP_OVERVIEW.title,
                "My Followed Properties"
            )
            "LOCAL MARKET" -> MixPanelPage(
                PageType.DETAILS,
                PageCategory.MFP_LOCAL_MARKET.title,
                PageCategory.MFP_LOCAL_MARKET.title,
                "My Followed Properties"
            )
            "SUBURB PROFILE" -> MixPanelPage(
                PageType.DETAILS,
                PageCategory.MFP_SUBURB_PROFILE.title,
                PageCategory.MFP_SUBURB_PROFILE.title,
                "My Followed Properties"
            )
            else -> null
        }
    }

    /**
     * Both navigators and the adapter are created on first use. The adapter wraps
     * binding.resultsList, so its first access must come after the binding is inflated, as it does
     * in refreshContent.
     */
    private val listingActions by lazy { ListingNavigator(this) }
    private val agentActions by lazy { FindAgentNavigator(this) }
    private val adapter by lazy { SectionedAdapter(binding.resultsList) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CollapsingHeaderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.root.setBackgroundColor(ContextCompat.getColor(this, StringIds.screenBackground))

        // From API 33 the typed getParcelableExtra is used. Older versions use the untyped call
        // with a safe cast, so in both cases an absent or wrongly typed extra yields null rather
        // than an exception.
        propertyDetail = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("detail", PropertyDetail::class.java)
        } else {
            intent.getParcelableExtra<Parcelable?>("detail") as? PropertyDetail
        }
        researchProfile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("divisionResearchProfile", DivisionResearchProfile::class.java)
        } else {
            intent.getParcelableExtra<Parcelable?>("divisionResearchProfile") as? DivisionResearchProfile
        }
        nearBySales = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("nearBySales", NearBySalesResults::class.java)
        } else {
            intent.getParcelableExtra<Parcelable?>("nearBySales") as? NearBySalesResults
        }
        followedProperty = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("followedProperty", FollowedProperty::class.java)
        } else {
            intent.getParcelableExtra<Parcelable?>("followedProperty") as? FollowedProperty
        }

        // The order matters. The header and photo strip read propertyDetail, so they must come
        // after the extras are unpacked. refreshContent is called directly because the tab
        // listener is added only after the tabs, so the initial tab selection does not trigger it.
        UiUtils.applyPhoneOrientation(this)
        bindHeader()
        setupTabs()
        refreshContent()
    }

    /**
     * Asks both helpers to dismiss any loading dialog before the activity is torn down; onPause
     * does the same in the other order, so leaving the screen clears them too.
     */
    override fun onDestroy() {
        UiUtils.dismissLoadingDialog(this)
        LoadingDialog.dismissLoading(this)
        super.onDestroy()
    }

    override fun onPause() {
        LoadingDialog.dismissLoading(this)
        UiUtils.dismissLoadingDialog(this)
        super.onPause()
    }

    /**
     * Shows the two address lines, with empty text when the detail or address is missing. A tap on
     * the header image closes the screen.
     */
    private fun bindHeader() {
        binding.titleText.text = propertyDetail?.address?.line1 ?: ""
        binding.subtitleText.text = propertyDetail?.address?.line2 ?: ""
        binding.subtitleText.visibility = View.VISIBLE
        binding.headerImage.setOnClickListener { finish() }
    }

    /**
     * The TabModel flags are computed from selectedTab, but only each title is passed on. Tabs are
     * added in the fixed order overview, local market, suburb profile.
     */
    private fun setupTabs() {
        val tabs = ArrayList<TabModel>()

        tabs.add(TabModel("OVERVIEW", selectedTab == "OVERVIEW"))
        tabs.add(TabModel("LOCAL MARKET", selectedTab == "LOCAL MARKET"))
        tabs.add(TabModel("SUBURB PROFILE", selectedTab == "SUBURB PROFILE"))

        for (tab in tabs) {
            binding.tabs.addTab(binding.tabs.newTab().setCustomView(createTabView(tab.title)))
        }

        // On selection the title is read back from the tab's TextView into selectedTab, and the
        // list is rebuilt. Unselect and reselect do nothing, so tapping the current tab again does
        // not refresh it.
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if(tab != null) {
                    selectedTab = (tab.customView as TextView).text.toString()
                    refreshContent()
                }

            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        // The photo strip is set up once here, independent of the tabs, and only when a property
        // detail was passed in.
        binding.secondaryList.layoutManager = WrapContentLinearLayoutManager(this)

        propertyDetail?.let {
            binding.secondaryList.adapter = PhotosSection.buildPhotos(it, 0, this)
        }
    }

    /**
     * Each tab's view event goes through here. Without a followed property nothing is sent;
     * otherwise the property and an EventAttributes holding the given CTA are sent with the
     * current tab's page.
     */
    private fun trackEvent(eventName: EventName, interactionCTA: String?) {
        val followedProperty = followedProperty ?: return
        AnalyticsTracker.trackEvent(
            eventName,
            getTrackingContext(),
            listOf(followedProperty, EventAttributes(interactionCTA = interactionCTA)),
            this
        )
    }

    /**
     * Rebuilds the list from scratch for the current tab. clearAll runs first so sections from the
     * previous tab do not remain; each builder's section is then added in display order. Each tab
     * records its view event before its sections are built.
     */
    fun refreshContent() {
        adapter.clearAll()

        when (selectedTab) {
            "OVERVIEW" -> {
                trackEvent(EventName.VIEW_MFP_OVERVIEW_TAB, "MFP property details page - overview tab")
                // The whole overview depends on propertyDetail. Without it the list stays empty
                // after clearAll, though the view event is still sent. The value section's
                // selection callback hands its section and choice to
                // adapter.addToMatchingSections.
                propertyDetail?.let { detail ->
                    adapter.addSection(
                        FollowedPropertyValueSection.buildSection(
                            this,
                            detail,
                            followedProperty,
                            callback = null
                        ) { section, selected ->
                            adapter.addToMatchingSections(section, selected)
                        }
                    )

                    val historySection = PropertyHistorySection(this, detail, this).buildSection(false)
                    // A trailing spacer or divider is dropped and replaced by an 8-unit spacer, a
                    // tracking row and another 8-unit spacer. For example, items [header, row,
                    // spacer] become [header, row, spacer(8), tracking, spacer(8)]. A null section
                    // skips this and is still handed to addSection.
                    historySection?.items?.run {
                        if (lastOrNull() is SpacerModel
                            || lastOrNull() is DividerViewHolder.DividerModel
                        ) removeAt(lastIndex)

                        add(ImpressionSpacerModel(8))
                        add(ImpressionTrackingModel())
                        add(ImpressionSpacerModel(8))
                    }
                    adapter.addSection(historySection)

                    nearBySales?.let {
                        // Stores the nearby sales from the intent on detail, then builds the
                        // nearby section from that detail with isForceOffMarket set to true. The
                        // tap event carries the overview CTA and the followed property's
                        // properties, or an empty map when there is no followed property.
                        detail.nearBySalesResults = it

                        val nearbySection = NearbySalesSection.buildSection(
                            activity = this,
                            detail = detail,
                            isForceOffMarket = true,
                            nearbySalesTapEvent = MixPanelEvent(
                                EventName.CLICK_TO_DISPLAY_NEARBY_SALES,
                                getTrackingContext(),
                                EventAttributes(
                                    interactionCTA = "MFP property details page - overview tab",
                                    otherProperties = followedProperty?.mixPanelEventProperties()
                                        ?: HashMap()
                                )
                            )
                        )
                        // Only a trailing SpacerModel is removed here, not a divider, and the
                        // padding around the tracking row is 16 instead of 8.
                        nearbySection?.items?.run {
                            if (lastOrNull() is SpacerModel) removeAt(lastIndex)
                            add(ImpressionSpacerModel(16))
                            add(ImpressionTrackingModel())
                            add(ImpressionSpacerModel(16))
                        }
                        adapter.addSection(nearbySection)
                    }

                    // The key details result is used without a null check, so its section is
                    // always added. It ends with one 8-unit spacer and a tracking row, with no
                    // spacer after them.
                    KeyDetailsSection.buildKeyDetails(detail).apply {
                        if (items.lastOrNull() is SpacerModel) items.removeAt(items.lastIndex)
                        items.add(ImpressionSpacerModel(8))
                        items.add(ImpressionTrackingModel())
                        adapter.addSection(this)
                    }
                }
            }

            "LOCAL MARKET" -> {
                // One attributes object is shared by the view event, the agency impression, the
                // article tap and the editorial display event, so all four carry the same local
                // market CTA.
                val attributes = EventAttributes("MFP property details page - local market tab")
                trackEvent(EventName.VIEW_MFP_LOCAL_MARKET_TAB, attributes.interactionCTA)

                // Everything in this tab needs both a research profile and its location profile;
                // if either is missing, the list stays empty after the view event.
                researchProfile?.apply {
                    locationProfile?.let {
                        // The agency section gets this activity as delegate, so its taps arrive at
                        // this activity's listener methods. Its selection callback goes to
                        // adapter.addToMatchingSections, as in the overview.
                        val agencySection = ResearchSections.agencySection(
                            this@FollowedPropertyDetailsActivity,
                            it,
                            delegate = this@FollowedPropertyDetailsActivity
                        ) { section, selected ->
                            adapter.addToMatchingSections(section, selected)
                        }
                        agencySection?.items?.apply {
                            // Appends a zero-height ImpressionSpacerModel whose impressionAction
                            // sends DISPLAY_AGENCY_LIST. Unlike most events here, it is sent
                            // whether or not a followed property exists.
                            add(ImpressionSpacerModel(0, impressionAction = {
                                AnalyticsTracker.trackEventWithAttributes(
                                    EventName.DISPLAY_AGENCY_LIST,
                                    getTrackingContext(),
                                    attributes,
                                    this@FollowedPropertyDetailsActivity
                                )
                            }))
                        }
                        adapter.addSection(agencySection)


                        // The listings section gets the shared adapter so a tab tap can replace
                        // its rows after they are added.
                        adapter.addSection(
                            ResearchSections.listingsSection(
                                this@FollowedPropertyDetailsActivity,
                                it,
                                delegate = this@FollowedPropertyDetailsActivity,
                                sectionHelper = adapter
                            )
                        )

                        // For example, a location profile named Carlton gives the heading "News &
                        // Articles about Carlton".
                        val topic = "News & Articles about ${it.name}"

                        // The tap event is built only when the current tab maps to a page, copying
                        // the shared attributes to add the followed property's properties. The
                        // trailing lambda sends DISPLAY_EDITORIAL_WIDGET, and only when a followed
                        // property exists.
                        adapter.addSection(
                            ArticleSectionFactory.buildSection(
                                this@FollowedPropertyDetailsActivity,
                                topic, it.articles,
                                ArticleSection.RESEARCH_SUBURB,
                                isSectionSeparator = true,
                                tapMixPanelEvent = getTrackingContext()?.let { page ->
                                    MixPanelEvent(
                                        EventName.CLICK_VIEW_ARTICLE,
                                        page,
                                        attributes.copy(
                                            // Without a followed property the tab stops building here
                                            otherProperties = (followedProperty ?: return).mixPanelEventProperties()
                                        )
                                    )
                                }
                            ) {
                                followedProperty?.let { followedProperty ->
                                    AnalyticsTracker.trackEvent(
                                        EventName.DISPLAY_EDITORIAL_WIDGET,
                                        getTrackingContext(),
                                        listOf(followedProperty, attributes),
                                        this@FollowedPropertyDetailsActivity
                                    )
                                }
                            }
                        )
                    }
                }
            }

            "SUBURB PROFILE" -> {
                    // This tab depends on propertyDetail alone; the research profile and nearby
                    // sales are not used here.
                    trackEvent(EventName.VIEW_MFP_SUBURB_PROFILE_TAB,"MFP property details page - suburb profile tab")

                    propertyDetail?.apply {
                        // Census data comes from the address's division profile, and the suburb
                        // name falls back to empty text when the address has none.
                        InsightsSectionBuilder.buildCensusSection(
                            this@FollowedPropertyDetailsActivity,
                            address?.divisionProfile?.census,
                            address?.suburb ?: ""
                        ).run {
                            adapter.addSection(this)
                        }

                        // Unlike its neighbours, this section receives the whole detail, with the
                        // chart switched on and this activity as callback.
                        InsightsSectionBuilder.buildUnimprovedSection(
                            this@FollowedPropertyDetailsActivity,
                            this,
                            showChart = true,
                            callback = this@FollowedPropertyDetailsActivity
                        ).run {
                            adapter.addSection(this)
                        }

                        // Median sale prices come from the same division profile as the census,
                        // with the same empty suburb fallback.
                        InsightsSectionBuilder.buildMedianSalesSection(
                            this@FollowedPropertyDetailsActivity,
                            address?.divisionProfile?.medianSalePrices,
                            address?.suburb ?: "",
                            true,
                            0,
                            callback = this@FollowedPropertyDetailsActivity
                        ).run {
                            adapter.addSection(this)
                        }
                }
            }
        }

        // The layout manager and adapter are reassigned on every rebuild. setSimpleAdapter later
        // casts resultsList.adapter back to SectionedAdapter, which holds only after this has run
        // once.
        binding.resultsList.apply {
            layoutManager = WrapContentLinearLayoutManager(this@FollowedPropertyDetailsActivity)
            adapter = this@FollowedPropertyDetailsActivity.adapter
        }
    }

    /**
     * This and the other pass-through overrides name PropertyDetailActions in super<...>, choosing
     * that interface's implementation of each member for this activity.
     */
    override fun showOpenHouseEvent(
        openHouseEvent: GraphOpenHouseEvent,
        isAuction: Boolean
    ) {
        super<PropertyDetailActions>.showOpenHouseEvent(openHouseEvent, isAuction)
    }

    override fun onNothing(message: Boolean?) {
        super<PropertyDetailActions>.onNothing(message)
    }

    /**
     * The overlay toggle has no effect on this screen.
     */
    override fun toggleOverlay() {
    }

    override fun showProfileRecommendations(
        index: Int,
        profileRecommendations: ArrayList<ProfileRecommendation>
    ) {
        super<PropertyDetailActions>.showProfileRecommendations(
            index,
            profileRecommendations
        )
    }

    /**
     * Acts only for agents that accept email; others are ignored entirely, with no event sent. If
     * the location profile lists no agents, this single agent is contacted through
     * ContactAgentInAgencyProfileActivity. Otherwise the appraisal form opens with every
     * email-contactable agent of that profile, for example 2 of a profile's 3 agents when one has
     * no email. A null location profile sends only the event.
     */
    override fun onAgentForLocation(agent: Agent, locationProfile: LocationProfile?) {
        if(agent.isEmailContactable) {

            followedProperty?.let {
                AnalyticsTracker.trackEvent(
                    EventName.DISPLAY_CONTACT_AGENT_FORM,
                    getTrackingContext(),
                    listOf(EventAttributes("MFP property details page - local market tab - Agent"), agent, it),
                    this
                )
            }

            locationProfile?.let {
                if(it.agents.isEmpty()) {
                    ContactAgentInAgencyProfileActivity.launch(
                        this, agent,
                        getTrackingContext()?.let {
                            MixPanelEvent(
                                EventName.EMAIL_ENQUIRY,
                                it,
                                EventAttributes(enquiryCTA = EnquiryCta.RESEARCH_AGENCY_COMPONENT)
                            )
                        }
                    )
                } else {
                    RequestAppraisalFormActivity.startWithAgents(this,
                        propertyDetail?.address?.formattedFull,
                        ArrayList(it.agents.filter { it.isEmailContactable }),
                        getTrackingContext()
                    )
                }
            }

        }
    }

    /**
     * Save toggles go to the navigator with the watchlist screen name, passing the checkbox
     * through.
     */
    override fun onListingSaveToggled(listing: Listing, checkBox: CheckBox?) {
        listingActions.toggleWatchlist(listing, checkBox, LoginActivity.ScreenName.WATCHLIST)
    }

    override fun setSimpleAdapter(simpleAdapter: SectionAdapter?) {
        if (simpleAdapter == null) return

        // A trailing spacer is swapped for a tracking row, so the item count stays the same; a
        // section without a trailing spacer gets no tracking row.
        if (simpleAdapter.items.lastOrNull() is SpacerModel) {
            simpleAdapter.items.removeAt(simpleAdapter.items.lastIndex)
            simpleAdapter.items.add(ImpressionTrackingModel())
        }
        // A section without identifier is never merged into the list. The cast expects
        // resultsList to already hold the SectionedAdapter set by refreshContent.
        simpleAdapter.identifier?.let { sectionHeader ->
            (binding.resultsList.adapter as SectionedAdapter)
                .updateSectionsFor(sectionHeader, simpleAdapter, true)
        }
    }

    override fun startListingActivity(listingId: String, searchType: SearchType, startNewActivity: Boolean) {
        super<PropertyDetailActions>.startListingActivity(listingId, searchType, startNewActivity)
    }

    override fun trackEvent(identifier: String) {
        super<PropertyDetailActions>.trackEvent(identifier)
    }

    override fun showAgent(agent: Agent) {
        super<PropertyDetailActions>.showAgent(agent)
    }

    override fun onListingClicked(
        listing: Listing,
        position: Int,
        localityName: String,
        viewSource: PageSource
    ) {
        // Only SearchType.ToBuy counts as a sale; any other search type is tagged as rent.
        val interactionCTA = when (listing.searchType) {
            SearchType.ToBuy -> "MFP property details page - local market tab - Sale"
            else -> "MFP property details page - local market tab - Rent"
        }

        // The click is tracked only with a followed property, but the listing detail opens either
        // way.
        followedProperty?.let {
            AnalyticsTracker.trackEvent(
                EventName.CLICK_LISTING_CARD,
                getTrackingContext(),
                listOf(
                    EventAttributes(
                        localityName = localityName,
                        displayPosition = position,
                        interactionCTA = interactionCTA
                    ),
                    it,
                    listing
                ),
                this
            )
        }
        listingActions.openListingDetail(listing, viewSource)
    }

    override fun onSearchRequested(searchParams: SearchParameters?) {
        super<ListingActionListener>.onSearchRequested(searchParams)
    }

    /**
     * Reports REVEAL_PHONE with the agency and then dials the agency's phone; the dial happens
     * even when no event is sent.
     */
    override fun onAgencyProfileOpened(agency: Agency) {
        followedProperty?.let {
            AnalyticsTracker.trackEvent(
                EventName.REVEAL_PHONE,
                getTrackingContext(),
                listOf(EventAttributes("MFP property details page - local market tab - Agency"), agency, it),
                this
            )
        }
        ExternalIntents.dialPhone(this, agency.phone)
    }

    override fun addOpenHouse(
        event: GraphOpenHouseEvent,
        id: String,
        callback: InspectionListener
    ) {
        super<PropertyDetailActions>.addOpenHouse(event, id, callback)
    }

    /**
     * Same flow as the agency case, using the selected agent's phone and the plural Agents CTA.
     */
    override fun onAgentSelected(agent: Agent) {
        followedProperty?.let {
            AnalyticsTracker.trackEvent(
                EventName.REVEAL_PHONE,
                getTrackingContext(),
                listOf(EventAttributes("MFP property details page - local market tab - Agents"), agent, it),
                this
            )
        }
        ExternalIntents.dialPhone(this, agent.phone)
    }

    /**
     * The list changes only through refreshContent and setSimpleAdapter; this refresh request does
     * nothing.
     */
    override fun refresh() {}

    /**
     * Sends OPEN_IMAGE_GALLERY with the "MFP Listing card" CTA, and only when a followed property
     * exists; nothing else happens when the full screen closes.
     */
    override fun closeFullScreen() {
        val followedProperty = followedProperty

        if(followedProperty != null) {
            AnalyticsTracker.trackEventWithAttributes(
                EventName.OPEN_IMAGE_GALLERY,
                getTrackingContext(),
                EventAttributes(
                    interactionCTA = "MFP Listing card",
                    otherAttributes = arrayListOf(followedProperty)
                ),
                this
            )
        }

    }
    override fun addOpenHouseWithPlanner(
        event: GraphOpenHouseEvent,
        id: String,
        callback: OpenHouseListener
    ) {
        super<PropertyDetailActions>.addOpenHouseWithPlanner(event, id, callback)
    }

    override fun startNewActivity(listingNavigation: ListingNavigation, bundle: Bundle?) {
        super<PropertyDetailActions>.startNewActivity(listingNavigation, bundle)
    }

    /**
     * Redraws the current rows on return from another activity without rebuilding the sections or
     * resending the tab's view event.
     */
    override fun onRestart() {
        super.onRestart()
        adapter.notifyDataSetChanged()
    }

    override fun onAgencySelected(agency: Agency) {
        // Opens the agency profile with no analytics event, unlike the other local market
        // callbacks.
        agentActions.openAgencyProfile(agency)
    }

    override fun onListingSelected(listingId: String, add: Boolean) {
        super<PropertyDetailActions>.onListingSelected(listingId, add)
    }

    override fun onLocationSearch(locationInfo: LocationInfo, searchType: SearchType) {
        // Same sale-or-rent rule as onListingClicked, applied to the requested search type; the
        // search opens even without a followed property.
        val interactionCTA = when (searchType) {
            SearchType.ToBuy -> "MFP property details page - local market tab - Sale"
            else -> "MFP property details page - local market tab - Rent"
        }

        followedProperty?.let {
            AnalyticsTracker.trackEvent(
                EventName.CLICK_VIEW_ALL_LISTINGS,
                getTrackingContext(),
                listOf(EventAttributes(interactionCTA), it),
                this
            )
        }
        listingActions.openLocationSearch(locationInfo, searchType)
    }

    override fun onLocationAgencyToggled(location: LocationInfo, isAgencySelected: Boolean) {
        // true is tagged Agency and false Agents, matching the CTA strings used by
        // onAgencyProfileOpened and onAgentSelected.
        val interactionCTA = when (isAgencySelected) {
            true -> "MFP property details page - local market tab - Agency"
            else -> "MFP property details page - local market tab - Agents"
        }

        followedProperty?.let {
            AnalyticsTracker.trackEvent(
                EventName.CLICK_VIEW_FIND_AGENT,
                getTrackingContext(),
                listOf(EventAttributes(interactionCTA), it),
                this
            )
        }
        agentActions.openFindAgentResults(location, isAgencySelected)
    }

    /**
     * Reports CLICK_TO_VIEW_AGENT_PROFILE when a followed property exists, then opens the agent's
     * profile either way.
     */
    override fun onAgentEnquiry(agent: Agent) {
        followedProperty?.let {
            AnalyticsTracker.trackEvent(
                EventName.CLICK_TO_VIEW_AGENT_PROFILE,
                getTrackingContext(),
                listOf(EventAttributes("MFP property details page - local market tab - Agents"), agent, it),
                this
            )
        }
        agentActions.openAgentProfile(agent)

    }

    override fun navigateTo(identifier: String) {
        super<PropertyDetailActions>.navigateTo(identifier)
    }

    override fun showAgentDetails(agent: Agent) {
        super<PropertyDetailActions>.showAgentDetails(agent)
    }

    /**
     * Mirrors onAgentForLocation for agencies. Agencies without email are ignored. An empty agency
     * list contacts this agency directly with the find-an-agency enquiry CTA; otherwise the
     * appraisal form opens with the profile's email-contactable agencies. A null location profile
     * sends only the event.
     */
    override fun onAgencyForLocation(
        agency: Agency,
        locationProfile: LocationProfile?
    ) {
        if(agency.isEmailContactable) {

            followedProperty?.let {
                AnalyticsTracker.trackEvent(
                    EventName.DISPLAY_CONTACT_AGENT_FORM,
                    getTrackingContext(),
                    listOf(EventAttributes("MFP property details page - local market tab - Agency"), agency, it),
                    this
                )
            }

            locationProfile?.let {
                if(it.agencies.isEmpty()) {
                    ContactAgencyActivity.launch(
                        this, agency,
                        getTrackingContext()?.let {
                            MixPanelEvent(
                                EventName.EMAIL_ENQUIRY,
                                it,
                                EventAttributes(enquiryCTA = EnquiryCta.FIND_AN_AGENCY_RESULT_CARD))
                        }
                    )
                } else {
                    RequestAppraisalFormActivity.startWithAgencies(this,
                        propertyDetail?.address?.formattedFull,
                        ArrayList(it.agencies.filter { it.isEmailContactable }),
                        getTrackingContext()
                    )
                }
            }

        }
    }
}
