/*
 * Shows one agent's profile. The Agent parcel comes from saved state or the launch extras.
 * onCreate checks that the parcel is there, tracks the screen on a fresh start and hands the agent
 * to bindAgent. bindAgent fills the header, photos, contact buttons, agency banner, award badge,
 * section list and share text, and adds a star rating row for gold and platinum inclusions. The
 * companion's launch builds the intent. Its private handlers serve the click listeners: each logs
 * analytics, then sends an SMS, dials, opens the enquiry screen, or fetches the agency and opens
 * its profile behind a loading dialog.
 */
package au.com.evtevik.activity.profile

import analytics.AnalyticsTracker
import analytics.AnalyticsTracking
import analytics.BitmapColorHelper
import analytics.ExternalIntents
import analytics.LoadingDialog
import analytics.LocationOrdering
import analytics.SimpleAlertDialog
import analytics.UiUtils
import analytics.AnnotatedStringUtils.createSpannableText
import analytics3.EnquiryCta
import analytics3.EventName
import analytics3.MixPanelEvent
import app.agents.ui.AppBarState
import app.agents.ui.ProfileSectionFactory
import app.compose.StarStyle
import app.glide.GlideApp
import au.com.evtevik.ColorIds
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringResources
import au.com.evtevik.WrapContentLinearLayoutManager
import au.com.evtevik.activity.PageSource
import au.com.evtevik.activity.SearchResultsActivity
import au.com.evtevik.model.Agency
import au.com.evtevik.model.Agent
import au.com.evtevik.model.findanagent.BrandingLevel
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Layout
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.ui.webview.ReviewRatingContent
import app.theme.FontToken

/**
 * Agent profile activity. Shows an agent Profile.
 */
class AgentProfileActivity : BaseProfileActivity() {

    /**
     * Saved state wins over the launch extras. The result is null when there is no bundle or the
     * key holds no Agent. onSaveInstanceState passes null here, so it always reads the launch
     * intent.
     */
    private fun getAgent(savedInstanceState: Bundle?): Agent? {
        val bundle = savedInstanceState ?: intent.extras
        return bundle?.getParcelable<Agent>(PROFILE_PARAM)
    }

    /**
     * Each view's visibility is set from the agent's data, so binding again with a different agent
     * updates or hides every optional part.
     */
    private fun bindAgent(agentProfile: Agent) {
        val event = MixPanelEvent(EventName.VIEW_AGENT_PROFILE, agentProfile, null)
        AnalyticsTracker.trackAgentEvent(event, agentProfile, this)

        // The name is centred with the alternate medium title style in the header colour.
        binding.titleText.text = createSpannableText(agentProfile.name,
            FontToken.StandardTokens.titleMediumAlt,
            ColorIds.headerText,
            alignment = Layout.Alignment.ALIGN_CENTER
        )
        // The same photo goes into two image views, each showing the placeholder while it loads
        // and cropped to fill its view.
        GlideApp.with(this)
            .load(agentProfile.photoUrl)
            .placeholder(DrawableIds.agentPhotoPlaceholder)
            .centerCrop()
            .into(binding.agentImage)
        GlideApp.with(this)
            .load(agentProfile.photoUrl)
            .placeholder(DrawableIds.agentPhotoPlaceholder)
            .centerCrop()
            .into(binding.photoImage)
        // The subtitle is hidden first, so an agent with a null jobTitle never shows a stale
        // subtitle.
        binding.subtitleText.visibility = View.GONE

        agentProfile.jobTitle?.let {
            binding.subtitleText.visibility = View.VISIBLE
            binding.subtitleText.text = createSpannableText(it,
                FontToken.StandardTokens.bodyMedium,
                ColorIds.headerText,
                alignment = Layout.Alignment.ALIGN_CENTER
            )
        }

        val contactLinks = binding.rowBinding
        // Both the SMS and the phone button need a non-null phone. Without one, both are hidden
        // and neither gets a listener.
        if (agentProfile.phone != null) {
            contactLinks.smsButton.setOnClickListener { view -> sendSmsEnquiry(agentProfile, this, view) }
        } else {
            contactLinks.smsButton.visibility = View.GONE
        }
        if (agentProfile.phone != null) {
            contactLinks.phoneButton.setOnClickListener { view -> revealPhone(agentProfile, this, view) }
        } else {
            contactLinks.phoneButton.visibility = View.GONE
        }
        // The secondary contact button is always hidden on this screen.
        contactLinks.secondaryContactButton.visibility = View.GONE
        // Visibility follows isEmailContactable, but the click listener below is attached in both
        // cases.
        if (agentProfile.isEmailContactable) {
            contactLinks.emailButton.visibility = View.VISIBLE
        } else {
            contactLinks.emailButton.visibility = View.GONE
        }
        contactLinks.emailButton.setOnClickListener { view -> sendEmailEnquiry(this, agentProfile, view) }

        // Agency logo and background color
        val agencyLogo: Uri? = agentProfile.agency?.tinyLogo
        // The banner only appears when the agency and its tinyLogo are both present. The logo is
        // drawn into mapImage and videoImage.
        if (agentProfile.agency != null && agencyLogo != null) {
            GlideApp.with(this).load(agencyLogo).into(binding.mapImage)
            GlideApp.with(this).load(agencyLogo).into(binding.videoImage)
            binding.bottomLayout.visibility = View.VISIBLE
            // A missing logoBackgroundColor falls back to white "#ffffff" for both the banner and
            // priceCard.
            binding.bottomLayout.setBackgroundColor(BitmapColorHelper.parseHexColor((agentProfile.agency?.logoBackgroundColor ?: "#ffffff")))
            binding.priceCard.setBackgroundColor(BitmapColorHelper.parseHexColor((agentProfile.agency?.logoBackgroundColor ?: "#ffffff")))
            // While the app bar is EXPANDING, priceCard stays hidden even when a logo exists.
            if (appBarState == AppBarState.EXPANDING) {
                binding.priceCard.visibility = View.GONE
            }
        } else {
            binding.bottomLayout.visibility = View.GONE
            binding.priceCard.visibility = View.GONE
        }

        // Set on click listener to open agency profile
        agentProfile.agency?.agencyId?.let { agencyId ->
            binding.bottomLayout.setOnClickListener { view -> openAgency(this, agencyId, view) }
        }

        /**
         * Updating feature label for an agent.
         */
        binding.featuresLayout.visibility = View.GONE
        // Only the first award with isHighlighted set is shown. With none, featuresLayout stays
        // hidden.
        agentProfile.awards.firstOrNull { it.isHighlighted }?.let { highlightedAward ->
            binding.featuresLayout.visibility = View.VISIBLE
            binding.badgeImage.visibility = View.VISIBLE
            binding.badgeImage.setImageResource(DrawableIds.awardBadgeIcon)
            binding.priceText.text = createSpannableText(highlightedAward.badgeLabel,
                FontToken.StandardTokens.labelSmallRegular
            )
        }

        binding.recyclerView.layoutManager = WrapContentLinearLayoutManager(this)
        binding.recyclerView.hasFixedSize()
        // This is a one-shot listener. It removes itself on the first global layout, so the
        // loading dialog is dismissed once, after the section list has laid out.
        binding.recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                UiUtils.dismissLoadingDialog(this@AgentProfileActivity)
                binding.recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        // The adapter is set after the listener is registered, so the first layout that shows the
        // sections triggers the dismissal.
        binding.recyclerView.adapter = ProfileSectionFactory.buildAgentSections(this, agentProfile, binding.recyclerView, this)
        updateHeader(false, agentProfile.name)

        val urlString = agentProfile.photoUrl
        val profileName = agentProfile.name
        // For example, an agent named Sam gives "<intro>\n\n<prefix>Sam\n\n<profileUrl>", with
        // blank lines between intro, name line and link.
        val emailBody = "${resources.getString(StringResources.shareAgentIntro)}\n\n${resources.getString(StringResources.shareAgentPrefix)}${agentProfile.name}\n\n${agentProfile.profileUrl}"

        val socialText = resources.getString(StringResources.shareAgentTitle)
        // The photo URL, name, the "AgentProfile" tag, the email body and the social title are all
        // handed to the shared profile binding.
        bindProfile(agentProfile, urlString, profileName, "AgentProfile", emailBody, socialText)

        // Review section
        if (agentProfile.inclusions?.level == BrandingLevel.PLATINUM || agentProfile.inclusions?.level == BrandingLevel.GOLD) {
            // The row is only composed for PLATINUM or GOLD. A null inclusions skips it. The
            // composition is disposed when the view tree's lifecycle is destroyed, and a null
            // reviewCount shows as 0.
            binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            binding.composeView.setContent {
               ReviewRatingContent(
                   modifier = Modifier.fillMaxWidth(),
                     rating = agentProfile.overallRating,
                     reviewCount = agentProfile.reviewCount ?: 0,
                     alignment = Alignment.CenterVertically,
                     arrangement = Arrangement.Center,
                     style = StarStyle.WHITE
               )
            }
        }
    }

    /**
     * PROFILE_PARAM is the single key shared by launch, getAgent, onCreate and
     * onSaveInstanceState.
     */
    companion object launcher {
        /** intent bundle parameter  */
        private const val PROFILE_PARAM = "GraphAgent"

        /**
         * Launches the agent profile.
         *
         * @param agent   the agent.
         * @param activity  the activity.
         */
        fun launch(agent: Agent, activity: Context) {
            // The agent travels as a Parcelable extra under PROFILE_PARAM, which is the key
            // onCreate checks before binding.
            val parameters = Bundle()
            val intent = Intent(activity, AgentProfileActivity::class.java)
            parameters.putParcelable(PROFILE_PARAM, agent)
            intent.putExtras(parameters)
            activity.startActivity(intent)
        }

        /**
         * This logs the legacy event, navigates to "Send an enquiry", then sends the MixPanel form
         * event tagged with the profile-header CTA.
         */
        private fun sendEmailEnquiry(activity: AgentProfileActivity, agentProfile: Agent, view: View?) {
            AnalyticsTracking.trackEvent("Email Enquiry - Find an Agent")
            activity.navigateTo("Send an enquiry")
            val event = MixPanelEvent(EventName.DISPLAY_CONTACT_AGENT_FORM, agentProfile, EnquiryCta.AGENT_PROFILE_HEADER)
            AnalyticsTracker.trackAgentEvent(event, agentProfile, activity)
        }

        /**
         * The loading dialog is shown before the fetch. Both callbacks dismiss it before their
         * next step, so it never outlives the lookup.
         */
        private fun openAgency(activity: AgentProfileActivity, agencyId: String, view: View?) {
            LoadingDialog.showLoading(activity)
            activity.recommendationLoader.fetchAgency(
                agencyId,
                onSuccess = { agency -> showAgencyProfile(activity, agency) },
                onError = { error -> showAgencyLookupError(activity, error) }
            )
        }

        private fun showAgencyProfile(activity: AgentProfileActivity, agency: Agency) {
            LoadingDialog.dismissLoading(activity)
            AgencyProfileActivity.launch(activity, agency)
        }

        /**
         * The error text is not shown. Any failure gets the generic server error dialog.
         */
        private fun showAgencyLookupError(activity: AgentProfileActivity, it: String) {
            LoadingDialog.dismissLoading(activity)
            SimpleAlertDialog(activity).showServerError()
        }

        /**
         * Both trackers fire before the SMS intent is handed the agent's phone.
         */
        private fun sendSmsEnquiry(agentProfile: Agent, activity: AgentProfileActivity, v: View?) {
            AnalyticsTracking.trackEvent("SMS Enquiry - Find an Agent")
            val event = MixPanelEvent(EventName.SMS_ENQUIRY, agentProfile, EnquiryCta.AGENT_PROFILE_HEADER)
            AnalyticsTracker.trackAgentEvent(event, agentProfile, activity)
            ExternalIntents.sendSms(activity, agentProfile.phone)
        }

        /**
         * This is logged like the SMS path, then the phone number goes to the dialer intent.
         */
        private fun revealPhone(agentProfile: Agent, activity: AgentProfileActivity, v: View?) {
            AnalyticsTracking.trackEvent("Click to Reveal - Find an Agent")
            val event = MixPanelEvent(EventName.REVEAL_PHONE, agentProfile, EnquiryCta.AGENT_PROFILE_HEADER)
            AnalyticsTracker.trackAgentEvent(event, agentProfile, activity)
            ExternalIntents.dialPhone(activity, agentProfile.phone)
        }
    }

    /**
     * onCreate returns early, leaving the screen unbound, when there is no bundle or no
     * PROFILE_PARAM key. If the key holds no Agent, getAgent yields null and it also returns
     * before anything else runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val parameters = savedInstanceState ?: intent.extras
        if (parameters == null || !parameters.containsKey(PROFILE_PARAM)) {
            // Bail out if we have no agent param, cannot do anything useful
            return
        }
        // New activity, track
        if (LocationOrdering.isFreshStart(savedInstanceState)) {
            AnalyticsTracking.trackScreen("Agent Profile Screen")
        }
        // Bind agent data to our UI
        bindAgent(getAgent(parameters) ?: return)

        // This is only reached after a successful bind, so a bail-out leaves
        // SearchResultsActivity.current unchanged.
        SearchResultsActivity.current = PageSource.AGENT_LISTINGS
    }

    /**
     * The agent from the launch intent is written back under the same key, so a recreated activity
     * finds it in savedInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        getAgent(null)?.let {
            outState.putParcelable(PROFILE_PARAM, it)
        }

        super.onSaveInstanceState(outState)
    }
}
