/*
 * Builds a walkthrough section from the listing's first video and first virtual tour, and returns
 * null when neither exists. Both are placed in one row model. Tapping either logs analytics, then
 * opens the full-screen gallery on the matching tab with autoplay. The item shown first is the
 * tapped item's position among the media of that kind.
 */
package app.detail.sections

import android.content.Context
import android.net.Uri
import analytics.AnalyticsTracking
import analytics.SectionAdapter
import analytics2.AnalyticsEvent2
import analytics2.AnalyticsTracker
import analytics2.ElementGroupingEvent
import app.gallery.MediaPageSection
import app.inspection.WalkThroughRowModel
import app.ui.items.DividerViewHolder
import app.ui.items.TextViewHolder2
import au.com.evtevik.activity.detail.GalleryLauncher
import au.com.evtevik.model.GraphMediaItem
import au.com.evtevik.model.GraphMediaItemType
import au.com.evtevik.model.PropertyDetail
import app.listing.cards.PropertyDetailActions

object WalkthroughSection {

    /**
     * Opens the full screen gallery on the video tab.
     * @param itemIndex - video to be preselected
     */
    private fun openWalkthroughVideo(propertyDetail: PropertyDetail, itemIndex: GraphMediaItem?, context: Context, mediaURL: Uri) {
        // This event is sent through the AnalyticsTracking tracker only.
        AnalyticsTracking.trackEvent("Property_walkthrough_video_view");
        GalleryLauncher.open(
            context,
            propertyDetail.mediaItems,
            initialSection = GraphMediaItemType.VIDEO,
            autoPlay = true,
            initialItemIndex = propertyDetail.mediaItems.filter { it.isVideo }
                .indexOf(itemIndex).coerceAtLeast(0),
            propertyDetail = propertyDetail,
            pageSection = MediaPageSection.WALKTHROUGH
        )
    }

    /**
     * Opens the full screen gallery on the virtual tour tab.
     * @param itemIndex - virtual tour to be preselected
     */
    private fun openVirtualTour(propertyDetail: PropertyDetail, itemIndex: GraphMediaItem?, context: Context, mediaURL: Uri) {
        AnalyticsTracking.trackEvent("Property_walkthrough_3d_view");
        // A virtual tour is logged to both trackers: a plain event name, plus an AnalyticsEvent2
        // event carrying the detail and an element grouping.
        AnalyticsTracker.trackEvent(AnalyticsEvent2.VIRTUAL_TOUR_VIEW, "Listing", properties = listOf(
            propertyDetail,
            ElementGroupingEvent(
                name = "Take virtual tour",
                grouping = "Virtual tour",
            )
        ));
        GalleryLauncher.open(
            context,
            propertyDetail.mediaItems,
            initialSection = GraphMediaItemType.VIRTUAL_TOUR,
            autoPlay = true,
            initialItemIndex = propertyDetail.mediaItems.filter { it.isVirtualTour }
                .indexOf(itemIndex).coerceAtLeast(0),
            propertyDetail = propertyDetail,
            pageSection = MediaPageSection.WALKTHROUGH
        )
    }

    fun buildWalkthroughSection(
        context: Context,
        detail: PropertyDetail,
        callback: PropertyDetailActions?
    ): SectionAdapter? {
        // Only the first item of each type is used, and either one may be null when the row model
        // receives it.
        val video = detail.mediaItems.firstOrNull { it.type == GraphMediaItemType.VIDEO }
        val vrTour = detail.mediaItems.firstOrNull { it.type == GraphMediaItemType.VIRTUAL_TOUR }
        if (video == null && vrTour == null) {
            return null
        }
        val section = SectionAdapter("Property WalkThrough")

        // section header
        section.header = TextViewHolder2.TextModel("Property Walkthroughs")

        section.items += WalkThroughRowModel(
            video,
            vrTour,
            videoAction = { mediaURL -> openWalkthroughVideo(detail, video, context, mediaURL) },
            tourAction = { mediaURL -> openVirtualTour(detail, vrTour, context, mediaURL) }
        )
        // The divider closes the section below the walkthrough row.
        section.items += DividerViewHolder.DividerModel(topPadding = 16, horizontalPadding = 8)
        return section
    }

}
