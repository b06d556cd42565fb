/*
 * Defines the closed set of messages the media gallery receives: an Init that carries the items
 * and starting position, then tab, page, dismiss, retry, close, video and tour events. Because the
 * interface is sealed, a when over GalleryAction can cover every case without an else branch.
 */
package gallery

import app.gallery.MediaPageSection
import au.com.evtevik.model.GraphMediaItem
import au.com.evtevik.model.GraphMediaItemType
import au.com.evtevik.model.PropertyDetail

/** Actions sent to the media gallery. */
sealed interface GalleryAction {
    /**
     * filteredItems regroups items by type on every read. An item that matches none of the four
     * checks is dropped, and one that matches several appears once per match.
     */
    data class Init(
        val items: List<GraphMediaItem>,
        val detail: PropertyDetail?,
        val initialSection: GraphMediaItemType,
        val initialItemIndex: Int,
        val autoPlay: Boolean,
        val gallerySessionID: String,
        val pageSection: MediaPageSection,
    ) : GalleryAction {
        /** Items in canonical order: photos, videos, floor plans, tours. */
        val filteredItems: List<GraphMediaItem>
            get() = items.filter { it.isPhoto } +
                items.filter { it.isVideo } +
                items.filter { it.isFloorPlan } +
                items.filter { it.isVirtualTour }
    }

    data class TabSelected(val section: GraphMediaItemType) : GalleryAction
    data class PageChanged(val index: Int, val isInitial: Boolean) : GalleryAction
    object Dismiss : GalleryAction
    object Retry : GalleryAction
    object Close : GalleryAction

    data class PlayVideo(val index: Int) : GalleryAction

    data class OpenVirtualTour(val index: Int) : GalleryAction
}
