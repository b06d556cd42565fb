/*
 * Builds the property history section from the detail's combined history events: one row per event
 * plus an intro, an optional show/hide-all toggle and an optional leasing disclaimer. The row
 * models are created once in init and reused by every buildSection call, so their isExpanded flags
 * hold the section's state. Row taps and the toggle change that state, log analytics, then call
 * buildSection again and pass the new adapter to callback.setSimpleAdapter to redraw. Developments
 * get no section, and an empty history gets a placeholder message.
 */
package app.detail.sections

import analytics.AnalyticsTracker
import analytics.AnalyticsTracking
import analytics.SectionAdapter
import analytics.SpannableTextBuilder.createSpannable
import analytics.SpannableTextBuilder.createStyledSpannable
import analytics3.EventAttributes
import analytics3.EventName
import analytics3.MixPanelPage
import app.gallery.MediaPageSection
import app.graph.PropertySalesHistoryRowModel
import app.listing.cards.PropertyDetailActions
import app.theme.FontToken
import app.ui.items.DividerViewHolder
import app.ui.items.ImpressionSpacerModel
import app.ui.items.SpacerModel
import app.ui.items.SpannableActionItem
import app.ui.items.TextViewHolder2
import app.ui.items.TitleBannerModel
import app.ui.items.TitleRowModel
import app.ui.items.VerticalPadding
import android.content.Context
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.activity.detail.GalleryLauncher
import au.com.evtevik.model.GraphMediaItemType
import au.com.evtevik.model.PropertyDetail

class PropertyHistorySection  (
    private val context: Context,
    private val detail: PropertyDetail,
    private val callback: PropertyDetailActions?
) {
    /**
     * Counts how often the display impression has fired. Each rebuild passes the current count
     * into the new impression marker.
     */
    private var visibleCount = 0
    /**
     * Shared by every buildSection call, so each row's expansion survives the rebuilds that follow
     * taps.
     */
    private val items = ArrayList<PropertySalesHistoryRowModel>()
    /**
     * Starts false, so every row is created collapsed. Afterwards it holds the value from the most
     * recent row action.
     */
    private var expanded: Boolean = false

    init {
        // The index only marks the final row. For example, with 3 events, only index 2 gets isLast
        // set to true.
        for ((index, event) in detail.getCombinedHistoryEvents().withIndex()) {
            val eventModel = PropertySalesHistoryRowModel(
                historyEvent = event,
                isExpanded = expanded,
                isLast = index == detail.getCombinedHistoryEvents().size - 1,
                galleryAction = {
                    AnalyticsTracking.tracker.trackEvent("uiAction", "buttonPress", "PropertyHistory_OpenGallery")
                    AnalyticsTracker.trackEvent(EventName.VIEW_PROPERTY_HISTORY_IMAGES, trackingPayload(), arrayListOf(
                        detail, event,
                        EventAttributes(otherProperties = hashMapOf<String, Any>("propertyHistoryType" to event.title))) , context)
                    GalleryLauncher.open(context, event.mediaItems, GraphMediaItemType.PHOTO, propertyDetail = detail, pageSection = MediaPageSection.PROPERTY_HISTORY)
                },
                action = { eventPosition ->
                    expanded = eventPosition
                    if(expanded){
                        // Only an expansion is logged, not a collapse. The rebuilt section reaches
                        // the screen only when a callback exists.
                        AnalyticsTracker.trackEvent(EventName.EXPAND_PROPERTY_HISTORY, trackingPayload(), arrayListOf(
                            detail, event,
                            EventAttributes(otherProperties = hashMapOf<String, Any>("propertyHistoryType" to event.title))), context)
                    }
                    buildSection(expanded)?.also { section ->
                        callback?.setSimpleAdapter(section)
                    }
                })
            items.add(eventModel)
        }
    }
    fun trackingPayload() = MixPanelPage(detail)

    /**
     * Evaluated when buildSection runs, so the label reflects the rows at build time. A toggle tap
     * changes the rows first and then rebuilds, which picks up the new label.
     */
    private val toggleLabel: String
        get() {
            val allExpanded = allEventsExpanded()
            return if (allExpanded) {
                "Hide details"
            } else {
                "Show all prices and details"
            }
        }

    private val toggleIcon: Int
        get() {
            val allExpanded = allEventsExpanded()
            return if (allExpanded) {
                DrawableIds.hideDetailsIcon
            } else {
                DrawableIds.showDetailsIcon
            }
        }

    /**
     * Only changes the row models. The caller must rebuild the section to show the change.
     */
    private fun collapseAllEvents()
    {
        for(item in items){
            item.isExpanded = false
        }
    }

    /**
     * Only changes the row models, like collapseAllEvents, so a rebuild must follow.
     */
    private fun expandAllEvents()
    {
        for(item in items){
            item.isExpanded = true
        }
    }

    //In case of a single Event, there is no need to have a toggle to expand it
    fun buildSection(isExpanded: Boolean): SectionAdapter? {
        //Avoid adding the sale history for developments
        if(detail.development != null) return null

        val section = SectionAdapter("Property History")
        section.header = TextViewHolder2.TextModel(context.getString(StringResources.propertyHistoryTitle))

        // An empty history gets only the placeholder text and a spacer: no impression marker,
        // intro, toggle, disclaimer or divider.
        if (detail.getCombinedHistoryEvents().isEmpty()) {
            section.items.add(SpannableActionItem(createSpannable(context.getString(StringResources.noPropertyHistory))))
            section.items.add(SpacerModel(8, 8))
            return section
        }

        // A zero-height marker. Each time it fires, visibleCount goes up by one and
        // DISPLAY_PROPERTY_HISTORY is logged.
        section.items.add(
            ImpressionSpacerModel(
                height = 0,
                impressionAction = {
                    visibleCount += 1
                    AnalyticsTracker.trackEvent(EventName.DISPLAY_PROPERTY_HISTORY, trackingPayload(), arrayListOf(
                        detail),
                        context)
                },
                impressionFiredCount = visibleCount
            )
        )

        // The detail's actionBarTitle is inserted into the sentence and styled with the bold
        // token.
        section.items.add(
            SpannableActionItem(
                title = (createStyledSpannable("Go back in time with ${detail.actionBarTitle} to see past sold prices and photos of the property.",
                    token = FontToken.StandardTokens.bodyMedium,
                    boldStrings = arrayListOf(detail.actionBarTitle),
                    boldToken = FontToken.StandardTokens.bodyMediumAlt
                ))
            )
        )

        // The toggle appears only with at least two events, at least one of which is expandable.
        if(hasExpandableEvents())
        {
            section.items.add(
                TitleRowModel(
                    title = createSpannable(toggleLabel,
                        token = FontToken.StandardTokens.bodyMediumAlt,
                        color = StringIds.toggleTextColor
                    ),
                    leftImage = toggleIcon,
                    accessory = null,
                    textColor = StringIds.toggleTextColor,
                    tapAction = {
                        // Toggle the expansion state of all events
                        val allExpanded = allEventsExpanded()
                        if (allExpanded) {
                            // Collapsing records only this button-press event. Expanding also logs
                            // VIEW_ALL_PROPERTY_HISTORY before its button-press event. Either way,
                            // the section is rebuilt afterwards.
                            AnalyticsTracking.tracker.trackEvent("uiAction", "buttonPress", "PropertyHistory_HideAllDetails")
                            collapseAllEvents()
                        } else {
                            AnalyticsTracker.trackEvent(EventName.VIEW_ALL_PROPERTY_HISTORY, trackingPayload(), arrayListOf(
                                detail,
                                EventAttributes(otherProperties = hashMapOf<String, Any>("pageSection" to "Property history"))
                            ), context)
                            AnalyticsTracking.tracker.trackEvent("uiAction", "buttonPress", "PropertyHistory_ShowAllDetails")
                            expandAllEvents()
                        }
                        buildSection(!allExpanded)?.also { section ->
                            callback?.setSimpleAdapter(section)
                        }
                    }
                )
            )
        }

        section.items.add(ImpressionSpacerModel(height =  8))

        // The persistent row models go after the spacer, so each rebuild shows their current
        // expansion.
        section.items.addAll(items)

        // The leasing disclaimer appears only when rental history events exist.
        if(detail.rentalHistoryEvents.isNotEmpty()){
            section.items.add(
                TitleBannerModel(
                    title = createSpannable("Leased price is based on the listed rental price at the time the property was leased, unless otherwise confirmed by the agent. It is provided for informational purposes only and may not reflect the final amount agreed in the tenancy agreement.",
                        token = FontToken.StandardTokens.bodyLarge,
                        color = StringIds.disclaimerTextColor
                    ),
                    padding = VerticalPadding(8)
                )
            )
        }

        // A divider closes every non-empty section.
        section.items.add(DividerViewHolder.DividerModel(topPadding = 8, bottomPadding = 8, horizontalPadding = 16))

        return section
    }

    /**
     * True when no row is collapsed, which includes an empty list. For example, rows with flags
     * true and false give false, so the label reads "Show all prices and details".
     */
    private fun allEventsExpanded(): Boolean {
        return items.firstOrNull { !it.isExpanded } == null
    }

    private fun hasExpandableEvents(): Boolean {
        // A single event gives false even when it is expandable.
        if(detail.getCombinedHistoryEvents().size <= 1) return false
        return detail.getCombinedHistoryEvents().any { it.isExpandable }
    }
}
