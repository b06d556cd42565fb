/*
 * Builds the scrolling list of sections for a district research screen from a
 * DistrictResearchProfile. populate runs at construction and then adds the sections in a fixed
 * order. A top section holds the locality name, region and state, median prices and a boundary
 * map. Sales history, surrounding suburbs, schools, listings, news articles and agency sections
 * follow, each built by helper code. When the profile or its locationProfile is null, a single "No
 * results found" row is shown instead. setProfile only stores a new profile, so the list reflects
 * it once populate is called again.
 */
package evletec

import app.listing.ui.ResearchSections
import analytics.AnalyticsTracker
import analytics.EventPropertiesSource
import analytics.SectionAdapter
import analytics.SectionedAdapter
import analytics.SpannableTextBuilder
import analytics3.EventAttributes
import analytics3.EventName
import analytics3.MixPanelEvent
import app.editorial.ArticleSection
import app.ui.items.ImpressionSpacerModel
import app.ui.items.ImpressionTrackingModel
import app.ui.items.LocalityStatsModel
import app.ui.items.MapModel
import app.ui.items.SpannableActionItem
import app.ui.items.TitleRowModel
import research.landing.ArticleSectionFactory
import androidx.recyclerview.widget.RecyclerView
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.model.research.DistrictResearchProfile
import au.com.evtevik.research.districtscreen.EvleTecActivity
import au.com.evtevik.research.insights.SuburbInsightsActivity

/**
 * The activity serves as Android context, tracking-data source and section delegate, and it builds
 * the school section itself.
 */
class EvleTecAdapter(
    private val context: EvleTecActivity,
    private var districtProfile: DistrictResearchProfile? = null,
    recyclerView: RecyclerView? = null
) : SectionedAdapter(recyclerView) {

    init {
        // A profile passed to the constructor is shown at once; with the default null profile the
        // empty-state row appears.
        populate()
    }

    /**
     * Returns a section named TopSection that stays empty when districtProfile is null. A missing
     * name or state becomes an empty string, so region "Inner West" with no state reads "Inner
     * West, ".
     */
    private fun buildTopSection(): SectionAdapter {
        val adapter = SectionAdapter("TopSection")
        adapter.items.clear()

        districtProfile?.let {
            val locationProfile = it.locationProfile

            adapter.items.add(ImpressionSpacerModel(height = 8))
            adapter.items.add(ResearchSections.titleSection(locationProfile?.name ?: ""))
            adapter.items.add(ResearchSections.textSection((it.region ?: "") + ", " + (locationProfile?.state ?: "")))
            adapter.items.add(ImpressionSpacerModel(height = 8))

            // Median prices are only shown when at least one of them is known
            locationProfile?.localityStatistics?.let { stats ->
                if (stats.houseMedianPrice != null || stats.unitMedianPrice != null) {
                    adapter.items.add(LocalityStatsModel(stats))

                    // The note is added only together with the stats row, so it never shows
                    // without a price.
                    adapter.items.add(SpannableActionItem(SpannableTextBuilder.createSpannable(text = "Median price based on sales over the last 12 months.", color = StringIds.medianPriceNoteColour)))
                }
            }

            // The map row exists only when the locality has a boundary.
            locationProfile?.boundary?.let { boundary ->
                adapter.items.add(
                    MapModel(
                        boundary,
                        tapMapAction = {
                            // The insights screen is only opened when the locality has a centroid
                            if (locationProfile.centroid != null) {
                                // The insights screen gets the boundary's lat/lng bounds. The two
                                // analytics events below fire on every tap, even when no centroid
                                // exists and nothing opens.
                                SuburbInsightsActivity.open(context, boundary.latLngBounds())
                            }
                            AnalyticsTracker.trackEvent(
                                EventName.EXPAND_MAP,
                                context.trackingData,
                                arrayListOf<EventPropertiesSource>(EventAttributes(localityName = locationProfile.name)),
                                context
                            )
                            AnalyticsTracker.trackEvent(
                                EventName.TAP_TO_VIEW_INSIGHTS_SCREEN,
                                context.trackingData,
                                arrayListOf<EventPropertiesSource>(
                                    EventAttributes(
                                        localityName = locationProfile.name,
                                        interactionCTA = "Locality profile map card"
                                    )
                                ),
                                context
                            )
                        }
                    )
                )
            }

            // Every non-empty top section ends with this spacer and an impression-tracking row.
            adapter.items.add(ImpressionSpacerModel(height = 16))
            adapter.items.add(ImpressionTrackingModel())
        }

        return adapter
    }

    fun populate() {
        // A null districtProfile skips clearAll entirely and goes straight to showEmptyState via
        // the outer elvis.
        districtProfile?.let {
            val profile = it.locationProfile

            clearAll()

            // A null locationProfile falls to the inner elvis, so showEmptyState runs right after
            // clearAll.
            profile?.let {
                // Only the top section goes through addToMatchingSections; the sections after it
                // use addAdapter in display order.
                addToMatchingSections(buildTopSection())

                val locationSection = ResearchSections.salesHistorySection(context, it)
                addAdapter(locationSection)

                val resultSection =
                    ResearchSections.surroundingSuburbsSection(context, it, sectionHelper = this)
                addAdapter(resultSection)

                val hotspotsSection =
                    context.buildSchoolSection(it, sectionHelper = this)
                addAdapter(hotspotsSection)

                val reviewsSection = ResearchSections.listingsSection(
                    context,
                    it,
                    delegate = context,
                    sectionHelper = this
                )
                addAdapter(reviewsSection)

                // tapMixPanelEvent is null when the activity has no trackingData, so article taps
                // then carry no MixPanel event.
                val newsAndArticlesList = ArticleSectionFactory.buildSection(
                    context = context,
                    headingTitle = "News & Articles about ${profile.name}",
                    articles = profile.articles,
                    utmContent = ArticleSection.RESEARCH_DISTRICT,
                    isSectionSeparator = true,
                    tapMixPanelEvent = context.trackingData?.let {
                        MixPanelEvent(
                            EventName.CLICK_VIEW_ARTICLE,
                            it,
                            EventAttributes(localityName = profile.name)
                        )
                    }
                )
                addAdapter(newsAndArticlesList)

                val photosSection = ResearchSections.agencySection(
                    context,
                    profile,
                    delegate = context
                ) { section, replace -> addToMatchingSections(section, replace) }
                addAdapter(photosSection)
            } ?: showEmptyState()
        } ?: showEmptyState()
    }

    /**
     * Only stores the profile; call populate afterwards to rebuild the list.
     */
    fun setProfile(profile: DistrictResearchProfile?) {
        this.districtProfile = profile
    }

    /**
     * Replaces the items directly with one title row whose tap does nothing. notifyDataSetChanged
     * then redraws the whole list.
     */
    fun showEmptyState() {
        items.clear()
        items.add(
            TitleRowModel(
                "No results found",
                DrawableIds.noResultsIcon,
                null,
                tapAction = {}
            )
        )

        notifyDataSetChanged()
    }
}
