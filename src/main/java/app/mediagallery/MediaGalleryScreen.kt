/*
 * Shows a black, full-screen media gallery with a section menu above a horizontal pager whose
 * pages wrap around the active items, and the whole column can be dragged down to dismiss it. The
 * pager has a huge page count and starts in a middle block aligned to a multiple of the item
 * count, so any page modulo the count gives the item index. Settled pages are reported through
 * onEvent, and changes to the state's current index scroll the pager by the shortest way around
 * the cycle. When a drag is released, the screen either sends Close or springs the offset back to
 * zero.
 */
package app.mediagallery

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import au.com.evtevik.findActivity
import app.detail.media.MediaContentRenderer
import app.detail.media.MediaSectionMenu
import app.navigation2.GalleryDestination
import gallery.GalleryAction
import gallery.MediaGalleryUiState
import kotlinx.coroutines.launch

@Composable
fun MediaGalleryScreen(
    uiState: MediaGalleryUiState,
    onEvent: (GalleryAction) -> Unit,
    onNavigate: (GalleryDestination) -> Unit = { },
) {
    // Use light system bar icons over the gallery.
    val view = LocalView.current
    val activity = LocalContext.current.findActivity()
    if (!view.isInEditMode) {
        // SideEffect runs after every successful recomposition, so the bar icon appearance is set
        // again each time and is not left to a one-off call.
        SideEffect {
            val window = activity?.window
            if (window != null) {
                val controller = androidx.core.view.WindowCompat.getInsetsController(window, view)
                controller.isAppearanceLightStatusBars = false
                controller.isAppearanceLightNavigationBars = false
            }
        }
    }

    val displayItems = uiState.activeItems
    val totalCount = uiState.activeCount
    // Returning here, before any pager state exists, keeps every later modulo by totalCount from
    // dividing by zero.
    if (totalCount == 0) return

    // Infinite pager for seamless wrap-around (index never snaps to 0 at the end).
    val infinitePageCount: Int = Int.MAX_VALUE
    // Worked example: Int.MAX_VALUE / 2 is 1073741823, and with 5 items 1073741823 % 5 is 3, so
    // the start is 1073741820. That is a multiple of 5, so page % 5 equals the item index and
    // there is room to swipe either way.
    val middleCopyStart = remember(totalCount) {
        val middleCopy = infinitePageCount / 2
        middleCopy - (middleCopy % totalCount)
    }
    // This has no key, so it is computed only once. Later index changes go through the effect
    // keyed on currentGalleryIndex.
    val initialPage = remember {
        middleCopyStart + uiState.currentGalleryIndex.coerceIn(0, totalCount - 1)
    }
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { infinitePageCount }
    )

    // Report page changes; only the first report is flagged as API-triggered
    val latestTotalCount = rememberUpdatedState(totalCount)
    // The first settledPage emission is the initial page, so only it is flagged true. The
    // updated-state holder lets the collector read the current count without restarting and
    // re-flagging.
    LaunchedEffect(pagerState) {
        var isApiTriggered = true
        snapshotFlow { pagerState.settledPage }
            .collect { page ->
                val actualIndex = page % latestTotalCount.value
                onEvent(GalleryAction.PageChanged(actualIndex, isApiTriggered))
                isApiTriggered = false
            }
    }

    // Worked example with 5 items: current 4 and target 0 give direct -4, which is below -2, so
    // the delta is +1 and the pager steps forward one page. With 4 items, a direct value of 2 is
    // not above 2 and is kept.
    LaunchedEffect(uiState.currentGalleryIndex) {
        val targetIndex = uiState.currentGalleryIndex
        val clamped = targetIndex.coerceIn(0, totalCount - 1)
        val currentActualIndex = pagerState.currentPage % totalCount
        if (currentActualIndex != clamped) {
            val direct = clamped - currentActualIndex
            // Shortest path around the N-way cycle.
            val rawDelta = when {
                direct > totalCount / 2 -> direct - totalCount
                direct < -totalCount / 2 -> direct + totalCount
                else -> direct
            }
            pagerState.animateScrollToPage(pagerState.currentPage + rawDelta)
        }
    }

    val scope = rememberCoroutineScope()

    // Vertical drag offset shared by the whole gallery
    val dragOffsetY = remember { Animatable(0f) }
    val density = LocalDensity.current
    // The thresholds are in pixels because drag deltas and fling velocity arrive in pixels.
    val dismissThresholdPx = with(density) { 350.dp.toPx() }
    val velocityThresholdPx = with(density) { 500.dp.toPx() }

    val draggableState = rememberDraggableState { delta ->
        scope.launch {
            // snapTo suspends, so it runs in the scope. Clamping at zero stops the column moving
            // above its resting place.
            dragOffsetY.snapTo((dragOffsetY.value + delta).coerceAtLeast(0f))
        }
    }

    // Container for the section menu and the pager
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .graphicsLayer { translationY = dragOffsetY.value }
            .background(Color.Black)
            .draggable(
                state = draggableState,
                orientation = Orientation.Vertical,
                onDragStopped = { velocity ->
                    // Threshold to dismiss
                    scope.launch {
                        // Either enough distance or a fast enough downward fling closes the
                        // gallery, since a positive velocity means downward.
                        if (dragOffsetY.value >= dismissThresholdPx ||
                            velocity >= velocityThresholdPx
                        ) {
                            onEvent(GalleryAction.Close)
                        } else {
                            // A damping ratio of 0.5 lets the column bounce slightly as it
                            // returns.
                            dragOffsetY.animateTo(
                                targetValue = 0f,
                                animationSpec = spring(dampingRatio = 0.5f)
                            )
                        }
                    }
                }
            )
            .statusBarsPadding()
    ) {
        MediaSectionMenu(
            uiState = uiState,
            onSectionSelected = { newTab -> onEvent(GalleryAction.TabSelected(newTab)) },
            onCloseClicked = { onEvent(GalleryAction.Close) },
        )

        // 1. THE PAGER
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .weight(1f)
                .windowInsetsPadding(WindowInsets.navigationBars),
        ) { page ->
            val actualIndex = page % totalCount
            // actualIndex is always below totalCount, so displayItems must hold at least
            // activeCount items.
            val item = displayItems[actualIndex]

            MediaContentRenderer(
                item = item,
                index = actualIndex,
                onDestination = onNavigate,
                onAction = onEvent
            )
        }
    }
}
