/*
 * Assembles a full agency or agent profile page as a SectionedAdapter tied to the given
 * RecyclerView. Sections are added in display order: stats, description, memberships, news,
 * listings, recommendations, enquiry form and map. Agents also get awards, and agencies also get a
 * team section. Each builder calls notifyDataSetChanged once, after every section is in place. The
 * context must be an Activity, because the news section casts it.
 */
package app.agents.ui

import android.app.Activity
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import analytics.SectionedAdapter
import analytics3.EnquiryCta
import analytics3.EventName
import analytics3.MixPanelEvent
import analytics3.EventAttributes as MixPanelEventProperties
import analytics3.MixPanelPage
import app.detail.sections.DescriptionSectionBuilder
import app.detail.sections.EnquirySection
import app.detail.sections.MapSections
import app.detail.sections.ProfileListingsSection
import app.detail.sections.RecommendationsSection
import app.editorial.ArticleSection
import app.listing.cards.PropertyDetailActions
import au.com.evtevik.model.Agency
import au.com.evtevik.model.Agent
import enquiry.LoadState
import research.landing.ArticleSectionFactory

/**
 * Factory for building the section adapters that show complete profile pages.
 */
object ProfileSectionFactory {
    /**
     * Agency page: the team section comes between news and listings, and the enquiry analytics
     * event is built from the passed MixPanelPage.
     */
    fun buildAgencySections(context: Context, agencyProfile: Agency, mixPanelPage: MixPanelPage, recyclerView: RecyclerView, callback: PropertyDetailActions): SectionedAdapter? {
        val adapter = SectionedAdapter(recyclerView)
        adapter.addSection(ProfileStatsFactory.buildStatsSection(context, agencyProfile.totalStats))
        adapter.addSection(DescriptionSectionBuilder.buildProfileSection(context, agencyProfile, false, callback))
        // Add the agency memberships section.
        adapter.addSection(AgentBadgeBuilder.createMembershipsSection(context, agencyProfile.memberships))
        // Add property news section
        val newsList = agencyProfile.articleList.take(3)
        // This cast throws ClassCastException when the context is not an Activity.
        adapter.addSection(ArticleSectionFactory.buildSection(context as Activity,
                "In the news", newsList, ArticleSection.AGENCY_PROFILE))
        adapter.addSection(AgentListFactory.createTeamSection(context, agencyProfile, false, callback))
        adapter.addSection(ProfileListingsSection.forAgency(context, agencyProfile, agencyProfile.validPropertyTypes().toList(), false, callback))
        adapter.addSection(RecommendationsSection.buildRecommendations(context, agencyProfile, callback))
        // The event pairs the EMAIL_ENQUIRY name and the page with ENQUIRY_FORM, wrapped in event
        // attributes.
        val enquiryEvent = MixPanelEvent(EventName.EMAIL_ENQUIRY, mixPanelPage, MixPanelEventProperties(EnquiryCta.ENQUIRY_FORM))
        adapter.addSection(EnquirySection(context, enquiryEvent, callback).buildAgencyEnquiry(agencyProfile, LoadState.EXPANDED))
        adapter.addSection(MapSections.buildAgencyMapSection(context, agencyProfile))
        // One refresh after all sections are added, rather than one per section.
        adapter.notifyDataSetChanged()
        return adapter
    }

    /**
     * Agent page: awards follow memberships, there is no team section, and the enquiry event takes
     * the agent profile itself in place of a page.
     */
    fun buildAgentSections(context: Context, agentProfile: Agent, recyclerView: RecyclerView, callback: PropertyDetailActions): SectionedAdapter? {
        val adapter = SectionedAdapter(recyclerView)
        adapter.addSection(ProfileStatsFactory.buildStatsSection(context, agentProfile.totalStats))
        adapter.addSection(DescriptionSectionBuilder.buildProfileSection(context, agentProfile, false, callback))
        // Add the agent memberships section.
        adapter.addSection(AgentBadgeBuilder.createMembershipsSection(context, agentProfile.memberships))
        adapter.addSection(AgentBadgeBuilder.createAwardsSection(context, agentProfile))
        // Add property news section
        val newsList = agentProfile.articleList.take(3)
        adapter.addSection(ArticleSectionFactory.buildSection(context as Activity,
                "In the news", newsList, ArticleSection.AGENT_PROFILE))
        adapter.addSection(ProfileListingsSection.forAgent(context, agentProfile, agentProfile.validPropertyTypes().toList(), false, callback))
        adapter.addSection(RecommendationsSection.buildRecommendations(context, agentProfile, callback))
        // This MixPanelEvent overload takes the agent and the call-to-action directly, with no
        // attributes wrapper.
        val enquiryEvent = MixPanelEvent(EventName.EMAIL_ENQUIRY, agentProfile, EnquiryCta.ENQUIRY_FORM)
        adapter.addSection(EnquirySection(context, enquiryEvent, callback).buildAgentEnquiry(agentProfile, LoadState.EXPANDED))
        adapter.addSection(MapSections.buildAgentMapSection(context, agentProfile))
        adapter.notifyDataSetChanged()
        return adapter
    }
}
