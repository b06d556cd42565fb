/*
 * Holds the media gallery screen's state as one MediaGalleryUiState in a StateFlow, updates it
 * from GalleryAction events, and sends analytics for tab clicks, page views, video plays, 3D tours
 * and closing. Init must come before the other actions, because they read the session ID, items,
 * detail and counters that Init writes. Page changes add to the view counters, and Close reports
 * those totals and then emits a one-shot effect. Every analytics event merges the detail's
 * mixPanelEventProperties into its own properties. Media-open events also go through
 * trackMediaOpened, which sends to two other analytics sinks.
 */
package au.com.evtevik.activity.detail

import analytics.AnalyticsTracking
import analytics.AnalyticsTracker
import analytics.AnalyticsLogger
import analytics3.EventAttributes
import analytics3.EventName
import app.gallery.MediaPageSection
import gallery.GalleryAction
import gallery.MediaGalleryUiState

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import au.com.evtevik.model.GraphMediaItem
import au.com.evtevik.model.GraphMediaItemType

import com.google.gson.JsonObject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class GalleryViewModel(application: Application) : AndroidViewModel(application) {

    // ── Effects ─────────────────────────────────────────────────────────────
    sealed interface Effect {
        /**
         * Emitted only by handleClose, after the Close Gallery event has been tracked.
         */
        object CloseGallery : Effect
    }

    private val _uiState = MutableStateFlow(MediaGalleryUiState())
    val uiState: StateFlow<MediaGalleryUiState> = _uiState.asStateFlow()

    /**
     * The buffer of one lets the non-suspending tryEmit in handleClose succeed while a collector
     * is still busy. With no replay, an effect emitted while nothing collects is dropped.
     */
    private val _effects = MutableSharedFlow<Effect>(extraBufferCapacity = 1)
    val effects: SharedFlow<Effect> = _effects.asSharedFlow()

    // ── Action dispatcher ───────────────────────────────────────────────────
    fun onEvent(event: GalleryAction) {
        // Retry and Dismiss both only turn autoplay off, so they have the same effect on state.
        when (event) {
            is GalleryAction.Init -> handleInit(event)
            is GalleryAction.TabSelected -> handleTabSelected(event)
            is GalleryAction.PageChanged -> handlePageChanged(event)
            is GalleryAction.Dismiss -> handleDismiss()
            is GalleryAction.Retry -> handleRetry()
            is GalleryAction.PlayVideo -> handlePlayVideo(event)
            is GalleryAction.OpenVirtualTour -> handleOpenVirtualTour(event)
            is GalleryAction.Close -> handleClose()
        }
    }

    /**
     * Builds a new state instead of copying the old one, so counters, viewed indices and the open
     * time from any earlier session are reset.
     */
    private fun handleInit(action: GalleryAction.Init) {
        val photoItems = action.items.filter { it.isPhoto }

        val initialGalleryIndex = when (action.initialSection) {
            // A photo index is clamped against the photo count in items, e.g. index 7 with 5
            // photos gives 4. With no photos the upper bound is held at 0, because coerceIn throws
            // when max is below min.
            GraphMediaItemType.PHOTO -> action.initialItemIndex.coerceIn(0, (photoItems.size - 1).coerceAtLeast(0))
            else -> {
                // Offset the section-local index by where the section starts in the filtered list.
                val sectionStart = action.filteredItems.indexOfFirst { it.type == action.initialSection }.coerceAtLeast(0)
                val sectionSize = action.filteredItems.count { it.type == action.initialSection }
                // Example: filteredItems has 5 photos then 3 videos, the section is VIDEO and the
                // index is 1. sectionStart is 5 and sectionSize is 3, so the gallery index is 5 +
                // 1 = 6.
                sectionStart + action.initialItemIndex.coerceIn(0, (sectionSize - 1).coerceAtLeast(0))
            }
        }

        // Entering from any other section leaves the remembered photo position at 0, so a later
        // Photos tab click opens gallery index 0.
        val lastPhotoGalleryIndex = if (action.initialSection == GraphMediaItemType.PHOTO)
            action.initialItemIndex.coerceIn(0, (photoItems.size - 1).coerceAtLeast(0)) else 0

        _uiState.update {
            // viewedIndices starts with the initial index, but totalMediaViews starts at 0. The
            // initial page is counted once it arrives as a PageChanged.
            MediaGalleryUiState(
                mediaItems = action.items,
                detail = action.detail,
                selectedSection = action.initialSection,
                autoPlay = action.autoPlay,
                currentGalleryIndex = initialGalleryIndex,
                lastPhotoGalleryIndex = lastPhotoGalleryIndex,
                gallerySessionID = action.gallerySessionID,
                entryPoint = action.initialSection.title,
                pageSection = action.pageSection,
                galleryOpenTimeMs = System.currentTimeMillis(),
                totalMediaViews = 0,
                viewedIndices = setOf(initialGalleryIndex)
            )
        }
    }

    private fun handleTabSelected(action: GalleryAction.TabSelected) {
        // Clicking Photos restores the last viewed photo; other tabs jump to their first item.
        val galleryIndex = if (action.section == GraphMediaItemType.PHOTO) {
            _uiState.value.lastPhotoGalleryIndex
        } else {
            // Non-photo tabs jump to the first activeItems entry of that type, or to 0 if that
            // type has none.
            _uiState.value.activeItems.indexOfFirst { it.type == action.section }.coerceAtLeast(0)
        }
        _uiState.update {
            it.copy(
                selectedSection = action.section,
                currentGalleryIndex = galleryIndex
            )
        }
        // Read after the update. Only gallerySessionID is used here, and the update does not
        // change it.
        val state = _uiState.value
        // Click Tab
        val props = hashMapOf<String, Any>(
            "gallerySessionID" to state.gallerySessionID,
            "tab" to action.section.title,
            "pageSection" to MediaPageSection.GALLERY.title
        )
        // Detail properties are merged last, so any key they share with the local map overwrites
        // the local value.
        props.putAll(mixPanelProperties())
        trackEvent(EventName.CLICK_TAB, props)
    }

    private fun handleRetry() {
        // With autoPlay off, later page changes onto videos or virtual tours no longer fire
        // PLAY_VIDEO or OPEN_3D_TOUR.
        _uiState.update { it.copy(autoPlay = false) }
    }

    private fun handleDismiss() {
        _uiState.update { it.copy(autoPlay = false) }
    }

    private fun handlePlayVideo(action: GalleryAction.PlayVideo) {
        val state = _uiState.value
        // Play Video button tapped
        val props = hashMapOf<String, Any>(
            "gallerySessionID" to state.gallerySessionID,
            "mediaIndex" to action.index + 1,
            "pageSection" to MediaPageSection.GALLERY.title
        )
        props.putAll(mixPanelProperties())
        trackEvent(EventName.PLAY_VIDEO, props)

        val item = state.activeItems.getOrNull(action.index)
        // An out-of-range index gives a null item. trackMediaOpened then skips every type-specific
        // log but still records the photo view.
        trackMediaOpened(state.detail?.ahAnalyticsPayload, item, action.index + 1, fireExpandEvent = false)
    }

    private fun handleOpenVirtualTour(action: GalleryAction.OpenVirtualTour) {
        val state = _uiState.value
        // 3D button tapped
        val item = state.activeItems.getOrNull(action.index)
        val props = hashMapOf<String, Any>(
            "gallerySessionID" to state.gallerySessionID,
            "mediaIndex" to action.index + 1,
            "pageSection" to MediaPageSection.GALLERY.title
        )
        props.putAll(mixPanelProperties())
        // Item properties go in after the detail's, so the item wins on shared keys.
        item?.let { props.putAll(it.mixPanelEventProperties()) }
        trackEvent(EventName.OPEN_3D_TOUR, props)

        trackMediaOpened(state.detail?.ahAnalyticsPayload, item, action.index + 1, fireExpandEvent = false)
    }

    private fun handlePageChanged(action: GalleryAction.PageChanged) {
        val state = _uiState.value
        val items = state.activeItems
        // An out-of-range page is ignored completely: no state change and no events.
        val item = items.getOrNull(action.index) ?: return

        // Increment view counters so Close Gallery can report session totals.
        // totalMediaViews counts every page change; viewedIndices tracks unique positions only.
        _uiState.update { current ->
            current.copy(
                selectedSection = item.type,
                currentGalleryIndex = action.index,
                lastPhotoGalleryIndex = if (item.isPhoto) action.index else current.lastPhotoGalleryIndex,
                totalMediaViews = current.totalMediaViews + 1,
                viewedIndices = current.viewedIndices + action.index
            )
        }

        // This snapshot is from before the update. The fields read from it (session ID,
        // pageSection, autoPlay, detail) are not changed by that update. The first page shown
        // reports the entry page section; later pages report GALLERY.
        val pageSection = if (action.isInitial) state.pageSection else MediaPageSection.GALLERY
        // Passed as fireExpandEvent, so expand_photo_view is logged only for the initial page.
        val isAutoPlay = action.isInitial

        // View Media
        val props = hashMapOf<String, Any>(
            "gallerySessionID" to state.gallerySessionID,
            "mediaType" to item.type.title,
            "mediaIndex" to action.index + 1,
            "pageSection" to pageSection.title
        )
        props.putAll(mixPanelProperties())
        trackEvent(EventName.VIEW_MEDIA, props)

        // Auto-play tracking for Video and Virtual Tour
        when (item.type) {
            // The auto-play events reuse the View Media props, so they also carry mediaType and
            // the same pageSection.
            GraphMediaItemType.VIDEO -> {
                if (state.autoPlay) {
                    trackEvent(EventName.PLAY_VIDEO, props)
                    trackMediaOpened(state.detail?.ahAnalyticsPayload, item, action.index + 1, isAutoPlay)
                }
            }
            GraphMediaItemType.VIRTUAL_TOUR -> {
                if (state.autoPlay) {
                    trackEvent(EventName.OPEN_3D_TOUR, props)
                    trackMediaOpened(state.detail?.ahAnalyticsPayload, item, action.index + 1, isAutoPlay)
                }
            }
            else -> {
                // Photos, floor plans and any other type are logged as opened on every page
                // change, whatever the autoPlay setting.
                trackMediaOpened(state.detail?.ahAnalyticsPayload, item, action.index + 1, isAutoPlay)
            }
        }
    }

    private fun handleClose() {
        val state = _uiState.value

        // Integer division truncates: 4,999 ms open is reported as 4 seconds.
        val timeSeconds = (System.currentTimeMillis() - state.galleryOpenTimeMs) / 1000

        // Indices that fall outside activeItems are left out of every per-type count.
        val uniquePhotos = state.viewedIndices.count { state.activeItems.getOrNull(it)?.isPhoto == true }
        val uniqueFloorPlans = state.viewedIndices.count { state.activeItems.getOrNull(it)?.isFloorPlan == true }
        val uniqueVideos = state.viewedIndices.count { state.activeItems.getOrNull(it)?.isVideo == true }
        val unique3DTours = state.viewedIndices.count { state.activeItems.getOrNull(it)?.isVirtualTour == true }

        // Close Gallery
        val closeProps = hashMapOf<String, Any>(
            "gallerySessionID" to state.gallerySessionID,
            "entryPoint" to state.entryPoint,
            "pageSection" to state.pageSection.title,
            "timeInGallery" to timeSeconds,
            "totalMediaViews" to state.totalMediaViews,
            "uniqueMediaViewed" to state.viewedIndices.size,
            "uniquePhotosViewed" to uniquePhotos,
            "uniqueFloorplansViewed" to uniqueFloorPlans,
            "uniqueVideosPlayed" to uniqueVideos,
            "unique3DToursOpened" to unique3DTours
        )
        closeProps.putAll(mixPanelProperties())
        trackEvent(EventName.CLOSE_GALLERY, closeProps)
        // The effect is emitted after the event is tracked. The tryEmit result is ignored.
        _effects.tryEmit(Effect.CloseGallery)
    }

    // ── Analytics helpers ────────────────────────────────────────────────────

    private fun mixPanelProperties(): HashMap<String, Any> {
        // Returns a new empty map when there is no detail, so callers can putAll without a null
        // check.
        return _uiState.value.detail?.mixPanelEventProperties() ?: hashMapOf()
    }

    private fun trackEvent(event: EventName, properties: HashMap<String, Any>) {
        // Every event is tracked with the application context and the properties passed as
        // otherProperties.
        AnalyticsTracker.trackEventWithAttributes(
            event,
            attributes = EventAttributes(otherProperties = properties),
            context = getApplication()
        )
    }

    private fun trackMediaOpened(
        analyticsEvent: JsonObject?,
        item: GraphMediaItem?,
        index: Int,
        fireExpandEvent: Boolean
    ) {
        // A null payload skips both the expand log and the type-specific log, but the
        // trackPhotoView call below still runs.
        if (analyticsEvent != null) {
            if (fireExpandEvent) {
                AnalyticsLogger.logAnalytic(
                    getApplication(),
                    "listing.event.public.expand_photo_view",
                    analyticsEvent
                )
            }
            // The type is read from the item, not from the selected section, so a null item falls
            // to the no-log branch.
            when (item?.type) {
                GraphMediaItemType.PHOTO -> {
                    AnalyticsLogger.logAnalytic(
                        getApplication(),
                        "listing.event.public.photo_view",
                        analyticsEvent
                    )
                }
                GraphMediaItemType.VIDEO -> {
                    AnalyticsLogger.logAnalytic(
                        getApplication(),
                        "listing.event.public.mobile.view_video",
                        analyticsEvent
                    )
                }
                GraphMediaItemType.VIRTUAL_TOUR -> {
                    AnalyticsLogger.logAnalytic(
                        getApplication(),
                        "listing.event.public.mobile.view_3D",
                        analyticsEvent
                    )
                }
                GraphMediaItemType.FLOORPLAN -> {
                    AnalyticsLogger.logAnalytic(
                        getApplication(),
                        "listing.event.public.view_floorplan",
                        analyticsEvent
                    )
                }
                else -> {
                    // Other media types log no view event
                }
            }
        }
        // Runs for every call, whatever the type and even for a null item, with the 1-based index
        // that was passed in.
        AnalyticsTracking.trackPhotoView(
            AnalyticsTracking.PhotoViewSource.GALLERY,
            index
        )
    }
}
