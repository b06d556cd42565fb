/*
 * Opens a property's media in one of two viewers, chosen by a feature flag. With the combined
 * gallery enabled, the whole item list is stored in GraphMediaCache and only the returned key
 * travels to PropertyGalleryActivity inside MediaGalleryArgs; that activity releases the entry
 * when it is finally destroyed. Otherwise videos and virtual tours are opened through MediaLinks,
 * and the remaining media go to the legacy gallery, again by cache key.
 */
package au.com.evtevik.activity.detail

import android.content.Context
import au.com.evtevik.activity.graphphoto.GraphPropertyGalleryActivity
import analytics.MediaLinks
import app.data.FeatureFlags
import app.gallery.MediaGalleryArgs
import app.gallery.MediaPageSection
import au.com.evtevik.findActivity
import au.com.evtevik.model.GraphMediaCache
import au.com.evtevik.model.GraphMediaItem
import au.com.evtevik.model.GraphMediaItemType
import au.com.evtevik.model.PropertyDetail

/**
 * Entry point for launching the gallery.
 */
object GalleryLauncher {

    /**
     * Opens the media gallery.
     *
     * With the new gallery enabled the items are cached and [PropertyGalleryActivity] is
     * started. Otherwise videos and virtual tours open directly, and all other media open in
     * [GraphPropertyGalleryActivity].
     */
    fun open(
        context: Context,
        items: List<GraphMediaItem> = emptyList(),
        initialSection: GraphMediaItemType = GraphMediaItemType.PHOTO,
        initialItemIndex: Int = 0,
        autoPlay: Boolean = false,
        propertyDetail: PropertyDetail? = null,
        pageSection: MediaPageSection = MediaPageSection.GALLERY,
    ) {
        // Without a resolvable activity the call returns silently and nothing opens.
        val activity = context.findActivity() ?: return
        val propertyMetaData = propertyDetail?.ahAnalyticsPayload
        if (FeatureFlags.isDetailsCombinedGalleryEnabled()) {
            // Only the key crosses the intent boundary, which keeps the item list out of the
            // Parcelable extras.
            val mediaKey = GraphMediaCache.put(items)
            launchActivity(
                context = activity,
                mediaKey = mediaKey,
                detail = propertyDetail,
                initialSection = initialSection,
                initialItemIndex = initialItemIndex,
                autoPlay = autoPlay,
                pageSection = pageSection,
            )
        } else {
            when (initialSection) {
                GraphMediaItemType.VIDEO -> {
                    // Here initialItemIndex counts only among videos, not among all items: with
                    // items [photo, video, video] and index 1, the second video opens. An index
                    // out of range returns without opening anything.
                    val videoUrl = items.filter { it.isVideo }.getOrNull(initialItemIndex)?.mediaURL
                        ?: return
                    MediaLinks.openVideo(
                        context = activity,
                        analyticsSource = propertyMetaData,
                        videoUrl = videoUrl,
                        detail = propertyDetail,
                        source = pageSection.title,
                    )
                }
                GraphMediaItemType.VIRTUAL_TOUR -> {
                    // The index counts among virtual tours only, as for videos. The title falls
                    // back to "3D Tour" when the detail or its address is missing.
                    val tour = items.filter { it.isVirtualTour }.getOrNull(initialItemIndex)
                        ?: return
                    MediaLinks.openVirtualTour(
                        activity = activity,
                        analyticsSource = propertyMetaData,
                        virtualTourUrl = tour.mediaURL.toString(),
                        virtualTourReferer = propertyDetail?.detailsPublicURL?.toString(),
                        propertyTitle = propertyDetail?.address?.getTourAddress() ?: "3D Tour",
                    )
                }
                else -> {
                    // Legacy gallery gets every non-video item, starting at the first item of the requested type.
                    val photoAndTours = items.filterNot {
                        it.isVideo
                    }
                    // The caller's initialItemIndex is not used on this path. With items [video,
                    // photo, photo] and PHOTO requested, the filtered list is [photo, photo] and
                    // photoIndex is 0. If no item has the requested type, indexOfFirst yields -1,
                    // which is passed on unchanged.
                    val photoIndex = photoAndTours.indexOfFirst { it.type == initialSection }
                    val mediaKey = GraphMediaCache.put(photoAndTours)
                    GraphPropertyGalleryActivity.launchFromJson(context, photoIndex, propertyMetaData, mediaKey)
                }
            }
        }
    }

    /**
     * The section is sent as the enum's name string, which PropertyGalleryActivity turns back into
     * a type with getTypeFromString.
     */
    private fun launchActivity(
        context: Context,
        mediaKey: String,
        detail: PropertyDetail?,
        initialSection: GraphMediaItemType,
        initialItemIndex: Int,
        autoPlay: Boolean,
        pageSection: MediaPageSection,
    ) {
        PropertyGalleryActivity.start(
            context,
            MediaGalleryArgs(
                mediaKey = mediaKey,
                detail = detail,
                initialItemIndex = initialItemIndex,
                initialSection = initialSection.name,
                autoPlay = autoPlay,
                pageSection = pageSection,
            ),
        )
    }
}
