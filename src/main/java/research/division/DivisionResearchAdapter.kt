/*
 * Fills a RecyclerView for a division research screen from a DivisionResearchProfile, as named
 * sections plus loose rows kept by SectionedAdapter. buildSections clears everything and rebuilds
 * it from the current profile, so setProfile only takes effect once buildSections runs again. The
 * top section shows the name, an optional alias warning, a description that collapses at 150
 * characters, median price stats, a demographics button and a boundary map. Toggling the
 * description rebuilds only that section under the "TopSection" name. Taps start other activities
 * from the hosting activity and log analytics events through its trackingData.
 */
package research.division

import app.listing.ui.ResearchSections
import app.editorial.ArticleSection
import app.theme.FontToken
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.IconRowModel
import app.ui.items.ImpressionSpacerModel
import app.ui.items.ImpressionTrackingModel
import app.ui.items.InfoBoxModel
import app.ui.items.ColorStyle
import app.ui.items.LocalityStatsModel
import app.ui.items.MapModel
import app.ui.items.SpannableActionItem
import app.ui.items.TitleRowItem
import app.ui.items.TitleRowModel
import analytics.AnalyticsTracker
import analytics.SectionAdapter
import analytics.SectionedAdapter
import analytics.SpannableTextBuilder
import analytics3.EventAttributes
import analytics3.EventName
import analytics3.MixPanelEvent
import research.landing.ArticleSectionFactory
import au.com.evtevik.R
import au.com.evtevik.activity.SuburbPropertyInsightsActivity
import au.com.evtevik.model.Boundary
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.research.DivisionResearchProfile
import au.com.evtevik.model.research.LocationProfile
import au.com.evtevik.research.districtscreen.EvleTecActivity
import au.com.evtevik.research.divisionscreen.ResearchDivisionActivity
import au.com.evtevik.research.insights.SuburbInsightsActivity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The activity serves as the Context for intents, as the delegate for several sections, as the
 * builder of the school section and as the source of trackingData.
 */
class DivisionResearchAdapter(
    private val context: ResearchDivisionActivity,
    private var profile: DivisionResearchProfile? = null,
    recyclerView: RecyclerView? = null
) : SectionedAdapter(recyclerView = recyclerView) {

    /**
     * Because this is a field, the state survives rebuilds of the top section, and only
     * toggleExpanded changes it.
     */
    private var isExpanded: Boolean = false

    /**
     * With a null profile, buildSections clears the list and returns, so the adapter starts empty
     * rather than showing the no-results row.
     */
    init {
        buildSections()
    }

    fun buildSections() {
        clearAll()

        // A null profile leaves the list empty after clearAll, while a profile without a
        // locationProfile shows the "No results found" row instead.
        val divisionProfile = profile ?: return
        val locationProfile = divisionProfile.locationProfile

        if (locationProfile != null) {
            addSection(buildTopSection())
            addSection(ResearchSections.salesHistorySection(context, locationProfile))
            // When the agency section reports a change, the lambda passes that section and its
            // removeIfExists flag to updateSection, which hands them to addToMatchingSections.
            addAdapter(
                ResearchSections.agencySection(
                    context,
                    locationProfile,
                    delegate = context
                ) { sectionAdapter: SectionAdapter, removeIfExists: Boolean ->
                    updateSection(
                        sectionAdapter,
                        removeIfExists
                    )
                }
            )
            addSection(context.buildSchoolSection(locationProfile, sectionHelper = this))
            addSection(
                ResearchSections.listingsSection(
                    context,
                    locationProfile,
                    delegate = context,
                    sectionHelper = this
                )
            )
            // The header includes the locality name, and the tap event is built only when the
            // activity has trackingData; otherwise null is passed.
            addAdapter(
                ArticleSectionFactory.buildSection(
                    context,
                    "News & Articles about ${locationProfile.name}",
                    locationProfile.articles,
                    ArticleSection.RESEARCH_SUBURB,
                    tapMixPanelEvent = context.trackingData?.let {
                        MixPanelEvent(
                            EventName.CLICK_VIEW_ARTICLE,
                            it,
                            EventAttributes(localityName = locationProfile.name)
                        )
                    }
                )
            )
            addSection(ResearchSections.streetsSection(context, locationProfile))
            addSection(
                ResearchSections.surroundingSuburbsSection(
                    context,
                    locationProfile,
                    sectionHelper = this
                )
            )
            // This row appears only when the profile has a district, and tapping it opens the
            // district screen for that LocationInfo.
            divisionProfile.district?.let {
                items.add(
                    IconRowModel(
                        icon = R.drawable.ic_location,
                        iconColor = R.color.orchid,
                        title = "View district profile",
                        subTitle = it.name
                    ) { openDistrictActivity(it) }
                )
            }
            items.add(
                ImpressionSpacerModel(
                    height = 8,
                )
            )
            items.add(ImpressionTrackingModel())
        } else {
            showNoResults()
        }
    }

    /**
     * Only stores the profile; the caller must call buildSections for the list to change.
     */
    fun setProfile(profile: DivisionResearchProfile?) {
        this.profile = profile
    }

    /**
     * Replaces all items with a single row whose tap does nothing, then redraws the whole list.
     */
    fun showNoResults() {
        items.clear()
        items.add(
            TitleRowModel(
                title = "No results found",
                leftImage = R.drawable.ic_no_results,
                accessory = null
            ) { noOpField() }
        )
        notifyDataSetChanged()
    }

    private fun updateSection(adapter: SectionAdapter, removeIfExists: Boolean) {
        addToMatchingSections(adapter, removeIfExists)
    }

    private fun openDistrictActivity(district: LocationInfo) {
        Intent(context, EvleTecActivity::class.java).run {
            // The receiving activity must read the district under this same "LocationInfo" key.
            putExtra("LocationInfo", district)
            context.startActivity(this)
        }
    }

    private fun noOpField() {
    }

    /**
     * Builds a fresh "TopSection" on every call and reads profile and isExpanded at that moment; a
     * null profile gives an empty section.
     */
    private fun buildTopSection(): SectionAdapter =
        SectionAdapter("TopSection").apply {
            items.clear()
            profile?.let {
                items.add(ImpressionSpacerModel(height = 8))

                // The warning appears only when the locality has an alias, and both the searched
                // alias and the official name are set in bold.
                it.locationProfile?.let { localityProfile ->
                    localityProfile.alias?.let { alias ->
                        val infoMessage = SpannableTextBuilder.createStyledSpannable(
                            string = "The location you have searched for ${alias.name} is officially" +
                                    " known as ${localityProfile.name} (${localityProfile.state}" +
                                    " ${it.postcode})",
                            token = FontToken.StandardTokens.labelSmallRegular,
                            boldStrings = arrayListOf(alias.name.toString(), localityProfile.name.toString()),
                            boldToken = FontToken.StandardTokens.labelSmallBold
                        )

                        items.add(
                            InfoBoxModel(
                                icon = R.drawable.ic_warning,
                                iconColor = R.color.warning,
                                messageText = infoMessage,
                                infoBoxStyle = ColorStyle.WARNING_BASE_DEFAULT,
                                action = { ignoreClick(it) })
                        )
                    }
                }

                val title = it.locationProfile?.name ?: ""
                items.add(ResearchSections.titleSection(title))
                items.add(ResearchSections.textSection("${it.locationProfile?.state}, ${it.postcode}"))
                val history = it.history ?: ""
                val namingTheme = it.namingTheme ?: ""
                // History and naming theme are joined with a space and trimmed, so a missing part
                // leaves no stray space: an empty history with a theme of "Named after a river"
                // gives just "Named after a river".
                if (history.isNotEmpty() || namingTheme.isNotEmpty()) {
                    val description = (history + " " + namingTheme).trim()
                    var cutOff = false
                    if (description.isNotEmpty()) {
                        // Long descriptions are shortened until the user expands them
                        cutOff = description.length > 150
                        // A 200-character description shows its first 150 characters plus "..."
                        // (153 in total) while collapsed, but one of exactly 150 is never cut.
                        val displayText = if (cutOff && !isExpanded) {
                            description.take(150) + "..."
                        } else {
                            description
                        }
                        // The locality name is passed for bolding only if it appears in the shown
                        // text; a collapsed text that cuts off the name gets an empty string
                        // instead.
                        items.add(
                            ResearchSections.boldTextSection(
                                displayText,
                                it.locationProfile?.name?.let { name ->
                                    if (displayText.contains(
                                            name
                                        )
                                    ) {
                                        name
                                    } else {
                                        ""
                                    }
                                } ?: ""
                            )
                        )
                    }
                    // The toggle row exists only for descriptions over 150 characters, and its
                    // label follows the current isExpanded state.
                    if (cutOff) {
                        items.add(
                            TitleRowItem(
                                title = if (isExpanded) "Show less" else "Show more",
                                isExpanded = isExpanded,
                            ) {
                                toggleExpanded()
                            }
                        )
                    }
                }
                items.add(ImpressionSpacerModel(height = 8))
                it.locationProfile?.let { localeProfile ->
                    val stats = localeProfile.localityStatistics
                    // Stats and their caption are added when at least one of the house or unit
                    // median prices is present.
                    if (stats != null && (stats.houseMedianPrice != null || stats.unitMedianPrice != null)) {
                        items.add(LocalityStatsModel(localityStatistics = stats))
                        items.add(
                            SpannableActionItem(
                                title = SpannableTextBuilder.createStyledSpannable(
                                    string = "Median price based on sales over the last 12 months.",
                                    color = R.color.caption_text
                                ),
                            )
                        )
                    }
                }

                items.add(ImpressionSpacerModel(height = 8))
                items.add(
                    ButtonItem(
                        title = "View suburb demographics",
                        type = ButtonStyle.WHITE,
                        action = { openDemographics(it) }
                    )
                )
                // The map card is shown only when the locality has a boundary.
                it.locationProfile?.let { localityProfile ->
                    localityProfile.boundary?.let { boundary ->
                        items.add(MapModel(boundary) { openBoundaryMap(boundary, localityProfile) })
                    }
                }
                items.add(ImpressionSpacerModel(height = 8))
                items.add(ImpressionTrackingModel())
            }
        }

    private fun ignoreClick(view: View) {

    }

    /**
     * Flips the flag and then rebuilds the section under the same "TopSection" name that
     * buildTopSection uses, so the two names must stay identical for the update to reach the shown
     * section.
     */
    private fun toggleExpanded() {
        isExpanded = !isExpanded
        updateSectionsFor("TopSection", buildTopSection(), true)
    }

    private fun openDemographics(divisionProfile: DivisionResearchProfile) {
        SuburbPropertyInsightsActivity.start(context, divisionProfile)
    }

    /**
     * Opens the insights screen framed on the boundary's bounds, using an empty identifier if none
     * is set, then logs a map-expand event and an insights-tap event labelled with the map card
     * CTA.
     */
    private fun openBoundaryMap(boundary: Boundary, localityProfile: LocationProfile) {
        SuburbInsightsActivity.openWithIdentifier(
            context,
            boundary.latLngBounds(),
            localityProfile.identifier ?: ""
        )
        AnalyticsTracker.trackEvent(
            EventName.EXPAND_MAP,
            context.trackingData,
            listOf(EventAttributes(localityName = localityProfile.name)),
            context
        )
        AnalyticsTracker.trackEvent(
            EventName.TAP_TO_VIEW_INSIGHTS_SCREEN,
            context.trackingData,
            listOf(
                EventAttributes(
                    localityName = localityProfile.name,
                    interactionCTA = "Locality profile map card"
                )
            ),
            context
        )
    }
}
