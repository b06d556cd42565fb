/*
 * Fills one inspection planner row from a Listing. It sets text, loads the thumbnail and agency
 * logo with Glide, reads the favorite state and saved label from EvteVikDao, shows the first open
 * house time and shows one view for each non-zero feature count. bind also wires the directions,
 * remove and add-to-calendar taps to the private handlers, which send analytics and then open an
 * external intent or call InspectionPlannerManager. Each view that bind sets only under a
 * condition is reset first, so nothing from an earlier bind of the same holder remains. The shared
 * pageInfo is attached to every MixPanel event here and is returned by getPageInfo.
 */
package au.com.evtevik.inspectionplanner

import analytics.AnalyticsLogger
import analytics.AnalyticsTracker
import analytics.AnalyticsTracking
import analytics.DateTextUtils
import analytics.ExternalIntents
import analytics.UiUtils
import analytics3.EnquiryCta
import analytics3.EventAttributes
import analytics3.EventName
import analytics3.MixPanelEvent
import analytics3.MixPanelPage
import analytics3.PageCategory
import analytics3.PageType
import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat.getDrawable
import androidx.fragment.app.FragmentActivity
import app.database.EvteVikDao
import app.glide.GlideApp
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import showcase.SelectCheckChangeListener
import au.com.evtevik.DimenIds
import au.com.evtevik.DrawableIds
import au.com.evtevik.ResourceIds
import au.com.evtevik.StringResources
import au.com.evtevik.model.Listing
import au.com.evtevik.model.OpenHouseEvent
import au.com.evtevik.model.PropertyTypes
import au.com.evtevik.model.SearchType
import java.util.Date

class InspectionPlannerListing {
    companion object {
        /**
         * Describes the planner page for analytics. The directions and calendar events pass it in
         * their MixPanelEvent, and getPageInfo hands it to callers outside this class.
         */
        private var pageInfo = MixPanelPage(PageType.INDEX, PageCategory.PLANNER.title, "Inspection Planner page", "Inspection Planner")

        /**
         * placement is zero-based and is shown one higher. A null listener leaves the remove
         * button attached, but a tap on it does nothing beyond that check.
         */
        fun bind(listing: Listing, holder: InspectionPlannerViewHolder, placement: Int, listener: OpenHouseListener?, activity: FragmentActivity) {
            val htmlId = ResourceIds.imageUrlTag

            with(holder) {
                //bind the listing details we have
                // The holder always takes this listing, so later reads through this.listing or
                // holder.listing refer to it even when its id is null.
                this.listing = listing
                titleText.text = listing.address
                subtitleText.text = listing.price
                badgeImage.setImageBitmap(null)
                // The badge image is tagged with the thumbnail URL under imageUrlTag, even when
                // the URL is null or empty.
                badgeImage.setTag(htmlId, listing.smallThumbnailUrl)
                // The old listener is removed before isChecked is set, so the programmatic check
                // does not reach a listener as if the user had changed it.
                selectCheckBox.setOnCheckedChangeListener(null)
                selectCheckBox.isChecked = EvteVikDao.getInstance(activity).isFavorite(this.listing.listingId)
                // SelectCheckChangeListener takes no constructor arguments, so this tag is the
                // checkbox's only link back to the holder.
                selectCheckBox.tag = this
                val selectCheckListener = SelectCheckChangeListener()
                selectCheckBox.setOnCheckedChangeListener(selectCheckListener)
                // With no thumbnail URL the badge stays blank and priceText is shown. Otherwise
                // Glide loads the URL with a placeholder and a 500 ms crossfade, and priceText is
                // hidden.
                if (listing.smallThumbnailUrl == null || listing.smallThumbnailUrl.length == 0) {
                    priceText.visibility = View.VISIBLE

                } else {
                    GlideApp.with(activity)
                        .load(listing.smallThumbnailUrl)
                        .placeholder(DrawableIds.listingPlaceholder)
                        .transition(DrawableTransitionOptions.withCrossFade(500))
                        .into(badgeImage)
                    priceText.visibility = View.GONE
                }
                // The agency logo view starts cleared and hidden. It reappears only when the logo
                // block below finds a non-empty URL.
                thumbnailImage.setImageBitmap(null)
                thumbnailImage.visibility = View.GONE
                // Shows the 1-based position, for example placement 0 shows "1".
                detailText.text = (placement + 1).toString()
                //bind open house time
                headingText.text = ""
                // Only the first open house event is shown, as its start and end epoch millis
                // formatted with TIME_FORMAT and joined by " - ". Any later events are ignored,
                // and with no events the heading stays empty.
                if (!listing.openHouseEvents.isEmpty()) {
                    headingText.text = OpenHouseEvent.TIME_FORMAT.format(Date(listing.openHouseEvents[0].startInspectionTime)) +
                            " - " + OpenHouseEvent.TIME_FORMAT.format(Date(listing.openHouseEvents[0].endInspectionTime))
                }
                //hide location view if we don't have a location
                summaryText.visibility = View.VISIBLE
                // The directions view is hidden when there is no location data, but its click
                // handler below is still attached.
                if (!listing.hasLocationData()) {
                    summaryText.visibility = View.GONE
                }
                //setup the directions summary details
                summaryText.setCompoundDrawablesWithIntrinsicBounds(
                    UiUtils.scaleDrawable(activity, getDrawable(activity, DrawableIds.directionsIcon), activity.resources.getDimension(DimenIds.actionIconSize)),
                    null, null, null
                )
                // The lambda captures both the listing and the holder. The handler logs analytics
                // for the captured listing and navigates using holder.listing.
                summaryText.setOnClickListener { v: View -> onDirectionsClicked(activity, listing, this, v) }
                //configure the remove button
                with(iconImage) {
                    // Both the listing and the holder are captured. The event comes from the
                    // captured listing and the id from holder.listing.
                    setOnClickListener { v: View -> onRemoveClicked(listener, activity, listing, holder, v) }
                }
                //bind the listing details we may not have
                if (listing.getAgencyLogoUrls() != null) {
                    val agencyLogoUrl = listing.agencyLogoUrl
                    thumbnailImage.setTag(htmlId, agencyLogoUrl)
                    if (agencyLogoUrl != null && agencyLogoUrl.length != 0) {
                        GlideApp.with(activity).load(agencyLogoUrl).transition(DrawableTransitionOptions.withCrossFade(500)).into(thumbnailImage)
                        thumbnailImage.visibility = View.VISIBLE
                    }
                }
                // The views do not match their names. dateText holds bathrooms, timeText ensuites,
                // agentText bedrooms, addressText garages, statusText carports and countText
                // allocated car spaces, as the icons set below show.
                dateText.visibility = View.GONE
                if (listing.numBathrooms > 0) {
                    dateText.visibility = View.VISIBLE
                    dateText.text = listing.numBathrooms.toString()
                }
                timeText.visibility = View.GONE
                if (listing.numEnsuites > 0) {
                    timeText.text = listing.numEnsuites.toString()
                    timeText.visibility = View.VISIBLE
                }
                // Every feature view gets its icon scaled to featureIconSize on each bind, whether
                // or not that view is shown.
                dateText.setCompoundDrawablesWithIntrinsicBounds(
                    UiUtils.scaleDrawable(activity, getDrawable(activity, DrawableIds.bathroomIcon), activity.resources.getDimension(DimenIds.featureIconSize)),
                    null, null, null
                )
                agentText.setCompoundDrawablesWithIntrinsicBounds(
                    UiUtils.scaleDrawable(activity, getDrawable(activity, DrawableIds.bedroomIcon), activity.resources.getDimension(DimenIds.featureIconSize)),
                    null, null, null
                )
                timeText.setCompoundDrawablesWithIntrinsicBounds(
                    UiUtils.scaleDrawable(activity, getDrawable(activity, DrawableIds.ensuiteIcon), activity.resources.getDimension(DimenIds.featureIconSize)),
                    null, null, null
                )
                addressText.setCompoundDrawablesWithIntrinsicBounds(
                    UiUtils.scaleDrawable(activity, getDrawable(activity, DrawableIds.garageIcon), activity.resources.getDimension(DimenIds.featureIconSize)),
                    null, null, null
                )
                statusText.setCompoundDrawablesWithIntrinsicBounds(
                    UiUtils.scaleDrawable(activity, getDrawable(activity, DrawableIds.carportIcon), activity.resources.getDimension(DimenIds.featureIconSize)),
                    null, null, null
                )
                countText.setCompoundDrawablesWithIntrinsicBounds(
                    UiUtils.scaleDrawable(activity, getDrawable(activity, DrawableIds.carSpaceIcon), activity.resources.getDimension(DimenIds.featureIconSize)),
                    null, null, null
                )
                // For a residential listing that is not land, with 0 bathrooms and 0 ensuites, the
                // bathroom view shows "-". With 0 bathrooms and 1 ensuite, the bathroom view stays
                // hidden and the ensuite view shows "1".
                if (SearchType.isResidential(listing.searchType) && !PropertyTypes.isLandListing(listing.propertyTypeId)) {
                    if (listing.numBathrooms + listing.numEnsuites == 0) {
                        dateText.text = "-"
                        dateText.visibility = View.VISIBLE
                    }
                }
                // The garage, carport and car-space views each show only a count above zero. The
                // car-space view can still be reset to "-" near the end of bind.
                addressText.visibility = View.GONE
                if (listing.numGarages > 0) {
                    addressText.text = listing.numGarages.toString()
                    addressText.visibility = View.VISIBLE
                }
                statusText.visibility = View.GONE
                if (listing.numCarPorts > 0) {
                    statusText.text = listing.numCarPorts.toString()
                    statusText.visibility = View.VISIBLE
                }
                countText.visibility = View.GONE
                if (listing.numAllocatedCarSpaces > 0) {
                    countText.text = listing.numAllocatedCarSpaces.toString()
                    countText.visibility = View.VISIBLE
                }
                agentText.visibility = View.GONE
                //here we will set the default values if not found: show '-' if data is not available against residential listing except land listing
                if (listing.numBedrooms > 0) {
                    agentText.visibility = View.VISIBLE
                    agentText.text = listing.numBedrooms.toString()
                } else {
                    if (SearchType.isResidential(listing.searchType) && !PropertyTypes.isLandListing(listing.propertyTypeId)) {
                        agentText.visibility = View.VISIBLE
                        agentText.text = "-"
                    } else {
                        agentText.visibility = View.GONE
                    }
                }
                buttonText.visibility = View.GONE
                // The EER value is written only when showEER() allows it, and the view stays
                // hidden otherwise.
                if (listing.showEER()) {
                    buttonText.visibility = View.VISIBLE
                    buttonText.text = listing.eer.toString()
                }
                actionText.visibility = View.GONE
                // This view is only shown or hidden here, for land listings; its text is not set
                // in bind.
                if (listing.isLandType) {
                    actionText.visibility = View.VISIBLE
                }
                // The remove icon's current drawable is rescaled to actionIconSize each time the
                // row is bound.
                iconImage.setImageDrawable(UiUtils.scaleDrawable(activity, iconImage.drawable, activity.resources.getDimension(DimenIds.actionIconSize)))
                //configure the add to calendar
                footerText.setOnClickListener { v: View -> onAddToCalendarClicked(holder, activity, listing, v) }

                //here we will set the default values if not found: show '-' if any value is not available against residential listing except land listing
                if (SearchType.isResidential(listing.searchType) && !PropertyTypes.isLandListing(listing.propertyTypeId)) {
                    // This runs after the car-space count was set. A residential listing that is
                    // not land, with 0 garages, 0 carports and 0 car spaces, shows "-" in the
                    // car-space view while the garage and carport views stay hidden.
                    if (listing.numGarages + listing.numCarPorts + listing.numAllocatedCarSpaces == 0) {
                        countText.text = "-"
                        countText.visibility = View.VISIBLE
                    }
                }

            }

            //bind the label details
            bindInspectionLabel(holder, activity, listing)
        }

        /**
         * Sends three analytics calls, then opens navigation. It uses the address when
         * holder.listing has a non-empty one, and otherwise the latitude and longitude converted
         * to Double. The view argument is unused.
         */
        private fun onDirectionsClicked(activity: FragmentActivity, listing: Listing, holder: InspectionPlannerViewHolder, v: View) {
            AnalyticsLogger.logAnalytic(activity, "listing.event.public.mobile.view_driving_directions", listing.ahAnalyticsPayload)
            AnalyticsTracking.trackScreen("Inspection Planner Get Directions")
            AnalyticsTracker.trackListingEvent(MixPanelEvent(EventName.DIRECTIONS, pageInfo, EventAttributes(EnquiryCta.INSPECTION_PLANNER)), listing, activity)
            if (holder.listing.address == null || holder.listing.address.length == 0) {
                ExternalIntents.navigateToCoordinates(
                    activity,
                    holder.listing.latitude.toDouble(), holder.listing.longitude.toDouble(),
                    holder.listing.ahAnalyticsPayload
                )
            } else {
                ExternalIntents.navigateToAddress(activity, holder.listing.address, holder.listing.ahAnalyticsPayload)
            }
        }

        /**
         * Runs only when a listener was given. It passes the listing's first open house event, the
         * holder's listing id and the listener to a new InspectionPlannerManager. When the listing
         * has no events, only the screen is tracked.
         */
        private fun onRemoveClicked(listener: OpenHouseListener?, activity: FragmentActivity, listing: Listing, holder: InspectionPlannerViewHolder, v: View) {
            if (listener != null) {
                AnalyticsTracking.trackScreen("Inspection Planner Remove From Planner")
                val api = InspectionPlannerManager(activity)
                if (!listing.openHouseEvents.isEmpty()) {
                    api.addOpenHouseForView(listing.openHouseEvents[0], holder.listing.listingId, listener)
                }
            }
        }

        /**
         * Acts only when holder.listing has an open house event. The calendar title is
         * inspectionCalendarTitle, a space and the address, and the times come from the first
         * event. The ADD_TO_CALENDER event is tracked after the intent call.
         */
        private fun onAddToCalendarClicked(holder: InspectionPlannerViewHolder, activity: FragmentActivity, listing: Listing, v: View) {
            if (!holder.listing.openHouseEvents.isEmpty()) {
                val openHouseEvent = holder.listing.openHouseEvents[0]
                ExternalIntents.addCalendarEvent(
                    activity, activity.resources.getString(StringResources.inspectionCalendarTitle)
                            + " " + holder.listing.address, holder.listing.address,
                    Listing.getCalendarItemDescription(activity, listing),
                    openHouseEvent.startInspectionTime, openHouseEvent.endInspectionTime,
                    false, true
                )
                AnalyticsTracker.trackListingEvent(MixPanelEvent(EventName.ADD_TO_CALENDER, pageInfo, EventAttributes(EnquiryCta.INSPECTION_PLANNER)), listing, activity)
            }
        }

        /**
         * Exposes the shared planner page description for analytics events built outside this
         * class.
         */
        fun getPageInfo() : MixPanelPage{
            return pageInfo
        }

        /**
         * Does nothing when the holder has no containerLayout. The label is the listing's stored
         * favorite value with newlines removed; a null or empty value hides the container.
         */
        private fun bindInspectionLabel(holder: InspectionPlannerViewHolder, activity: FragmentActivity, listing: Listing) {
            val container = holder.containerLayout
            if (container == null) {
                return
            }
            val labelText: CharSequence? = DateTextUtils.stripNewlines(EvteVikDao.getInstance(activity).getFavoriteValue(listing.getListingId()))
            if (labelText == null || labelText.length == 0) {
                container.visibility = View.GONE
            } else {
                container.visibility = View.VISIBLE
                // The prefix string resource is parsed as HTML before the label text is appended
                // to it.
                val builder = SpannableStringBuilder(Html.fromHtml(activity.getString(StringResources.plannerLabelPrefix)))
                // The prefix must be at least 8 characters after HTML parsing, or setSpan throws.
                // If it is exactly 8, the inclusive end makes the appended label bold too; a
                // longer prefix leaves the label regular.
                builder.setSpan(StyleSpan(Typeface.BOLD), 0, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                builder.append(labelText)
                val labelTextView = holder.labelText
                // The container is already visible when labelText is null, so it then shows
                // without its text.
                if (labelTextView != null) {
                    labelTextView.text = builder
                }
            }
        }
    }
}
