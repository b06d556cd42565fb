/*
 * Base screen for researching one location, with the location read from the launching intent in
 * onCreate and passed to subclasses through bindLocation and the onLocationInfoBound hook. It
 * answers listing and agent callbacks by logging an analytics event tagged with the page from
 * trackingData, then handing off to ListingNavigator, FindAgentNavigator or another activity.
 * buildSchoolSection builds the schools list section and rebuilds itself when a tab or the show
 * more row is tapped, using the shared schoolSectorFilter field. onActivityResult opens the screen
 * that matches a location picked elsewhere and then finishes this one.
 */
package app.listing.ui

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import analytics.AnalyticsTracker
import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.ExternalIntents
import analytics.LoadingDialog
import analytics.SectionAdapter
import analytics.SectionedAdapter
import analytics.SimpleAlertDialog
import analytics.UiUtils
import analytics3.EnquiryCta
import analytics3.EventAttributes
import analytics3.EventName
import analytics3.MixPanelEvent
import analytics3.MixPanelPage
import analytics3.PageCategory
import analytics3.PageType
import app.binding.ResultsListBinding4
import app.data.SchoolLookup
import app.database.EvteVikDao
import app.property.detail.LocationRequest
import app.ui.items.CategoryTabList
import app.ui.items.DividerViewHolder
import app.ui.items.ImpressionSpacerModel
import app.ui.items.ImpressionTrackingModel
import app.ui.items.SchoolCatchmentModel
import app.ui.items.TabModel
import app.ui.items.TextViewHolder2
import app.ui.items.TitleRowItem
import app.navigation.PropertyDetailNavigator
import au.com.evtevik.ResourceIds
import au.com.evtevik.activity.PageSource
import au.com.evtevik.activity.SchoolProfileViewActivity
import au.com.evtevik.activity.login.LoginActivity
import au.com.evtevik.activity.parentactivities.EvtevikSingleActivity
import au.com.evtevik.activity.profile.ContactAgencyActivity
import au.com.evtevik.activity.profile.ContactAgentInAgencyProfileActivity
import au.com.evtevik.activity.search.SearchParameters
import au.com.evtevik.model.Agency
import au.com.evtevik.model.Agent
import au.com.evtevik.model.Listing
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.SchoolCatchment
import au.com.evtevik.model.SchoolSector
import au.com.evtevik.model.SearchType
import au.com.evtevik.model.research.LocationProfile
import au.com.evtevik.research.appraisal.RequestAppraisalFormActivity
import au.com.evtevik.research.districtscreen.EvleTecActivity
import au.com.evtevik.research.divisionscreen.ResearchDivisionActivity
import au.com.evtevik.research.streetscreen.ResearchStreetActivity

abstract class ResearchLocationActivity : AppCompatActivity(), ListingActionListener,
    FindAgentListener {
    private var fallbackTrackingData: MixPanelPage? = null
    /**
     * Built again on every read, so each caller gets a new page object for the current location
     * type; district maps to DISTRICT, division to SUBURB and street to STREET, and all three
     * share one category, title and section.
     */
    val trackingData: MixPanelPage?
        get() {
            // Without a location the fallback page is used; unsupported location types have no page
            val locationInfo = locationInfo ?: return fallbackTrackingData
            return when (locationInfo.locationType) {
                LocalityType.DISTRICT -> MixPanelPage(
                    PageType.DISTRICT,
                    PageCategory.PROPERTY_PAST_SALES.title,
                    "Research - Property and Past Sales Information Search Page",
                    "Research"
                )
                LocalityType.DIVISION -> MixPanelPage(
                    PageType.SUBURB,
                    PageCategory.PROPERTY_PAST_SALES.title,
                    "Research - Property and Past Sales Information Search Page",
                    "Research"
                )
                LocalityType.STREET -> MixPanelPage(
                    PageType.STREET,
                    PageCategory.PROPERTY_PAST_SALES.title,
                    "Research - Property and Past Sales Information Search Page",
                    "Research"
                )
                else -> null
            }
        }
    /**
     * Read from the intent on each access, so it is null whenever the launching intent carried no
     * such extra.
     */
    val scrollToIdentifier: String?
        get() = intent.getStringExtra("ScrollToIdentifier")
    /**
     * 0 shows all schools, 1 government only, 2 every non-government sector; being a field, the
     * choice survives each rebuild of the school section.
     */
    private var schoolSectorFilter: Int = 0
    lateinit var binding: ResultsListBinding4
    /**
     * Set once in onCreate from the intent; stays null if the extra is missing or holds another
     * Parcelable type.
     */
    private var locationInfo: LocationInfo? = null
    /**
     * After request code 46 returns, this toggle, if set, is checked exactly when the result was
     * RESULT_OK.
     */
    private var schoolsToggle: CheckBox? = null

    /**
     * The click is tracked even when catchmentId is null, but only a non-null id starts the
     * lookup. The loading dialog is dismissed on both the success and the failure callback, and a
     * failure shows the server error dialog instead of opening the profile.
     */
    private fun openSchoolProfile(schoolCatchment: SchoolCatchment, localityName: String?) {
        AnalyticsTracker.trackEvent(EventName.CLICK_SCHOOL_PROFILE, trackingData, arrayListOf(
                EventAttributes(localityName = localityName, otherProperties = hashMapOf<String, Any>("listName" to "School Details"))), this)
        schoolCatchment.catchmentId?.let { pId ->
            val loadingDialog = LoadingDialog.showLoading(this)
            SchoolLookup.loadSchool(pId, {
                loadingDialog?.dismiss()
                SchoolProfileViewActivity.start(this, it, pId, true)
            }, {
                loadingDialog?.dismiss()
                SimpleAlertDialog(this).showServerError()
            })
        }
    }

    /**
     * Needs binding to be inflated first, so it may only run from onCreate onward. The header
     * keeps the text before the first comma, for example "A, B" gives "A", and a label with no
     * comma is shown whole.
     */
    fun bindLocation(locationInfo: LocationInfo) {
        binding.headerText.text = locationInfo.cellLabel.split(",").first()
        binding.footerText.text = locationInfo.locationType?.subTypeString

        onLocationInfoBound(locationInfo)
    }

    /**
     * Runs after the shared header and footer are filled, once per bindLocation call.
     */
    abstract fun onLocationInfoBound(locationInfo: LocationInfo)

    /**
     * Despite the profile wording, this logs both a legacy event and a REVEAL_PHONE event, then
     * dials the agency's phone number.
     */
    override fun onAgencyProfileOpened(agency: Agency) {
        AnalyticsTracking.track("Tap Call - Agency")
        AnalyticsTracker.trackEvent(EventName.REVEAL_PHONE, trackingData, arrayListOf(
            EventAttributes(enquiryCTA = EnquiryCta.RESEARCH_AGENCY_COMPONENT, localityName = locationInfo?.getLabel()), agency), this)
        ExternalIntents.dialPhone(this, agency.phone)
    }

    /**
     * Nothing happens unless the agent is email contactable. The display event is logged before
     * the null check, so it is sent even when no profile is given and nothing opens. With agents
     * in the profile, the appraisal form receives only the contactable ones, which may be an empty
     * list.
     */
    override fun onAgentForLocation(agent: Agent, locationProfile: LocationProfile?) {
        if (agent.isEmailContactable) {
            val enquiryCta = EnquiryCta.RESEARCH_AGENCY_COMPONENT
            AnalyticsTracker.trackEventWithAttributes(EventName.DISPLAY_CONTACT_AGENT_FORM,
                    trackingData,
                    EventAttributes(enquiryCTA = enquiryCta,
                        localityName = locationProfile?.name,
                            otherProperties = agent.mixPanelEventProperties()), this)
            val profile = locationProfile ?: return
            if (profile.agents.isNotEmpty()) {
                val contactableAgents = profile.agents.filter { it.isEmailContactable }
                RequestAppraisalFormActivity.startWithAgents(this, agentList = ArrayList(contactableAgents), mixPanelPage = trackingData)
            } else {
                // The second let is not a safe call, so the contact screen opens even when
                // trackingData is null; in that case it gets a null event.
                trackingData?.let { page ->
                    MixPanelEvent(EventName.EMAIL_ENQUIRY,
                                  page,
                                  EventAttributes(enquiryCTA = enquiryCta))
                }.let { event ->
                    ContactAgentInAgencyProfileActivity.launch(this,
                                    agent,
                                    event)
                }
            }
        }
    }

    /**
     * Logs the tap under both trackers, then dials the agent's phone number.
     */
    override fun onAgentSelected(agent: Agent) {
        AnalyticsTracking.track("Tap Call - Agent")
        AnalyticsTracker.trackEvent(EventName.REVEAL_PHONE, trackingData, arrayListOf(
            EventAttributes(enquiryCTA = EnquiryCta.RESEARCH_AGENCY_COMPONENT, localityName = locationInfo?.getLabel()), agent), this)
        ExternalIntents.dialPhone(this, agent.phone)
    }

    /**
     * The REVEAL_PHONE style attributes are reused here, but the event is
     * CLICK_TO_VIEW_AGENT_PROFILE and the action opens the profile instead of dialling.
     */
    override fun onAgentEnquiry(agent: Agent) {
        AnalyticsTracker.trackEvent(EventName.CLICK_TO_VIEW_AGENT_PROFILE, trackingData, arrayListOf(
            EventAttributes(enquiryCTA = EnquiryCta.RESEARCH_AGENCY_COMPONENT, localityName = locationInfo?.getLabel()), agent), this)
        agentPresenter.openAgentProfile(agent)
    }

    /**
     * Only SearchType.ToBuy gives the "for sale" label; every other search type is labelled as
     * rent.
     */
    override fun onLocationSearch(locationInfo: LocationInfo, searchType: SearchType) {
        val searchLabel = if (searchType == SearchType.ToBuy) "View all homes for sale in ${locationInfo.name}"
                else "View all homes for rent in ${locationInfo.name}"
        AnalyticsTracker.trackEvent(EventName.CLICK_VIEW_ALL_LISTINGS, trackingData, arrayListOf(
            EventAttributes(interactionCTA = searchLabel)), this)

        listingPresenter.openLocationSearch(locationInfo, searchType)
    }

    /**
     * Passes straight to the ListingActionListener default, naming that interface explicitly.
     */
    override fun onSearchRequested(searchParams: SearchParameters?) {
        super<ListingActionListener>.onSearchRequested(searchParams)
    }

    /**
     * The interaction label follows the toggle, for example agencies selected for location X gives
     * "View all agencies in X".
     */
    override fun onLocationAgencyToggled(location: LocationInfo, isAgencySelected: Boolean) {
        AnalyticsTracker.trackEventWithAttributes(EventName.CLICK_VIEW_FIND_AGENT, trackingData,
            EventAttributes(interactionCTA =
                    if (isAgencySelected) "View all agencies in ${location.getLabel()}" else "View all agents in ${location.getLabel()}"), this)
        agentPresenter.openFindAgentResults(location, isAgencySelected)
    }

    override fun onAgencySelected(agency: Agency) {
        agentPresenter.openAgencyProfile(agency)
    }

    /**
     * This mirrors onAgentForLocation for agencies. The direct contact event is tagged
     * FIND_AN_AGENCY_RESULT_CARD, while the display event uses RESEARCH_AGENCY_COMPONENT.
     */
    override fun onAgencyForLocation(agency: Agency, locationProfile: LocationProfile?) {
        if (agency.isEmailContactable) {
            AnalyticsTracker.trackEventWithAttributes(EventName.DISPLAY_CONTACT_AGENT_FORM,
                trackingData,
                EventAttributes(enquiryCTA = EnquiryCta.RESEARCH_AGENCY_COMPONENT,
                    localityName = locationProfile?.name,
                        otherProperties = agency.mixPanelEventProperties()), this)
            val profile = locationProfile ?: return
            if (profile.agencies.isNotEmpty()) {
                val contactableAgencies = profile.agencies.filter { it.isEmailContactable }
                RequestAppraisalFormActivity.startWithAgencies(this, agencyList = ArrayList(contactableAgencies), mixPanelPage = trackingData)
            } else {
                // As with agents, the contact screen opens whether or not trackingData, and so the
                // event, is null.
                trackingData?.let { page ->
                    MixPanelEvent(EventName.EMAIL_ENQUIRY,
                                  page,
                                  EventAttributes(enquiryCTA = EnquiryCta.FIND_AN_AGENCY_RESULT_CARD))
                }.let { event ->
                    ContactAgencyActivity.launch(this,
                                    agency,
                                    event)
                }
            }
        }
    }

    /**
     * Watchlist changes are passed to ListingNavigator together with the checkbox, tagged with the
     * watchlist login screen name.
     */
    override fun onListingSaveToggled(listing: Listing, checkBox: CheckBox?) {
        listingPresenter.toggleWatchlist(listing, checkBox, LoginActivity.ScreenName.WATCHLIST)
    }

    /**
     * The position and locality name go only into the analytics event; navigation uses only the
     * listing and its source.
     */
    override fun onListingClicked(listing: Listing, position: Int, localityName: String, viewSource: PageSource) {
        AnalyticsTracker.trackEvent(EventName.CLICK_LISTING_CARD, trackingData, arrayListOf(
            EventAttributes(localityName = localityName, displayPosition = position)), this)
        listingPresenter.openListingDetail(listing, viewSource)
    }

    /**
     * The binding has to be inflated and set before bindLocation runs, because bindLocation writes
     * into the lateinit binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ResultsListBinding4.inflate(layoutInflater)
        setContentView(binding.root)

        // On API 33 and later the typed overload is used; on older versions the untyped call is
        // cast safely, so a wrong type becomes null and does not throw.
        locationInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("LocationInfo", LocationInfo::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("LocationInfo") as? LocationInfo
        }

        binding.footerText.visibility = View.VISIBLE
        binding.closeButton.visibility = View.VISIBLE

        // Without a location, neither the header nor the subclass hook is filled.
        locationInfo?.let { locationInfo ->
            bindLocation(locationInfo)
        }
    }

    /**
     * Both loading dialog helpers are cleared so that no dialog stays attached to this activity's
     * window after it is gone.
     */
    override fun onDestroy() {
        UiUtils.dismissLoadingDialog(this)
        LoadingDialog.dismissLoading(this)
        super.onDestroy()
    }

    /**
     * The same cleanup runs on pause, so a dialog shown before leaving the screen does not stay up
     * when the activity is covered.
     */
    override fun onPause() {
        LoadingDialog.dismissLoading(this)
        UiUtils.dismissLoadingDialog(this)
        super.onPause()
    }

    /**
     * Request code 67 handles a location picked elsewhere, and 46 drives the schools toggle.
     * Results for 67 that are not RESULT_OK are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 67
            && resultCode == Activity.RESULT_OK) {

            // Uses the same version branch as onCreate; a null data intent gives a null location.
            val locationInfo = data?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelableExtra("LocationInfo", LocationInfo::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelableExtra<Parcelable>("LocationInfo") as? LocationInfo
                }
            }
            val locations = ArrayList<LocationInfo>()
            if (locationInfo != null) {
                locations.add(locationInfo)
            }
            // Called even when no location came back, in which case the list it receives is empty.
            EvteVikDao.getInstance(this).recordLocations(locations)

            if (locationInfo != null) {
                // Division, district and street each open their own research screen with the
                // location passed on. Other types other than an address open nothing, but still
                // finish this screen below.
                when (locationInfo.locationType) {
                    LocalityType.DIVISION -> {
                        val intent = Intent(this, ResearchDivisionActivity::class.java)
                        intent.putExtra("LocationInfo", locationInfo)

                        startActivity(intent)
                    }
                    LocalityType.DISTRICT -> {
                        val intent = Intent(this, EvleTecActivity::class.java)
                        intent.putExtra("LocationInfo", locationInfo)

                        startActivity(intent)
                    }
                    LocalityType.STREET -> {
                        val intent = Intent(this, ResearchStreetActivity::class.java)
                        intent.putExtra("LocationInfo", locationInfo)

                        startActivity(intent)
                    }
                    LocalityType.ADDRESS -> {
                        // The dialog is dismissed on both callbacks; this screen finishes only
                        // after the property opens.
                        val loadingDialog = LoadingDialog.showLoading(this)
                        PropertyDetailNavigator.openPropertyById(
                            locationInfo.identifier, PageSource.RESEARCH_ADDRESS, this,
                            onSuccess = {
                                loadingDialog?.dismiss()
                                finish()
                            }, onFailure = {
                                loadingDialog?.dismiss()
                                SimpleAlertDialog(this).showServerError()
                            })
                    }
                    else -> { /* Do nothing */
                    }
                }
                // Runs for every location type once a location came back, including types with no
                // branch, so this screen is replaced rather than left underneath. An address
                // finishes only after its lookup succeeds, so a lookup error can still be shown.
                if (locationInfo.locationType != LocalityType.ADDRESS) {
                    finish()
                }
            }
        }
        // Checked separately from request 67, so it runs whatever the result code.
        if (requestCode == 46) {
            schoolsToggle?.isChecked = resultCode == Activity.RESULT_OK
        }
    }

    /**
     * Both navigators are created on first use and bound to this activity.
     */
    private val listingPresenter by lazy { ListingNavigator(this) }
    private val agentPresenter by lazy { FindAgentNavigator(this) }

    /**
     * Returns null when the profile has no schools. Otherwise it builds a new section that
     * callbacks rebuild and push through sectionHelper; with a null sectionHelper the filter still
     * changes, but nothing is redisplayed.
     */
    fun buildSchoolSection(
        profile: LocationProfile,
        division: LocationInfo? = null,
        schoolsExpanded: Boolean = false,
        sectionHelper: SectionedAdapter? = null
    ): SectionAdapter? {
        var isSchoolExpanded = schoolsExpanded
        // With no schools there are no tabs, rows or toggle, so the caller gets null and adds no
        // section.
        if (profile.schoolCatchmentList.size == 0) {
            return null
        }
        val categoryTabList = ArrayList<TabModel>()

        val allTabText = "ALL"
        // ALL is always the first tab. Each tab is marked selected by comparing its index with
        // schoolSectorFilter, for example filter 2 selects INDEPENDENT.
        categoryTabList.add(TabModel(allTabText, schoolSectorFilter == 0))

        val governmentSchools = profile.schoolCatchmentList.filter { it.sector == SchoolSector.GOVERNMENT }
        if (governmentSchools.isNotEmpty()) {
            val privateTabText = "GOVERNMENT"
            categoryTabList.add(TabModel(privateTabText, schoolSectorFilter == 1))
        }
        // Any sector other than GOVERNMENT counts as independent, so a profile with only
        // government schools gets no INDEPENDENT tab.
        val independentSchools = profile.schoolCatchmentList.filter { it.sector != SchoolSector.GOVERNMENT }
        if (independentSchools.isNotEmpty()) {
            val publicTabText = "INDEPENDENT"
            categoryTabList.add(TabModel(publicTabText, schoolSectorFilter == 2))
        }

        val section = SectionAdapter("School")
        section.items.clear()
        val headerText = if (division != null) "Local schools for ${division.cellLabel}" else "Local schools for ${profile.name}"
        section.items.add(TextViewHolder2.TextModel(headerText))
        section.items.add(ResearchSections.textSection("View details and catchment areas for each school."))
        // Choosing a tab changes the shared filter, then rebuilds without schoolsExpanded, so the
        // list collapses again to its first three schools.
        section.items.add(CategoryTabList(categoryTabList, onTabSelected = {
            when (it.title) {
                "ALL" -> schoolSectorFilter = 0
                "GOVERNMENT" -> schoolSectorFilter = 1
                "INDEPENDENT" -> schoolSectorFilter = 2
            }
            val section = buildSchoolSection(profile, division, sectionHelper = sectionHelper)
            section?.let{
                // The rebuilt section is passed with true and takes the place of the matching one
                // on screen.
                sectionHelper?.addToMatchingSections(it,true)
            }
        }))
        // Any value other than 1 or 2 falls back to the full list.
        val filteredSchools = when(schoolSectorFilter) {
            1 -> governmentSchools
            2 -> independentSchools
            else -> profile.schoolCatchmentList
        }
        // The show more row appears only when the filtered list has more than three schools,
        // whatever the expanded state.
        val toggleSizeNeeded = filteredSchools.size > 3
        val truncatedSchools = filteredSchools.take(if(isSchoolExpanded) 9999 else 3)
        // Government schools are listed first within the truncated set. For example, filtered
        // [Ind, Gov, Gov, Ind] collapsed takes [Ind, Gov, Gov] and shows Gov, Gov, Ind, with the
        // last Ind hidden.
        val truncatedGovernmentSchools = truncatedSchools.filter { it.sector == SchoolSector.GOVERNMENT }
        val truncatedIndependentSchools = truncatedSchools.filter { it.sector != SchoolSector.GOVERNMENT }
        truncatedGovernmentSchools.forEach { schoolCatchment ->
            section.items.add(
                SchoolCatchmentModel(
                    schoolCatchment,
                    { searchSchoolsFromCatchment(schoolCatchment, profile.name) },
                    { openSchoolProfile(schoolCatchment, profile.name) }
                ))
            // Each school row, the last one included, is followed by its own divider.
            section.items.add(DividerViewHolder.DividerModel())
        }
        truncatedIndependentSchools.forEach { schoolCatchment ->
            section.items.add(
                SchoolCatchmentModel(
                    schoolCatchment,
                    { searchSchoolsFromCatchment(schoolCatchment, profile.name) },
                    { openSchoolProfile(schoolCatchment, profile.name) }
                ))
            section.items.add(DividerViewHolder.DividerModel())
        }
        // The action flips the captured local flag and rebuilds with the new state; the tab filter
        // is read again from the field, so it stays as it was.
        if(toggleSizeNeeded) {
            section.items.add(
                TitleRowItem(
                    isExpanded = isSchoolExpanded,
                    title = if(isSchoolExpanded) "Show less" else "Show more",
                    action = {
                        isSchoolExpanded = !isSchoolExpanded
                        val section = buildSchoolSection(profile, division, schoolsExpanded = isSchoolExpanded, sectionHelper =  sectionHelper)
                        section?.let {
                            sectionHelper?.addToMatchingSections(it, true)
                        }
                    }))
        }
        // An 8-unit spacer and an impression tracking item always close the section.
        section.items.add(ImpressionSpacerModel(8))
        section.items.add(ImpressionTrackingModel())
        return section
    }

    /**
     * Replaces the saved search with one school location and then opens the single activity on the
     * search menu.
     */
    private fun searchSchoolsFromCatchment(schoolCatchment: SchoolCatchment, localityName: String?) {
        AnalyticsTracker.trackEvent(EventName.CLICK_SCHOOL_SEARCH, trackingData, arrayListOf(
            EventAttributes(localityName = localityName, listName = "")), this)

        val intent = Intent(this, EvtevikSingleActivity::class.java)
        intent.putExtra("MenuId", ResourceIds.searchMenuId)
        // Saved before startActivity, so the stored parameters hold only this school. A null id or
        // name becomes an empty string.
        SearchParameters().apply {
            clearLocations()
            selectedLocations.add(
                    LocationInfo(
                            identifier = schoolCatchment.catchmentId ?: "",
                            name = schoolCatchment.name ?: "",
                            locationType = LocalityType.SCHOOL))
            SearchParameters.save(this)
        }
        // The flag stored under LocationRequest.preferenceKey() is set to false before the search
        // screen starts.
        AppPreferences.getInstance(this).putBoolean(LocationRequest.preferenceKey(), false)
        startActivity(intent)
    }
}
