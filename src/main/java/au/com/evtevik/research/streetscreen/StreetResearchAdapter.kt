/*
 * Turns a StreetResearchProfile into the ordered sections of the street research screen, rendered
 * through SectionedAdapter. buildSections lays out the screen and is run once from init. If the
 * profile and its location profile are both present, it clears the adapter and appends a summary
 * section, then sales history, agencies, schools, listings, articles, properties on the street,
 * streets and surrounding suburbs, followed by district and division rows. If either is null, a
 * single "No results found" section is added instead. setProfile only swaps the stored profile, so
 * buildSections must be called afterwards to show it. The host ResearchStreetActivity serves as
 * context, delegate and source of tracking data for every tap.
 */
package au.com.evtevik.research.streetscreen

import analytics.AnalyticsTracker
import analytics.LoadingDialog
import analytics.SectionAdapter
import analytics.SectionedAdapter
import analytics.SimpleAlertDialog
import analytics.SpannableTextBuilder
import research.landing.ArticleSectionFactory
import app.editorial.ArticleSection
import app.ui.items.IconRowModel
import app.ui.items.ImpressionSpacerModel
import app.ui.items.ImpressionTrackingModel
import app.ui.items.MapModel
import app.ui.items.SpannableActionItem
import app.ui.items.TextViewHolder
import app.ui.items.TitleRowModel
import app.navigation.PropertyDetailNavigator
import app.listing.ui.ResearchSections
import app.theme.FontToken
import analytics3.EventAttributes
import analytics3.EventName
import analytics3.MixPanelEvent
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.activity.LocationMapActivity
import au.com.evtevik.activity.PageSource
import au.com.evtevik.model.research.StreetResearchProfile
import au.com.evtevik.research.districtscreen.EvleTecActivity
import au.com.evtevik.research.divisionscreen.ResearchDivisionActivity
import android.content.Intent
import android.text.SpannableString
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView

/**
 * The host activity is the only context this adapter uses. It launches screens, shows dialogs and
 * supplies trackingData. The recyclerView goes straight to SectionedAdapter.
 */
class StreetResearchAdapter(
    context: ResearchStreetActivity,
    streetProfile: StreetResearchProfile? = null,
    recyclerView: RecyclerView? = null,
) : SectionedAdapter(recyclerView) {
    private val activity: ResearchStreetActivity = context
    /**
     * This field is mutable because setProfile replaces it. Both buildSections and buildTopSection
     * read it, rather than a parameter.
     */
    private var profile: StreetResearchProfile? = streetProfile

    /**
     * The adapter is built at construction time. With the default null profile, it starts out
     * showing only the empty section.
     */
    init {
        buildSections()
    }

    /**
     * A section is always returned. When the profile is null, it is the empty "Top Section".
     * Otherwise it holds a spacer, the location name, a "suburb, state postcode" line, a bold
     * "Street profile" heading, the dwelling counts, an optional map, and a closing spacer with an
     * impression tracker.
     */
    private fun buildTopSection(): SectionAdapter {
        val section = SectionAdapter("Top Section")
        section.items.clear()
        profile?.let { profile ->
            val location = profile.locationProfile
            section.items.clear()
            section.items.add(ImpressionSpacerModel(8))
            // A missing location profile gives an empty title rather than skipping the row.
            section.items.add(ResearchSections.titleSection(location?.name ?: ""))
            section.items.add(ResearchSections.textSection("${profile.suburb}, ${profile.locationProfile?.state} ${profile.postcode}"))
            section.items.add(ImpressionSpacerModel(8))
            section.items.add(
                SpannableActionItem(
                    SpannableTextBuilder.createStyledSpannable(
                        "Street profile",
                        boldStrings = arrayListOf("Street profile")
                    )
                )
            )
            // String templates render a null value as the text "null", so these strings read
            // "null" when dwellingTypeCounts is absent.
            val houses = "${profile.dwellingTypeCounts?.house}"
            val units = "${profile.dwellingTypeCounts?.unit}"
            // Others combines `other` and `townhouse`. For example, 2 other and 3 townhouse show
            // as "5". Each count string is also passed in `boldStrings` so the number itself gets
            // the bold token.
            val others = "${profile.dwellingTypeCounts?.let { counts -> counts.other + counts.townhouse }}"
            // The three styled parts are joined into one spannable with TextUtils.concat, which
            // keeps each part's spans. The row ends up reading like "4  Houses  2  Units  5
            // Others  ". Labels use labelSmallBold and the numbers use titleMediumAlt.
            section.items.add(
                SpannableActionItem(
                    SpannableString.valueOf(
                        TextUtils.concat(
                            SpannableTextBuilder.createStyledSpannable(
                                "$houses  Houses  ",
                                token = FontToken.StandardTokens.labelSmallBold,
                                boldStrings = arrayListOf(houses),
                                boldToken = FontToken.StandardTokens.titleMediumAlt
                            ),
                            SpannableTextBuilder.createStyledSpannable(
                                "$units  Units  ",
                                token = FontToken.StandardTokens.labelSmallBold,
                                boldStrings = arrayListOf(units),
                                boldToken = FontToken.StandardTokens.titleMediumAlt
                            ),
                            SpannableTextBuilder.createStyledSpannable(
                                "$others  Others  ",
                                token = FontToken.StandardTokens.labelSmallBold,
                                boldStrings = arrayListOf(others),
                                boldToken = FontToken.StandardTokens.titleMediumAlt
                            )
                        )
                    )
                )
            )
            // The map is added only when the location has a centroid. Tapping it opens
            // LocationMapActivity for that centroid and records EXPAND_MAP with the location name.
            location?.centroid?.let { centroid ->
                section.items.add(
                    MapModel(
                        centroid = location.centroid,
                        tapMapAction = {
                            LocationMapActivity.startForResearch(activity, centroid)

                            AnalyticsTracker.trackEvent(
                                name = EventName.EXPAND_MAP,
                                page = activity.trackingData,
                                attributes = arrayListOf(
                                    EventAttributes(
                                        localityName = location.name
                                    )
                                ),
                                context = activity
                            )
                        }
                    )
                )
            }

            // The spacer and impression tracker close off the section. The return inside let means
            // the final return below is reached only when the profile is null.
            section.items.add(ImpressionSpacerModel(8))
            section.items.add(ImpressionTrackingModel())
            return section
        }
        return section
    }

    /**
     * This returns null when the street lists no properties. buildSections passes that result
     * straight to addSection.
     */
    private fun buildPropertiesSection(streetProfile: StreetResearchProfile): SectionAdapter? {
        if (streetProfile.propertiesOnStreetList.isEmpty()) return null
        val section = SectionAdapter("Properties")
        section.items.clear()
        section.items.add(
            TextViewHolder.TextModel(title = "Properties on ${streetProfile.locationProfile?.name}")
        )
        // At most three rows are shown. With five properties, for example, you get three rows plus
        // the "View all properties" row, and the full list goes to the next screen.
        streetProfile.propertiesOnStreetList.take(3).forEach { property ->
            val status = property.status
            section.items.add(
                TitleRowModel(
                    title = SpannableString.valueOf(property.addressLine1),
                    leftImage = null,
                    badge = if (status != null &&
                        (status.displayTitle == "For Sale" || status.displayTitle == "For Rent")
                    ) {
                        SpannableTextBuilder.createStyledSpannable(
                            string = status.displayTitle,
                            token = FontToken.StandardTokens.labelSmallBold,
                            color = StringIds.statusColor,
                        )
                    } else {
                        null
                    },
                    accessory = DrawableIds.chevronRight,
                    textColor = StringIds.textColor,
                    tapAction = {
                        property.listingID?.let { id ->
                            val loadingDialog = LoadingDialog.showLoading(activity)
                            // Opening by listingID is tried first. A loading dialog covers the
                            // request and is dismissed on both success and failure, and failure
                            // also shows the server error alert.
                            PropertyDetailNavigator.openPropertyById(
                                id = id,
                                source = PageSource.RESEARCH_STREET,
                                context = activity,
                                onSuccess = {
                                    loadingDialog?.dismiss()
                                },
                                onFailure = {
                                    loadingDialog?.dismiss()
                                    SimpleAlertDialog(activity).showServerError()
                                }
                            )
                        } ?: run {
                            // Without a listingID, the row falls back to addressID, with no
                            // loading dialog. If both IDs are null, the tap does nothing.
                            property.addressID?.let { addressId ->
                                PropertyDetailNavigator.openPropertyByIdSimple(
                                    id = addressId,
                                    source = PageSource.RESEARCH_STREET,
                                    context = activity,
                                    onSuccess = {},
                                    onFailure = {
                                        SimpleAlertDialog(activity).showServerError()
                                    }
                                )
                            }
                        }
                    }
                )
            )
        }
        // This row hands the whole property list and the profile to the properties-on-street
        // screen, not just the three rows shown above.
        section.items.add(
            TitleRowModel(
                title = SpannableString.valueOf("View all properties"),
                leftImage = null,
                textColor = StringIds.accentColor,
                accessory = DrawableIds.chevronRight,
                tapAction = {
                    StreetsAndPropertiesOnStreetActivity.launchPropertiesOnStreet(
                        activity,
                        (streetProfile.locationProfile?.name ?: ""),
                        streetProfile.propertiesOnStreetList,
                        streetProfile
                    )
                }
            )
        )
        section.items.add(ImpressionSpacerModel(8))
        section.items.add(ImpressionTrackingModel())
        return section
    }

    /**
     * The order of the addSection calls sets the top-to-bottom order on screen. The district and
     * division rows are added to the adapter's own items after all the sections.
     */
    fun buildSections() {
        profile?.let { profile ->
            val locationProfile = profile.locationProfile
            // Existing sections are cleared first, so calling this again after setProfile replaces
            // the content instead of appending to it.
            clearAll()
            locationProfile?.let {
                addSection(buildTopSection())
                addSection(
                    ResearchSections.salesHistorySection(activity, it)
                )
                // A tab tap rebuilds the agency section; `onReplacedAction` puts it back into the
                // matching slot, with the given reload flag.
                addSection(
                    ResearchSections.agencySection(
                        activity = activity,
                        profile = it,
                        delegate = activity,
                        onReplacedAction = { section, reload ->
                            this.addToMatchingSections(
                                simpleAdapter = section, notify = reload
                            )
                        })
                )
                // The school section is built by the activity from the location profile and the
                // division, with this adapter given as its section helper.
                addSection(
                    activity.buildSchoolSection(
                        profile = it,
                        division = profile.division,
                        sectionHelper = this
                    )
                )
                addSection(
                    ResearchSections.listingsSection(
                        activity, it, delegate = activity, sectionHelper = this
                    )
                )
                // The heading uses the division's cellLabel. The click event is built only when
                // the activity has trackingData; otherwise null is passed as the event.
                addSection(
                    ArticleSectionFactory.buildSection(
                        activity,
                        "News & Articles about ${profile.division?.cellLabel}", it.articles,
                        ArticleSection.RESEARCH_SUBURB,
                        tapMixPanelEvent = activity.trackingData?.let { data ->
                            MixPanelEvent(
                                name = EventName.CLICK_VIEW_ARTICLE,
                                page = data,
                                attributes = EventAttributes(
                                    localityName = it.name
                                )
                            )
                        }
                    )
                )
                // This may be null when the street has no properties, as buildPropertiesSection
                // returns null in that case.
                addSection(
                    buildPropertiesSection(profile)
                )
                addSection(
                    ResearchSections.streetsSection(
                        activity, it, profile.division
                    )
                )
                addSection(
                    ResearchSections.surroundingSuburbsSection(
                        activity, it, sectionHelper = this
                    )
                )


                // The district row is added only when a district exists. Tapping it opens
                // EvleTecActivity with the district under the "LocationInfo" extra and finishes
                // this activity, so the street screen is taken off the back stack.
                profile.district?.let { locationInfo ->
                    items.add(
                        IconRowModel(
                            icon = DrawableIds.locationIcon,
                            iconColor = StringIds.accentColor,
                            title = locationInfo.name,
                            subTitle = "View district profile",
                            tapAction = {
                                val intent = Intent(activity, EvleTecActivity::class.java)
                                intent.putExtra("LocationInfo", locationInfo)
                                activity.startActivity(intent)
                                activity.finish()
                            }
                        )
                    )
                }

                // A spacer and impression tracker follow the district position even when no
                // district row was added.
                items.add(ImpressionSpacerModel(8))
                items.add(ImpressionTrackingModel())

                // This mirrors the district row, but for the division, opening
                // ResearchDivisionActivity under the same "LocationInfo" extra key and also
                // finishing this activity.
                profile.division?.let { locationInfo ->
                    items.add(
                        IconRowModel(
                            icon = DrawableIds.locationIcon,
                            iconColor = StringIds.accentColor,
                            title = locationInfo.name,
                            subTitle = "View suburb profile",
                            tapAction = {
                                val intent = Intent(activity, ResearchDivisionActivity::class.java)
                                intent.putExtra("LocationInfo", locationInfo)
                                activity.startActivity(intent)
                                activity.finish()
                            }
                        )
                    )
                }

                // The trailing spacer and impression tracker end the list after the division
                // position.
                items.add(ImpressionSpacerModel(8))
                items.add(ImpressionTrackingModel())
            } ?: addSection(buildEmptySection())
        } ?: addSection(buildEmptySection())
    }

    /**
     * Only the stored profile changes here. Nothing on screen updates until buildSections runs.
     */
    fun setProfile(profile: StreetResearchProfile?) {
        this.profile = profile
    }

    /**
     * The result is an unnamed section with one "No results found" row, showing the empty icon, no
     * accessory and a tap that does nothing. The caller is responsible for adding it to the
     * adapter.
     */
    fun buildEmptySection(): SectionAdapter {
        val section = SectionAdapter()
        section.items.clear()
        section.items.add(
            TitleRowModel(
                title = SpannableString.valueOf("No results found"),
                leftImage = DrawableIds.emptyIcon,
                accessory = null,
                tapAction = {}
            )
        )
        // This asks the adapter to redraw before returning the section. The section itself is
        // added afterwards by the caller's addSection.
        notifyDataSetChanged()
        return section
    }
}
