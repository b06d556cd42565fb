/*
 * Renders the gallery overview screen and turns its navigation requests into
 * navHostController.navigate calls. The MediaGalleryScreen passes any GalleryDestination to
 * onNavigate, and every navigation made this way uses single-top launching.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import gallery.GalleryAction
import gallery.MediaGalleryUiState
import app.mediagallery.MediaGalleryScreen

class OverviewRouteContent( private val uiState: MediaGalleryUiState,
                            private val onEvent: (GalleryAction) -> Unit,
                            private val navHostController: NavHostController
) {

    @Composable
    fun renderOverview(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Remembered on the controller, so the lambda keeps the same identity across
        // recompositions while the controller stays the same.
        val onNavigate = remember(navHostController) {
            { destination: GalleryDestination ->
                navigateTo(navHostController, destination)
            }
        }


        MediaGalleryScreen(
            uiState = uiState,
            onEvent = onEvent,
            onNavigate = onNavigate
        )
    }
    private fun navigateTo(
        navHostController: NavHostController,
        destination: GalleryDestination
    ) {
        navHostController.navigate(destination) {
            configureNavOptions(this)
        }
    }
    private fun configureNavOptions(navOptions: NavOptionsBuilder) {
        // If the requested destination is already on top of the back stack, no second copy is
        // pushed. For example, a double tap on the same video adds only one entry.
        navOptions.launchSingleTop = true
    }
}
