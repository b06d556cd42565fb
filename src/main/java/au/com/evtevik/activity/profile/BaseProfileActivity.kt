/*
 * Hosts a profile screen for an agent or agency. It inflates a collapsing-header layout and hands
 * its recycler view to the search-results parent. Subclasses call bindProfile once a profile is
 * known; that stores the profile, resets the branding area and builds the share popup. Building
 * the popup also registers the app-bar listener that swaps the header between its expanded and
 * collapsed looks. The appBarState field makes that swap run once per transition, and the collapse
 * path also sends the sticky-banner analytics event. Taps on agents and listings fetch data behind
 * a loading dialog, then open the detail screen or show a server error.
 */
package au.com.evtevik.activity.profile

import analytics3.EnquiryCta
import analytics3.EventName
import analytics3.MixPanelEvent
import analytics3.MixPanelPage
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Layout
import android.view.View
import android.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import app.actions.AdActions
import app.agents.ui.ProfileSavedState
import app.agents.ui.AppBarState
import app.binding.ListingDetailBinding3
import app.glide.GlideApp
import app.property.detail.PropertyDetailNetwork
import app.theme.FontToken.StandardTokens
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.activity.PageSource
import au.com.evtevik.activity.PropertyDetailActivity
import au.com.evtevik.activity.SearchResultsActivity
import au.com.evtevik.model.Agency
import au.com.evtevik.model.Agent
import au.com.evtevik.model.Profile
import au.com.evtevik.model.PropertyDetail
import au.com.evtevik.model.SearchType
import au.com.evtevik.model.findanagent.BrandingLevel
import au.com.evtevik.model.profiles.ProfileRecommendation
import analytics.ActionBarUtils
import analytics.AnalyticsTracker
import analytics.AnalyticsTracking
import analytics.AnnotatedStringUtils
import analytics.BitmapColorHelper
import analytics.DrawableHelper
import analytics.EventPropertiesSource
import analytics.LoadingDialog
import analytics.LocationOrdering
import analytics.SectionAdapter
import analytics.SectionedAdapter
import analytics.ShareChooser
import analytics.ShareOption
import analytics.SimpleAlertDialog
import analytics.UiUtils
import analytics.QueryParams
import com.google.android.material.appbar.AppBarLayout
import java.util.regex.Pattern
import kotlin.math.abs

/**
 * Subclasses call bindProfile or setupSharePopup after onCreate to wire sharing and the header
 * collapse behaviour. Until then shareTargets stays null and share picks are ignored.
 */
abstract class BaseProfileActivity : SearchResultsActivity(), AdActions {

    /**
     * Written to the instance-state bundle only when it is non-null.
     */
    private var savedState: ProfileSavedState? = null
    /**
     * Filled by setupSharePopup from the chooser result. shareToApp returns early while it is
     * null.
     */
    private var shareTargets: List<ResolveInfo>? = null
    lateinit var binding: ListingDetailBinding3

    /**
     * The profile last passed to bindProfile. The app-bar listener reads it to redraw branding and
     * to send the banner event.
     */
    private var currentProfile: Profile? = null
    /**
     * Starts as EXPANDING and changes only in onAppBarOffsetChanged. Subclasses can read it but
     * cannot set it.
     */
    protected var appBarState: AppBarState = AppBarState.EXPANDING
        private set

    protected val recommendationLoader: ProfileNetworkHandler = ProfileNetworkHandler()
    /**
     * A separate handler from recommendationLoader, used only by the agent fetch in
     * showAgentDetails.
     */
    private val agentLoader = ProfileNetworkHandler()

    companion object Launcher {
        // Returns the trailing number of the last path segment, but only when the segment before
        // it equals pathSegment, ignoring case. For example, /agent/some-name-1234 with
        // pathSegment "agent" gives "1234", while /agents/some-name-1234 or /agent/some-name gives
        // null. The size check guarantees the second-to-last index exists.
        fun extractAgentId(agentUri: Uri?, pathSegment: String): String? {
            if (agentUri == null || agentUri.toString().isEmpty()
                    || agentUri.pathSegments.size <= 1 || !agentUri.pathSegments[agentUri.pathSegments.size - 2].equals(pathSegment, ignoreCase = true)) {
                return null
            }
            // The greedy .* means only the digits after the last hyphen are captured, so "a-12-34"
            // yields "34". matches() requires the whole segment to end in those digits.
            val matcher = Pattern.compile(".*\\-(\\d+)$")
                    .matcher(agentUri.lastPathSegment)
            return if (matcher.matches()) matcher.group(1) else null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding is lateinit, so it must be assigned here before setRecyclerView or any other
        // method reads it.
        binding = ListingDetailBinding3.inflate(layoutInflater)
        setContentView(binding.root)
        setRecyclerView(binding.recyclerView)

        // Only tablets get extra side padding on the list.
        if (UiUtils.isTablet()) {
            UiUtils.applyHorizontalPadding(binding.recyclerView, this)
        }
        // favouriteImage acts as the back control: it finishes the activity, and updateHeader
        // gives it the tinted back icon.
        binding.favouriteImage.setOnClickListener {onCloseClicked(it)}
    }

    protected fun bindProfile(
        profile: Profile,
        logo: Uri?,
        name: String,
        prefix: String,
        body: String,
        subject: String
    ) {
        // Stored first so the app-bar listener sees this profile on the next collapse.
        currentProfile = profile

        // Passing false draws the expanded look, which matches appBarState's initial EXPANDING
        // value.
        updateBrandingLogo(profile, false)

        setupSharePopup(logo, name, prefix, body, subject)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val state = this.savedState
        if (state != null) {
            outState.putSerializable("", state)
        }

        super.onSaveInstanceState(outState)
    }

    /**
     * Only Agent and Agency profiles change anything; null or any other type leaves the views
     * untouched. In the collapsed look, infoContainer shows a small logo only for PLATINUM
     * branding that has a tiny logo. The expanded look hides it.
     */
    private fun updateBrandingLogo(profile: Profile?, isCollapsed: Boolean) {
        (profile as? Agent)?.let { agent ->
            if (isCollapsed) {
                binding.agentImage.visibility = View.VISIBLE
                binding.infoContainer.visibility = View.GONE

                // An agent shows its agency's logo. A missing background colour falls back to
                // "#ffffff".
                if (agent.inclusions?.level == BrandingLevel.PLATINUM &&
                    agent.agency?.tinyLogo != null) {
                    binding.infoContainer.visibility = View.VISIBLE
                    GlideApp.with(this).load(agent.agency?.tinyLogo).into(binding.shareImage)
                    binding.infoContainer.setBackgroundColor(
                        BitmapColorHelper.parseHexColor(
                            agent.agency?.logoBackgroundColor ?: "#ffffff",
                        )
                    )
                }
            } else {
                binding.agentImage.visibility = View.GONE
                binding.infoContainer.visibility = View.GONE
            }
        }

        (profile as? Agency)?.let { agency ->
            binding.agentImage.visibility = View.GONE
            binding.infoContainer.visibility = View.GONE
            if (isCollapsed) {
                if (agency.inclusions?.level == BrandingLevel.PLATINUM && agency.tinyLogo != null) {
                    binding.infoContainer.visibility = View.VISIBLE
                    GlideApp.with(this).load(agency.tinyLogo).into(binding.shareImage)
                    // A parsed white background is replaced by the expanded header colour
                    // resource; any other colour is used unchanged.
                    val parseHexColor = BitmapColorHelper.parseHexColor(agency.logoBackgroundColor)
                    if (parseHexColor != Color.WHITE)
                        binding.infoContainer.setBackgroundColor(parseHexColor)
                    else
                        binding.infoContainer.setBackgroundColor(ContextCompat.getColor(this, StringIds.expanded_header_tint))
                }
            } else {
                binding.infoContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Finds the resolved share target whose label equals the picked app name, logs an event and
     * passes the uri to ShareChooser for that package. Excluded apps, and calls made before
     * setupSharePopup, do nothing. Labels are compared exactly, so every target with a matching
     * label is handled.
     */
    private fun shareToApp(app: CharSequence, shareUri: String, prefix: String, body: String, subject: String) {
        val targets = shareTargets ?: return
        if (LocationOrdering.isExcluded(app, targets)) return

        val pm = packageManager
        for (target in targets) {
            if (app != target.loadLabel(pm).toString()) continue
            // A prefix of "AgentProfile" logs AgentDetails_Share_<package>; any other prefix logs
            // AgencyDetails_Share_<package>.
            if (prefix == "AgentProfile") {
                AnalyticsTracking.track("AgentDetails_Share_" + target.activityInfo.packageName)
            } else {
                AnalyticsTracking.track("AgencyDetails_Share_" + target.activityInfo.packageName)
            }

            if (app == target.loadLabel(pm).toString()) {
                ShareChooser.share(this, Uri.parse(shareUri), subject, target.activityInfo.packageName, body, prefix)
            }
        }
    }

    private fun onShareTargetPicked(
        shareUri: Uri?, prefix: String, body: String, subject: String, target: ShareOption?,
    ) {
        // A null uri or target drops the pick without feedback.
        if (shareUri == null || target == null) return

        val name = target.target.toString()
        val uri = shareUri.toString()
        shareToApp(name, uri, prefix, body, subject)
    }

    private fun onAgentSelected(agent: Agent) {
        // Both outcomes of the fetch in showAgentDetails dismiss the dialog it showed.
        LoadingDialog.dismissLoading(this)
        AgentProfileActivity.launch(agent, this)
    }

    private fun onAgentLoadFailed(ex: String) {
        LoadingDialog.dismissLoading(this)
        SimpleAlertDialog(this).showServerError()
    }

    private fun showSharePopup(popup: ListPopupWindow, anchor: View) {
        popup.show()
    }

    /**
     * The header counts as collapsed when the offset has moved by the whole scroll range. With
     * totalScrollRange 300, an offset of -300 collapses it, and a later -299 or 0 expands it
     * again. Checking appBarState makes each branch run once per transition even though the
     * listener fires on every scroll step, so the banner event is sent once per collapse.
     */
    private fun onAppBarOffsetChanged(title: String, appBar: AppBarLayout, verticalOffset: Int) {
        val scrollRange = binding.appBar.totalScrollRange
        when {
            abs(verticalOffset) - scrollRange == 0 && appBarState == AppBarState.EXPANDING -> {
                updateBrandingLogo(currentProfile, true)
                updateHeader(true, title)
                appBarState = AppBarState.COLLAPSED

                // Sticky banner time
                updateStickyBanner(currentProfile)
            }

            abs(verticalOffset) - scrollRange != 0 && appBarState == AppBarState.COLLAPSED -> {
                updateBrandingLogo(currentProfile, false)
                updateHeader(false, title)
                appBarState = AppBarState.EXPANDING
            }

            else -> {
                // No change necessary
            }
        }
    }

    /**
     * The dialog may be null; the server error is shown either way.
     */
    private fun onListingLoadFailed(dialog: androidx.appcompat.app.AlertDialog?, @Suppress("UNUSED_PARAMETER") ex: String) {
        dialog?.dismiss()
        SimpleAlertDialog(this).showServerError()
    }

    /**
     * Dismisses the loading dialog from startListingActivity, then opens the listing with
     * ON_MARKET_DETAILS as its page source.
     */
    private fun openPropertyDetail(dialog: androidx.appcompat.app.AlertDialog?, property: PropertyDetail) {
        dialog?.dismiss()
        PropertyDetailActivity.launch(this, property, PageSource.ON_MARKET_DETAILS)
    }

    /**
     * Starts with the expanded header, which has an empty title, then builds the chooser and wires
     * the popup and the app-bar listener. The listener keeps name as the collapsed title.
     */
    protected fun setupSharePopup(logo: Uri?, name: String, prefix: String, body: String, subject: String) {
        updateHeader(false, name)

        val share = ActionBarUtils.buildShareChooser(this) { target ->
            onShareTargetPicked(logo, prefix, body, subject, target)
        }

        // share.first is the popup's adapter, and share.second holds the resolved targets that
        // shareToApp searches.
        shareTargets = share.second

        val sharePopup = ListPopupWindow(this)
        sharePopup.anchorView = binding.menuImage
        // Width and offset are in pixels; the -300 offset shifts the 600-wide popup left by half
        // its width from the menu icon.
        sharePopup.width = 600
        sharePopup.horizontalOffset = -300
        sharePopup.setAdapter(share.first)
        binding.menuImage.setOnClickListener { showSharePopup(sharePopup, it) }

        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBar, verticalOffset ->
            onAppBarOffsetChanged(
                name,
                appBar,
                verticalOffset,
            )
        })
    }

    /**
     * Sends the same STICKY_AGENCY_BANNER_SHOWN event for both profile types, passing the profile
     * as the page and as the property source. Other types send nothing.
     */
    private fun updateStickyBanner(profile: Profile?) {
        (profile as? Agent)?.let { agent ->
            AnalyticsTracker.trackEvent(
                EventName.STICKY_AGENCY_BANNER_SHOWN,
                MixPanelPage(agent),
                arrayListOf<EventPropertiesSource>(
                    agent,
                ),
                this
            )
        }
        (profile as? Agency)?.let { agency ->
            AnalyticsTracker.trackEvent(
                EventName.STICKY_AGENCY_BANNER_SHOWN,
                MixPanelPage(agency),
                arrayListOf<EventPropertiesSource>(
                    agency,
                ),
                this
            )
        }
    }

    public override fun getDefaultTabIndex(): Int {
        // nothing is selected
        return -1
    }

    override fun startListingActivity(listingId: String, searchType: SearchType, startNewActivity: Boolean) {
        // The same dialog goes to both callbacks, so it is dismissed on success and on failure.
        val loadingDialog = LoadingDialog.showLoading(this)
        PropertyDetailNetwork.fetchPropertyById(
            listingId,
            { openPropertyDetail(loadingDialog, it) },
            { onListingLoadFailed(loadingDialog, it) }
        )
    }

    fun openAgencyLink(uri: String, agencyName: String) {
        QueryParams.openWebView(uri, agencyName, this)
    }

    /**
     * Adapters without an identifier are ignored. The recycler's adapter must be a
     * SectionedAdapter, or the cast throws.
     */
    override fun setSimpleAdapter(simpleAdapter: SectionAdapter?) {
        if (simpleAdapter == null) return

        val sectionIdentifier = simpleAdapter.identifier ?: return

        binding.recyclerView.adapter.run {
            val sectionedAdapter = this as SectionedAdapter
            sectionedAdapter.updateSectionsFor(sectionIdentifier, simpleAdapter, true)
        }
    }

    override fun navigateTo(identifier: String) {
        // Collapsing first lets the offset listener switch to the collapsed header before the list
        // scrolls to the section.
        binding.appBar.setExpanded(false)

        binding.recyclerView.adapter.run {
            (this as SectionedAdapter).scrollToSection(identifier)
        }
    }

    override fun showAgent(agent: Agent) {
        // Tags the enquiry as an email enquiry from the agency profile's team section.
        val eventProperties = MixPanelEvent(EventName.EMAIL_ENQUIRY, agent, EnquiryCta.AGENCY_PROFILE_OUR_TEAM)
        ContactAgentInAgencyProfileActivity.launch(this, agent, eventProperties)
    }

    override fun showAgentDetails(agent: Agent) {
        val agentId = agent.agentId
        // onAgentSelected or onAgentLoadFailed dismisses this dialog.
        LoadingDialog.showLoading(this)
        agentLoader.fetchAgent(agentId, onSuccess = this::onAgentSelected, onError = this::onAgentLoadFailed)
    }

    override fun showProfileRecommendations(index: Int, profileRecommendations: ArrayList<ProfileRecommendation>) {
        AnalyticsTracking.track("RMA_view_recommendation")
        // Tablets show the recommendations as a dialog fragment and phones as a full activity.
        // Both are passed true for the agency flag.
        if (UiUtils.isTablet()) {
            RecommendationModalFragment.newInstance(index, profileRecommendations, true)
                .show(supportFragmentManager, "RecommendationDialog")
        } else {
            RecommendationModelActivity.startRecommendationModel(this, index, profileRecommendations, true)
        }
    }

    private fun onCloseClicked(v: View) {
        finish()
    }

    /**
     * The collapsed look shows agencyName centred in the collapsed tint, and the expanded look
     * shows an empty title. The back and share icons are tinted to match in both states.
     */
    protected fun updateHeader(isCollapsed: Boolean, agencyName: String) {
        if (isCollapsed) {
            binding.featuresText.text = AnnotatedStringUtils.createSpannableText(
                string = agencyName,
                token = StandardTokens.labelSmallRegular,
                color = StringIds.collapsed_header_tint,
                alignment = Layout.Alignment.ALIGN_CENTER
            )
            binding.favouriteImage.setImageDrawable(DrawableHelper.getTintedDrawable(this@BaseProfileActivity,
                DrawableIds.ic_back,
                StringIds.collapsed_header_tint))

        } else {
            binding.featuresText.text =
                AnnotatedStringUtils.createSpannableText(
                    string = "",
                    token = StandardTokens.labelSmallRegular,
                    color = StringIds.expanded_header_tint,
                    alignment = Layout.Alignment.ALIGN_CENTER
                )
            binding.favouriteImage.setImageDrawable(DrawableHelper.getTintedDrawable(this@BaseProfileActivity,
                DrawableIds.ic_back,
                StringIds.expanded_header_tint))
        }
        // If the drawable is null, the share icon is left unchanged.
        ContextCompat.getDrawable(this, DrawableIds.ic_share)?.let {
            if (isCollapsed) {
                it.setTint(ContextCompat.getColor(this, StringIds.collapsed_header_tint))
            }
            else {
                it.setTint(ContextCompat.getColor(this, StringIds.expanded_header_tint))
            }
            binding.menuImage.setImageDrawable(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a cancelled result redraws the list; other results leave it as it is.
        if (resultCode == RESULT_CANCELED) {
            refreshAdapter()
        }
    }

    override fun refreshAdapter() {
        // Does nothing when no adapter is set.
        binding.recyclerView.adapter?.run {
            notifyDataSetChanged()
        }
    }

}
