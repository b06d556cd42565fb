/*
 * Assembles the property detail screen as a MultiSectionedAdapter, adding sections one after
 * another in a fixed sequence and passing the listing and actions callback to most builders. Some
 * sections appear only for development parents, non-development listings, logged-in users or
 * build-to-rent listings, or when data such as a featured article or suburb profile exists. It
 * ends by checking saved enquiries to choose the enquiry form's state, then refreshes the adapter
 * once.
 */
package app.showcase

import analytics.AnalyticsTracker
import analytics.AppPreferences
import analytics.ArticleLinkHelper
import analytics.EventPropertiesSource
import analytics.MultiSectionedAdapter
import analytics.SectionAdapter
import analytics3.EnquiryCta
import analytics3.EventAttributes
import analytics3.EventName
import analytics3.MixPanelEvent
import analytics3.MixPanelPage
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.bottomsheet.NbnDisclaimerFragment
import app.data.FeatureFlags
import app.database.PropertyEnquiryDao
import app.detail.sections.AdditionalTypesSection
import app.detail.sections.AgentContactSection
import app.detail.sections.AvailabilitySection
import app.detail.sections.CovidSection
import app.detail.sections.DescriptionSectionBuilder
import app.detail.sections.DevelopmentSection
import app.detail.sections.EnquirySection
import app.detail.sections.FeaturedArticleSection
import app.detail.sections.KeyDetailsSection
import app.detail.sections.ListingContactSections
import app.detail.sections.ListingStatsBuilder
import app.detail.sections.MapSections
import app.detail.sections.NearbySalesSection
import app.detail.sections.NotesSection
import app.detail.sections.PhotosSection
import app.detail.sections.PlannerTooltipDialog
import app.detail.sections.PointOfInterestSection
import app.detail.sections.PropertyFeatureSections
import app.detail.sections.PropertyHistorySection
import app.detail.sections.ShareDetailsSection
import app.detail.sections.StatementOfInformationSection
import app.detail.sections.TravelTimesSection
import app.detail.sections.WalkthroughSection
import app.disclaimer.PerilsSectionFactory
import app.editorial.ArticleSection
import enquiry.LoadState
import app.listing.cards.PropertyDetailActions
import app.nbn.AddressSectionBuilder
import app.nbn.FeatureListBuilder
import app.ui.items.SpacerViewHolder
import app.ui.items.TextViewHolder2
import research.landing.ArticleSectionFactory
import au.com.evtevik.R
import au.com.evtevik.activity.PropertyDetailActivity
import au.com.evtevik.activity.checklist.ChecklistSection
import au.com.evtevik.followedproperties.FollowedPropertyValueSection
import au.com.evtevik.model.Commute
import au.com.evtevik.model.PropertyDetail

object PropertyDetailSectionFactory {

    /**
     * Shared by the feature list and the build-to-rent secondary features: it logs the NBN info
     * tap with the listing and a fixed attribute, then shows NbnDisclaimerFragment, whose callback
     * dismisses it.
     */
    private fun showNbnInfoDialog(detail: PropertyDetail, context: PropertyDetailActivity, fragmentManager: FragmentManager) {
        AnalyticsTracker.trackEvent(
            EventName.TAP_TO_DISPLAY_NBN_INFO,
            MixPanelPage(detail),
            arrayListOf<EventPropertiesSource>(detail, EventAttributes("What this means for me")),
            context
        )
        NbnDisclaimerFragment(detail) { it.dismiss() }
                .show(fragmentManager, NbnDisclaimerFragment.TAG)
    }

    fun buildSections(
        context: PropertyDetailActivity,
        detail: PropertyDetail,
        nextPreviousList: ArrayList<String>,
        recyclerView: RecyclerView?,
        callback: PropertyDetailActions
    ): MultiSectionedAdapter {
        // The RecyclerView may be null; it is passed straight to the adapter.
        val adapter = MultiSectionedAdapter(recyclerView)

        val fragmentManager = context.supportFragmentManager

        adapter.addSection(CovidSection.buildCovidSection(context, fragmentManager))
        adapter.addSection(CovidSection.buildNotificationSection(detail, callback))
        adapter.addSection(PhotosSection.buildPhotos(detail, 0, callback))
        adapter.addSection(AddressSectionBuilder.buildAddressSection(context, detail, callback))
        adapter.addSection(DevelopmentSection.buildSiblingDevelopmentSection(context, detail, false, callback))

        adapter.addSection(DescriptionSectionBuilder.buildDetailSection(context, detail, false, callback))
        adapter.addSection(DevelopmentSection.buildDevelopmentWebsiteSection(context, detail))

        // Only a listing that has a development and is its parent gets the header, developer,
        // builder and agency sections; otherwise nothing is added here.
        detail.development?.let { development ->
            if (detail.isDevParent) {
                val header = SectionAdapter()
                header.items.add(TextViewHolder2.TextModel("About this development"))
                header.items.add(SpacerViewHolder.SpacerModel(8))
                // The header is built inline from a title row followed by a spacer of 8.
                adapter.addSection(header, true)
                adapter.addSection(ListingContactSections.developerSection(development, false, callback))
                adapter.addSection(ListingContactSections.builderSection(development, false, callback))

                // Agency order follows FeatureFlags.shouldReverseAgencies, the same check used for
                // the contact sections further down; agencySection may return null, and those
                // agencies are skipped.
                for (agency in if (FeatureFlags.shouldReverseAgencies()) detail.agencies.reversed() else detail.agencies) {
                    val section = ListingContactSections.agencySection(agency, false, callback)
                    if (section != null) {
                        adapter.addSection(section, true)
                    }
                }
            }
        }

        // The lambda opens the NBN dialog; when it runs is decided by the feature list builder.
        adapter.addSection(FeatureListBuilder.buildFeatureSection(context, detail) {
            showNbnInfoDialog(detail, context, fragmentManager)
        })

        adapter.addSection(AvailabilitySection.buildAvailability(context, detail))

        adapter.addSection(PlannerTooltipDialog(context, detail, callback))
        adapter.addSection(KeyDetailsSection.buildKeyDetails(detail))
        adapter.addSection(WalkthroughSection.buildWalkthroughSection(context, detail, callback))
        adapter.addSection(DevelopmentSection.buildChildDevelopmentSection(context, detail, false, callback))
        adapter.addSection(PerilsSectionFactory.perilsSectionIfApplicable(detail))
        // Added only when a featured article exists; its links open through ArticleLinkHelper with
        // the iq_article_source string as source.
        detail.featuredArticle?.let { featuredArticle ->
            adapter.addSection(FeaturedArticleSection.buildSection(context, featuredArticle, detail) { url ->
                ArticleLinkHelper.openUrl(url, context.getString(R.string.iq_article_source), context)
            })
        }
        adapter.addSection(MapSections.buildPropertyMapSection(detail))
        // Read once here and handed to the travel-times section.
        val commute = Commute.fromUserDefaults()
        adapter.addSection(TravelTimesSection.buildTravelTimes(context, detail, false, commute, callback))
        adapter.addSection(MapSections.buildBlockMapSection(detail))
        adapter.addSection(PointOfInterestSection.buildSection(
            context, detail.pointOfInterests, false, callback))

        // Development parents and children both skip notes and checklist; the checklist also needs
        // a logged-in user and receives this adapter.
        if (!detail.isDevParent && !detail.isDevChild) {
            adapter.addSection(NotesSection.buildNotes(context, detail, callback))

            if (AppPreferences.getInstance(context).isLoggedIn) {
                adapter.addSection(ChecklistSection(context, detail.listingId, adapter))
            }
        }
        adapter.addSection(ShareDetailsSection.buildShareDetails(context, detail))
        // The collapse callback passes the section and its collapsed flag to
        // adapter.updateSection, so this section can change after the build finishes.
        adapter.addSection(FollowedPropertyValueSection.buildSection(
            context, detail, null, false, callback) { section, collapsed ->
            adapter.updateSection(section, collapsed)
        })

        adapter.addSection(
            NearbySalesSection.buildSection(context, detail))

        adapter.addSection(
            PropertyHistorySection(context, detail, callback).buildSection(false))

        adapter.addSection(InsightsSectionBuilder.buildInsightsSection(context, detail, callback))
        // Build-to-rent listings get primary and secondary feature sections; the secondary one
        // reuses the NBN dialog.
        if (detail.isBuildToRent) {
            adapter.addSection(PropertyFeatureSections.primaryFeaturesSection(context, detail.primaryFeatures))
            adapter.addSection(PropertyFeatureSections.secondaryFeaturesSection(context, detail, false, {
                showNbnInfoDialog(detail, context, fragmentManager)
            }, callback))
        }

        adapter.addSection(AdditionalTypesSection.buildSection(context, detail))
        adapter.addSection(StatementOfInformationSection.buildSection(context, detail, callback))

        // Needs both an address and its division profile; for suburb "Carlton" the heading reads
        // "About Carlton".
        detail.address?.let {
            val profile = it.divisionProfile
            if (profile != null) {
                val section = ArticleSectionFactory.buildSection(
                    context = context,
                    headingTitle = "About " + it.suburb,
                    articles = profile.articles,
                    utmContent = ArticleSection.LISTING,
                    isFirstFeatured = false)
                adapter.addSection(section)
            }
        }

        // With three agencies the fourth argument is false, true, true: only index 0 gets false.
        val agencies = if (FeatureFlags.shouldReverseAgencies()) detail.agencies.reversed() else detail.agencies
        agencies.forEachIndexed { index, agency ->
            adapter.addSection(AgentContactSection.buildSection(context, detail, agency, index != 0, false, callback))
        }

        //Load any existing enquiries from the database
        val enquiryDao = PropertyEnquiryDao.getInstance(context)
        // Uses the activity's propertyDetail listingId, with null replaced before the lookup.
        val enquiry = enquiryDao.findEnquiry(context.propertyDetail.listingId ?: "")
        // A saved enquiry shows the form as SUCCESS; with none it starts EXPANDED.
        val loadState = if (enquiry != null) LoadState.SUCCESS else LoadState.EXPANDED
        // The section carries a prebuilt email-enquiry analytics event tagged with the
        // enquiry-form call to action.
        val section = EnquirySection(context, MixPanelEvent(EventName.EMAIL_ENQUIRY,
            MixPanelPage(context.propertyDetail), EventAttributes(EnquiryCta.ENQUIRY_FORM)), callback)
        adapter.addSection(section.buildListingEnquiry(detail, null, loadState))
        adapter.addSection(ListingStatsBuilder.buildStatsSection(context, nextPreviousList, detail, callback))
        // Called once after every section is added, so the list is drawn with the complete set.
        adapter.notifyDataSetChanged()

        return adapter
    }
}
