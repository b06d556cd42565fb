/*
 * Builds the display models for the inspections section of a listing screen. The constructor used
 * picks one of three layouts: an empty state for the inspection planner, the inspection times of
 * one property, or a day-by-day list of open-house events. Every layout constructor first
 * delegates to the base constructor with the identifier "Inspections". It then fills the inherited
 * items list, and sometimes the inherited header, so the order of add calls is the order on
 * screen. Taps go back through the supplied lambdas or the optional PropertyDetailActions, and
 * calls on those actions are skipped when it is null.
 */
package app.detail.sections

import analytics.AnalyticsLogger
import analytics.AnalyticsTracker
import analytics.AnalyticsTracking
import analytics.AnnotatedStringUtils
import analytics.AppPreferences
import analytics.BorderConfig
import analytics.EventPropertiesSource
import analytics.PreferenceKey
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import analytics.StyledIcon
import analytics3.EnquiryCta
import analytics3.EventName
import analytics3.MixPanelEvent
import android.content.Context
import android.text.Layout
import android.text.SpannableString
import android.util.Size
import android.view.Gravity
import app.cards.PromoCardViewHolder
import app.data.FeatureFlags
import app.inspection.InspectionRowModel
import app.inspection.OpenHouseViewHolder
import app.listing.cards.PropertyDetailActions
import app.rating.RemoteConfigManager
import app.showcase.ListingNavigation
import app.showcase.SectionType
import app.theme.FontToken.StandardTokens
import app.ui.items.ActionButton
import app.ui.items.BackgroundStyle
import app.ui.items.BannerModel
import app.ui.items.BorderedImageModel
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.ColorStyle
import app.ui.items.DividerViewHolder
import app.ui.items.ImageModel
import app.ui.items.ImpressionSpacerModel
import app.ui.items.InfoBoxModel
import app.ui.items.SpacerViewHolder
import app.ui.items.TitleBannerModel
import app.ui.items.VerticalPadding
import au.com.evtevik.DrawableIds
import au.com.evtevik.StickyItem
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.model.GraphOpenHouseEvent
import au.com.evtevik.model.Listing
import au.com.evtevik.model.PropertyDetail
import analytics2.AnalyticsEvent2
import analytics2.ElementGroupingEvent
import analytics2.AnalyticsTracker as EventTracker

class InspectionSection : SectionAdapter {

    /**
     * Base constructor that only sets the section identifier; each layout constructor below calls
     * it with "Inspections" before adding any items.
     */
    constructor(identifier: String) : super(identifier)

    /**
     * Empty-state layout: an image, a title whose wording depends on isSignedIn, a fixed
     * explanation, then buttons. Both primary buttons call the same action with different labels,
     * so the caller decides what the button does for a signed-in or signed-out user.
     */
    constructor(
        isSignedIn: Boolean,
        action: () -> Unit,
        hasPastInspections: Boolean,
        pastInspectionAction: () -> Unit
    ) : this("Inspections") {
        items.add(ImageModel(DrawableIds.icon_no_inspection, 250, topPadding = 0, bottomPadding = 8))
        items.add(
            TitleBannerModel(
                SpannableTextBuilder.createSpannable(
                    if (isSignedIn) "Nothing to see here" else "Up for an adventure?",
                    StandardTokens.titleMediumAlt,
                    alignment = Layout.Alignment.ALIGN_CENTER
                ),
                VerticalPadding(bottom = 16)
            )
        )
        items.add(
            TitleBannerModel(
                SpannableTextBuilder.createSpannable(
                    "Find some inspections you'd like to go to and we'll keep all the details here for you.",
                    StandardTokens.bodyMedium,
                    alignment = Layout.Alignment.ALIGN_CENTER
                ),
                VerticalPadding(bottom = 16)
            ),
        )

        if (!isSignedIn) {
            items.add(
                ButtonItem("Sign up or log in", ButtonStyle.RED, null, null, action = {
                    action.invoke()
                })
            )
        } else {
            items.add(
                ButtonItem("Let’s see some homes", ButtonStyle.RED, null, null, action = {
                    action.invoke()
                })
            )

            // The past-inspections spacer and button are only reachable in the signed-in branch,
            // so hasPastInspections has no effect for a signed-out user.
            if (hasPastInspections) {
                items.add(SpacerViewHolder.SpacerModel(8))

                items.add(
                    ButtonItem(
                        "Past inspections",
                        ButtonStyle.WHITE,
                        DrawableIds.inspection_times_icon,
                        null,
                        action = {
                            pastInspectionAction.invoke()
                        }
                    )
                )
            }
        }
    }

    /**
     * Property-detail layout. Items go in screen order: optional COVID info boxes, then either a
     * no-inspections message with a contact button or one row per inspection with a request
     * button. The planner button and closing divider come last in both cases.
     */
    constructor(
        context: Context,
        detail: PropertyDetail,
        propertyDetailActions: PropertyDetailActions?
    ) : this("Inspections") {
        val fullName = detail.agencies.firstOrNull()?.agents?.firstOrNull()?.name
        // A missing address gives an empty state, which is still passed to both feature-flag
        // checks and substituted for {STATE}.
        val state = detail.address?.state ?: ""

        // The header is only replaced when the listing has at least one auction; otherwise the
        // header the base class holds is kept.
        if (detail.auctions.size > 0) {
            header = TitleBannerModel(
                SpannableTextBuilder.createSpannable(
                    "Inspections",
                    StandardTokens.labelLarge
                )
            )
        }

        // The info and warning checks are independent, so a state that passes both gets two boxes
        // with the same remote-config text in different styles. Each string has {STATE} replaced
        // by the state, and the two characters backslash and n turned into a real line break. For
        // example, with state VIC, "Rules in {STATE}" followed by backslash-n and "Book ahead"
        // becomes "Rules in VIC" and "Book ahead" on two lines.
        if (FeatureFlags.isCovidInspectionInfoboxState(state)) {
            items.add(
                InfoBoxModel(
                    titleText = RemoteConfigManager().getString(
                        RemoteConfigManager.RemoteConfigOption.COVID_INSPECTION_INFOBOX_HEADING_STRING
                    ).replace("{STATE}", state, false).replace("\\n", "\n", false),
                    messageText = SpannableString(
                        RemoteConfigManager().getString(
                            RemoteConfigManager.RemoteConfigOption.COVID_INSPECTION_INFOBOX_COPY_STRING
                        ).replace("{STATE}", state, false).replace("\\n", "\n", false),
                    ),
                    closeIcon = false,
                    infoBoxStyle = ColorStyle.ACCENT_THREE_BASE,
                    action = {}
                )
            )
        }

        if (FeatureFlags.isCovidInspectionWarningState(state)) {
            items.add(
                InfoBoxModel(
                    titleText = RemoteConfigManager().getString(
                        RemoteConfigManager.RemoteConfigOption.COVID_INSPECTION_INFOBOX_HEADING_STRING
                    ).replace("{STATE}", state, false).replace("\\n", "\n", false),
                    messageText = SpannableString(
                        RemoteConfigManager().getString(
                            RemoteConfigManager.RemoteConfigOption.COVID_INSPECTION_INFOBOX_COPY_STRING
                        ).replace("{STATE}", state, false).replace("\\n", "\n", false)
                    ),
                    closeIcon = false,
                    infoBoxStyle = ColorStyle.WARNING_BASE_DEFAULT,
                    action = {}
                )
            )
        }

        // With no inspections there are no rows to show, so the user is told to register or call
        // and is offered a contact button instead.
        if (detail.inspections.isEmpty()) {
            items.add(
                TitleBannerModel(
                    SpannableTextBuilder.createSpannable(
                        context.getString(StringResources.register_or_call_for_inspections),
                        StandardTokens.bodyMedium
                    ),
                    VerticalPadding(0, 16)
                )
            )

            // Records both the action name and a property event before navigating; with null
            // actions only the tracking runs.
            addAction("Contact agent", ButtonStyle.RED) {
                AnalyticsTracking.trackAction("InspectionSection_ContactAgent")
                AnalyticsTracker.trackPropertyEvent(
                    MixPanelEvent(
                        EventName.DISPLAY_CONTACT_AGENT_FORM,
                        detail,
                        EnquiryCta.INSPECTION_SECTION
                    ),
                    detail,
                    context = context
                )
                propertyDetailActions?.navigateTo("Send an enquiry")
            }
        } else {
            // The tooltip preference is read once while building, so the banner's own write below
            // only takes effect the next time a section is built.
            val appPreferences = AppPreferences.getInstance(context)

            val hasSeenPlannerTooltip =
                appPreferences.getBooleanWithDefault(PreferenceKey.INSPECTION_PLANNER_PROPERTY_DETAILS_TOOLTIP_SHOWN, false)

            // Each inspection gets a spacer and then a row; the row's calendar lambda captures its
            // own inspection, so the helper receives the one that was tapped.
            for ((index, inspection) in detail.inspections.withIndex()) {
                items.add(ImpressionSpacerModel(16))

                // Both branches add the same row, but only the first inspection also gets the
                // banner, and only while the tooltip has not been seen. For example, three
                // inspections not yet seen give spacer, row, banner, spacer, row, spacer, row.
                if (hasSeenPlannerTooltip || index != 0) {
                    items.add(
                        InspectionRowModel(
                            inspection = inspection,
                            detail = detail,
                            callback = propertyDetailActions,
                            onCalendarAction = {
                                addInspectionToCalendar(context, detail, propertyDetailActions, inspection)
                            }
                        )
                    )
                } else {
                    items.add(
                        InspectionRowModel(
                            inspection = inspection,
                            detail = detail,
                            callback = propertyDetailActions,
                            onCalendarAction = {
                                addInspectionToCalendar(context, detail, propertyDetailActions, inspection)
                            }
                        )
                    )

                    // Planner tooltip shown under the first inspection until it has been dismissed
                    items.add(
                        BannerModel(
                            SpannableString("Once it's in there, we'll organise the details and help you get directions"),
                            Gravity.END,
                            false
                        ) {
                            // The tooltip is marked as shown before the dialog is built, so later
                            // builds leave out the banner even when there is no actions object to
                            // show the dialog.
                            AppPreferences.getInstance(context)
                                .putBoolean(PreferenceKey.INSPECTION_PLANNER_PROPERTY_DETAILS_TOOLTIP_SHOWN, true)

                            val dialog = PlannerTooltipDialog(context, detail, propertyDetailActions)
                            propertyDetailActions?.setSimpleAdapter(dialog)
                        }
                    )
                }
            }

            items.add(SpacerViewHolder.SpacerModel(16))

            // Uses the same tracking name, event and enquiry CTA as the contact button, so the two
            // buttons cannot be told apart in analytics.
            addAction("Request another time", ButtonStyle.WHITE) {
                AnalyticsTracking.trackAction("InspectionSection_ContactAgent")
                AnalyticsTracker.trackPropertyEvent(
                    MixPanelEvent(
                        EventName.DISPLAY_CONTACT_AGENT_FORM,
                        detail,
                        EnquiryCta.INSPECTION_SECTION
                    ),
                    detail,
                    context = context
                )
                propertyDetailActions?.navigateTo("Send an enquiry")
            }
        }

        // Added whether or not the listing has inspections, right before the closing divider.
        items.add(
            ButtonItem(
                context.getString(StringResources.view_inspection_planner),
                ButtonStyle.WHITE,
                DrawableIds.inspection_times_icon,
                null,
                action = {
                    propertyDetailActions?.startNewActivity(ListingNavigation.VIEW_MY_PLANNER)
                }
            )
        )
        items.add(DividerViewHolder.DividerModel(topPadding = 16, bottomPadding = 8))
    }

    /**
     * Planner layout built from sticky items in list order. A HEADER item replaces the section
     * header, so when several appear the last one wins. CONTENT items become one open-house card
     * per day and ONBOARDING items add a notification prompt. The past-inspections entry follows
     * all of them.
     */
    constructor(
        openHouseEvents: ArrayList<StickyItem>,
        action: (ArrayList<Listing>) -> Unit,
        onBoardingAction: (Boolean) -> Unit,
        hasPastInspections: Boolean,
        pastInspectionAction: () -> Unit
    ) : this("Inspections") {
        openHouseEvents.forEach { stickyItem ->
            when (stickyItem.stickyItemType) {
                SectionType.HEADER -> {
                    header = TitleBannerModel(
                        SpannableTextBuilder.createSpannable(stickyItem.ifIsHeaderTitle, StandardTokens.headlineMedium),
                        VerticalPadding(top = 16, bottom = 4)
                    )
                }
                SectionType.CONTENT -> {
                    // Only the first listing of the day is shown on the card, but the count covers
                    // the whole day and a tap passes the whole day's list. A day with no listings
                    // adds nothing.
                    val listing = stickyItem.dayListings.firstOrNull()
                    if (listing != null) {
                        val openHouseModel = OpenHouseViewHolder.OpenHouseModel(
                            listing = listing,
                            numberOfInspection = stickyItem.dayListings.size
                        ) {
                            action.invoke(stickyItem.dayListings)
                        }
                        items.add(openHouseModel)
                    }
                }
                SectionType.ONBOARDING -> {
                    items.add(SpacerViewHolder.SpacerModel(24))

                    // This local action shadows the constructor's action parameter for the rest of
                    // this branch. Allowing notifications reports false to onBoardingAction, and
                    // closing the card reports true.
                    val action = ActionButton(
                        title = SpannableTextBuilder.createSpannable(
                            "Allow Notifications",
                            StandardTokens.bodyMediumAlt,
                            StringIds.notificationButtonText
                        ),
                        leftIcon = null,
                        leftIconColor = null,
                        iconSize = Size(16, 16)
                    ) {
                        onBoardingAction.invoke(false)
                    }
                    val demoContent = PromoCardViewHolder.PromoCardModel(
                        title = SpannableTextBuilder.createSpannable("Don’t miss a thing!", StandardTokens.titleMediumAlt),
                        subTitle = SpannableTextBuilder.createSpannable(
                            "We can remind you 30 minutes before your first inspection so you never miss a property you want to see, just give us the O.K.",
                            StandardTokens.labelSmallBold
                        ),
                        actionButton = action,
                        lottieFileName = "notifications_on.json",
                        showCloseIcon = false,
                        backgroundStyle = BackgroundStyle.NEUTRAL_TRIM_RADIUS8,
                        closeAction = { onBoardingAction.invoke(true) },
                        action = {}
                    )
                    demoContent.trackingId = "InspectionPlannerNotificationOnBoarding"
                    items.add(demoContent)
                }
            }
        }

        // When hasPastInspections is true, the past-inspections row is framed by dividers and
        // sends taps to pastInspectionAction.
        if (hasPastInspections) {
            items.add(DividerViewHolder.DividerModel(topPadding = 16, bottomPadding = 8))

            items.add(
                BorderedImageModel(
                    SpannableTextBuilder.createSpannable("Past inspections", StandardTokens.bodyMedium),
                    StyledIcon(
                        icon = DrawableIds.inspection_times_icon,
                        size = Size(24, 24)
                    ),
                    StyledIcon(
                        icon = DrawableIds.right_arrow_small_black,
                        size = Size(24, 24)
                    ),
                    BorderConfig(borderColor = 0)
                ) {
                    pastInspectionAction.invoke()
                }
            )

            items.add(DividerViewHolder.DividerModel(topPadding = 8, bottomPadding = 16))
        }
    }

    /**
     * Called from each inspection row's calendar lambda. Logs the add-to-calendar event to three
     * analytics channels, then asks the actions to show the given event with false as the second
     * argument. With null actions only the logging happens.
     */
    private fun addInspectionToCalendar(
        context: Context,
        detail: PropertyDetail,
        propertyDetailActions: PropertyDetailActions?,
        currentOpenHouseEvent: GraphOpenHouseEvent
    ) {
        AnalyticsLogger.logAnalytic(
            context,
            "listing.event.public.mobile.add_openhouse_to_calendar",
            detail.ahAnalyticsPayload
        )
        AnalyticsTracking.trackAction("PropertyDetail_SaveInspectionTime")
        EventTracker.trackEvent(
            AnalyticsEvent2.CALENDAR_INSPECTION_ADD,
            "Listing",
            properties = listOf<EventPropertiesSource>(
                detail,
                ElementGroupingEvent(name = "+", elementType = "icon")
            )
        )

        propertyDetailActions?.showOpenHouseEvent(currentOpenHouseEvent, false)
    }
}
