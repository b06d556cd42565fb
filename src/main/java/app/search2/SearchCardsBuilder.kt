/*
 * Turns search and watchlist data into list item models: sections of listing cards, plus
 * standalone cards that callers place around them. The object keeps no state, and each call builds
 * new models. Every tap behaviour lives in a lambda that captures the activity, the analytics
 * page, and for the onboarding cards the adapter that later removes them. Listing cards share one
 * builder that fills up to three optional button slots. The two onboarding cards remove themselves
 * once acted on, and the inspection card also writes a flag that stops it being built again.
 */
package app.search2

import analytics.AppPreferences
import analytics.LoadingDialog
import analytics.MultiSectionedAdapter
import analytics.NotificationHelper
import analytics.PreferenceKey
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import analytics.AnalyticsTracker
import analytics.createInputDialog
import analytics3.EventName
import analytics3.MixPanelPage
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Size
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import app.database.EvteVikDao
import app.database.ListingRepository
import app.dialogs.NotificationPreferences
import app.dialogs.WatchlistOnboardingDialog
import app.listing.card.ListingCardHolder
import app.navigation.PropertyDetailNavigator
import app.theme.FontToken
import app.ui.items.ButtonConfiguration
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.IconRowModel
import app.ui.items.InfoBoxModel
import app.ui.items.ListItemModel
import app.ui.items.LocalityProfileMapCardRowModel
import app.ui.items.TextViewHolder2
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.StyleIds
import au.com.evtevik.activity.PageSource
import au.com.evtevik.activity.notes.NoteViewSource
import au.com.evtevik.activity.notes.NotesEditActivity
import au.com.evtevik.activity.search.SearchParameters
import au.com.evtevik.model.Listing
import au.com.evtevik.model.ListingCrossPromotionResults
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocalityStatistics
import au.com.evtevik.model.MetaListing
import au.com.evtevik.model.SearchType
import au.com.evtevik.model.ViewedListing
import au.com.evtevik.model.research.Locality
import au.com.evtevik.research.districtscreen.EvleTecActivity
import au.com.evtevik.research.divisionscreen.ResearchDivisionActivity
import au.com.evtevik.research.insights.SuburbInsightsActivity
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Builds the cards of the search and watchlist result lists: one listing card a listing, and the
 * onboarding, locality, insights and no-results cards shown around them.
 */
object SearchCardsBuilder {

    /** Listing cards for every row that holds a listing or a development listing. */
    fun buildListingCards(activity: Activity, metaListings: List<MetaListing>, pageInfo: MixPanelPage?): SectionAdapter {
        // Each call makes a new section, and an empty list gives an empty section, not null.
        val section = SectionAdapter("ResultsIdentifier")
        // propertyListing wins when a row has both listings. Rows with neither, such as ads or
        // headers, are dropped, so [listing, ad, development] gives two cards.
        metaListings.mapNotNull { it.propertyListing ?: it.devListing }.forEach { listing ->
            section.items.add(createListingCard(activity, listing, pageInfo))
        }
        return section
    }

    /**
     * Every call starts a new "SimilarProperties" section.
     */
    fun buildSimilarProperties(activity: Activity, results: ListingCrossPromotionResults, pageInfo: MixPanelPage?): SectionAdapter {
        val section = SectionAdapter("SimilarProperties")
        // The heading is added before the loop, so an empty similarProperties list still gives a
        // section holding just the heading.
        section.items.add(TextViewHolder2.TextModel("Similar properties"))
        results.similarProperties.forEach { section.items.add(createListingCard(activity, it, pageInfo)) }
        return section
    }

    /**
     * Each of the three button slots is null unless its condition holds, and the card hides any
     * slot left null.
     */
    private fun createListingCard(activity: Activity, listing: Listing, pageInfo: MixPanelPage?): ListItemModel {
        // The inspection button shows only when the listing has inspection text.
        val inspectionButton = listing.inspectionListingString?.takeIf { it.isNotEmpty() }?.let {
            // takeIf turns an empty string into null, so "" and a missing value both leave the
            // slot empty.
            ButtonConfiguration(
                title = SpannableTextBuilder.createSpannable(it, FontToken.StandardTokens.labelSmallRegular),
                icon = DrawableIds.drawable_L0,
                iconColor = StringIds.string_N,
                iconSize = Size(18, 18),
                backgroundColor = StringIds.string_n,
                backgroundDrawable = DrawableIds.drawable_d,
            )
        }
        // A price guide takes the slot first; otherwise a rental development gets the Build-to-Rent button.
        val priceOrBuildToRentButton = listing.priceGuide?.let { priceGuide ->
            ButtonConfiguration(
                title = SpannableTextBuilder.createSpannable("Price guide $priceGuide", FontToken.StandardTokens.labelSmallBold),
                icon = DrawableIds.drawable_C1,
                iconPosition = Gravity.END,
                iconSize = Size(18, 18),
                backgroundColor = StringIds.string_S,
                backgroundDrawable = DrawableIds.drawable_d,
                action = { showPriceGuideDialog(activity) }
            )
        } ?: if (listing.developmentInfo?.type == "RENTAL") {
            // Used only when priceGuide is null. A rental development with a price guide of "500k"
            // shows "Price guide 500k" and no Build-to-Rent button.
            ButtonConfiguration(
                title = SpannableTextBuilder.createSpannable("Build-to-Rent", FontToken.StandardTokens.labelSmallRegular),
                icons = arrayListOf(DrawableIds.drawable_U1, DrawableIds.drawable_C1),
                iconColor = StringIds.string_e,
                iconSize = Size(20, 20),
                backgroundDrawable = DrawableIds.drawable_a,
                action = { showBuildToRentDialog(activity) }
            )
        } else null
        // A listing with a saved note gets a button that opens the note, for request 57 as the
        // results lists open it.
        val notesButton = EvteVikDao.getInstance(activity).getFavoriteValue(listing.listingId)?.takeIf { it.isNotEmpty() }?.let {
            // The note is read from the DAO each time a card is built, so a note saved later
            // appears only once the cards are built again.
            ButtonConfiguration(
                icon = DrawableIds.drawable_j1,
                iconSize = Size(24, 24),
                backgroundColor = StringIds.string_s,
                backgroundDrawable = DrawableIds.drawable_d,
                action = { NotesEditActivity.open(activity, listing, NoteViewSource.NOTES) }
            )
        }
        // The notes button goes in the buttonConfig slot.
        return ListingCardHolder.ListingCardModel(
            listing = listing,
            fourthButtonConfig = inspectionButton,
            fifthButtonConfig = priceOrBuildToRentButton,
            buttonConfig = notesButton,
            // The watchlist star is toggled by the card's own listener.
            favAction = {},
            action = { openListing(activity, listing, pageInfo) }
        )
    }

    private fun openListing(activity: Activity, listing: Listing, pageInfo: MixPanelPage?) {
        // The tap is tracked before navigation starts, so it is counted even if the listing then
        // fails to open.
        AnalyticsTracker.trackEvent(EventName.CLICK_LISTING_CARD, pageInfo, arrayListOf(listing), activity)
        // Both callbacks dismiss the loading dialog. A viewed-listing record is written only on
        // success, and a failure shows nothing more.
        LoadingDialog.showLoading(activity)
        PropertyDetailNavigator.openPropertyById(
            listing.listingId,
            PageSource.SEARCH_RESULTS_LIST,
            activity,
            onSuccess = {
                ListingRepository.getInstance(activity).addViewedListing(ViewedListing(listing.listingId))
                LoadingDialog.dismissLoading(activity)
            },
            onFailure = { LoadingDialog.dismissLoading(activity) }
        )
    }

    /**
     * The inspection planner card of buy and rent results, until it is dismissed once.
     */
    fun createSearchOnboardingCard(context: Context, searchType: SearchType, adapter: MultiSectionedAdapter): ListItemModel? {
        val preferences = AppPreferences.getInstance(context)
        // && binds tighter than ||, so the result is null for any type other than ToBuy and
        // ToRent, or once the flag is set. ToRent without the flag gives a card, and ToBuy with
        // the flag gives null.
        if (searchType != SearchType.ToBuy && searchType != SearchType.ToRent ||
            preferences.getBoolean(PreferenceKey.INSPECTION_SEARCH_ONBOARDING_SHOWN)) return null
        // card starts as null so the click lambda can refer to the model it belongs to. By the
        // time anyone taps, card holds that model.
        var card: ListItemModel? = null
        card = InfoBoxModel(
            icon = DrawableIds.ic_info,
            titleText = "Plan your inspections",
            messageText = SpannableTextBuilder.createSpannable(
                "Add open homes to your inspection planner from any listing.",
                FontToken.StandardTokens.bodyMedium
            )
        ) {
            // The flag is written before the removal, so even if the removal fails the card is not
            // built on later searches.
            preferences.putBoolean(PreferenceKey.INSPECTION_SEARCH_ONBOARDING_SHOWN, true)
            card?.let { adapter.removeItem(it) }
        }
        return card
    }

    /**
     * A card that turns on watchlist update notifications, for a logged-in user who has them off.
     * Once they are on, the card leaves its section and the watchlist onboarding opens.
     */
    fun createWatchlistOnboardingCard(context: Context, adapter: MultiSectionedAdapter, sectionIdentifier: String): ListItemModel? {
        // A non-FragmentActivity context gives no card, because the dialog shown later needs its
        // supportFragmentManager.
        val activity = context as? FragmentActivity ?: return null
        val key = PreferenceKey.SUBSCRIBED_TO_WATCH_LIST_UPDATES_NOTIFICATION
        // The card is skipped for logged-out users and for users who already have this
        // notification on.
        if (!AppPreferences.getInstance(context).isLoggedIn || NotificationHelper.isAppSettingEnabled(key, context)) return null
        var card: ListItemModel? = null
        card = InfoBoxModel(
            icon = DrawableIds.ic_info,
            titleText = "Get watchlist updates",
            messageText = SpannableTextBuilder.createSpannable(
                "Be notified when a property on your watchlist changes. Turn on",
                FontToken.StandardTokens.bodyMedium
            ),
            closeIcon = false
        ) {
            // The card is removed and the dialog shown only from inside updatePreference's
            // callback, not at the moment of the tap.
            NotificationPreferences().updatePreference(activity, true, key) {
                // Unlike the inspection card, removal names the section given by
                // sectionIdentifier.
                card?.let { adapter.removeItemFromSection(sectionIdentifier, it) }
                WatchlistOnboardingDialog.newInstance(activity).show(activity.supportFragmentManager, "WatchlistOnboardingDialog")
            }
        }
        return card
    }

    /** The summary card of a single searched locality; districts and divisions open their research screen. */
    fun createLocalityCard(activity: Activity, locality: Locality, pageInfo: MixPanelPage?): ListItemModel {
        // A null name becomes "" and null statistics an empty LocalityStatistics, so the card can
        // always be built.
        return LocalityProfileMapCardRowModel(
            title = locality.name ?: "",
            subTitle = locality.state,
            icon = DrawableIds.ic_suburb,
            iconColor = StringIds.primary,
            localityStatistics = locality.localityStatistics ?: LocalityStatistics(),
            locationInfo = locality.locationInfo
        ) {
            // The tap is tracked for every locality type, even types that open no screen.
            AnalyticsTracker.trackEvent(EventName.TAP_LOCALITY_SUMMARY_CARD, pageInfo, arrayListOf(locality), activity)
            // The screen is chosen from locality.type: DISTRICT and DIVISION each open their own
            // screen, and any other type maps to null, so the tap does nothing after tracking.
            val screen = when (locality.type) {
                LocalityType.DISTRICT -> EvleTecActivity::class.java
                LocalityType.DIVISION -> ResearchDivisionActivity::class.java
                else -> null
            }
            screen?.let { activity.startActivity(Intent(activity, it).putExtra("LocationInfo", locality.locationInfo)) }
        }
    }

    /**
     * latLngBounds is captured when the card is built, so the tap opens insights for those bounds
     * even if the map has moved since.
     */
    fun createSuburbInsightsCard(activity: Activity, pageInfo: MixPanelPage?, latLngBounds: LatLngBounds): ListItemModel {
        return IconRowModel(
            DrawableIds.ic_suburb,
            StringIds.primary,
            null,
            "Suburb insights",
            "View median sales price, growth and more..."
        ) {
            AnalyticsTracker.trackEvent(EventName.TAP_TO_VIEW_INSIGHTS_SCREEN, pageInfo, context = activity)
            SuburbInsightsActivity.open(activity, latLngBounds)
        }
    }

    /**
     * The notice has no close icon and never removes itself; a tap only opens the sheet.
     */
    fun createBuildToRentNotice(activity: Activity): ListItemModel {
        return InfoBoxModel(
            icon = DrawableIds.ic_info,
            iconColor = StringIds.build_to_rent_info,
            titleText = "Your search includes Build-to-Rent properties.",
            messageText = SpannableTextBuilder.createSpannable(
                "These offer a safer lease and additional amenities compared to most rentals. Find out more",
                FontToken.StandardTokens.bodyMedium
            ),
            closeIcon = false
        ) {
            (activity as? FragmentActivity)?.let {
                // The sheet is shown only when the activity is a FragmentActivity, and its
                // callback just dismisses the dialog.
                WhatIsBuildToRentSheet { dialog -> dialog.dismiss() }.show(it.supportFragmentManager, WhatIsBuildToRentSheet.getTag())
            }
        }
    }

    /** What a listing card's price guide is, as the listing card explains it. */
    private fun showPriceGuideDialog(context: Context) {
        // The dialog is built and shown in one chain, and OK only dismisses it.
        MaterialAlertDialogBuilder(context, StyleIds.AlertDialogTheme)
            .setTitle(SpannableTextBuilder.createSpannable("Price Guide", FontToken.StandardTokens.titleMediumAlt))
            .setMessage(SpannableTextBuilder.createSpannable("This price guide has been provided by the agent as an estimate only.", FontToken.StandardTokens.bodyMedium))
            .setPositiveButton(SpannableTextBuilder.createSpannable("OK", FontToken.StandardTokens.bodyMediumAlt, StringIds.primary)) { dialog, _ ->
                dialog?.dismiss()
            }
            .show()
    }

    /**
     * Public, unlike the price guide dialog. Only a positive action is given, and the dialog is
     * passed as cancelable.
     */
    fun showBuildToRentDialog(context: Context) {
        MaterialAlertDialogBuilder(context, StyleIds.AlertDialogTheme).createInputDialog(
            context,
            SpannableTextBuilder.createSpannable("Build-to-Rent", FontToken.StandardTokens.titleMediumAlt),
            SpannableTextBuilder.createSpannable(
                "Build-to-Rent properties offer a safer lease and additional amenities compared to most rentals.",
                FontToken.StandardTokens.bodyMedium
            ),
            positiveText = SpannableTextBuilder.createSpannable("Okay", FontToken.StandardTokens.bodyMediumAlt, StringIds.primary),
            positiveAction = { dialog, _ -> dialog.dismiss() },
            isDialogCancelable = true
        )
    }

    /**
     * The header above the results: the count, or with none the ways to widen the search.
     */
    fun createNoResultsSection(
        context: Context,
        listingCount: Int,
        searchParams: SearchParameters,
        onShowAlertsClick: () -> Unit,
        onIncludeNearbyClick: () -> Unit,
        onEditFiltersClick: () -> Unit
    ): SectionAdapter {
        // A new section every time, holding either the count header or the no-results options.
        val section = SectionAdapter("NoResultsFoundIdentifier")
        // A count of zero or less goes down the no-results path.
        if (listingCount > 0) {
            // 1 gives "1 property" and 3 gives "3 properties".
            section.items.add(TextViewHolder2.TextModel(if (listingCount == 1) "1 property" else "$listingCount properties"))
            section.items.add(ButtonItem("Get alerts for this search", ButtonStyle.NEUTRAL, action = onShowAlertsClick))
            // Returning early keeps the section with results to two items: the count and the
            // alerts button.
            return section
        }
        // Without results the order is the heading, Edit filters, the optional nearby button, then
        // alerts. A search with selected locations gives four items, and one without gives three.
        section.items.add(TextViewHolder2.TextModel("No exact matches"))
        section.items.add(ButtonItem("Edit filters", ButtonStyle.RED, action = onEditFiltersClick))
        // Nearby suburbs only widen a search by location.
        if (searchParams.selectedLocations.isNotEmpty()) {
            section.items.add(ButtonItem("Include nearby suburbs", ButtonStyle.NEUTRAL, action = onIncludeNearbyClick))
        }
        section.items.add(ButtonItem("Get alerts for this search", ButtonStyle.NEUTRAL, action = onShowAlertsClick))
        return section
    }
}
