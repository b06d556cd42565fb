/*
 * Shows an agency's profile screen. An Agency arrives as a parcelable under "GraphAgency" through
 * launch, and onCreate reads it from the saved state or the intent extras. onCreate then fills the
 * header with the logo, the name and the contact buttons, and bindAgencyDetails adds the section
 * list, the share data and, for some branding levels, a Compose star rating. The enquiry and phone
 * buttons route to handlers that act and then report agency events tagged with the shared
 * analyticsScreen page. onSaveInstanceState writes the intent's agency back under the same key,
 * and startNewActivity sends a login prompt when a watchlist change needs one.
 */
package au.com.evtevik.activity.profile

import androidx.compose.foundation.layout.fillMaxWidth
import analytics.AnalyticsTracker
import analytics.AnalyticsTracking
import analytics.BitmapColorHelper
import analytics.ExternalIntents
import analytics.AnnotatedStringUtils.createSpannableText
import analytics3.EnquiryCta
import analytics3.EventAttributes
import analytics3.EventName
import analytics3.MixPanelEvent
import analytics3.MixPanelPage
import analytics3.PageCategory
import analytics3.PageType
import app.agents.ui.ProfileSectionFactory
import app.compose.StarStyle
import app.glide.GlideApp
import app.showcase.ListingNavigation
import app.showcase.WatchlistManager
import app.ui.webview.ReviewRatingContent
import app.theme.FontToken.StandardTokens
import watchlist.WatchlistAction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.WrapContentLinearLayoutManager
import au.com.evtevik.activity.PageSource
import au.com.evtevik.activity.SearchResultsActivity
import au.com.evtevik.activity.login.LoginActivity
import au.com.evtevik.model.Agency
import au.com.evtevik.model.findanagent.BrandingLevel
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Layout
import android.view.View

class AgencyProfileActivity : BaseProfileActivity() {

    /**
     * Handles the add and remove requests passed on by onListingSelected; one instance is created
     * per activity.
     */
    private val watchlistManager: WatchlistManager = WatchlistManager()
    /**
     * Page descriptor given to the section factory and to the enquiry and phone agency events, so
     * they are reported under the agency profile page.
     */
    private var analyticsScreen = MixPanelPage(
        PageType.AGENCY_PROFILE,
        PageCategory.AGENCY_PROFILE.title,
        "Agency Profile",
        "Find an Agent"
    )

    /**
     * Only WATCHLIST navigation does anything here, and it needs a bundle holding a "ListingId"
     * string; otherwise it returns without starting login. The flag maps true to ADD and false to
     * REMOVE, so a missing flag reads as false and becomes REMOVE.
     */
    override fun startNewActivity(listingNavigation: ListingNavigation, bundle: Bundle?) {
        when (listingNavigation) {
            ListingNavigation.WATCHLIST -> {
                val propertyId = bundle?.getString("ListingId") ?: return
                val watchlistAction = bundle.getBoolean("AddOrRemoveWatchList")
                AnalyticsTracking.logEvent("Login_from_Watchlist_Star")
                startActivityForResult(
                    Intent(this, LoginActivity::class.java)
                        .putExtra("ListingId", propertyId)
                        .putExtra(
                            "AddOrRemoveWatchList",
                            if (watchlistAction) WatchlistAction.ADD else WatchlistAction.REMOVE
                        )
                        .putExtra("ARG_COMING_FROM", LoginActivity.ScreenName.WATCHLIST),
                    // request code of the login prompt
                    46
                )
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over the launch intent; with neither, the activity stays as the base
        // class built it.
        val bundle = savedInstanceState ?: intent.extras ?: return

        // Without the agency key nothing below runs: no screen tracking and no header binding.
        if (!bundle.containsKey("GraphAgency")) {
            return
        }

        AnalyticsTracking.trackScreen("Agency Profile Screen")
        SearchResultsActivity.current = PageSource.AGENCY_LISTINGS

        // Reads the parcel from the same source chosen above; a null value under the key stops
        // here.
        val graphAgencyProfile = getAgencyFromIntent(savedInstanceState) ?: return

        // The map image view holds the agency logo instead of a map, and the photo view is hidden.
        binding.mapImage.visibility = View.VISIBLE
        binding.photoImage.visibility = View.GONE
        if (graphAgencyProfile.logo != null) {
            GlideApp.with(this)
                .load(graphAgencyProfile.logo)
                .into(binding.mapImage)
        }
        binding.mapImage.background = ContextCompat.getDrawable(this, DrawableIds.logoBackground)
        // The tint comes from the agency's hex colour string, so the logo sits on that colour.
        binding.mapImage.background.setTint(BitmapColorHelper.parseHexColor(graphAgencyProfile.logoBackgroundColor))
        binding.detailsContainer.visibility = View.GONE
        binding.featuresLayout.visibility = View.GONE
        binding.subtitleText.visibility = View.GONE
        binding.titleText.visibility = View.VISIBLE
        binding.titleText.text = createSpannableText(graphAgencyProfile.name, StandardTokens.titleMediumAlt, StringIds.profileNameColor, alignment = Layout.Alignment.ALIGN_CENTER)

        binding.rowBinding.secondaryContactButton.visibility = View.GONE

        GlideApp.with(this).load(ContextCompat.getDrawable(this, DrawableIds.profileHeader)).into(binding.backImage)

        val agentWebSite = graphAgencyProfile.website

        // Only a non-empty website shows the button here. A website that is non-null but empty
        // skips this block, yet still gets the tracking listener below, so the button keeps its
        // layout visibility.
        if (agentWebSite != null && agentWebSite.toString().isNotEmpty()) {
            binding.rowBinding.websiteButton.visibility = View.VISIBLE
            binding.rowBinding.websiteButton.setOnClickListener {
                openWebsite(this, agentWebSite, graphAgencyProfile, it)
            }
        }

        if (graphAgencyProfile.isEmailContactable) {
            binding.rowBinding.emailButton.visibility = View.VISIBLE
        } else {
            binding.rowBinding.emailButton.visibility = View.GONE
        }
        // The listener is set whatever the visibility; a GONE button receives no clicks, so it
        // only acts for contactable agencies.
        binding.rowBinding.emailButton.setOnClickListener {
            onEnquiryClick(this, graphAgencyProfile, it)
        }

        // This resolves the dial intent that dialPhone starts. The phone button below is shown only
        // when it resolves.
        val canDialNumber = Intent(Intent.ACTION_DIAL).resolveActivity(packageManager) != null
        // Both a phone number and a dial handler are needed. For example, an agency whose phone is
        // "" keeps the button hidden.
        if (!graphAgencyProfile.phone.isNullOrEmpty() && canDialNumber) {
            binding.rowBinding.phoneButton.visibility = View.VISIBLE
            binding.rowBinding.phoneButton.setOnClickListener {
                onRevealPhoneClick(graphAgencyProfile, this, it)
            }
        } else {
            binding.rowBinding.phoneButton.visibility = View.GONE
        }

        // Replaces the website listener set above with one that also tracks the click
        val website = graphAgencyProfile.website
        if (website != null) {
            binding.rowBinding.websiteButton.setOnClickListener {
                trackAndOpenWebsite(this, website, graphAgencyProfile, it)
            }
        } else {
            binding.rowBinding.websiteButton.visibility = View.GONE
        }

        bindAgencyDetails(graphAgencyProfile)
    }

    private fun bindAgencyDetails(agencyProfile: Agency) {
        binding.recyclerView.layoutManager = WrapContentLinearLayoutManager(this)
        binding.recyclerView.hasFixedSize()
        // The sections are tagged with analyticsScreen, the same page used by the header's enquiry
        // and phone events.
        binding.recyclerView.adapter = ProfileSectionFactory.buildAgencySections(
            this,
            agencyProfile,
            analyticsScreen,
            binding.recyclerView,
            this
        )

        // The share text is the message, a blank line, the name prefix and the name, another blank
        // line, then the profile URL. For example, the name "Acme" yields
        // "<message>\n\n<prefix>Acme\n\n<url>".
        bindProfile(
            agencyProfile,
            agencyProfile.tinyLogo,
            agencyProfile.name,
            "AgencyProfile",
            resources.getString(StringResources.shareAgencyMessage) + "\n\n" + resources.getString(StringResources.shareAgencyNamePrefix) + agencyProfile.name + "\n\n" + agencyProfile.profileUrl,
            resources.getString(StringResources.shareAgencyTitle)
        )

        // The rating is only shown for platinum and gold agencies
        if (agencyProfile.inclusions?.level == BrandingLevel.PLATINUM ||
            agencyProfile.inclusions?.level == BrandingLevel.GOLD
        ) {
            // The composition is disposed when the view tree's lifecycle is destroyed.
            binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            binding.composeView.setContent {
                // A null review count is shown as 0, while overallRating is passed as it is.
                ReviewRatingContent(
                    Modifier.fillMaxWidth(),
                    agencyProfile.overallRating,
                    agencyProfile.reviewCount ?: 0,
                    Alignment.CenterVertically,
                    Arrangement.Center,
                    StarStyle.WHITE
                )
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Passing null reads only the intent extras, so the launch agency is saved again under the
        // key that onCreate and getAgencyFromIntent look up.
        getAgencyFromIntent(null)?.let { graphAgencyProfile -> outState.putParcelable("GraphAgency", graphAgencyProfile) }
        super.onSaveInstanceState(outState)
    }

    private fun onEnquiryClick(activity: AgencyProfileActivity, graphAgencyProfile: Agency, it: View) {
        // Navigation happens before the event is sent, and the header CTA is recorded as the
        // source.
        activity.navigateTo("Send an enquiry")
        AnalyticsTracker.trackAgencyEvent(
            MixPanelEvent(
                EventName.DISPLAY_CONTACT_AGENT_FORM,
                activity.analyticsScreen,
                EventAttributes(EnquiryCta.AGENCY_PROFILE_HEADER)
            ),
            graphAgencyProfile,
            activity
        )
    }

    private fun onRevealPhoneClick(graphAgencyProfile: Agency, activity: AgencyProfileActivity, it: View) {
        // A null phone returns before any dialing or tracking.
        val phoneNumber = graphAgencyProfile.phone ?: return

        // The dial happens first, then two events go out: a plain reveal event and an agency event
        // with REVEAL_PHONE.
        ExternalIntents.dialPhone(activity, phoneNumber)
        AnalyticsTracking.trackEvent("Click to Reveal - Find an Agent")
        AnalyticsTracker.trackAgencyEvent(
            MixPanelEvent(
                EventName.REVEAL_PHONE,
                activity.analyticsScreen,
                EventAttributes(EnquiryCta.AGENCY_PROFILE_HEADER)
            ),
            graphAgencyProfile,
            activity
        )
    }

    private fun trackAndOpenWebsite(
        activity: AgencyProfileActivity,
        agentWebSite: Uri,
        graphAgencyProfile: Agency,
        it: View
    ) {
        // Unlike openWebsite, this sends the click event before the link opens; both pass the URI
        // as a string together with the agency name.
        AnalyticsTracking.trackEvent("Agency Website Click")
        activity.openAgencyLink(agentWebSite.toString(), graphAgencyProfile.name)
    }

    private fun openWebsite(activity: AgencyProfileActivity, webSite: Uri, graphAgencyProfile: Agency, view: View) {
        activity.openAgencyLink(webSite.toString(), graphAgencyProfile.name)
    }

    /**
     * Called with the listing's id and whether to add it: true adds, false removes.
     */
    override fun onListingSelected(listingId: String, add: Boolean) {
        if (add) {
            watchlistManager.addToWatchlist(listingId, this)
        } else {
            watchlistManager.removeFromWatchlist(listingId, this)
        }
    }

    private fun getAgencyFromIntent(savedInstanceState: Bundle?): Agency? {
        // Passing null falls back to the intent extras, which onSaveInstanceState relies on.
        val bundle = savedInstanceState ?: intent.extras
        return bundle?.getParcelable("GraphAgency")
    }

    companion object {
        /**
         * Wraps the agency in a Bundle under "GraphAgency", the key that every read in this class
         * uses.
         */
        fun launch(activity: Activity, agencyProfile: Agency) {
            val bundle = Bundle()
            val intent = Intent(activity, AgencyProfileActivity::class.java)
            bundle.putParcelable("GraphAgency", agencyProfile)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }
}
