/*
 * Turns a list of MetaListings into the flat item list of one planner section, and wires each
 * listing's buttons to directions, calendar, removal and detail-page actions. Each listing adds
 * four items in order: a numbered heading card, a compact listing card, a spacer of 12 and an
 * impression tracker of height 12. One footer banner ends the list. The action lambdas capture the
 * Activity and the listing at build time, so the section is rebuilt when the listings change.
 */
package au.com.evtevik.inspectionplanner

import analytics.AnalyticsLogger
import analytics.AnalyticsTracker
import analytics.AnalyticsTracking
import analytics.ExternalIntents
import analytics.LoadingDialog
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import analytics3.EnquiryCta
import analytics3.EventAttributes
import analytics3.EventName
import analytics3.MixPanelEvent
import app.navigation.PropertyDetailNavigator
import app.theme.FontToken.StandardTokens
import app.ui.items.ButtonConfiguration
import app.ui.items.CompactListingViewHolder
import app.ui.items.ImpressionSpacerModel
import app.ui.items.ImpressionTrackingModel
import app.ui.items.TitleBannerModel
import app.ui.items.VerticalPadding
import android.app.Activity
import android.text.SpannableString
import android.util.Size
import android.widget.CheckBox
import androidx.fragment.app.FragmentActivity
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.activity.PageSource
import au.com.evtevik.model.Listing
import au.com.evtevik.model.MetaListing

class InspectionPlannerSection : SectionAdapter {
    constructor(identifier: String) : super(identifier)

    constructor(
        context: Activity,
        listings: ArrayList<MetaListing>,
        removeViewCallback: OpenHouseListener,
    ) : this("InspectionSection") {
        // Example: two listings give 2 × 4 + 1 = 9 items, with cards numbered "1" and "2", because
        // position is the zero-based index plus one.
        this.items.clear()
        for ((index, metaListing) in listings.withIndex()) {
            val position = index + 1
            val entry = metaListing
            val listing = entry.propertyListing
            // The heading shows the listing's open house text, and the number is a separate span
            // on the same card. That card's action does nothing.
            val headingText: SpannableString =
                SpannableTextBuilder.createSpannable(
                    listing.inspectionOpenHouseString, StandardTokens.bodyMediumAlt)

            val numberSpannable = SpannableString("$position")
            this.items.add(InspectionCardViewHolder.CardModel(
                headingText, numberSpannable, action = { noOpCallback() }))

            val iconFontColor = StringIds.primary_text
            val getDirectionsButtonText : SpannableString = SpannableTextBuilder.createSpannable(
                    "Get directions", StandardTokens.labelSmallRegular, iconFontColor)
            val getDirectionsButtonConfig = ButtonConfiguration(
                    getDirectionsButtonText,
                    icon = DrawableIds.ic_directions,
                    iconColor = iconFontColor,
                    iconSize = Size(24, 24),
                    action = { openDirections(context, listing) },
            )

            val addToCalendarButtonText : SpannableString = SpannableTextBuilder.createSpannable(
                    "Add to calendar", StandardTokens.labelSmallRegular, iconFontColor)
            val addToCalendarButtonConfig = ButtonConfiguration(
                    addToCalendarButtonText,
                    icon = DrawableIds.ic_calendar_add,
                    iconColor = iconFontColor,
                    iconSize = Size(24, 24),
                    action = { addToCalendar(listing, context) },
            )

            // This button has an icon only and is drawn in the alert colour, unlike the two
            // labelled buttons.
            val removeFromPlannerButtonConfig = ButtonConfiguration(
                    icon = DrawableIds.ic_remove,
                    iconColor = StringIds.alert_icon,
                    iconSize = Size(24, 24),
                    action = { removeFromPlanner(context, listing, removeViewCallback) },
            )

            // Tapping the card body opens the property detail page through onCalendarClicked. The
            // favourite checkbox callback does nothing.
            this.items.add(
                CompactListingViewHolder.CompactListingModel(
                    listing = listing,
                    buttonConfig = getDirectionsButtonConfig,
                    fourthButtonConfig = addToCalendarButtonConfig,
                    fifthButtonConfig = removeFromPlannerButtonConfig,

                    showAgencyLogo = true,
                    leftPadding = 32,
                    verticalPadding = VerticalPadding(16, 0),

                    favAction = { checkBox: CheckBox -> onCheckChanged(checkBox)
                    },
                    action = { onCalendarClicked(context, listing) },
                )
            )

            this.items.add(
                ImpressionSpacerModel(12)
            )

            this.items.add(
                ImpressionTrackingModel(
                    height = 12,
                )
            )
        }

        // The banner is added once after the loop, so an empty input yields just this banner.
        val footerText = SpannableTextBuilder.createSpannable(
            "That's it for today", StandardTokens.bodyMedium,)
        this.items.add(TitleBannerModel(footerText, VerticalPadding(16, 16)))
    }

    private fun noOpCallback() {
    }

    /**
     * The tap is logged to three analytics channels before navigating, so it is recorded even when
     * no navigation follows. Coordinates are used only when both are non-null and non-zero. A zero
     * in either falls back to the address, and a null in either leads nowhere. Example: latitude
     * 0.0 with longitude 151.2 takes the address path, which is itself skipped for a null or empty
     * address.
     */
    private fun openDirections(mainActivity: Activity, listing: Listing) {
        AnalyticsLogger.logAnalytic(mainActivity,
            "listing.event.public.mobile.view_driving_directions", listing
                .ahAnalyticsPayload)

        AnalyticsTracking.trackEvent("Inspection Planner Get Directions")

        AnalyticsTracker.trackListingEvent(MixPanelEvent(EventName.DIRECTIONS,
            InspectionPlannerListing.getPageInfo(),
            EventAttributes(EnquiryCta.INSPECTION_PLANNER)), listing, mainActivity)

        val latitude = listing.latitude
        val longitude = listing.longitude
        if (latitude != null && longitude != null) {
            if (latitude != 0.0 && longitude != 0.0) {
                ExternalIntents.navigateToCoordinates(mainActivity, latitude, longitude,
                    listing.ahAnalyticsPayload)
            } else {
                val address = listing.address
                if (address != null && !address.isEmpty()) {
                    ExternalIntents.navigateToAddress(mainActivity, address, listing
                        .ahAnalyticsPayload)
                }
            }
        }
    }
    /**
     * Only the first open house event is used; with none, no calendar event is added and nothing
     * is tracked. The title is the localised prefix, a space, then the address.
     */
    private fun addToCalendar(listing: Listing, mainActivity: Activity) {
        val openHouseEvents = listing.openHouseEvents
        if (openHouseEvents.isNotEmpty()) {
            val openHouseEvent = openHouseEvents[0]
            val title =
                mainActivity.resources.getString(StringResources.inspection_calendar_prefix) + " " + listing.address;
            ExternalIntents.addCalendarEvent(
                mainActivity,
                title,
                listing.address,
                Listing.getCalendarItemDescription(
                    mainActivity,
                    listing
                ),
                openHouseEvent.startInspectionTime,
                openHouseEvent.endInspectionTime,
                false,
                true
            )

            AnalyticsTracker.trackListingEvent(MixPanelEvent(EventName.ADD_TO_CALENDER,
                InspectionPlannerListing.getPageInfo(),
                EventAttributes(EnquiryCta.INSPECTION_PLANNER)), listing, mainActivity)
        }
    }

    /**
     * The activity is cast to FragmentActivity to build InspectionPlannerManager, so the context
     * given to the constructor must be one. The first open house event and the listing id are
     * handed to addOpenHouseForView together with the listener. A listing with no events only logs
     * the tap. InspectionPlannerFragment.onOpenHouseSelected matches on that same event's times
     * and the listing id.
     */
    private fun removeFromPlanner(mainActivity: Activity, listing: Listing,
                                  removeViewCallback: OpenHouseListener) {
        AnalyticsTracking.trackEvent("Inspection Planner Remove From Planner")

        val api: InspectionPlannerManager = InspectionPlannerManager(mainActivity as FragmentActivity)
        val openHouseEvent = listing.openHouseEvents.firstOrNull()
        if (openHouseEvent != null) {
            val listingId = listing.listingId
            api.addOpenHouseForView(openHouseEvent, listingId, removeViewCallback)
        }
    }

    private fun onCheckChanged(checkBox: CheckBox) {
        //do Nothing
    }

    /**
     * Shows a loading dialog, then opens the detail page by listing id. The success and failure
     * callbacks both dismiss the dialog, so it closes whichever way the lookup ends; the error
     * text is not shown.
     */
    private fun onCalendarClicked(mainActivity: Activity, listing: Listing) {

        LoadingDialog.showLoading(mainActivity)
        val listingId = listing.listingId
        PropertyDetailNavigator.openPropertyById(
            listingId,
            PageSource.INSPECTION_PLANNER_LIST,
            mainActivity,
            onSuccess = { onCalendarSuccess(mainActivity) },
            onFailure = { error -> onCalendarError(mainActivity, error) },
        )
    }

    private fun onCalendarSuccess(mainActivity: Activity) {
        LoadingDialog.dismissLoading(mainActivity)
    }

    private fun onCalendarError(mainActivity: Activity, error: String) {
        LoadingDialog.dismissLoading(mainActivity)
    }
}
