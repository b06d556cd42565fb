package gallery

import app.gallery.MediaPageSection
import au.com.evtevik.model.GraphMediaItem
import au.com.evtevik.model.GraphMediaItemType
import au.com.evtevik.model.PropertyDetail

/**
 * Immutable UI state for the media gallery.
 *
 * Derived properties are computed once when the state is constructed,
 * so readers get plain values instead of re-running the derivation per read.
 */
data class MediaGalleryUiState(
    private val mediaItems: List<GraphMediaItem> = emptyList(),
    val detail: PropertyDetail? = null,
    val selectedSection: GraphMediaItemType = GraphMediaItemType.PHOTO,
    val autoPlay: Boolean = false,
    val currentGalleryIndex: Int = 0,
    val lastPhotoGalleryIndex: Int = 0,
    val gallerySessionID: String = "",
    val entryPoint: String = "",
    val pageSection: MediaPageSection = MediaPageSection.GALLERY,
    val galleryOpenTimeMs: Long = System.currentTimeMillis(),
    val totalMediaViews: Int = 0,
    val viewedIndices: Set<Int> = emptySet()
) {
    /** Flattened display-ordered items: photos, then videos, then floor plans, then tours. */
    val activeItems: List<GraphMediaItem> = listOf(
        mediaItems.filter { it.isPhoto },
        mediaItems.filter { it.isVideo },
        mediaItems.filter { it.isFloorPlan },
        mediaItems.filter { it.isVirtualTour },
    ).flatten()

    /** The count shown as the "x / y" counter. */
    val activeCount: Int = activeItems.size

    /** Distinct media types present, in display order. */
    val availableSections: List<GraphMediaItemType> = activeItems.map { it.type }.distinct()

    /** True when more than one media type exists, or the only type present is not photos. */
    val hasMultipleMediaTypes: Boolean = availableSections.size > 1 ||
        availableSections.any { it != GraphMediaItemType.PHOTO }

    /** The "x / y" text (1-based). */
    val effectiveCounterLabel: String = "${currentGalleryIndex + 1} / $activeCount"

    /** True when the active tab shows photos or floor plans (not video/tour). */
    private val isPhotosTab: Boolean = when (selectedSection) {
        // Floor plans count as photo pages here; videos, tours and any other type fall to else.
        // These values are set in the constructor, so copy(selectedSection = ...) recomputes them
        // along with every other derived field.
        GraphMediaItemType.PHOTO, GraphMediaItemType.FLOORPLAN -> true
        else -> false
    }

    /** False for virtual tours, true otherwise. */
    private val showsToolbar: Boolean = when (selectedSection) {
        // Only virtual tours hide the toolbar; any other type, including one added to the enum
        // later, reaches else and shows it.
        GraphMediaItemType.VIRTUAL_TOUR -> false
        else -> true
    }

    /** 0.64 for most media; virtual tours use square. */
    private val pageAspectRatio: Float = when (selectedSection) {
        // Virtual tours get a square page (1f); photos, videos, floor plans and any other type use
        // 0.64f.
        GraphMediaItemType.VIRTUAL_TOUR -> 1f
        else -> 0.64f
    }
}
