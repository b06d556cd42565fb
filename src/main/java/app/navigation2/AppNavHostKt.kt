/*
 * Builds the app's navigation host inside AppTheme and registers three typed gallery routes: the
 * overview, a property video and a virtual tour. AppNavHost owns the NavHost and hands the shared
 * uiState, onEvent and navHostController to createGraph, which gives each route a small content
 * object. Each content object renders its screen and either navigates forward or pops the back
 * stack.
 */
package app.navigation2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import gallery.GalleryAction
import gallery.MediaGalleryUiState
import app.theme.AppTheme

@Composable
fun AppNavHost(
    navHostController: NavHostController,
    uiState: MediaGalleryUiState,
    onEvent: (GalleryAction) -> Unit,
) = AppTheme {
    NavHost(
        navController = navHostController,
        startDestination = GalleryDestination.Gallery(uiState.currentGalleryIndex),
        builder = remember<NavGraphBuilder.() -> Unit>(uiState, onEvent, navHostController) {
            {
                createGraph(
                    uiState = uiState,
                    onEvent = onEvent,
                    navHostController = navHostController,
                    navGraph = this
                )
            }
        }
    )
}

/**
 * Writes into the NavGraphBuilder that NavHost passes in as the receiver, registering one typed
 * composable destination per route.
 */
private fun createGraph(
    uiState: MediaGalleryUiState,
    onEvent: (GalleryAction) -> Unit,
    navHostController: NavHostController,
    navGraph: NavGraphBuilder
) {
    navGraph.composable<GalleryDestination.Gallery> {
        // A new content object is created on each composition of the route, and it receives the
        // AnimatedContentScope (this@composable) and the back stack entry.
        OverviewRouteContent(
            uiState = uiState,
            onEvent = onEvent,
            navHostController = navHostController
        ).renderOverview(this@composable, it)
    }
    navGraph.composable<GalleryDestination.PropertyVideo> {
        VideoRouteContent(
            onEvent = onEvent,
            navHostController = navHostController,
            uiState = uiState
        ).renderVideo(this@composable, it)
    }
    navGraph.composable<GalleryDestination.VirtualTour> {
        // The tour route gets no uiState, unlike the other two routes.
        TourRouteContent(
            onEvent = onEvent,
            navHostController = navHostController
        ).renderTour(this@composable, it)
    }
}
