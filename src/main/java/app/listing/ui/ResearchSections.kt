/*
 * Builds the SectionAdapter sections that make up research and property-detail lists: locality
 * listings, sales history, similar properties, streets, surrounding suburbs, and agencies or
 * agents. Each builder returns null when it has nothing to show or a feature flag is off.
 * Otherwise it fills a new section's items in display order: a heading, optional tabs, rows
 * separated by spacers or dividers, a closing action, and usually an ImpressionTrackingModel.
 * Tabbed and expandable sections rebuild themselves: their callback calls the same builder with
 * the new choice and passes the fresh section to a SectionedAdapter, a MultiSectionedAdapter or a
 * replacement callback. Row taps go to a listener delegate, or start an activity with a
 * "LocationInfo" extra.
 */
package app.listing.ui

import agentcard.AgencyViewHolder
import analytics.AnalyticsTracker
import analytics.MultiSectionedAdapter
import analytics.SectionAdapter
import analytics.SectionedAdapter
import analytics.UiUtils
import analytics.SpannableTextBuilder.createBoldSpannable
import analytics.SpannableTextBuilder.createSpannable
import analytics3.EventAttributes
import analytics3.EventName
import android.app.Activity
import android.content.Intent
import android.text.Layout
import android.widget.CheckBox
import app.data.FeatureFlags
import app.theme.FontToken
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.CategoryTabList
import app.ui.items.CountModel
import app.ui.items.DividerViewHolder
import app.ui.items.ImpressionSpacerModel
import app.ui.items.ImpressionTrackingModel
import app.ui.items.ListItemModel
import app.ui.items.ListingViewHolder
import app.ui.items.SpacerModel
import app.ui.items.SpacerViewHolder
import app.ui.items.SpannableActionItem
import app.ui.items.AgentCardViewHolder
import agentsearch.SortOption
import app.ui.items.TabModel
import app.ui.items.TextViewHolder
import app.ui.items.TitleBannerModel
import app.ui.items.TitleRowItem
import app.ui.items.TitleRowModel
import app.ui.items.VerticalPadding
import au.com.evtevik.DrawableIds
import au.com.evtevik.R
import au.com.evtevik.activity.PageSource
import au.com.evtevik.model.Address
import au.com.evtevik.model.Listing
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.PropertyDetail
import au.com.evtevik.model.SearchType
import au.com.evtevik.model.research.LocationProfile
import au.com.evtevik.research.divisionscreen.ResearchDivisionActivity
import au.com.evtevik.research.saleshistory.ResearchSalesHistoryActivity
import au.com.evtevik.research.streetscreen.ResearchStreetActivity
import au.com.evtevik.research.streetscreen.StreetsAndPropertiesOnStreetActivity

/**
 * Holds no state of its own, so each builder call returns a new section or model. Tab and toggle
 * lambdas keep their state in the local variables they capture.
 */
object ResearchSections {

    /**
     * Wraps plain text in a TextModel so it can be used as a standalone heading row outside any
     * section.
     */
    fun titleSection(title: String): ListItemModel {
        return TextViewHolder.TextModel(title = title)
    }

    /**
     * Returns null when the profile has neither sale nor rent listings. Otherwise it shows a FOR
     * SALE / FOR RENT tab pair with the chosen list under it, then a button that runs a location
     * search for the chosen kind.
     */
    fun listingsSection(
        activity: Activity,
        profile: LocationProfile,
        isForSaleSelected: Boolean = true,
        delegate: ListingActionListener,
        sectionHelper: SectionedAdapter? = null,
    ): SectionAdapter? {
        // This local is captured by the tab callback and by the view-all button. A tab tap writes
        // it, so this section's button reads the last tapped tab even when no sectionHelper
        // rebuilds the section.
        var effectiveIsForSaleSelected = isForSaleSelected
        if (profile.listingsRent.size == 0 && profile.listingsSale.size == 0) {
            return null
        }

        // Switches to the rent view when only rentals exist, so the only tab shown is the one
        // selected. For example, with 0 sale and 4 rent listings, the FOR RENT tab is selected and
        // the 4 rentals are listed.
        if (profile.listingsRent.size > 0 && profile.listingsSale.size == 0) {
            effectiveIsForSaleSelected = false
        }

        val listingSection = SectionAdapter("Listing")
        listingSection.items.clear()
        listingSection.items.add(
            TextViewHolder.TextModel(title = "Listings in ${profile.name}")
        )

        // A tab is added only for a non-empty list, so there are one or two tabs. The rent tab's
        // selected flag is always the negation of the sale flag.
        val listingTabList = mutableListOf<TabModel>()
        if (profile.listingsSale.size > 0) {
            listingTabList.add(TabModel("FOR SALE", effectiveIsForSaleSelected))
        }
        if (profile.listingsRent.size > 0) {
            listingTabList.add(TabModel("FOR RENT", !effectiveIsForSaleSelected))
        }
        listingSection.items.add(
            CategoryTabList(listingTabList) {
                // The tapped tab is identified by its title, so this literal must match the "FOR
                // SALE" label used when the tab list is built.
                val isForSale = it.title == "FOR SALE"
                effectiveIsForSaleSelected = isForSale
                // The section is rebuilt only when a sectionHelper was given. The rebuilt section,
                // with the tapped tab selected, goes to addToMatchingSections with true, the same
                // flag surroundingSuburbsSection passes as notify.
                sectionHelper?.let {
                    val section = listingsSection(
                        activity,
                        profile,
                        isForSale,
                        delegate,
                        sectionHelper,
                    ) ?: return@let
                    sectionHelper.addToMatchingSections(section, true)
                }
            }
        )

        listingSection.items.add(ImpressionSpacerModel(height = 8))

        val listings = if (effectiveIsForSaleSelected) profile.listingsSale else profile.listingsRent
        // The position reported on click is 1-based. The first listing reports position 1 and the
        // third reports 3.
        for ((index: Int, listing: Listing) in listings.withIndex()) {
            listingSection.items.add(
                ImpressionSpacerModel(height = 16),
            )
            listingSection.items.add(
                ListingViewHolder.ListingItem(
                    listing = listing,
                    favAction = { checkBox: CheckBox -> delegate.onListingSaveToggled(listing, checkBox) },
                    action = {
                        delegate.onListingClicked(
                            listing = listing,
                            position = index + 1,
                            localityName = profile.name ?: "",
                            viewSource = PageSource.RESEARCH_RESULTS,
                        )
                    },
                )
            )
            // The pixel spacer goes only between listings, never after the last one. The test uses
            // equality, so any listing equal to the last one also gets no spacer.
            if (listing != listings.last()) {
                listingSection.items.add(
                    SpacerModel(
                        UiUtils.dpToPx(
                            context = activity,
                            dp = 16,
                        ),
                        0,
                    )
                )
            }
        }
        // The button label follows the chosen tab as it was at build time; only a rebuild changes
        // the text.
        val viewMoreListingsText = if (effectiveIsForSaleSelected) {
            "View all homes for sale in ${profile.name}"
        } else {
            "View all homes for rent in ${profile.name}"
        }
        listingSection.items.add(
            ImpressionSpacerModel(height = 16),
        )
        // Does nothing when the profile has no locationInfo.
        listingSection.items.add(
            ButtonItem(
                title = viewMoreListingsText,
                type = ButtonStyle.WHITE,
                action = {
                    profile.locationInfo?.let {
                        // The search type is read at tap time from the captured flag: ToBuy for
                        // the sale view, ToRent for the rent view.
                        delegate.onLocationSearch(
                            locationInfo = it,
                            searchType = if (effectiveIsForSaleSelected) SearchType.ToBuy else SearchType.ToRent,
                        )
                    }
                },
            )
        )
        // Every populated section here ends with an impression spacer followed by an
        // ImpressionTrackingModel.
        listingSection.items.add(ImpressionSpacerModel(height = 8))
        listingSection.items.add(ImpressionTrackingModel())
        return listingSection
    }

    /**
     * Always returns a section, whatever the history count. The button opens
     * ResearchSalesHistoryActivity and passes profile.locationInfo under the "LocationInfo" key.
     */
    fun salesHistorySection(activity: Activity, profile: LocationProfile): SectionAdapter {
        val historySection = SectionAdapter("SalesHistory")

        historySection.items.add(
            TextViewHolder.TextModel(title = "Sales history")
        )

        historySection.items.add(
            SpannableActionItem(
                title = createSpannable(
                    text = "View the sales history for ${profile.name} to get a better understanding of local market trends.",
                ),
            )
        )
        // Shows the profile's historyCount next to its name.
        historySection.items.add(
            CountModel(
                name = profile.name,
                count = profile.historyCount,
            )
        )
        historySection.items.add(
            ButtonItem(
                title = "View sales history",
                type = ButtonStyle.WHITE,
                action = {
                    val intent = Intent(activity, ResearchSalesHistoryActivity::class.java)
                    intent.putExtra("LocationInfo", profile.locationInfo)
                    activity.startActivity(intent)
                },
            )
        )
        historySection.items.add(ImpressionSpacerModel(height = 8))
        historySection.items.add(ImpressionTrackingModel())
        return historySection
    }

    /**
     * A property's listings section: the listings like it for sale and for rent.
     */
    fun listingsSection(
        activity: Activity,
        detail: PropertyDetail,
        listingDelegate: ListingActionListener? = null,
        adapter: MultiSectionedAdapter? = null,
    ): SectionAdapter? = similarPropertiesSection(activity, detail, delegate = listingDelegate, sectionHelper = adapter)

    /**
     * Returns null in three cases: when either result object is null, when both result lists are
     * empty, or when the similar-properties flag is off. Otherwise it shows Buy/Rent tabs over the
     * matching similar listings, plus a banner that opens a full search.
     */
    fun similarPropertiesSection(
        activity: Activity,
        detail: PropertyDetail,
        isForSaleSelected: Boolean = true,
        delegate: ListingActionListener? = null,
        sectionHelper: MultiSectionedAdapter? = null,
    ): SectionAdapter? {
        var effectiveIsForSaleSelected = isForSaleSelected
        // Both results must be present. A missing rent result hides the section even when similar
        // sale properties exist.
        val similarPropertiesForSale = detail.similarSaleResults ?: return null
        val similarPropertiesToRent = detail.similarRentResults ?: return null
        if (similarPropertiesForSale.similarProperties.isEmpty() && similarPropertiesToRent.similarProperties.isEmpty()) {
            return null
        }

        if (!FeatureFlags.isSimilarPropertiesEnabled()) {
            return null
        }

        // When only rentals exist, the rent tab is forced, the same rule listingsSection uses for
        // locality listings.
        if (similarPropertiesForSale.similarProperties.isEmpty() && !similarPropertiesToRent.similarProperties.isEmpty()) {
            effectiveIsForSaleSelected = false
        }

        val similarPropertiesSection = SectionAdapter("SimilarPropertiesSection")
        similarPropertiesSection.items.clear()
        similarPropertiesSection.items.add(
            TextViewHolder.TextModel(title = "Similar properties to consider")
        )

        val listingTabList = mutableListOf<TabModel>()
        if (!similarPropertiesForSale.similarProperties.isEmpty()) {
            listingTabList.add(TabModel("Buy", effectiveIsForSaleSelected))
        }
        if (!similarPropertiesToRent.similarProperties.isEmpty()) {
            listingTabList.add(TabModel("Rent", !effectiveIsForSaleSelected))
        }

        similarPropertiesSection.items.add(
            CategoryTabList(listingTabList, false) {
                // The tapped tab is identified by its title, which must match the "Buy" label
                // above.
                val buyTab = it.title == "Buy"
                effectiveIsForSaleSelected = buyTab
                // Logs a CLICK_TAB event with a "tab" attribute of Buy or Rent before any rebuild.
                AnalyticsTracker.trackEventWithAttributes(EventName.CLICK_TAB, null, EventAttributes(otherProperties = hashMapOf<String, Any>("tab" to (if (buyTab) "Buy" else "Rent"))), activity)
                sectionHelper?.let {
                    val section = similarPropertiesSection(
                        activity,
                        detail,
                        buyTab,
                        delegate,
                        sectionHelper,
                    ) ?: return@let
                    // The rebuilt section replaces this one through updateSection on the
                    // MultiSectionedAdapter, with true passed along. When sectionHelper is null,
                    // only the captured flag changes.
                    sectionHelper.updateSection(section, true)
                }
            }
        )

        similarPropertiesSection.items.add(ImpressionSpacerModel(height = 8))

        val listings = if (effectiveIsForSaleSelected) similarPropertiesForSale.similarProperties else similarPropertiesToRent.similarProperties
        for ((index: Int, listing: Listing) in listings.withIndex()) {
            similarPropertiesSection.items.add(
                ImpressionSpacerModel(
                    height = 16,
                )
            )
            // With a null delegate, the save and click actions do nothing. Clicks report an empty
            // locality name and the OFF_MARKET_DETAILS page source.
            similarPropertiesSection.items.add(
                ListingViewHolder.ListingItem(
                    listing = listing,
                    favAction = { checkBox: CheckBox -> delegate?.onListingSaveToggled(listing, checkBox) },
                    action = {
                        delegate?.onListingClicked(
                            listing = listing,
                            position = index + 1,
                            localityName = "",
                            viewSource = PageSource.OFF_MARKET_DETAILS,
                        )
                    },
                )
            )
            // Dividers go only between listings, and equality against the last element decides
            // where they stop.
            if (listing != listings.last()) {
                similarPropertiesSection.items.add(
                    DividerViewHolder.DividerModel(16, 0)
                )
            }
        }
        // A totalMatched of 0 becomes an empty string, so the banner then has no number. For
        // example, 42 gives "See 42 similar properties for sale".
        val totalMatchedString = (if (effectiveIsForSaleSelected) {
            similarPropertiesForSale.totalMatched
        } else {
            similarPropertiesToRent.totalMatched
        }).takeIf { it != 0 }?.toString() ?: ""

        val totalMatchedText = if (effectiveIsForSaleSelected) {
            "See $totalMatchedString similar properties for sale"
        } else {
            "See $totalMatchedString similar properties for rent"
        }
        // The location and the search parameters are fixed for the selected tab when the section
        // is built. The search type in the banner action, by contrast, reads the flag at tap time.
        val locationInfo = if (effectiveIsForSaleSelected) {
            similarPropertiesForSale.locationInfo
        } else {
            similarPropertiesToRent.locationInfo
        }

        val searchParameters = if (effectiveIsForSaleSelected) {
            similarPropertiesForSale.searchParams
        } else {
            similarPropertiesToRent.searchParams
        }

        similarPropertiesSection.items.add(
            SpacerViewHolder.SpacerModel(height = 8)
        )
        similarPropertiesSection.items.add(
            TitleBannerModel(
                title = createSpannable(
                    text = totalMatchedText,
                    token = FontToken.StandardTokens.bodyMedium,
                    color = R.color.link_text,
                    alignment = Layout.Alignment.ALIGN_NORMAL,
                ),
                padding = VerticalPadding(16),
                action = {
                    // Saved search parameters take precedence over a plain location search
                    searchParameters?.let {
                        delegate?.onSearchRequested(it)
                    } ?: locationInfo?.let {
                        // Falls back to a plain location search only when there are no search
                        // parameters. The search type follows the selected tab.
                        val searchIntent: SearchType = if (effectiveIsForSaleSelected) SearchType.ToBuy else SearchType.ToRent
                        delegate?.onLocationSearch(it, searchIntent)
                    }
                },
            )
        )
        similarPropertiesSection.items.add(
            DividerViewHolder.DividerModel()
        )
        return similarPropertiesSection
    }

    /**
     * Returns null when the profile lists no streets. The heading names the division when one is
     * given, otherwise the profile.
     */
    fun streetsSection(
        activity: Activity,
        profile: LocationProfile,
        division: LocationInfo? = null,
    ): SectionAdapter? {
        if (profile.streetsList.isEmpty()) {
            return null
        }
        val streetsSection = SectionAdapter("Streets")
        streetsSection.items.clear()
        streetsSection.items.add(TextViewHolder.TextModel(title = division?.let { "Streets in ${it.name}" } ?: "Streets in ${profile.name}"))
        // Shows at most the first three streets; fewer if the list is shorter.
        val streets = profile.streetsList.take(3)
        for (street in streets) {
            streetsSection.items.add(
                TitleRowModel(
                    title = createSpannable(street.name),
                    accessory = null,
                    leftImage = DrawableIds.rowIcon,
                    tapAction = {
                        val intent = Intent(activity, ResearchStreetActivity::class.java)
                        intent.putExtra("LocationInfo", LocationInfo(street.identifier, street.name, LocalityType.STREET))
                        activity.startActivity(intent)
                    },
                )
            )
        }
        streetsSection.items.add(
            TitleRowModel(
                title = createSpannable("View all streets"),
                accessory = null,
                textColor = R.color.view_all_text,
                leftImage = DrawableIds.rowIcon,
                tapAction = { StreetsAndPropertiesOnStreetActivity.launchStreets(activity, profile.name ?: "", profile.streetsList) },
            )
        )
        streetsSection.items.add(ImpressionSpacerModel(height = 8))
        streetsSection.items.add(ImpressionTrackingModel())
        return streetsSection
    }

    /**
     * Wraps the text in a non-bold spannable row with no action set here.
     */
    fun textSection(title: String): ListItemModel {
        return SpannableActionItem(
            title = createSpannable(
                text = title,
            )
        )
    }

    /**
     * Returns null for an empty suburb list. Collapsed, it shows three suburbs. A toggle row is
     * added only when there are more than three, and it rebuilds the section expanded or
     * collapsed.
     */
    fun surroundingSuburbsSection(
        activity: Activity,
        profile: LocationProfile,
        isSurroundingSuburbExpanded: Boolean = false,
        sectionHelper: SectionedAdapter? = null,
    ): SectionAdapter? {
        var effectiveIsSurroundingSuburbExpanded = isSurroundingSuburbExpanded
        val loadSuburbCount = 3
        val lessText = "Show less"
        val moreText = "Show more"

        if (profile.surroundingSuburbList.size == 0) {
            return null
        }
        val surroundingSuburbsSection = SectionAdapter("SurroundingSuburbs")
        surroundingSuburbsSection.items.clear()
        // District profiles read "Explore suburbs in", and all other locality types read "Explore
        // suburbs near".
        surroundingSuburbsSection.items.add(
            TextViewHolder.TextModel(title = if (profile.locationInfo?.locationType == LocalityType.DISTRICT) "Explore suburbs in ${profile.name}" else "Explore suburbs near ${profile.name}")
        )
        // Decides whether the toggle exists. With 5 suburbs, the collapsed view has 3 rows plus
        // "Show more", and the expanded view has all 5 plus "Show less". With exactly 3 suburbs,
        // no toggle appears.
        val showMore = profile.surroundingSuburbList.size > loadSuburbCount
        // 9999 effectively shows every suburb when expanded
        val count = if (effectiveIsSurroundingSuburbExpanded) 9999 else loadSuburbCount
        val surroundingSuburbsFiltered = profile.surroundingSuburbList.take(count)
        surroundingSuburbsSection.items.add(
            ImpressionSpacerModel(height = 8)
        )
        // Each suburb row opens ResearchDivisionActivity with that suburb's LocationInfo.
        surroundingSuburbsFiltered.forEach { info ->
            surroundingSuburbsSection.items.add(
                TitleRowModel(
                    title = createSpannable(info.name),
                    accessory = null,
                    leftImage = DrawableIds.rowIcon,
                    tapAction = {
                        val intent = Intent(activity, ResearchDivisionActivity::class.java)
                        intent.putExtra("LocationInfo", info)
                        activity.startActivity(intent)
                    },
                )
            )
        }
        if (showMore) {
            surroundingSuburbsSection.items.add(
                TitleRowItem(
                    title = if (effectiveIsSurroundingSuburbExpanded) lessText else moreText,
                    isExpanded = effectiveIsSurroundingSuburbExpanded,
                    action = {
                        effectiveIsSurroundingSuburbExpanded = !effectiveIsSurroundingSuburbExpanded
                        val section = surroundingSuburbsSection(
                            activity,
                            profile,
                            effectiveIsSurroundingSuburbExpanded,
                            sectionHelper,
                        ) ?: return@TitleRowItem
                        sectionHelper?.addToMatchingSections(section, notify = true)
                    }
                )
            )
        }
        surroundingSuburbsSection.items.add(ImpressionSpacerModel(height = 8))
        surroundingSuburbsSection.items.add(ImpressionTrackingModel())
        return surroundingSuburbsSection
    }

    /**
     * Bolds the given part of the title and aligns the text left. The default boldString is an
     * empty string.
     */
    fun boldTextSection(title: String, boldString: String = ""): ListItemModel {
        val addressSpannable = createSpannable(
            text = title,
            boldString = boldString,
            alignment = Layout.Alignment.ALIGN_NORMAL,
        )
        return SpannableActionItem(
            title = addressSpannable,
        )
    }

    /**
     * Returns null when the find-agent flag is off, or when the address or its locationProfile is
     * null. Otherwise it builds an agency section scoped to the address's own location, with a
     * selling subtitle naming its suburb.
     */
    fun addressAgencySection(
        activity: Activity,
        address: Address?,
        isAgencySelected: Boolean = true,
        delegate: FindAgentListener,
        onReplaceAction: (section: SectionAdapter, forceReplacement: Boolean) -> Unit = { _, _ -> },
    ): SectionAdapter? {
        if (!FeatureFlags.isFindAgentEnabled()) {
            return null
        }
        return address?.locationProfile?.let {
            agencySection(
                activity = activity,
                profile = it,
                division = address.getLocationInfo(),
                subTitle = "Thinking of selling? Compare agencies with experience in ${address.suburb}.",
                isAgencySelected = isAgencySelected,
                delegate = delegate,
                onReplacedAction = onReplaceAction,
            )
        }
    }

    /**
     * Shows Agencies/Agents tabs, up to three cards for the selected tab, and a view-all button.
     * It returns null only when the profile has neither agencies nor agents.
     */
    fun agencySection(
        activity: Activity,
        profile: LocationProfile,
        division: LocationInfo? = null,
        subTitle: String? = null,
        isAgencySelected: Boolean = true,
        delegate: FindAgentListener,
        onReplacedAction: (newSection: SectionAdapter, forceReplacement: Boolean) -> Unit = { _, _ -> },
    ): SectionAdapter? {
        val agencyTabList = mutableListOf<TabModel>()
        var effectiveIsAgencySelected = isAgencySelected
        // When only agents exist, the Agents tab is forced so that the single tab shown is
        // selected.
        if (profile.agents.isNotEmpty() && profile.agencies.isEmpty()) {
            effectiveIsAgencySelected = false
        }
        if (profile.agencies.isNotEmpty()) {
            agencyTabList.add(TabModel("Agencies", effectiveIsAgencySelected))
        }
        if (profile.agents.isNotEmpty()) {
            agencyTabList.add(TabModel("Agents", !effectiveIsAgencySelected))
        }

        // This check runs after both tab checks, so an empty tab list means both lists were empty.
        if (agencyTabList.isEmpty()) {
            return null
        }

        val agencySection = SectionAdapter("Agency")
        agencySection.items.clear()
        // The heading count comes from agenciesTotal or agentsTotal, not from the size of the
        // shown lists. It names the division's cellLabel when a division is given, otherwise the
        // profile name.
        val title =
            if (effectiveIsAgencySelected) {
                division?.let { "${profile.agenciesTotal} real estate agencies active in ${it.cellLabel}" }
                    ?: "${profile.agenciesTotal} real estate agencies active in ${profile.name}"
            } else {
                division?.let { "${profile.agentsTotal} real estate agents active in ${it.cellLabel}" }
                    ?: "${profile.agentsTotal} real estate agents active in ${profile.name}"
            }
        agencySection.items.add(
            TextViewHolder.TextModel(title = title)
        )
        // The subtitle banner is added only when subTitle is non-null.
        subTitle?.let {
            agencySection.items.add(
                TitleBannerModel(
                    title = createSpannable(it, FontToken.StandardTokens.bodyMedium, R.color.subtitle_text),
                )
            )
        }

        agencySection.items.add(
            CategoryTabList(agencyTabList) {
                // The tapped tab is identified by its title, which must match the "Agencies"
                // label.
                val isAgency = it.title == "Agencies"
                effectiveIsAgencySelected = isAgency
                // Unlike the other tabbed sections, this one always rebuilds and hands the result
                // to onReplacedAction with true. The default callback ignores it, so then only the
                // captured flag changes.
                val section = agencySection(
                    activity,
                    profile,
                    division,
                    subTitle,
                    isAgency,
                    delegate,
                    onReplacedAction,
                )
                section?.let { s ->
                    onReplacedAction(s, true)
                }
            }
        )

        // Each card is followed by a 16 spacer. The view-all button below adds another 16 spacer,
        // so the last card gets two in a row.
        if (effectiveIsAgencySelected) {
            agencySection.items.add(ImpressionSpacerModel(height = 16))
            val agencies = profile.agencies.take(3)
            for (agency in agencies) {
                // Card actions map as follows: a tap goes to onAgencySelected, the call action to
                // onAgencyProfileOpened, and the email action to onAgencyForLocation with the
                // profile.
                agencySection.items.add(
                    AgencyViewHolder.Model(
                        agency = agency,
                        action = { delegate.onAgencySelected(agency) },
                        callAction = { delegate.onAgencyProfileOpened(agency) },
                        emailAction = { delegate.onAgencyForLocation(agency, profile) },
                    ),
                )
                agencySection.items.add(ImpressionSpacerModel(height = 16))
            }
        } else {
            agencySection.items.add(ImpressionSpacerModel(height = 16))
            val agents = profile.agents.take(3)
            for (agent in agents) {
                // Agent taps go to onAgentSelected, the profile view goes to onAgentEnquiry, and
                // find-agent goes to onAgentForLocation with the profile.
                agencySection.items.add(
                    AgentCardViewHolder.AgentCardModel(
                        agent = agent,
                        onAction = { delegate.onAgentSelected(agent) },
                        onViewProfile = { delegate.onAgentEnquiry(agent) },
                        onFindAgent = { delegate.onAgentForLocation(agent, profile) },
                    )
                )
                agencySection.items.add(ImpressionSpacerModel(height = 16))
            }
        }

        val viewAllText = if (effectiveIsAgencySelected) {
            "View all agencies in ${profile.name}"
        } else {
            "View all agents in ${profile.name}"
        }
        agencySection.items.add(ImpressionSpacerModel(height = 16))
        // On tap, the button reports the profile's locationInfo and the current tab flag to
        // onLocationAgencyToggled. It does nothing when locationInfo is null.
        agencySection.items.add(
            ButtonItem(
                title = viewAllText,
                type = ButtonStyle.WHITE,
                action = {
                    val locations = mutableListOf<LocationInfo>()
                    profile.locationInfo?.let { locations.add(it) }
                    profile.locationInfo?.let { delegate.onLocationAgencyToggled(it, effectiveIsAgencySelected) }
                },
            )
        )
        agencySection.items.add(ImpressionSpacerModel(height = 8))
        agencySection.items.add(ImpressionTrackingModel())
        return agencySection
    }
}
