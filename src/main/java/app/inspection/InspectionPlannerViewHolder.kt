/*
 * Binds one inspection row: a caption with the formatted date, an action line with the start and
 * end times, a calendar icon button and a planner toggle button. bind reads the
 * InspectionRowModel, fills the text, styles the toggle through updatePlannerButton from whether
 * the local database already holds this inspection, and routes both clicks to companion functions.
 * The toggle handler chooses add or remove by comparing the button's current label with a remote
 * config string, so updatePlannerButton must have styled the button before a click for that choice
 * to match the stored state. When the listener's add or remove flow ends or is dismissed, the
 * button is restyled from the database.
 */
package app.inspection

import analytics.AnalyticsTracker
import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.DateUtils
import analytics.EventPropertiesSource
import analytics.PreferenceKey
import analytics.SpannableTextBuilder
import analytics2.AnalyticsEvent2
import analytics2.ElementGroupingEvent
import analytics2.AnalyticsTracker as EventTracker
import analytics3.EnquiryCta
import analytics3.EventName
import analytics3.MixPanelEvent
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import au.com.evtevik.AppContext
import au.com.evtevik.ColorIds
import au.com.evtevik.DrawableIds
import au.com.evtevik.View.FontButton
import au.com.evtevik.inspectionplanner.InspectionListener
import au.com.evtevik.inspectionplanner.OpenHouseListener
import au.com.evtevik.model.GraphOpenHouseEvent
import au.com.evtevik.model.OpenHouseEvent
import au.com.evtevik.model.PropertyDetail
import app.database.EvteVikDao
import app.binding.ButtonRowBinding
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.listing.cards.PropertyDetailActions
import app.showcase.ListingNavigation
import app.rating.RemoteConfigManager
import app.theme.FontToken
import java.util.Date
import java.util.TimeZone

class InspectionPlannerViewHolder(private val binding: ButtonRowBinding) : BaseViewHolder(binding.root) {

    /**
     * The companion functions hold no state, so the binding, holder and model are passed in on
     * every call.
     */
    companion object {
        /**
         * The unchecked cast holds because this is only called from bind, after bind's safe cast
         * to InspectionRowModel has succeeded.
         */
        private fun onCalendarButtonClick(model: ListItemModel, view: View) {
            (model as InspectionRowModel).onCalendarAction.invoke()
        }

        /**
         * Logged-out users are sent to the inspection screen with the event in a bundle. Logged-in
         * users take the add path or the remove path, and each path logs analytics and hands the
         * work to the listener with a callback that restyles the button.
         */
        private fun onAddToPlannerClick(rowBinding: ButtonRowBinding,
                                        context: Context,
                                        inspection: GraphOpenHouseEvent,
                                        listener: PropertyDetailActions?,
                                        detail: PropertyDetail,
                                        model: ListItemModel,
                                        holder: InspectionPlannerViewHolder,
                                        view: View) {


            // The mode comes from the visible label, not from the database. If the label contains
            // the add string, ignoring case, the click adds; any other label, such as the added
            // text set by updatePlannerButton, removes.
            var currentButtonText = rowBinding.primaryButton.text.toString()
            val addKeyOption = RemoteConfigManager().getString(RemoteConfigManager.RemoteConfigOption.INSPECTION_PLANNER_ADD_KEY_OPTION)
            val isAddOption = currentButtonText.contains(addKeyOption, true )



            // The logged-out branch sends no tracking, and nothing happens when the listener is
            // null.
            if (!AppPreferences.instance(context).isLoggedIn) {
                val bundle = Bundle().apply {
                    putParcelable("GraphOpenTimeEvent", inspection)
                }
                listener?.startNewActivity(ListingNavigation.INSPECTION, bundle)
            } else {

                // This runs before the branch, so a removal logs this press as well as its own
                // remove press below.
                AnalyticsTracking.trackUiButtonPress("Inspection Planner Add To Planner");

                if (isAddOption) {
                    if (listener != null) {
                        // A null listing id is passed as an empty string here and in every restyle
                        // call below.
                        listener.addOpenHouse(inspection, detail.listingId ?: "", object : InspectionListener {
                            // On confirm, the tooltip preference is marked as shown and onNothing
                            // gets false. On dismiss, onNothing gets null instead. Both cases then
                            // restyle the button.
                            override fun onAddInspectionClicked() {
                                AppPreferences.instance(context).putBoolean(PreferenceKey.INSPECTION_PLANNER_PROPERTY_DETAILS_TOOLTIP_SHOWN, true)
                                listener.onNothing(false)
                                holder.updatePlannerButton(context, detail.listingId
                                        ?: "", inspection, rowBinding.primaryButton)
                            }

                            override fun onDismissed() {
                                listener.onNothing(null)
                                holder.updatePlannerButton(context, detail.listingId
                                        ?: "", inspection, rowBinding.primaryButton)
                            }
                        })
                    }
                    // These events are sent right after addOpenHouse is called, whether or not a
                    // listener exists and without waiting for either callback.
                    EventTracker.trackEvent(AnalyticsEvent2.CALENDAR_INSPECTION_ADD,
                            "Listing",
                            properties = arrayListOf<EventPropertiesSource>(
                                    (model as InspectionRowModel).detail,
                                    ElementGroupingEvent(name = "Add to planner", elementType = "button")
                            )
                    )
                    val mixPanelEvent = MixPanelEvent(EventName.ADD_TO_PLANNER, detail, EnquiryCta.INSPECTION_SECTION)
                    AnalyticsTracker.trackPropertyEvent(mixPanelEvent, detail, context = context)
                } else {
                    AnalyticsTracking.trackUiButtonPress("Inspection Planner Remove From Planner");
                    EventTracker.trackEvent(AnalyticsEvent2.CALENDER_INSPECTION_REMOVE,
                            "Listing",
                            properties = arrayListOf<EventPropertiesSource>(
                                    (model as InspectionRowModel).detail,
                                    ElementGroupingEvent(name = "In my planner", elementType = "button")
                            )
                    )

                    // Analytics are logged before this check, so a missing listener still records
                    // the removal tap but leaves the button unchanged.
                    if (listener == null)
                        return
                    listener.addOpenHouseWithPlanner(inspection, detail.listingId
                            ?: "", object : OpenHouseListener {
                        // This restyles with the event and listing id the callback passes back,
                        // not with the row's own values.
                        override fun onGraphOpenHouseSelected(openHouseEvent: GraphOpenHouseEvent, listingId: String) {
                            holder.updatePlannerButton(context, listingId, openHouseEvent, rowBinding.primaryButton)
                        }

                        override fun onDismissed() {
                            holder.updatePlannerButton(context, detail.listingId
                                    ?: "", inspection, rowBinding.primaryButton)
                        }

                    })
                }

            }
        }

    }


    /**
     * A model of any other type returns without binding anything. The date texts are set only when
     * both start and end times exist. The button is styled whenever a start time exists, and both
     * click listeners are always set.
     */
    override fun bind(model: ListItemModel) {
        val it = model as? InspectionRowModel ?: return
        val context = binding.root.context
        val inspection = it.inspection
        val listener = it.callback
        val detail = it.detail

        // Bind date and time.
        inspection.startTime?.let { startTime ->
            inspection.endTime?.let { endTime ->
                binding.captionText.text = SpannableTextBuilder.createSpannable(formatDateText(startTime), FontToken.StandardTokens.bodyMediumAlt)
                // This sets the device's default time zone on the formatter returned by
                // TIME_FORMAT before it is used.
                val timeFormat = OpenHouseEvent.TIME_FORMAT.also {it.timeZone = TimeZone.getDefault() }
                // Produces "start - end", with both times formatted the same way.
                val dateText = timeFormat.format(startTime).plus(" - ").plus(timeFormat.format(endTime))
                binding.actionText.text = SpannableTextBuilder.createSpannable(dateText, FontToken.StandardTokens.labelSmallBold)
            }

            // Add to planner button behaviour
            updatePlannerButton(context, detail.listingId ?: "", inspection, binding.primaryButton)
        }

        // Calendar button behaviour.
        binding.iconButton.setOnClickListener {
            onCalendarButtonClick(model, it)
        }

        // Add the inspection to the planner or remove it from the planner
        binding.primaryButton.setOnClickListener {
            // The holder itself is passed so that the listener callbacks can restyle this row's
            // button after the flow ends.
            onAddToPlannerClick(binding, context, inspection, listener, detail, model, this, it)
        }

    }

    /**
     * This queries the DAO on every call, on the calling thread. It switches the icon and
     * background between the add and added styles, keeps the text colour the same, and takes the
     * label from feature flags. That label is what the click handler later reads to choose add or
     * remove.
     */
    private fun updatePlannerButton(context: Context, listingId: String, inspection: GraphOpenHouseEvent, addToPlannerButton: FontButton) {

        val dao = EvteVikDao.getInstance(context)
        // The lookup key is the start time in epoch milliseconds plus the listing id. A missing
        // start time is looked up as 0.
        val isInspectionSelected = dao.hasInspection(inspection.startTime?.time ?: 0, listingId)
        if (!isInspectionSelected) {
            addToPlannerButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, DrawableIds.ic_planner_add), null, null, null)
            addToPlannerButton.background = ContextCompat.getDrawable(context, DrawableIds.bg_planner_add)
            addToPlannerButton.setTextColor(ContextCompat.getColor(context, ColorIds.planner_button_text))
            addToPlannerButton.text = SpannableTextBuilder.createSpannable(AppContext.instance.featureFlags.getString(RemoteConfigManager.RemoteConfigOption.INSPECTION_PLANNER_ADD_KEY_OPTION), FontToken.StandardTokens.bodyMediumAlt)
        } else {
            addToPlannerButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, DrawableIds.ic_planner_added), null, null, null)
            addToPlannerButton.background = ContextCompat.getDrawable(context, DrawableIds.bg_planner_added)
            addToPlannerButton.setTextColor(ContextCompat.getColor(context, ColorIds.planner_button_text))
            addToPlannerButton.text = SpannableTextBuilder.createSpannable("" + AppContext.instance.featureFlags.getString(RemoteConfigManager.RemoteConfigOption.INSPECTION_PLANNER_ADDED_KEY_OPTION), FontToken.StandardTokens.bodyMediumAlt)
        }
    }

    /**
     * Removes every period from the DateUtils output, so "Sat 5 Oct." becomes "Sat 5 Oct".
     */
    private fun formatDateText(date: Date): String {
        var dateText = DateUtils.formatter.format(date)
        dateText = dateText.replace(".", "")
        return dateText
    }

}
